/*
 * Connects a Play Billing client in setupViews. Once the connection reports OK, it looks up the
 * subscription named in the args and opens the purchase flow. Play reports the outcome to
 * onPurchasesUpdated, which passes each completed purchase to the view model. The view model's two
 * LiveData streams then call showResult for success or failure. The client lives from setupViews
 * to onDestroyView, where the connection is closed and the field cleared.
 */
package com.dalvolin.views.payment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.dalvolin.R
import com.dalvolin.service.models.PaymentResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.viewmodels.PaymentViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint

/**
 * Buys the Google Play subscription named in the args. A purchase is sent to the server, which
 * decides about the premium state; the result dialog then goes back to the starting screen.
 */
@AndroidEntryPoint
class GooglePayFragment : Hilt_GooglePayFragment(), PurchasesUpdatedListener {

    val paymentViewModel: PaymentViewModel by viewModels()
    var dialog: Dialog? = null
    /**
     * Null before setupViews and after onDestroyView. launchPurchase returns early when it is
     * null.
     */
    private var billingClient: BillingClient? = null

    /**
     * Parses the arguments on each call. requireArguments throws if the fragment has none.
     */
    fun navArgs() = GooglePayFragmentArgs.fromBundle(requireArguments())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_google_pay, container, false)
        layout.findViewById<View>(R.id.closeButton).setOnClickListener(GooglePayClickListener(this, 0))
        return layout
    }

    override fun setupViews() {
        paymentViewModel.paymentResult.observe(viewLifecycleOwner) {
            // Only PaymentIPNSuccess shows a dialog; other payment results are ignored.
            if (it == PaymentResource.PaymentIPNSuccess) showResult(R.string.your_payment_has_been_successful)
        }
        paymentViewModel.commonResult.observe(viewLifecycleOwner) {
            // A failed server call shows the generic error dialog, even though the Play purchase
            // itself has completed.
            if (it == CommonResource.API_CALL_FAILED) showResult(R.string.unexpected_e)
        }
        billingClient = BillingClient.newBuilder(requireContext())
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
            .also { it.startConnection(BillingConnection()) }
    }

    private inner class BillingConnection : BillingClientStateListener {
        override fun onBillingSetupFinished(result: BillingResult) {
            // Any other response code, and any later disconnect, start nothing.
            if (result.responseCode == BillingClient.BillingResponseCode.OK) launchPurchase()
        }

        override fun onBillingServiceDisconnected() {}
    }

    private fun launchPurchase() {
        // Read again here because the connection callback can arrive after onDestroyView has
        // cleared the field.
        val client = billingClient ?: return
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(navArgs().productId)
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        // The callback runs later. An unknown product id gives an empty list, and a product
        // without a subscription offer gives no token. Either case returns without opening a flow.
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()) { _, details ->
            val productDetails = details.firstOrNull() ?: return@queryProductDetailsAsync
            val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: return@queryProductDetailsAsync
            val params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offerToken)
                .build()
            // The fragment may be detached by the time the details arrive. Then activity is null
            // and no flow opens.
            activity?.let { client.launchBillingFlow(it, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build()) }
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Non-OK codes, a user cancel included, are ignored, so no dialog appears for them.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) return
        // Pending purchases are filtered out. A missing order id or account id is sent as an empty
        // string, and one request goes out for each purchase.
        purchases?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }?.forEach {
            paymentViewModel.googlePayment(it.orderId.orEmpty(), it.accountIdentifiers?.obfuscatedAccountId.orEmpty(), it.purchaseToken)
        }
    }

    private fun showResult(message: Int) {
        // Guards the later requireContext call when a result arrives after the fragment is
        // detached.
        if (!isAdded) return
        // The previous dialog is dismissed first, so a second result replaces it instead of
        // stacking.
        dialog?.dismiss()
        dialog = MaterialAlertDialogBuilder(requireContext())
            .setMessage(localContext.getString(message))
            .setCancelable(false)
            .setPositiveButton(localContext.getString(R.string.yes)) { _, _ -> GooglePayClickListener(this, 1).onClick(null) }
            .show()
    }

    override fun onDestroyView() {
        // The connection is ended before super, and clearing the field makes any billing callbacks
        // still pending stop at their null check.
        billingClient?.endConnection()
        billingClient = null
        super.onDestroyView()
    }
}
