/*
 * Shows the payment step of the pre-registration flow. onCreateView looks up the views, and
 * onViewCreated fills the payment card with a fixed icon and label. The card, the terms text and
 * the pay button each get a PaymentClickListener with its own index. sslPayment starts the
 * view-model request, and this fragment reacts only to commonResult: it toasts a failure or opens
 * the payment webview with a bundle, then restores the pay button.
 */
package com.dalvolin.views.hajjandumrah.preregistration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import coil.load
import com.dalvolin.R
import com.dalvolin.service.callback.HajjPreRegistrationCallback
import com.dalvolin.service.models.PaymentResource
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.utils.LoadingButton
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.utils.toast
import com.dalvolin.viewmodels.PaymentViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PaymentFragment : Hilt_PaymentFragment() {

    private lateinit var cardPayIcMethod : AppCompatImageView
    private lateinit var cardPayTitle : AppCompatTextView
    lateinit var termCheckBox : AppCompatCheckBox
    private lateinit var tvTerm : AppCompatTextView
    /**
     * Sent unchanged under the "title" key when the payment URL arrives.
     */
    var title = ""
    lateinit var paymentCard : MaterialCardView
    private val viewModel : PaymentViewModel by viewModels()
    /**
     * Read once when the fragment is constructed, so it reflects whatever CallBackProvider holds
     * at that moment; it is null if that fragment is not a HajjPreRegistrationCallback.
     */
    val callback = (CallBackProvider.currentFragment as? HajjPreRegistrationCallback)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ): View {

            val mainView = localInflater.inflate(R.layout.fragment_payment, container, false)

        paymentCard = mainView.findViewById(R.id.paymentCard)

        // Looked up inside paymentCard, so these ids resolve within the card rather than the whole
        // layout.
        cardPayIcMethod = paymentCard.findViewById(R.id.icMethod)
        cardPayTitle = paymentCard.findViewById(R.id.title)

        termCheckBox = mainView.findViewById(R.id.appCompatCheckBox)
        tvTerm = mainView.findViewById(R.id.tvTerm)
        val tvPaymentAmount: AppCompatTextView = mainView.findViewById(R.id.tvPaymentAmount)
        paymentBtn = mainView.findViewById(R.id.paymentBtn)






        return mainView
    }
    /**
     * Declared after onCreateView but assigned there, so it must not be touched before the view is
     * created.
     */
    lateinit var paymentBtn : MaterialButton
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        cardPayIcMethod.load(R.drawable.ic_payment_ssl_commerz)


        cardPayTitle.text = localContext.getString(R.string.sslcommerz)


        // One listener class serves all three views; the fragment and an index tell it which view
        // was clicked.
        paymentCard.setOnClickListener(PaymentClickListener(this, 0))
        tvTerm.setOnClickListener(PaymentClickListener(this, 1))
        paymentBtn.setOnClickListener(PaymentClickListener(this, 2))


        viewModel.commonResult.observe(viewLifecycleOwner){
            // Resetting to CLEAR keeps a re-created view from replaying the old result, and this
            // check stops the reset's own emission from resetting again.
            if (it != CommonResource.CLEAR){
                lifecycleScope.launch {
                    viewModel.commonResult.value = CommonResource.CLEAR
                }
            }

            when(it){
                is CommonResource.API_CALL_FAILED -> {
                    requireContext().toast("Unable to proceed payment! Please try again")
                }
                is PaymentResource.PaymentUrl -> {
                    // These keys are passed to the payment webview. redirectPage sends the user
                    // back to the pre-registration wizard (on the back stack) afterwards.
                    val bundle = Bundle().apply {
                        putString("title",title)
                        putString("paymentUrl",it.message)
                        putInt("redirectPage",R.id.hajjPreregistrationTabFragment)
                        putString("paySuccessMessage",localContext.getString(R.string.payment_success_msg_hajj_pre))
                    }
                    navigateTo(R.id.action_paymentFragment_to_paymentWebviewFragment,bundle)
                }
                else -> { }
            }

            // Runs for every emission, CLEAR included, so the button is clickable again and its
            // loader is removed after both a failure and a URL.
            with(paymentBtn){
                isClickable = true
                LoadingButton().getInstance(requireContext()).removeLoader()
                text = localContext.getString(R.string.pay_now)
            }



        }


    }

    fun sslPayment(payload: String) {
        // Tied to the fragment's lifecycle, so the request is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            viewModel.sslPayment(1190, payload)
        }
    }

}
