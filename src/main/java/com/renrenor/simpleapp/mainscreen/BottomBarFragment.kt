/*
 * Hosts the main screen's bottom navigation and switches its tabs inside a child container. A tap
 * goes to BottomBarViewModel, and its selectedTab LiveData then drives both the bar's checked item
 * and which child fragment is shown. Because of this, the selection outlives recreation of the
 * view. Each tab is built on its first selection: My keys and Preview come from the keyboard
 * feature, and Settings comes from the HelloMediator that the DiProvider supplies.
 */
package com.renrenor.simpleapp.mainscreen

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renrenor.core.mediator.HelloMediator
import com.renrenor.coreuikit.fragments.SimpleFragment
import com.renrenor.coreuikit.viewmodels.ViewModelFactory
import com.renrenor.coreuikit.viewmodels.livedata.subscribe
import com.renrenor.diprovider.DiProvider
import com.renrenor.featurekeyboard.presentation.fragment.MyKeysContainerFragment
import com.renrenor.featurekeyboard.presentation.fragment.PreviewFragment
import com.renrenor.simpleapp.R
import com.renrenor.simpleapp.mainscreen.di.MainScreenComponent
import javax.inject.Inject

/**
 * Child fragment tags of the tabs, by menu item id.
 */
private val TAB_TAGS = mapOf(
    R.id.tabMyKeys to "tab_my_keys",
    R.id.tabPreview to "tab_preview",
    R.id.tabSettings to "tab_settings"
)

class BottomBarFragment : SimpleFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var helloMediator: HelloMediator

    override val layoutId = R.layout.fragment_bottom_bar

    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(BottomBarViewModel::class.java)
    }

    override fun inject(diProvider: DiProvider) {
        MainScreenComponent.init(diProvider).inject(this)
        // createTab reads helloMediator, so this assignment must happen before the Settings tab is
        // first shown.
        helloMediator = diProvider.provideHelloMediator()
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        requireView().findViewById<BottomNavigationView>(R.id.bottomBarNavigation).setOnItemSelectedListener {
            // Returning true lets the bar mark the item as checked. The view model ignores a
            // repeat of the tab that is already chosen.
            viewModel.onTabSelected(it.itemId)
            true
        }
    }

    override fun subscribe() {
        viewModel.selectedTab.subscribe(viewLifecycleOwner) { itemId ->
            requireView().findViewById<BottomNavigationView>(R.id.bottomBarNavigation).apply {
                // The bar is assigned only when its item differs from the model's, so a value
                // coming back from the view model is not pushed into the bar a second time.
                if (selectedItemId != itemId) selectedItemId = itemId
            }
            showTab(itemId)
        }
    }

    /**
     * Each tab is added once and then only shown or hidden, so it keeps its state across switches.
     */
    private fun showTab(itemId: Int) {
        // A tab added by a commit not yet run must be found by its tag below.
        childFragmentManager.executePendingTransactions()
        val transaction = childFragmentManager.beginTransaction()
        // Example: choosing Preview after My keys hides tab_my_keys. It adds tab_preview on the
        // first visit and only shows it on later visits. It leaves tab_settings alone if that tab
        // was never created.
        TAB_TAGS.forEach { (id, tag) ->
            val fragment = childFragmentManager.findFragmentByTag(tag)
            if (id == itemId) {
                if (fragment == null) transaction.add(R.id.bottomBarContainer, createTab(id), tag) else transaction.show(fragment)
            } else if (fragment != null) {
                transaction.hide(fragment)
            }
        }
        transaction.commit()
    }

    // Any id that matches neither branch, tabMyKeys included, gets the My keys container.
    private fun createTab(itemId: Int): Fragment = when (itemId) {
        R.id.tabPreview -> PreviewFragment.newInstance()
        R.id.tabSettings -> helloMediator.getHelloContainer()
        else -> MyKeysContainerFragment.newInstance()
    }
}
