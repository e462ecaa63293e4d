/*
 * Shows the keys of the folder currently selected in a KeyboardViewModel that is shared with the
 * parent fragment, and asks for confirmation before a key is deleted. setupViews sets the header's
 * back action and a vertical list layout. subscribe then wires three streams: key lists go into
 * the RecyclerView, folder names go into the header title, and delete requests open a dialog. That
 * dialog's positive button returns the same KeyItem through onDeleteConfirmed. The view model is
 * built lazily, so inject must set the factory before the first access.
 */
package com.renrenor.featurekeyboard.presentation.fragment

import android.graphics.Rect
import android.os.Bundle
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renrenor.coreuikit.adapters.ViewTypesAdapter
import com.renrenor.coreuikit.fragments.SimpleFragment
import com.renrenor.coreuikit.utils.ext.doWithTransitionOnParentView
import com.renrenor.coreuikit.utils.ext.drawable
import com.renrenor.coreuikit.utils.ext.toPx
import com.renrenor.coreuikit.viewmodels.ViewModelFactory
import com.renrenor.coreuikit.viewmodels.livedata.subscribe
import com.renrenor.coreuikit.views.SimpleAppBarLayout
import com.renrenor.diprovider.DiProvider
import com.renrenor.featurekeyboard.R
import com.renrenor.featurekeyboard.di.KeyboardComponent
import com.renrenor.featurekeyboard.presentation.view.KeyItem
import com.renrenor.featurekeyboard.presentation.viewmodels.KeyboardViewModel
import javax.inject.Inject

class FolderFragment : SimpleFragment() {

    @Inject
    lateinit var factory: ViewModelFactory

    override val layoutId = R.layout.fragment_folder

    /**
     * Scoping to requireParentFragment lets the parent and this fragment share one
     * KeyboardViewModel instance. It throws if this fragment is not hosted inside another
     * fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireParentFragment(), factory).get(KeyboardViewModel::class.java)
    }

    companion object {

        fun newInstance() = FolderFragment()
    }

    override fun inject(diProvider: DiProvider) {
        KeyboardComponent.init(diProvider).inject(this)
    }

    override fun onApplyWindowInsets(insets: WindowInsetsCompat, padding: Rect) {
        // Left, top and right padding are kept as they are. The bottom becomes the system bottom
        // inset plus 56.toPx; with a 48 px inset, the padding is 48 + 56.toPx, so the last rows
        // can scroll above the navigation area.
        requireView().findViewById<RecyclerView>(R.id.listView).apply {
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                insets.systemWindowInsetBottom + 56.toPx
            )
        }
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        requireView().findViewById<SimpleAppBarLayout>(R.id.header).apply {
            setNavigationAction(R.drawable.ic_back) {
                requireActivity().onBackPressed()
            }
        }

        requireView().findViewById<RecyclerView>(R.id.listView).apply {
            layoutManager = LinearLayoutManager(this@FolderFragment.context)
        }
    }

    override fun subscribe() {
        // Each emitted list builds a new ViewTypesAdapter that replaces the previous one, rather
        // than updating it. The swap runs inside doWithTransitionOnParentView.
        viewModel.currentFolderKeys.subscribe(this) { list ->
            doWithTransitionOnParentView {
                requireView().findViewById<RecyclerView>(R.id.listView)
                    .adapter = ViewTypesAdapter(list)
            }
        }

        viewModel.currentFolderName.subscribe(this) { title ->
            requireView().findViewById<SimpleAppBarLayout>(R.id.header)
                .setTitle(title)
        }

        // Only the dialog is shown here. Nothing is removed until the user confirms.
        viewModel.openConfirmDeleteDialog.subscribe(this) { keyItem ->
            showConfirmDeleteDialog(keyItem)
        }
    }

    private fun showConfirmDeleteDialog(keyItem: KeyItem) {
        // The created dialog is assigned to messageDialog before show is called.
        MaterialAlertDialogBuilder(requireContext())
            .setBackground(drawable(R.drawable.bg_alert_dialog))
            .setMessage(R.string.my_keys_dialog_delete_message)
            .setPositiveButton(R.string.my_keys_dialog_delete_positive) { dialog, _ ->
                viewModel.onDeleteConfirmed(keyItem)
                // The deletion is reported before dismissing. The negative button only dismisses,
                // so the view model never hears about a cancel.
                dialog.dismiss()
            }
            .setNegativeButton(R.string.my_keys_dialog_delete_negative) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .also { messageDialog = it }
            .show()
    }
}
