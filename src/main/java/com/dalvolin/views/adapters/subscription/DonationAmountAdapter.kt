/*
 * Lists donation amounts as cards, drawing a stroke and accent colours on the card whose
 * `DonateAmount.isSelected` is true. A tap forwards that amount to `subscriptionCallback`, which
 * was cast from `CallBackProvider`'s fragment when the adapter was built. `updateAmount` then
 * rebuilds the displayed list from the snapshot taken at construction, swapping in the one updated
 * entry, and redraws everything. `DataDiffCallback` compares two such lists, using equality for
 * identity and `isSelected` for content.
 */
package com.dalvolin.views.adapters.subscription

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.dalvolin.R
import com.dalvolin.service.callback.SubscriptionCallback
import com.dalvolin.service.models.subscription.DonateAmount
import com.dalvolin.utils.dp
import com.dalvolin.utils.numberLocale
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.card.MaterialCardView

class DonationAmountAdapter(
    private val donateAmountList: ArrayList<DonateAmount>):RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * A copy made once, at construction, that holds the same `DonateAmount` objects; later updates
     * never change it, so it keeps the starting state.
     */
    private val fullList = ArrayList(donateAmountList)

    val subscriptionCallback = CallBackProvider.fragment as? SubscriptionCallback

    override fun getItemCount(): Int {
        return donateAmountList.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_donation_amount_card,
                parent,
                false
            )
        )
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val card = itemView.findViewById<MaterialCardView>(R.id.donateAmountCard)
        private val amountText = itemView.findViewById<AppCompatTextView>(R.id.amountTxt)
        private val currencyText = itemView.findViewById<AppCompatTextView>(R.id.currencyTxt)
        override fun bind(position: Int) {
            val amount = donateAmountList[position]
            // The amount is converted to a string and passed through `numberLocale` before it is
            // shown.
            amountText.text = numberLocale(amount.amount.toString())

            val currency = itemView.context.getString(R.string.money)
            currencyText.text = currency

            // Both branches set the stroke and both text colours, so a recycled card never keeps
            // the styling of the row it showed before.
            if (amount.isSelected) {
                card.strokeWidth = 1.dp
                amountText.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.secondaryColor
                    )
                )
                currencyText.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.secondaryColor
                    )
                )
            } else {
                card.strokeWidth = 0
                amountText.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.textColorSecondary
                    )
                )
                currencyText.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.textColorLabel
                    )
                )
            }

            // If the fragment was not a `SubscriptionCallback` when the adapter was built,
            // `subscriptionCallback` is null and taps do nothing.
            itemView.setOnClickListener {
                subscriptionCallback?.onAmountSelected(amount)
            }
        }
    }

    /**
     * Every call starts again from `fullList`, so only the latest update is applied. For example,
     * with 100, 200 and 500 all unselected, passing a selected 200 marks 200; passing a selected
     * 500 afterwards marks 500 and returns 200 to its original state. If no entry has a matching
     * amount, the list is reset to the snapshot.
     */
    fun updateAmount(newdata:DonateAmount){

        val newList = ArrayList(fullList)

        // Find and update the item in the new list
        val index = newList.indexOfFirst { it.amount == newdata.amount }

        if (index != -1) {
            newList[index] = newdata
        }

        // `donateAmountList` is the same `ArrayList` the caller passed in, so clearing and
        // refilling it also changes the caller's list.
        donateAmountList.clear()
        donateAmountList.addAll(newList)

        // Rebinds every row instead of animating the changes.
        notifyDataSetChanged()
    }

    /**
     * Lets `DiffUtil` compute the changes between two `DonateAmount` lists; the lists are only
     * read through the given positions.
     */
    class DataDiffCallback(
        private val oldList: ArrayList<DonateAmount>,
        private val newList: ArrayList<DonateAmount>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        /**
         * Rows count as the same item when the objects are equal; a content change is judged on
         * isSelected alone.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].isSelected == newList[newItemPosition].isSelected
        }
    }

}
