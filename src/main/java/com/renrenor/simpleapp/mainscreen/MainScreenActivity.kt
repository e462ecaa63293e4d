/*
 * Main activity that picks its top-level screen from AppStateViewModel: onboarding, keyboard check
 * or the bottom bar. Each screen replaces the container's content under its enum name as the tag.
 * The full-version screen is instead added on top with a back stack entry, so pressing back
 * returns to the screen beneath it. Both observers are bound to the activity's lifecycle.
 */
package com.renrenor.simpleapp.mainscreen

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.renrenor.coreuikit.AppStateViewModel
import com.renrenor.coreuikit.AppStateViewModel.Screen
import com.renrenor.coreuikit.activity.BillingActivity
import com.renrenor.coreuikit.viewmodels.ViewModelFactory
import com.renrenor.coreuikit.viewmodels.livedata.subscribe
import com.renrenor.diprovider.DiApp
import com.renrenor.featurekeyboard.presentation.fragment.FullVersionFragment
import com.renrenor.featurekeyboard.presentation.fragment.KeyboardCheckerFragment
import com.renrenor.featurekeyboard.presentation.fragment.OnBoardingFragment
import com.renrenor.simpleapp.R
import com.renrenor.simpleapp.mainscreen.di.MainScreenComponent
import javax.inject.Inject

class MainScreenActivity : BillingActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var appStateViewModel: AppStateViewModel

    /**
     * Injects and creates AppStateViewModel before super.onCreate: fragments restored there find it in
     * the activity's store, since their own factories cannot create it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The component is built from the Application's DiProvider, which SimpleApp.onCreate has
        // already set up, since Android creates the Application before any activity.
        MainScreenComponent.init((application as DiApp).diProvider).inject(this)
        appStateViewModel = ViewModelProvider(this, viewModelFactory).get(AppStateViewModel::class.java)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_screen)

        appStateViewModel.screen.subscribe(this) { showScreen(it) }
        // Each emission adds another FullVersionFragment on top. The tests count one after the
        // first trigger and two after the second.
        appStateViewModel.openFullVersionScreen.subscribe(this) {
            supportFragmentManager.beginTransaction()
                .add(R.id.mainScreenContainer, FullVersionFragment.newInstance())
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Replaces the container's screen only when another one is asked for, so a restored screen stays.
     */
    private fun showScreen(screen: Screen) {
        val tag = screen.name
        // After recreation the restored fragment already carries this tag, so a repeated emission
        // of the same screen returns here instead of building a fresh copy.
        if (supportFragmentManager.findFragmentByTag(tag) != null) return
        val fragment: Fragment = when (screen) {
            Screen.ONBOARDING -> OnBoardingFragment()
            Screen.KEYBOARD_CHECK -> KeyboardCheckerFragment.newInstance()
            Screen.MAIN -> BottomBarFragment()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.mainScreenContainer, fragment, tag)
            .commit()
    }
}
