package com.dalvolin.views.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.callback.SubscriptionCallback
import com.dalvolin.service.libs.alertdialog.CustomAlertDialog
import com.dalvolin.service.libs.alertdialog.CustomDialogCallback
import com.dalvolin.service.models.SubscriptionResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.subscription.PaymentType
import com.dalvolin.utils.showToast
import com.dalvolin.utils.visible
import com.dalvolin.views.adapters.subscription.PackListAdapter
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.SubscriptionViewModel
import com.dalvolin.views.main.MainActivity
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
    private var runningPaymentType: PaymentType? = null
    /** Arguments of a payment that was opened and not finished; buying again resumes it. */
    private var pendingPayment: Bundle? = null
    val isPendingPayment: Boolean get() = pendingPayment != null
    private lateinit var packList: RecyclerView
    private lateinit var recurringStatus: TextView
    private lateinit var cancelButton: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The packages go by the subscriber's number: a guest logs in first, as the daily-dua gate asks.
        if (!BaseApplication.loggedIn) MainActivity.instance?.requestLogin()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_subscription, container, false)
        alertDialog = CustomAlertDialog().getInstance()
        packList = layout.findViewById(R.id.packList)
        recurringStatus = layout.findViewById(R.id.recurringStatus)
        cancelButton = layout.findViewById(R.id.cancelSubscriptionBtn)
        cancelButton.setOnClickListener(SubscriptionActionListener(this, 0))
        layout.findViewById<View>(R.id.buyBtn).setOnClickListener(SubscriptionActionListener(this, 1))
        return layout
    }

    override fun setupViews() {
        CallBackProvider.register(this)
        // A payment page that closed has ended the payment: Buy starts from the chosen package again.
        parentFragmentManager.setFragmentResultListener(PAYMENT_ENDED, viewLifecycleOwner) { _, _ -> pendingPayment = null }
        viewModel.recurringStatus.observe(viewLifecycleOwner) { showPage(it) }
        viewModel.cancelStatus.observe(viewLifecycleOwner) {
            alertDialog?.dismiss()
            if (it == CommonResource.API_CALL_FAILED) {
                requireContext().showToast(localContext.getString(R.string.unexpected_e))
            } else {
                requireContext().showToast(localContext.getString(R.string.data_successfully_updated))
                viewModel.checkRecurringStatus(PAGE_KEY)
            }
        }
        viewModel.checkRecurringStatus(PAGE_KEY)
    }

    /** The packages and the auto-renew state; a running auto-renewal's package is the one cancel stops. */
    private fun showPage(status: Any) {
        val page = (status as? SubscriptionResource.CheckSubs)?.pageData
        recurringStatus.text = page?.recurringCheckResponse?.message ?: localContext.getString(R.string.unexpected_e)
        val running = page?.paymentTypes?.firstOrNull { it.id.toString() == page.recurringCheckResponse?.data }
        running?.let { selectedPaymentType = it }
        runningPaymentType = running
        cancelButton.visible(running != null)
        // The list looks its callback up when built; a home tab made meanwhile may have registered.
        CallBackProvider.register(this)
        packList.adapter = PackListAdapter(page?.paymentTypes.orEmpty())
    }

    /** Resumes the payment that was opened before. */
    fun proceedToPayment() {
        pendingPayment?.let { openPaymentFragment(R.id.action_global_paymentFragment, it) }
    }

    fun openPaymentFragment(id: Int, args: Bundle) {
        pendingPayment = args
        navigateTo(id, args)
    }

    companion object {
        /** The subscription page the server sends for this screen. */
        const val PAGE_KEY = "premium"

        /** The result a payment page sets when it closes. */
        const val PAYMENT_ENDED = "paymentEnded"
    }

    override fun onPaymentSelected(paymentType: PaymentType?) {
        selectedPaymentType = paymentType
    }

    /** The cancel confirmation was accepted. */
    override fun onConfirmDelete() {
        runningPaymentType?.let { viewModel.cancelAutoRenewal(it.serviceIDGpay, it.id, it) }
    }

    override fun onDialogCancel() {
        alertDialog?.dismiss()
    }
}
