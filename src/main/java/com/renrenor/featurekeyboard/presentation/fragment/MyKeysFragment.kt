/*
 * Shows the user's keys as a list with category filter chips, an add button and an empty state,
 * and turns KeyboardViewModel events into screens and dialogs. setupViews wires clicks to the view
 * model and hides the list, add button and empty state, and the keys observer in subscribe later
 * decides which of them to show. Picking a contact runs through a READ_CONTACTS permission check,
 * then the system contact picker, and the picked URI goes back to the view model in
 * onActivityResult. KeyboardViewModel is scoped to the parent fragment and AppStateViewModel to
 * the activity, so factory must be injected before either is first used.
 */
package com.renrenor.featurekeyboard.presentation.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.renrenor.coreuikit.AppStateViewModel
import com.renrenor.coreuikit.adapters.ViewTypesAdapter
import com.renrenor.coreuikit.fragments.SimpleFragment
import com.renrenor.coreuikit.utils.ext.arePermissionsGranted
import com.renrenor.coreuikit.utils.ext.color
import com.renrenor.coreuikit.utils.ext.doWithTransitionOnParentView
import com.renrenor.coreuikit.utils.ext.drawable
import com.renrenor.coreuikit.utils.ext.makeGone
import com.renrenor.coreuikit.utils.ext.string
import com.renrenor.coreuikit.utils.ext.toPx
import com.renrenor.coreuikit.viewmodels.ViewModelFactory
import com.renrenor.coreuikit.viewmodels.livedata.subscribe
import com.renrenor.coreuikit.views.ChipsLayout
import com.renrenor.coreuikit.views.Filter
import com.renrenor.coreuikit.views.SimpleAppBarLayout
import com.renrenor.coreuikit.widgets.ActionItem
import com.renrenor.coreuikit.widgets.EmptyState
import com.renrenor.coreuikit.widgets.IconState
import com.renrenor.diprovider.DiProvider
import com.renrenor.featurekeyboard.R
import com.renrenor.featurekeyboard.di.KeyboardComponent
import com.renrenor.featurekeyboard.presentation.view.KeyItem
import com.renrenor.featurekeyboard.presentation.viewmodels.KeyboardViewModel
import javax.inject.Inject

class MyKeysFragment : SimpleFragment() {

    @Inject
    lateinit var factory: ViewModelFactory

    override val layoutId = R.layout.fragment_my_keys

    /**
     * Scoped to the parent fragment, so every fragment that asks the same parent with this factory
     * gets this same instance; reading it before inject has set factory fails on the lateinit
     * field.
     */
    internal val viewModel: KeyboardViewModel by lazy {
        ViewModelProvider(requireParentFragment(), factory).get(KeyboardViewModel::class.java)
    }

    /**
     * Scoped to the activity, so the full-version request reaches whatever other screens observe
     * the same activity-level instance.
     */
    private val appStateViewModel: AppStateViewModel by lazy {
        ViewModelProvider(requireActivity(), factory).get(AppStateViewModel::class.java)
    }

    override fun inject(diProvider: DiProvider) {
        KeyboardComponent.init(diProvider).inject(this)
    }

    /**
     * Uses requireView, so it may only be called while the fragment's view exists.
     */
    override fun getSharedViews(): List<ViewGroup> = requireView().run {
        listOf(findViewById<SimpleAppBarLayout>(R.id.appBarLayout), findViewById<RecyclerView>(R.id.listView))
    }

    /**
     * Only the bottom padding changes: it becomes the system bottom inset plus 56 passed through
     * toPx, so the last rows can scroll above the navigation bar and the add button; left, top and
     * right keep their current values.
     */
    override fun onApplyWindowInsets(insets: WindowInsetsCompat, padding: Rect) = with(requireView().findViewById<RecyclerView>(R.id.listView)) {
        setPadding(
            paddingLeft,
            paddingTop,
            paddingRight,
            insets.systemWindowInsetBottom + 56.toPx
        )
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        requireView().findViewById<Toolbar>(R.id.toolbar).title = string(R.string.my_keys_title)
        requireView().findViewById<RecyclerView>(R.id.listView).also { it.layoutManager = LinearLayoutManager(context) }
        // Each chip's id is the category's position, and getFilter maps that id back to a
        // category; unchecking a chip is ignored, so only newly checked chips reach the view
        // model.
        requireView().findViewById<ChipsLayout>(R.id.myKeysChipList).populate(KeysCategories.FILTERS.map {
            Filter(it.position, string(it.nameId))
        }.toSet()) { filter, checked ->
            if (checked) {
                viewModel.onFilterClicked(KeysCategories.getFilter(filter.id))
            }
        }
        // The floating add button and the empty-state button send the same event, so either one
        // starts the add-key flow.
        requireView().findViewById<ExtendedFloatingActionButton>(R.id.myKeysAddButton).setOnClickListener {
            viewModel.onAddKeyClicked()
        }
        requireView().findViewById<MaterialButton>(R.id.myKeysEmptyButton).setOnClickListener {
            viewModel.onAddKeyClicked()
        }
        // All three views start hidden so nothing shows before the first keys value arrives; the
        // keys observer then makes the list and button visible, or the empty state.
        requireView().findViewById<RecyclerView>(R.id.listView).makeGone()
        requireView().findViewById<ExtendedFloatingActionButton>(R.id.myKeysAddButton).makeGone()
        requireView().findViewById<LinearLayout>(R.id.emptyState).makeGone()
    }

    /**
     * Every observer is bound to this fragment through subscribe(this); dialogs and screens open
     * only in response to view model events, never directly from clicks.
     */
    override fun subscribe() {
        viewModel.isFiltersVisible.subscribe(this) {
            requireView().findViewById<ChipsLayout>(R.id.myKeysChipList).run { visibility = if (it) View.VISIBLE else View.GONE }
        }
        viewModel.openFolderScreen.subscribe(this) {
            getContainer {
                show(FolderFragment.newInstance())
            }
        }
        viewModel.openFullVersionPurchaseScreen.subscribe(this) {
            appStateViewModel.onFullVersionOpenClicked()
        }
        viewModel.openConfirmDeleteDialog.subscribe(this) {
            showConfirmDeleteDialog(itemToDelete = it)
        }
        viewModel.openSelectContactDialog.subscribe(this) {
            showSelectContactDialog()
        }
        viewModel.openSelectKeyTypeDialog.subscribe(this) {
            showSelectKeyTypeDialog()
        }
        viewModel.openCreateKeyDialog.subscribe(this) {
            showCreateKeyDialog(it.first, it.second)
        }
        viewModel.openSelectFolderDialog.subscribe(this) {
            showSelectFolderDialog(it.first, it.second)
        }
        // A non-empty list shows the list and add button and hides the empty state, while an empty
        // list does the reverse; the adapter is replaced as a whole on each emission, and all
        // changes run inside doWithTransitionOnParentView.
        viewModel.keys.subscribe(this) { items ->
            doWithTransitionOnParentView {
                requireView().findViewById<RecyclerView>(R.id.listView).run { visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE }
                requireView().findViewById<RecyclerView>(R.id.listView).run { adapter = ViewTypesAdapter(items) }
                requireView().findViewById<ExtendedFloatingActionButton>(R.id.myKeysAddButton).run { visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE }
                requireView().findViewById<LinearLayout>(R.id.emptyState).run { visibility = if (items.isNotEmpty()) View.GONE else View.VISIBLE }
            }
        }
    }

    /**
     * If READ_CONTACTS is already granted this opens the system contact picker; otherwise it asks
     * for the permission, and onRequestPermissionsResult calls this method again once it is
     * granted.
     */
    private fun showSelectContactDialog() {
        if (requireContext().arePermissionsGranted(REQUIRED_PERMISSIONS)) {
            val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
            startActivityForResult(intent, REQUEST_CODE_SELECT_CONTACT)
        } else {
            requestPermissions(REQUIRED_PERMISSIONS, REQUEST_CODE_SELECT_CONTACT_PERMISSIONS)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Results for other request codes are ignored; the check asks arePermissionsGranted again
        // instead of reading grantResults.
        if (requestCode == REQUEST_CODE_SELECT_CONTACT_PERMISSIONS) {
            if (requireContext().arePermissionsGranted(REQUIRED_PERMISSIONS)) {
                showSelectContactDialog()
            } else {
                Toast.makeText(requireContext(), string(R.string.my_keys_contacts_denied), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick is handled; a missing contact URI or a detached context (null
        // context) ends the method quietly without telling the view model.
        if (requestCode == REQUEST_CODE_SELECT_CONTACT && resultCode == Activity.RESULT_OK) {
            // Expects the picker to return a non-null Intent whenever the result is RESULT_OK.
            val contactUri = data!!.data ?: return
            viewModel.onContactSelected(
                contentResolver = context?.contentResolver ?: return,
                contactData = contactUri,
                color = color(R.color.colorAccent)
            )
        }
    }

    private fun showSelectKeyTypeDialog() {
        // Kept in bottomDialog so each row's click handler can dismiss the sheet after reporting
        // the chosen type.
        bottomDialog = BottomSheetDialog(requireContext()).apply {
            setContentView(R.layout.dialog_select_key_type)
            findViewById<RecyclerView>(R.id.actionsListView)!!.also { it.layoutManager = LinearLayoutManager(context) }
            // The first row is only a title with no click handler, followed by one clickable row
            // per entry in KeysCategories.TYPES, in that order.
            findViewById<RecyclerView>(R.id.actionsListView)!!.also { actionsListView ->
                val items = listOf(
                    ActionItem(
                        imageLoader = EmptyState(false),
                        title = string(R.string.my_keys_dialog_create_title),
                        titleTextColorId = R.color.colorTextSecondary
                    )
                )
                val keyTypes = KeysCategories.TYPES.map {
                    ActionItem(
                        imageLoader = IconState(iconId = it.iconId, radiusRes = R.dimen.radius_0),
                        title = string(it.nameId),
                        onItemClick = { viewModel.onKeyTypeClicked(it); bottomDialog?.dismiss() }
                    )
                }
                actionsListView.adapter = ViewTypesAdapter(items + keyTypes)
            }
        }
        bottomDialog?.show()
    }

    private fun showSelectFolderDialog(keyId: Long, folders: List<KeyItem>) {
        // The labels are built from folders in the same order, so the clicked position indexes
        // straight back into folders to find the folder id.
        messageDialog = MaterialAlertDialogBuilder(requireContext())
            .setItems(folders.map { it.name }.toTypedArray()) { _, position ->
                viewModel.onFolderSelected(keyId, folders[position].id)
                messageDialog?.dismiss()
            }
            .create()
        messageDialog?.show()
    }

    /**
     * Deletion happens only on the positive button; the negative button just closes the dialog.
     */
    private fun showConfirmDeleteDialog(itemToDelete: KeyItem) {
        messageDialog = MaterialAlertDialogBuilder(requireContext())
            .setBackground(drawable(R.drawable.bg_alert_dialog))
            .setMessage(R.string.my_keys_dialog_delete_message)
            .setPositiveButton(R.string.my_keys_dialog_delete_positive) { dialog, _ ->
                viewModel.onDeleteConfirmed(itemToDelete)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.my_keys_dialog_delete_negative) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
        messageDialog?.show()
    }

    private fun showCreateKeyDialog(type: KeysCategories, data: KeyItem?) {
        // Shown in the child fragment manager with no tag; data may be null.
        CreateKeyDialogFragment.newInstance(type, data).show(childFragmentManager, null)
    }

    companion object {
        /**
         * Separate codes keep the picker result (201) apart from the permission result (200), so
         * each callback acts only on its own request.
         */
        private const val REQUEST_CODE_SELECT_CONTACT = 201
        private const val REQUEST_CODE_SELECT_CONTACT_PERMISSIONS = 200
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.READ_CONTACTS)

        fun newInstance() = MyKeysFragment()
    }
}
