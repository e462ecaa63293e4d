/*
 * Robolectric tests that drive the app from its manifest launcher activity through onboarding, the
 * keyboard check, the bottom-bar tabs, the settings rows and the full-version screen. Each test
 * sets host state first (the billing binding, Storage flags, the enabled input method), then
 * launches. The screen that shows depends on that state: fresh storage gives onboarding, while a
 * passed onboarding plus an enabled keyboard gives the bottom bar. The private extensions find
 * fragments and settings rows, and idleUntil from Host.kt drains the main looper after each action
 * so that asynchronous Room and billing results land before the asserts.
 */
package com.renrenor.simpleapp

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.vending.billing.IInAppBillingService
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renrenor.coredata.database.Storage
import com.renrenor.coredata.database.dto.KeyDto
import com.renrenor.coreuikit.activity.BillingHelper
import com.renrenor.coreuikit.widgets.ActionItemView
import com.renrenor.featurekeyboard.presentation.fragment.FullVersionFragment
import com.renrenor.featurekeyboard.presentation.fragment.KeyboardCheckerFragment
import com.renrenor.featurekeyboard.presentation.fragment.MyKeysContainerFragment
import com.renrenor.featurekeyboard.presentation.fragment.MyKeysFragment
import com.renrenor.featurekeyboard.presentation.fragment.OnBoardingFragment
import com.renrenor.featurekeyboard.presentation.fragment.PreviewFragment
import com.renrenor.featurekeyboard.presentation.fragment.SettingsContainerFragment
import com.renrenor.featurekeyboard.presentation.fragment.SettingsFragment
import com.renrenor.simpleapp.mainscreen.BottomBarFragment
import com.renrenor.simpleapp.mainscreen.MainScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppFlowTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Resolves the launcher from the package manager instead of naming MainScreenActivity, so the
     * manifest's choice is what gets tested; setup() runs create, start and resume, then the
     * looper is drained once.
     */
    private fun launch(): ActivityController<Activity> {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().also { idleUntil { true } }
    }

    /**
     * Null until some fragment occupies mainScreenContainer.
     */
    private fun FragmentActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.mainScreenContainer)

    /**
     * single() throws when there are zero or several children of type T, so a duplicated fragment
     * fails the test.
     */
    private inline fun <reified T : Fragment> Fragment.child(): T =
        childFragmentManager.fragments.filterIsInstance<T>().single()

    private fun FragmentActivity.bottomBar() = supportFragmentManager.fragments.filterIsInstance<BottomBarFragment>().single()

    /**
     * Setting selectedItemId fires the navigation listener as a tap would. single() requires that
     * every tab but one is hidden.
     */
    private fun MainScreenActivity.selectTab(id: Int): Fragment {
        findViewById<BottomNavigationView>(R.id.bottomBarNavigation).selectedItemId = id
        idleUntil { bottomBar().childFragmentManager.fragments.any { it.isVisible && !it.isHidden } }
        return bottomBar().childFragmentManager.fragments.single { !it.isHidden }
    }

    /**
     * Only the rows the RecyclerView has currently laid out are returned, not every adapter item;
     * the wait covers its first layout pass.
     */
    private fun MainScreenActivity.settingsRows(): List<ActionItemView> {
        val list = selectTab(R.id.tabSettings).child<SettingsFragment>().requireView().findViewById<RecyclerView>(R.id.listView)
        idleUntil { list.childCount > 0 }
        return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<ActionItemView>()
    }

    /**
     * A row matches only if its sole visible text is that string, so a row that also showed a
     * subtitle would not match.
     */
    private fun MainScreenActivity.row(textId: Int) = settingsRows().single { it.texts() == listOf(getString(textId)) }

    private fun MainScreenActivity.clickRow(textId: Int) {
        row(textId).performClick()
        idleUntil { true }
    }

    private fun MainScreenActivity.proListed() = settingsRows().any { it.texts() == listOf(getString(R.string.settings_pro)) }

    /**
     * The cast throws if no dialog has been shown or if the latest one is not an AlertDialog.
     */
    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun appStartsOnOnboarding() {
        bindPlayStore()
        val simpleApp = app as SimpleApp
        assertNotNull(simpleApp.diProvider.provideAppDatabase())
        assertTrue(simpleApp.tracker is AnalyticsTracker)
        assertNotNull(simpleApp.billing)
        val activity = launch().get() as FragmentActivity
        assertTrue(activity is MainScreenActivity)
        // Fresh storage, so onboarding comes first.
        assertTrue(activity.screen() is OnBoardingFragment)
    }

    @Test
    fun onboardingPagesFinishAndAreRemembered() {
        bindPlayStore()
        val activity = launch().get() as FragmentActivity
        // Looked up once from the activity, so every onboarding page must keep this same button
        // view.
        val button = activity.findViewById<View>(R.id.onboardingButton)
        val seen = mutableListOf<List<String>>()
        while (activity.screen() is OnBoardingFragment) {
            seen += activity.screen()!!.requireView().texts()
            button.performClick()
            idleUntil { true }
        }
        // Each page's texts end with the button label, which is Next, Next, then Start across the
        // three distinct pages.
        assertEquals(3, seen.distinct().size)
        assertEquals(listOf("Next", "Next", "Start"), seen.map { it.last() })
        assertTrue(activity.screen() is KeyboardCheckerFragment)
        assertTrue(Storage(app).isOnBoardingPassed())
        // A second launch in the same test shares Storage, so onboarding is skipped.
        assertTrue((launch().get() as FragmentActivity).screen() is KeyboardCheckerFragment)
    }

    @Test
    fun keyboardCheckOpensSettingsAndLeadsOnOnceEnabled() {
        bindPlayStore()
        Storage(app).setOnBoardingPassed()
        val controller = launch()
        val activity = controller.get() as FragmentActivity
        activity.findViewById<View>(R.id.keyCheckerButton).performClick()
        // Robolectric records the started intent instead of opening the system's input method
        // settings.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        // Pause and resume stand in for coming back from settings; with no keyboard enabled yet,
        // the check screen stays.
        controller.pause().resume()
        idleUntil { true }
        assertTrue(activity.screen() is KeyboardCheckerFragment)
        enableKeyboard()
        controller.pause().resume()
        // Fails after 10 s if enabling the keyboard does not move the app on to the bottom bar on
        // resume.
        idleUntil { activity.screen() is BottomBarFragment }
    }

    @Test
    fun bottomBarSwitchesTabs() {
        val activity = startMainScreen()
        assertTrue(activity.screen() is BottomBarFragment)
        // mapOf keeps insertion order, so the tabs are visited as My keys, Preview, then Settings.
        val tabs = mapOf(
            R.id.tabMyKeys to MyKeysContainerFragment::class.java,
            R.id.tabPreview to PreviewFragment::class.java,
            R.id.tabSettings to SettingsContainerFragment::class.java
        )
        for ((id, type) in tabs) {
            val shown = activity.selectTab(id)
            assertEquals(type, shown.javaClass)
            // Exactly one child of the bottom bar is visible after each switch.
            assertEquals(listOf(shown), activity.bottomBar().childFragmentManager.fragments.filter { it.isVisible })
        }
        assertTrue(activity.selectTab(R.id.tabMyKeys).child<MyKeysFragment>().isVisible)
        assertTrue(activity.selectTab(R.id.tabSettings).child<SettingsFragment>().isVisible)
    }

    @Test
    fun settingsFaqDeleteAllAndPro() {
        val activity = startMainScreen()
        val dao = database().keyDao()
        // Inserts two keys, k0/v0 and k1/v1, straight through the DAO so that delete-all has
        // something to remove.
        repeat(2) { dao.insert(KeyDto(name = "k$it", value = "v$it", color = 0, typeId = 0, parentId = null)).blockingAwait(10, TimeUnit.SECONDS) }

        activity.clickRow(R.string.settings_faq)
        assertTrue(latestAlert().window!!.decorView.texts().contains(activity.getString(R.string.settings_faq)))
        latestAlert().dismiss()

        activity.clickRow(R.string.settings_delete_all)
        // Opening the dialog alone deletes nothing.
        assertEquals(2, dao.getAll().blockingFirst().size)
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deletion runs off the main thread, so the test waits until the list is empty.
        idleUntil { dao.getAll().blockingFirst().isEmpty() }

        activity.clickRow(R.string.settings_pro)
        assertTrue(activity.screen() is FullVersionFragment)
    }

    @Test
    fun boughtFullVersionHidesPro() {
        Storage(app).setFullVersion()
        val activity = startMainScreen()
        assertFalse(activity.proListed())
        // With the full version owned, exactly two rows remain.
        assertEquals(2, activity.settingsRows().size)
    }

    @Test
    fun fullVersionShowsPriceBuysThroughBillingAndGoesBack() {
        val buyAsked = mutableListOf<String?>()
        val standIn = playStore()
        // Kotlin delegation forwards every billing call to standIn. asBinder is overridden because
        // delegation would otherwise forward it too and hand out standIn's binder, which would
        // bypass getBuyIntent below.
        val store = object : IInAppBillingService.Stub(), IInAppBillingService by standIn {
            override fun asBinder() = this
            override fun getBuyIntent(v: Int, p: String?, sku: String?, t: String?, d: String?): Bundle =
                standIn.getBuyIntent(v, p, sku, t, d).also { buyAsked += sku }
        }
        bindPlayStore(store)
        Storage(app).setOnBoardingPassed()
        enableKeyboard()
        val activity = launch().get() as MainScreenActivity
        // Captured before navigating, so its on-screen position can be reused later.
        val faq = activity.row(R.string.settings_faq)
        activity.clickRow(R.string.settings_pro)
        val screen = activity.screen() as FullVersionFragment
        val loader = screen.requireView().findViewById<View>(R.id.fullVersionLoader)
        idleUntil { loader.visibility != View.VISIBLE }
        val buy = screen.requireView().findViewById<Button>(R.id.fullVersionBuyButton)
        assertEquals(activity.getString(R.string.full_version_button, FULL_VERSION_PRICE), buy.text.toString())

        // Taps the centre of the FAQ row as it sat in the window; row x + width/2, y + height/2.
        // No dialog may open, so the full-version screen must consume touches over the covered
        // settings list.
        val at = IntArray(2).also { faq.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            activity.window.decorView.dispatchTouchEvent(
                MotionEvent.obtain(0, 0, action, at[0] + faq.width / 2f, at[1] + faq.height / 2f, 0)
            )
        }
        idleUntil { true }
        assertNull(ShadowDialog.getLatestDialog())

        buy.performClick()
        idleUntil { buyAsked.isNotEmpty() }
        // Exactly one buy request, for the full-version SKU.
        assertEquals(listOf(BillingHelper.FULL_VERSION_SKU), buyAsked)
        assertFalse(Storage(app).isFullVersion())

        screen.requireView().findViewById<View>(R.id.fullVersionBackButton).performClick()
        idleUntil { true }
        // Back removes the fragment from the manager rather than only hiding it.
        assertNull(activity.supportFragmentManager.fragments.firstOrNull { it is FullVersionFragment })
        assertTrue(activity.screen() is BottomBarFragment && activity.bottomBar().isVisible)
        // Pro is still listed, because the purchase was refused.
        assertTrue(activity.proListed())
    }
}
