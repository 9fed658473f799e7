package com.dalvolin.views.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.dalvolin.R
import com.dalvolin.service.callback.SubscriptionCallback
import com.dalvolin.service.libs.alertdialog.CustomAlertDialog
import com.dalvolin.service.libs.alertdialog.CustomDialogCallback
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.subscription.PaymentType
import com.dalvolin.utils.showToast
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.SubscriptionViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Premium screen: buy the chosen package (through the payment screen) or cancel the auto-renewal
 * of the running one after a confirmation.
 */
@AndroidEntryPoint
class SubscriptionFragment : Hilt_SubscriptionFragment(), SubscriptionCallback, CustomDialogCallback {

    val viewModel: SubscriptionViewModel by viewModels()

    var alertDialog: CustomAlertDialog? = null
    var selectedPaymentType: PaymentType? = null
    /** Arguments of a payment that was opened and not finished; buying again resumes it. */
    private var pendingPayment: Bundle? = null
    val isPendingPayment: Boolean get() = pendingPayment != null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_subscription, container, false)
        alertDialog = CustomAlertDialog().getInstance()
        layout.findViewById<View>(R.id.cancelSubscriptionBtn).setOnClickListener(SubscriptionActionListener(this, 0))
        layout.findViewById<View>(R.id.buyBtn).setOnClickListener(SubscriptionActionListener(this, 1))
        return layout
    }

    override fun setupViews() {
        CallBackProvider.register(this)
        viewModel.cancelStatus.observe(viewLifecycleOwner) {
            alertDialog?.dismiss()
            if (it == CommonResource.API_CALL_FAILED) {
                requireContext().showToast(localContext.getString(R.string.unexpected_e))
            } else {
                requireContext().showToast(localContext.getString(R.string.data_successfully_updated))
            }
        }
    }

    /** Resumes the payment that was opened before. */
    fun proceedToPayment() {
        pendingPayment?.let { openPaymentFragment(R.id.action_global_paymentFragment, it) }
    }

    fun openPaymentFragment(id: Int, args: Bundle) {
        pendingPayment = args
        navigateTo(id, args)
    }

    override fun onPaymentSelected(paymentType: PaymentType?) {
        selectedPaymentType = paymentType
    }

    /** The cancel confirmation was accepted. */
    override fun onConfirmDelete() {
        selectedPaymentType?.let { viewModel.cancelAutoRenewal(it.serviceIDGpay, it.id, it) }
    }

    override fun onDialogCancel() {
        alertDialog?.dismiss()
    }
}
