/*
 * Ties the billing helper to the activity lifecycle. The helper starts after the base onCreate,
 * receives each activity result after the base class has handled it, and stops before the base
 * onDestroy tears the activity down.
 */
package com.renrenor.coreuikit.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * An activity with billing: [billingHelper] runs while the activity exists and gets its activity
 * results.
 */
open class BillingActivity : AppCompatActivity() {

    val billingHelper by lazy { BillingHelper(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        billingHelper.start()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        billingHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        billingHelper.stop()
        super.onDestroy()
    }
}
