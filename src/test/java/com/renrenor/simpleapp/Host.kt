package com.renrenor.simpleapp

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.vending.StandInBillingService
import com.renrenor.coreuikit.activity.BillingHelper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The full version as the stand-in Play Store lists it. */
const val FULL_VERSION_PRICE = "$2.99"

/** The host's part: the Play Store's billing service, bound as a device would bind it. */
fun bindPlayStore() {
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
        Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
        ComponentName("com.android.vending", "StandInBillingService"),
        StandInBillingService(StandInBillingService.Product(BillingHelper.FULL_VERSION_SKU, "Full version", FULL_VERSION_PRICE))
    )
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
