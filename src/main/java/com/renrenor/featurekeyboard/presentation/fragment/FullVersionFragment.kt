/*
 * Presents the full-version purchase screen, using the billing helper of the hosting activity.
 * setupViews shows a loader, wires the back and buy buttons, and requests prices. When the prices
 * arrive, the buy button shows the first price and the loader is hidden. If the activity is not a
 * BillingActivity, the helper is null: buying does nothing, the price request is skipped, and the
 * loader stays visible.
 */
package com.renrenor.featurekeyboard.presentation.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.button.MaterialButton
import com.renrenor.coreuikit.activity.BillingActivity
import com.renrenor.coreuikit.fragments.SimpleFragment
import com.renrenor.coreuikit.utils.ext.makeGone
import com.renrenor.coreuikit.utils.ext.makeVisible
import com.renrenor.coreuikit.utils.ext.toPx
import com.renrenor.coreuikit.utils.ext.updateMargins
import com.renrenor.diprovider.DiProvider
import com.renrenor.featurekeyboard.R
import com.renrenor.featurekeyboard.di.KeyboardComponent

class FullVersionFragment : SimpleFragment() {

    companion object {

        fun newInstance() = FullVersionFragment()
    }

    override val layoutId = R.layout.fragment_full_version

    /**
     * A safe cast that yields null when the host is not a BillingActivity. It is evaluated on
     * every call, not cached.
     */
    private fun getBillingHelper() = (activity as? BillingActivity)?.billingHelper

    override fun inject(diProvider: DiProvider) {
        KeyboardComponent.init(diProvider).inject(this)
    }

    /**
     * The back button is pushed below the top system inset. The buy button sits 20.toPx above the
     * bottom system inset.
     */
    override fun onApplyWindowInsets(insets: WindowInsetsCompat, padding: Rect) {
        requireView().findViewById<ImageView>(R.id.fullVersionBackButton).apply {
            updateMargins(top = insets.systemWindowInsetTop)
        }

        requireView().findViewById<MaterialButton>(R.id.fullVersionBuyButton).apply {
            updateMargins(bottom = insets.systemWindowInsetBottom + 20.toPx)
        }
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        requireView().findViewById<View>(R.id.fullVersionLoader).makeVisible()

        requireView().findViewById<ImageView>(R.id.fullVersionBackButton).setOnClickListener {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<MaterialButton>(R.id.fullVersionBuyButton).setOnClickListener {
            getBillingHelper()?.buyFullVersion()
        }
        // The label formats prices.firstItemPrice into R.string.full_version_button. The loader is
        // hidden only after the label is set, so it covers the button while prices load.
        getBillingHelper()?.getPrices { prices ->
            requireView().findViewById<MaterialButton>(R.id.fullVersionBuyButton)
                ?.text = getString(R.string.full_version_button, prices.firstItemPrice)

            requireView().findViewById<View>(R.id.fullVersionLoader).makeGone()
        }
    }
}
