package com.renrenor.simpleapp

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Looper
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.vending.StandInBillingService
import com.renrenor.coredata.database.AppDatabase
import com.renrenor.coredata.database.Storage
import com.renrenor.coreuikit.activity.BillingHelper
import com.renrenor.diprovider.DiApp
import com.renrenor.featurekeyboard.presentation.TagsKeyboard
import com.renrenor.simpleapp.mainscreen.MainScreenActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The full version as the stand-in Play Store lists it. */
const val FULL_VERSION_PRICE = "$2.99"

/** The stand-in Play Store's billing service, listing the full version. */
fun playStore() = StandInBillingService(StandInBillingService.Product(BillingHelper.FULL_VERSION_SKU, "Full version", FULL_VERSION_PRICE))

/** The host's part: the Play Store's billing service, bound as a device would bind it. */
fun bindPlayStore(service: IBinder = playStore()) {
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
        Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
        ComponentName("com.android.vending", "StandInBillingService"),
        service
    )
}

/** The system lists this app's keyboard among the enabled input methods. */
fun enableKeyboard() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).setEnabledInputMethodInfoList(
        listOf(InputMethodInfo(app.packageName, TagsKeyboard::class.java.name, "Keys", null))
    )
}

/** The app's own database, as its graph gives it to the screens. */
fun database(): AppDatabase = (RuntimeEnvironment.getApplication() as DiApp).diProvider.provideAppDatabase()

/** A returning user: onboarding passed, keyboard enabled; the launcher activity shows the main screen. */
fun startMainScreen(): MainScreenActivity {
    bindPlayStore()
    Storage(RuntimeEnvironment.getApplication()).setOnBoardingPassed()
    enableKeyboard()
    return Robolectric.buildActivity(MainScreenActivity::class.java).setup().get().also { idleUntil { true } }
}

/** Runs the main looper until [condition] holds, for at most 10 s (Room and billing work off it). */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in 10 s" }
        Thread.sleep(10)
    }
}

/** The texts of the shown TextViews (buttons included) under this view, in layout order. */
fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOfNotNull(text?.toString()?.takeIf { it.isNotBlank() })
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** Measures and lays out a view that has no window (the input view) at [width]. */
fun View.layOut(width: Int): View = apply {
    measure(
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    layout(0, 0, measuredWidth, measuredHeight)
}
