package com.dalvolin.views.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.callbacks.DispatchRunnable
import com.dalvolin.R
import com.dalvolin.service.models.PaymentResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.models.payment.PaymentModel
import com.dalvolin.utils.showToast
import com.dalvolin.utils.visible
import com.dalvolin.viewmodels.PaymentViewModel
import com.dalvolin.views.subscription.SubscriptionFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Payment methods of the package passed as "payment": bKash, Nagad and SSL open the gateway's page,
 * Google Play its own purchase screen. All of them return to the screen the payment started from.
 */
@AndroidEntryPoint
class PaymentListFragment : Hilt_PaymentListFragment() {

    val paymentViewModel: PaymentViewModel by viewModels()
    private lateinit var mainView: View
    private lateinit var mobileInput: EditText

    private val payment: PaymentModel?
        get() = arguments?.getParcelable("payment")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainView = localInflater.inflate(R.layout.fragment_payment_list, container, false)
        mobileInput = mainView.findViewById(R.id.mobileInput)
        setupToolbar(0, 0, null, localContext.getString(R.string.choose_a_payment_method), true, mainView)
        return mainView
    }

    override fun setupViews() {
        paymentViewModel.commonResult.observe(viewLifecycleOwner) {
            when (it) {
                is PaymentResource.PaymentUrl -> {
                    // Handled once: coming back must not open the same page again.
                    paymentViewModel.commonResult.value = CommonResource.CLEAR
                    openPage(R.id.paymentWebviewFragment, it.message)
                }
                CommonResource.API_CALL_FAILED -> requireContext().showToast(localContext.getString(R.string.unexpected_e))
            }
        }
        mainView.post(DispatchRunnable(this, 4))
    }

    /** Shows the methods the package allows. */
    fun loadPage() {
        val payment = payment ?: return
        mainView.findViewById<TextView>(R.id.packageTitle).text = payment.packageHeader
        mainView.findViewById<View>(R.id.payBkash).apply {
            visible(payment.isBkashEnable)
            setOnClickListener { paymentViewModel.bKashPayment(payment.serviceIDBkash) }
        }
        mainView.findViewById<View>(R.id.payNagad).apply {
            visible(payment.isNagadEnable)
            setOnClickListener { paymentViewModel.nagadPayment(mobileInput.text.toString(), payment.serviceIDNagad) }
        }
        mainView.findViewById<View>(R.id.paySsl).apply {
            visible(payment.isSSLEnable)
            setOnClickListener { paymentViewModel.sslPayment(payment.serviceIDSSL, mobileInput.text.toString()) }
        }
        mainView.findViewById<View>(R.id.payGpay).apply {
            visible(payment.isGpayEnable)
            setOnClickListener { openPage(R.id.googlePayFragment, payment.serviceIDGpay) }
        }
    }

    override fun onDestroy() {
        // Backed out of (or closed with the page it opened): the payment has ended, and the
        // screen it started from drops its pending payment.
        if (isRemoving) parentFragmentManager.setFragmentResult(SubscriptionFragment.PAYMENT_ENDED, Bundle())
        super.onDestroy()
    }

    private fun openPage(destination: Int, url: String) {
        navigateTo(destination, Bundle().apply {
            putString("url", url)
            putInt("destinationId", payment?.destinationId ?: 0)
        })
    }
}
