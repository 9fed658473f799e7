/*
 * Handles the billing library's purchase query result for the dashboard. A failed query calls
 * purchaseHistoryFailed, and an empty list calls purchaseHistoryEmpty. Otherwise each purchase's
 * expiry decides between setting Subscription.isSubscribed and calling purchaseHistoryExpired.
 * Fragment callbacks run in its lifecycle scope and get the purchases list passed at construction.
 */
package com.dalvolin.views.dashboard

import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.dalvolin.utils.getSubscriptionExpiry
import com.dalvolin.utils.singleton.Subscription
import kotlinx.coroutines.launch

class PurchaseHistoryListener(
    private val fragment: DashboardFragment,
    private val purchases: MutableList<Purchase?>
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(result: BillingResult, purchasesLists: MutableList<Purchase>) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            if (purchasesLists.isEmpty()) {
                fragment.lifecycleScope.launch {
                    fragment.purchaseHistoryEmpty(purchases)
                }
            } else {
                // Each purchase is checked on its own, so a mix of active and expired purchases
                // can both set isSubscribed and launch purchaseHistoryExpired. Nothing here resets
                // isSubscribed to false.
                for (purchase in purchasesLists) {
                    val expiryDate = purchase.getSubscriptionExpiry()
                    // Expiry is compared with currentTimeMillis, so an expiry equal to now counts
                    // as expired.
                    if (System.currentTimeMillis() < expiryDate) {
                        Subscription.isSubscribed = true
                    } else {
                        fragment.lifecycleScope.launch {
                            fragment.purchaseHistoryExpired(purchases)
                        }
                    }
                }
            }

        } else {
            fragment.lifecycleScope.launch {
                fragment.purchaseHistoryFailed(purchases)
            }
        }
    }
}
