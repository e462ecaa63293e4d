/*
 * Stand-in for the Play Store's in-app billing service, which the Checkout library binds to
 * ("com.android.vending.billing.InAppBillingService.BIND") and which can't be had off a device.
 * The host binds it through Robolectric (the start and the tests); the app's code never names it.
 * It says billing is supported, gives the details of the products it is constructed with, lists
 * no purchases and refuses every purchase: it always answers unpaid.
 */
package com.android.vending

import android.os.Bundle
import com.android.vending.billing.IInAppBillingService
import org.json.JSONObject

class StandInBillingService(private vararg val products: Product) : IInAppBillingService.Stub() {

    /** An in-app product as the store lists it: its id (SKU), title and displayed price. */
    class Product(val id: String, val title: String, val price: String)

    override fun isBillingSupported(apiVersion: Int, packageName: String?, type: String?) = OK

    override fun isBillingSupportedExtraParams(apiVersion: Int, packageName: String?, type: String?, extraParams: Bundle?) = OK

    override fun getSkuDetails(apiVersion: Int, packageName: String?, type: String?, skusBundle: Bundle?): Bundle {
        val ids = skusBundle?.getStringArrayList("ITEM_ID_LIST").orEmpty()
        val details = products.filter { it.id in ids }.map {
            JSONObject().put("productId", it.id).put("type", type).put("title", it.title).put("price", it.price).toString()
        }
        return response(OK).apply { putStringArrayList("DETAILS_LIST", ArrayList(details)) }
    }

    override fun getPurchases(apiVersion: Int, packageName: String?, type: String?, continuationToken: String?) = noPurchases()

    override fun getPurchaseHistory(apiVersion: Int, packageName: String?, type: String?, continuationToken: String?, extraParams: Bundle?) =
        noPurchases()

    override fun getBuyIntent(apiVersion: Int, packageName: String?, sku: String?, type: String?, developerPayload: String?) =
        response(ERROR)

    override fun getBuyIntentExtraParams(
        apiVersion: Int, packageName: String?, sku: String?, type: String?, developerPayload: String?, extraParams: Bundle?
    ) = response(ERROR)

    override fun getBuyIntentToReplaceSkus(
        apiVersion: Int, packageName: String?, oldSkus: List<String>?, newSku: String?, type: String?, developerPayload: String?
    ) = response(ERROR)

    override fun consumePurchase(apiVersion: Int, packageName: String?, purchaseToken: String?) = ITEM_NOT_OWNED

    override fun stub(apiVersion: Int, packageName: String?, type: String?) = ERROR

    private fun noPurchases() = response(OK).apply {
        putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList())
        putStringArrayList("INAPP_PURCHASE_DATA_LIST", ArrayList())
        putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList())
    }

    private fun response(code: Int) = Bundle().apply { putInt("RESPONSE_CODE", code) }

    private companion object {
        const val OK = 0
        const val ERROR = 6
        const val ITEM_NOT_OWNED = 8
    }
}
