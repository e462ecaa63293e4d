package com.renrenor.coreuikit.activity

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.renrenor.coreuikit.AppStateViewModel
import com.renrenor.diprovider.DiApp
import org.solovyev.android.checkout.Checkout
import org.solovyev.android.checkout.EmptyRequestListener
import org.solovyev.android.checkout.Inventory
import org.solovyev.android.checkout.ProductTypes
import org.solovyev.android.checkout.Purchase

/**
 * [firstItemPrice]: the full version's price as billing displays it.
 */
data class Prices(val firstItemPrice: String)

/**
 * The full version through Checkout: its price, its purchase flow, and a purchase found or made.
 * Only purchases that the billing's verifier accepts count.
 */
class BillingHelper(private val activity: AppCompatActivity) {

    companion object {
        const val FULL_VERSION_SKU = "full_version"
    }

    private val checkout = Checkout.forActivity(activity, (activity.application as DiApp).billing)

    fun start() = checkout.start()

    fun stop() = checkout.stop()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        checkout.onActivityResult(requestCode, resultCode, data)

    /**
     * Loads the inventory; [callback] gets the price once billing knows the product. A full version
     * already owned counts as bought.
     */
    fun getPrices(callback: (Prices) -> Unit) {
        val request = Inventory.Request.create()
            .loadAllPurchases()
            .loadSkus(ProductTypes.IN_APP, FULL_VERSION_SKU)
        checkout.loadInventory(request) { products ->
            val product = products.get(ProductTypes.IN_APP)
            if (product.isPurchased(FULL_VERSION_SKU)) {
                onFullVersionPurchased()
            }
            product.getSku(FULL_VERSION_SKU)?.let { callback(Prices(firstItemPrice = it.price)) }
        }
    }

    fun buyFullVersion() {
        // A flow left from an earlier tap is dropped, as Checkout allows one per request code.
        checkout.destroyPurchaseFlow()
        checkout.startPurchaseFlow(
            ProductTypes.IN_APP,
            FULL_VERSION_SKU,
            null,
            object : EmptyRequestListener<Purchase>() {
                override fun onSuccess(purchase: Purchase) {
                    if (purchase.sku == FULL_VERSION_SKU) {
                        onFullVersionPurchased()
                    }
                }
            }
        )
    }

    private fun onFullVersionPurchased() {
        // The activity created AppStateViewModel first, so its store returns that instance.
        ViewModelProvider(activity).get(AppStateViewModel::class.java).onFullVersionPurchased()
    }
}
