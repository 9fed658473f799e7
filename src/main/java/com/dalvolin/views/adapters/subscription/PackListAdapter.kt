/*
 * Shows subscription packages as amount cards and reflects two pieces of page state: the chosen
 * payment method and the chosen package. updatePaymentSelection stores both and rebinds every
 * card. bind then dims any card whose package the method cannot pay and outlines the selected one.
 * Taps pass the package with kind 21 to MultiActionClickListener, and the SubscriptionCallback
 * comes from CallBackProvider at construction.
 */
package com.dalvolin.views.adapters.subscription

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.SubscriptionCallback
import com.dalvolin.service.network.response.subscription.PaymentType
import com.dalvolin.utils.dp
import com.dalvolin.utils.numberLocale
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.podcast.MultiActionClickListener
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.card.MaterialCardView

/**
 * The subscription packages (header and amount). A tap hands the package to the current fragment's
 * [SubscriptionCallback].
 */
class PackListAdapter(private val packs: List<PaymentType>) : RecyclerView.Adapter<BaseViewHolder>() {

    val subscriptionCallback = CallBackProvider.fragment as? SubscriptionCallback

    /**
     * Empty until updatePaymentSelection runs. payableWith treats it like any unknown method, so
     * every card starts at full opacity.
     */
    private var paymentMethod = ""
    /**
     * Compared by id in bind, so an equal package from a fresh response still matches.
     */
    private var selectedPack: PaymentType? = null

    /**
     * The payment method chosen on the page ("bkash", "nagad", "gpay", "ssl", "robi") and the chosen
     * package: packages the method can't pay are dimmed, and the chosen one is outlined.
     */
    fun updatePaymentSelection(method: String, selected: PaymentType?) {
        paymentMethod = method
        selectedPack = selected
        notifyDataSetChanged()
    }

    /**
     * Maps each known method name to the package's flag. Names must match exactly, so "BKASH"
     * counts as unknown and returns true.
     */
    private fun PaymentType.payableWith(method: String) = when (method) {
        "bkash" -> isBkashEnable
        "nagad" -> isNagadEnable
        "gpay" -> isGpayEnable
        "ssl" -> isSSLEnable
        "robi" -> isRobiEnable
        else -> true
    }

    override fun getItemCount(): Int = packs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_donation_amount_card, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val card: MaterialCardView = itemView.findViewById(R.id.donateAmountCard)
        private val amountText: AppCompatTextView = itemView.findViewById(R.id.amountTxt)
        private val headerText: AppCompatTextView = itemView.findViewById(R.id.currencyTxt)

        override fun bind(position: Int) {
            val pack = packs[position]
            amountText.text = numberLocale(pack.packageAmount.toString())
            headerText.text = pack.packageHeader
            // With method "nagad" and isNagadEnable false, the card gets 0.5. Any unlisted method
            // keeps 1.
            itemView.alpha = if (pack.payableWith(paymentMethod)) 1f else 0.5f
            // Width 1.dp for the selected id and 0 otherwise, so a recycled card loses an old
            // outline.
            card.strokeWidth = if (pack.id == selectedPack?.id) 1.dp else 0
            // The tap carries the package itself. Dimmed cards still get the listener.
            itemView.setOnClickListener(MultiActionClickListener(21, this@PackListAdapter, pack))
        }
    }
}
