/*
 * Shows the settings screen as a list with three actions: an FAQ dialog, a confirmed delete-all,
 * and an upgrade entry. setupViews first fills the list with all three actions. subscribe then
 * replaces the adapter each time the full-version flag emits. Keyboard data goes through a
 * KeyboardViewModel shared with the parent fragment. Purchase state and the upgrade action go
 * through an AppStateViewModel shared across the activity. Both view models are built lazily with
 * the injected factory, so inject must run before either is first read.
 */
package com.renrenor.featurekeyboard.presentation.fragment

import android.graphics.Rect
import android.os.Bundle
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renrenor.coreuikit.AppStateViewModel
import com.renrenor.coreuikit.adapters.ViewTypesAdapter
import com.renrenor.coreuikit.base.ViewType
import com.renrenor.coreuikit.fragments.SimpleFragment
import com.renrenor.coreuikit.utils.ext.drawable
import com.renrenor.coreuikit.utils.ext.string
import com.renrenor.coreuikit.utils.ext.toPx
import com.renrenor.coreuikit.viewmodels.ViewModelFactory
import com.renrenor.coreuikit.viewmodels.livedata.subscribe
import com.renrenor.coreuikit.widgets.ActionItem
import com.renrenor.coreuikit.widgets.DividerItem
import com.renrenor.coreuikit.widgets.IconState
import com.renrenor.diprovider.DiProvider
import com.renrenor.featurekeyboard.R
import com.renrenor.featurekeyboard.di.KeyboardComponent
import com.renrenor.featurekeyboard.presentation.viewmodels.KeyboardViewModel
import kotlinx.android.synthetic.main.fragment_settings.*
import javax.inject.Inject

class SettingsFragment : SimpleFragment() {

    companion object {

        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }

    /**
     * Set by inject; it is lateinit, so reading it earlier throws.
     */
    @Inject
    lateinit var factory: ViewModelFactory

    override val layoutId = R.layout.fragment_settings

    /**
     * Scoped to the parent fragment, so this screen shares that fragment's KeyboardViewModel;
     * requireParentFragment throws if this fragment is not nested in another.
     */
    private val viewModel: KeyboardViewModel by lazy {
        ViewModelProvider(requireParentFragment(), factory).get(KeyboardViewModel::class.java)
    }

    /**
     * Scoped to the activity, so the purchase flag and upgrade action are shared with every other
     * screen that asks the activity for this model.
     */
    private val appStateViewModel: AppStateViewModel by lazy {
        ViewModelProvider(requireActivity(), factory).get(AppStateViewModel::class.java)
    }

    override fun inject(diProvider: DiProvider) {
        KeyboardComponent.init(diProvider).inject(this)
    }

    /**
     * Only the bottom padding is replaced and the other three sides are read back from the view,
     * so applying insets again overwrites the bottom value instead of adding to it.
     */
    override fun onApplyWindowInsets(insets: WindowInsetsCompat, padding: Rect) {
        // Keep the last list items above the bottom system inset plus a 56dp offset
        listView.setPadding(
            listView.paddingLeft,
            listView.paddingTop,
            listView.paddingRight,
            insets.systemWindowInsetBottom + 56.toPx
        )
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        header.let { it.setTitle(it.string(R.string.settings_title)) }

        listView.layoutManager = LinearLayoutManager(context)
        // This first list always includes the upgrade entry; the subscription below replaces it
        // whenever the purchase flag emits.
        listView.adapter = ViewTypesAdapter(listOf<ViewType>(
            ActionItem(
                imageLoader = IconState(R.drawable.ic_help),
                title = string(R.string.settings_faq),
                onItemClick = { onFaqClicked() },
            ),

            DividerItem.smallDivider,

            ActionItem(
                imageLoader = IconState(R.drawable.ic_trash, radiusRes = R.dimen.radius_0),
                title = string(R.string.settings_delete_all),
                onItemClick = { onDeleteAllClicked() },
            ),

            DividerItem.smallDivider,

            ActionItem(
                imageLoader = IconState(R.drawable.ic_box),
                title = string(R.string.settings_pro),
                onItemClick = { onProClicked() },
            ),
        ))
    }

    override fun subscribe() {
        // Bound to viewLifecycleOwner, so updates stop with the view and listView is only touched
        // while it exists. Each emission builds a new adapter rather than changing the old one.
        appStateViewModel.isFullVersionPurchase.subscribe(viewLifecycleOwner) { isFullVersionPurchase ->
            val viewTypes = mutableListOf<ViewType>(
                ActionItem(
                    imageLoader = IconState(R.drawable.ic_help),
                    title = string(R.string.settings_faq),
                    onItemClick = { onFaqClicked() },
                ),

                DividerItem.smallDivider,

                ActionItem(
                    imageLoader = IconState(R.drawable.ic_trash, radiusRes = R.dimen.radius_0),
                    title = string(R.string.settings_delete_all),
                    onItemClick = { onDeleteAllClicked() },
                ),
            )

            // For example, false gives five entries (FAQ, divider, delete, divider, upgrade),
            // while true stops at three, so the upgrade entry and the divider above it disappear
            // together.
            if (!isFullVersionPurchase) {
                viewTypes += listOf(
                    DividerItem.smallDivider,

                    ActionItem(
                        imageLoader = IconState(R.drawable.ic_box),
                        title = string(R.string.settings_pro),
                        onItemClick = { onProClicked() },
                    ),
                )
            }

            listView.adapter = ViewTypesAdapter(viewTypes)
        }
    }

    private fun onFaqClicked() {
        // The built dialog is kept in messageDialog before it is shown, replacing any earlier
        // reference; its single button only closes it.
        messageDialog = MaterialAlertDialogBuilder(requireContext())
            .setBackground(drawable(R.drawable.bg_alert_dialog))
            .setTitle(R.string.settings_faq)
            .setMessage(R.string.settings_faq_message)
            .setPositiveButton(R.string.settings_faq_positive) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
        messageDialog?.show()
    }

    private fun onDeleteAllClicked() {
        // Data is deleted only from the positive button; cancelling or the negative button just
        // closes the dialog.
        messageDialog = MaterialAlertDialogBuilder(requireContext())
            .setBackground(drawable(R.drawable.bg_alert_dialog))
            .setTitle(R.string.settings_dialog_delete_title)
            .setMessage(R.string.settings_dialog_delete_message)
            .setPositiveButton(R.string.settings_dialog_delete_positive) { dialog, _ ->
                viewModel.onAllDeleteConfirmed()
                // The view model call runs before dismiss, so the deletion starts even though the
                // dialog then closes.
                dialog.dismiss()
            }
            .setNegativeButton(R.string.settings_dialog_delete_negative) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
        messageDialog?.show()
    }

    private fun onProClicked() {
        // No list change happens here; the entry is removed only when isFullVersionPurchase emits
        // true in subscribe.
        appStateViewModel.onFullVersionOpenClicked()
    }
}
