package app.coloring.analytics

import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * The app's purchase handling. It stores the subscribed flag under "pref.subscription.subscriped" in the
 * "billingSharedPreferences" file, where BillingViewModel and MainActivityViewModel read it, and acknowledges
 * purchases that Play has not yet seen acknowledged.
 */
object PurchaseHandler {

    /**
     * Handles a purchase list from a query or a purchase flow. Only an OK result counts: the flag is then set
     * when a purchase is in the purchased state, and cleared otherwise. The callback gets true once the first
     * purchased one is acknowledged.
     */
    @JvmStatic
    fun handlePurchases(context: Context, client: BillingClient?, result: BillingResult, purchases: List<Purchase>?, callback: ((Boolean) -> Unit)?) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) return
        val purchased = purchases.orEmpty().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        setSubscribed(context, purchased.isNotEmpty())
        purchased.forEachIndexed { index, purchase ->
            val onAcknowledged = if (index == 0) callback else null
            if (purchase.isAcknowledged) {
                onAcknowledged?.invoke(true)
            } else {
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                client?.acknowledgePurchase(params, CallbackWrapper(onAcknowledged))
            }
        }
    }

    @JvmStatic
    fun setSubscribed(context: Context, purchased: Boolean) {
        context.getSharedPreferences("billingSharedPreferences", Context.MODE_PRIVATE).edit()
            .putBoolean("pref.subscription.subscriped", purchased)
            .apply()
    }
}
