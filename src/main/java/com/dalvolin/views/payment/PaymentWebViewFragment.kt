package com.dalvolin.views.payment

import android.annotation.SuppressLint
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import com.dalvolin.R
import com.dalvolin.service.models.PaymentResource
import com.dalvolin.viewmodels.PaymentViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shows the payment gateway's page. The payment's result (IPN) is shown in a dialog whose button,
 * like the close button, goes back to the screen the payment was started from.
 */
@AndroidEntryPoint
class PaymentWebViewFragment : Hilt_PaymentWebViewFragment() {

    /** The Hajj pre-registration waits for the result on the activity's view model; other payments keep their own. */
    val paymentViewModel: PaymentViewModel by viewModels(ownerProducer = {
        if (navArgs().destinationId == R.id.hajjPreregistrationTabFragment) requireActivity() else this
    })
    var dialog: Dialog? = null
    private lateinit var webView: WebView

    fun navArgs() = PaymentWebViewFragmentArgs.fromBundle(requireArguments())

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = localInflater.inflate(R.layout.fragment_payment_webview, container, false)
        webView = layout.findViewById(R.id.webview)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = IpnClient()
        layout.findViewById<View>(R.id.closeButton).setOnClickListener(PaymentWebViewClickListener(this, 0))
        return layout
    }

    override fun setupViews() {
        paymentViewModel.paymentResult.observe(viewLifecycleOwner) {
            val message = when (it) {
                PaymentResource.PaymentIPNSuccess -> R.string.your_payment_has_been_successful
                PaymentResource.PaymentIPNFailed -> R.string.payment_failed
                PaymentResource.PaymentIPNCancle -> R.string.payment_cancelled
                else -> return@observe
            }
            // A success message of the page that started the payment ("paySuccessMessage") comes first.
            val success = arguments?.getString("paySuccessMessage")?.takeIf { message == R.string.your_payment_has_been_successful }
            dialog = MaterialAlertDialogBuilder(requireContext())
                .setMessage(success ?: localContext.getString(message))
                .setCancelable(false)
                .setPositiveButton(localContext.getString(R.string.yes)) { _, _ -> PaymentWebViewClickListener(this, 1).onClick(null) }
                .show()
        }
        webView.loadUrl(navArgs().url)
    }

    /** The gateway ends on its result page ".../ipn?code=100|200|400", which carries the outcome. */
    private inner class IpnClient : WebViewClient() {
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            val code = uri.getQueryParameter("code")?.toIntOrNull()
            if (uri.lastPathSegment != "ipn" || code == null) return false
            paymentViewModel.handleIpnResult(code)
            return true
        }
    }

    override fun onDestroyView() {
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }
}
