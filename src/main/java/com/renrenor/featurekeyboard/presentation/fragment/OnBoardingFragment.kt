/*
 * Runs a three-page onboarding pager whose one button either moves to the next page or, on the
 * last page, tells the activity-scoped AppStateViewModel that onboarding is over. The injected
 * factory must be set before appStateViewModel is first read, because the lazy delegate builds its
 * provider from it. setupViews reads the view model only inside the click listener. The page
 * callback keeps the button text in step with the current page, whether that page was reached by a
 * click or by a swipe.
 */
package com.renrenor.featurekeyboard.presentation.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.renrenor.coreuikit.AppStateViewModel
import com.renrenor.coreuikit.adapters.ViewTypesAdapter
import com.renrenor.coreuikit.fragments.SimpleFragment
import com.renrenor.coreuikit.viewmodels.ViewModelFactory
import com.renrenor.diprovider.DiProvider
import com.renrenor.featurekeyboard.R
import com.renrenor.featurekeyboard.di.KeyboardComponent
import com.renrenor.featurekeyboard.presentation.view.OnBoardingItem
import javax.inject.Inject

class OnBoardingFragment : SimpleFragment() {

    @Inject
    lateinit var factory: ViewModelFactory

    override val layoutId = R.layout.fragment_onboarding

    /**
     * Scoped to the activity rather than this fragment, so the activity's own observer of the same
     * AppStateViewModel sees the call to onOnBoardingFinished.
     */
    private val appStateViewModel by lazy {
        ViewModelProvider(requireActivity(), factory).get(AppStateViewModel::class.java)
    }

    /**
     * Three pages, so lastIndex is 2. Page 2 is the only page that shows the start text, and a
     * click there finishes onboarding.
     */
    private val items = listOf(
        OnBoardingItem(R.drawable.ic_onboarding_app, R.string.onboarding_app_title, R.string.onboarding_app_description),
        OnBoardingItem(R.drawable.ic_onboarding_keyboard, R.string.onboarding_keyboard_title, R.string.onboarding_keyboard_description),
        OnBoardingItem(R.drawable.ic_onboarding_keys, R.string.onboarding_keys_title, R.string.onboarding_keys_description)
    )

    override fun inject(diProvider: DiProvider) {
        KeyboardComponent.init(diProvider).inject(this)
    }

    /**
     * The button moves to the next page; on the last one it reads "Start" and finishes onboarding.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        val pager = requireView().findViewById<ViewPager2>(R.id.onboardingPager)
        val button = requireView().findViewById<MaterialButton>(R.id.onboardingButton)

        pager.adapter = ViewTypesAdapter(items)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                button.setText(if (position == items.lastIndex) R.string.onboarding_start else R.string.onboarding_next)
            }
        })
        button.setOnClickListener {
            // A click on page 0 goes to page 1, and a click on page 1 goes to page 2. A click on
            // page 2 calls onOnBoardingFinished and stays on that page.
            if (pager.currentItem < items.lastIndex) {
                pager.currentItem = pager.currentItem + 1
            } else {
                appStateViewModel.onOnBoardingFinished()
            }
        }
    }
}
