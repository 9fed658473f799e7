/*
 * Shows the premium packages with the running auto-renewal and a donation picker on one screen,
 * with one chosen payment method shared between them. onCreateView wires the views and click
 * listeners. setupViews then registers this fragment as the shared callback and asks the
 * subscription view model for the premium page; each answer rebuilds the package list and picks
 * out the running package. A payment request answered with a URL opens the payment web page, and a
 * confirmed cancel calls cancelAutoRenewal on the running package.
 */
package com.dalvolin.views.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.viewModels
import com.dalvolin.R
import com.dalvolin.service.callback.SubscriptionCallback
import com.dalvolin.service.libs.alertdialog.CustomAlertDialog
import com.dalvolin.service.libs.alertdialog.CustomDialogCallback
import com.dalvolin.service.models.PaymentResource
import com.dalvolin.service.models.SubscriptionResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.models.subscription.DonateAmount
import com.dalvolin.service.network.response.subscription.PaymentType
import com.dalvolin.utils.setActive
import com.dalvolin.utils.setInactive
import com.dalvolin.utils.showToast
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.PaymentViewModel
import com.dalvolin.viewmodels.SubscriptionViewModel
import com.dalvolin.views.adapters.subscription.DonationAmountAdapter
import com.dalvolin.views.adapters.subscription.PackListAdapter
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import dagger.hilt.android.AndroidEntryPoint

/**
 * Premium packages and donation: one payment method (bKash, Nagad, Google Play, SSL or Robi) is
 * chosen for both; a donation takes a chosen or typed amount of at least 20.
 */
@AndroidEntryPoint
class SubscriptionNewFragment : Hilt_SubscriptionNewFragment(), SubscriptionCallback, CustomDialogCallback {

    val paymentViewModel: PaymentViewModel by viewModels()
    val subscriptionViewModel: SubscriptionViewModel by viewModels()

    /** "ssl", "gpay", "robi", "bkash" or "nagad"; empty until one is chosen. */
    var paymentMethod = ""
    var methodSsl: MaterialButton? = null
    var methodGpay: MaterialButton? = null
    var methodRobi: MaterialButton? = null
    var methodBkash: MaterialButton? = null
    var methodNagad: MaterialButton? = null

    var packListAdapter: PackListAdapter? = null
    /**
     * Set by a pick in the package list, or to the running package when the page reports one.
     */
    var selectedPackage: PaymentType? = null
    /**
     * Only the package whose id matches the server's recurring data; null when none is running,
     * and then a confirmed cancel does nothing.
     */
    private var runningPackage: PaymentType? = null
    var donationAmountAdapter: DonationAmountAdapter? = null
    var donateAmountList: List<DonateAmount> = emptyList()

    var cancelDialog: CustomAlertDialog? = null
    lateinit var customAmount: EditText
    private lateinit var progress: CircularProgressIndicator
    private lateinit var packList: RecyclerView
    private lateinit var recurringStatus: TextView
    private lateinit var donationList: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_subscription_new, container, false)
        methodBkash = layout.findViewById(R.id.methodBkash)
        methodNagad = layout.findViewById(R.id.methodNagad)
        methodGpay = layout.findViewById(R.id.methodGpay)
        methodSsl = layout.findViewById(R.id.methodSsl)
        methodRobi = layout.findViewById(R.id.methodRobi)
        customAmount = layout.findViewById(R.id.customAmount)
        progress = layout.findViewById(R.id.progress)
        packList = layout.findViewById(R.id.packList)
        recurringStatus = layout.findViewById(R.id.recurringStatus)
        // Preset donation choices; the adapter gets its own copy of this list in setupViews.
        donateAmountList = listOf(50, 100, 500, 1000).map { DonateAmount(it) }
        donationList = layout.findViewById(R.id.donationAmountList)
        // Each button's listener gets its index in this order: 0 bKash, 1 Nagad, 2 Google Play, 3
        // SSL, 4 Robi.
        listOf(methodBkash, methodNagad, methodGpay, methodSsl, methodRobi).forEachIndexed { action, button ->
            button?.setOnClickListener(PaymentMethodClickListener(this, button, action))
        }
        // The same listener type serves both buttons: 1 is passed for donate and 0 for cancel.
        layout.findViewById<View>(R.id.donateBtn).setOnClickListener(DonationClickListener(this, 1))
        layout.findViewById<View>(R.id.cancelSubscriptionBtn).setOnClickListener(DonationClickListener(this, 0))
        cancelDialog = CustomAlertDialog().getInstance()
        return layout
    }

    override fun setupViews() {
        // Registered before any adapter is made; the package list looks its callback up when it is
        // built.
        CallBackProvider.register(this)
        donationList.adapter = DonationAmountAdapter(ArrayList(donateAmountList)).also { donationAmountAdapter = it }
        // Posted runnables run on the UI thread after this setup returns, in posting order, so 1
        // runs before 0.
        customAmount.post(DefaultSelectionRunnable(this, 1))
        customAmount.post(DefaultSelectionRunnable(this, 0))
        subscriptionViewModel.recurringStatus.observe(viewLifecycleOwner) {
            val page = (it as? SubscriptionResource.CheckSubs)?.pageData
            recurringStatus.text = page?.recurringCheckResponse?.message ?: localContext.getString(R.string.unexpected_e)
            // The running package is the one whose id, as text, equals the response's data.
            // runningPackage goes back to null when nothing matches, while selectedPackage then
            // keeps its earlier value.
            page?.paymentTypes?.firstOrNull { p -> p.id.toString() == page.recurringCheckResponse?.data }.also { runningPackage = it }?.let { p -> selectedPackage = p }
            // A new adapter is made for each answer, so a reload shows the server's latest list.
            packListAdapter = PackListAdapter(page?.paymentTypes.orEmpty())
            packList.adapter = packListAdapter
            // The default selection is posted again for the list that was just replaced.
            customAmount.post(DefaultSelectionRunnable(this, 0))
        }
        subscriptionViewModel.checkRecurringStatus(SubscriptionFragment.PAGE_KEY)
        paymentViewModel.commonResult.observe(viewLifecycleOwner) {
            // Hidden on every result, CLEAR included.
            progress.hide()
            when (it) {
                is PaymentResource.PaymentUrl -> {
                    // Handled once: coming back must not open the same page again.
                    paymentViewModel.commonResult.value = CommonResource.CLEAR
                    // The web page gets the URL and the screen to return to, the manage-premium
                    // destination.
                    navigateTo(R.id.paymentWebviewFragment, Bundle().apply {
                        putString("url", it.message)
                        putInt("destinationId", R.id.managePremiumFragment)
                    })
                }
                CommonResource.API_CALL_FAILED -> requireContext().showToast(localContext.getString(R.string.unexpected_e))
            }
        }
        subscriptionViewModel.cancelStatus.observe(viewLifecycleOwner) {
            cancelDialog?.dismiss()
            // Any status other than API_CALL_FAILED is reported as success; the status text is not
            // fetched again here.
            val text = if (it == CommonResource.API_CALL_FAILED) R.string.unexpected_e else R.string.data_successfully_updated
            requireContext().showToast(localContext.getString(text))
        }
    }

    /** Marks [button] as the chosen method and the others as not chosen. */
    fun selectPaymentMethod(method: String, button: MaterialButton) {
        paymentMethod = method
        listOf(methodBkash, methodNagad, methodGpay, methodSsl, methodRobi).forEach {
            // Compared by identity, so only the tapped button becomes active and every other
            // button is set inactive with 0.
            if (it === button) it.setActive() else it?.setInactive(0)
        }
        // The package list gets the method together with the current package, for example "gpay"
        // with the running package once the page has loaded.
        packListAdapter?.updatePaymentSelection(method, selectedPackage)
    }

    /**
     * The indicator is hidden again by the next payment result.
     */
    fun showProgress() {
        progress.show()
    }

    /**
     * These three pass the amount text to the payment view model; a URL answer comes back through
     * commonResult.
     */
    fun sslDonationPayment(amount: String) = paymentViewModel.sslDonationPayment(amount)

    fun bKashDonationPayment(amount: String) = paymentViewModel.bKashDonationPayment(amount)

    fun nagadDonationPayment(amount: String) = paymentViewModel.nagadDonationPayment(amount)

    override fun onAmountSelected(amount: DonateAmount?) {
        amount?.let {
            // A picked preset is written into the custom field, so the field holds the latest
            // picked amount; a null pick is ignored.
            customAmount.setText(it.amount.toString())
            // The adapter gets a copy marked selected; the entry in donateAmountList is left
            // unchanged.
            donationAmountAdapter?.updateAmount(it.copy(isSelected = true))
        }
    }

    override fun onPaymentSelected(paymentType: PaymentType?) {
        selectedPackage = paymentType
    }

    /** The cancel confirmation was accepted. */
    override fun onConfirmDelete() {
        // Passes the package's Google Play service id, its id and the package itself.
        runningPackage?.let { subscriptionViewModel.cancelAutoRenewal(it.serviceIDGpay, it.id, it) }
    }

    override fun onDialogCancel() {
        cancelDialog?.dismiss()
    }
}
