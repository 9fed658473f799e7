/*
 * Shows pre-registration records in a RecyclerView, with one inflated row per entry in items. Each
 * bind fills in the name, the tracking number, the registration date in Bangla digits and the
 * status text. It then wires three handlers: the copy icon, the whole row through a mode-0
 * PreRegClickListener, and the status button through a mode-1 one. Both listeners report through
 * callback, which is read from CallBackProvider when the adapter is built. PreRegDiffCallback
 * compares two snapshots for DiffUtil, matching rows by id and contents by equality.
 */
package com.dalvolin.views.adapters.hajjandumrah

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.PreRegistrationCallback
import com.dalvolin.service.network.response.hajjandumrah.preregistration.reg.PreRegistrationListResponse
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.utils.timeStampToDate
import com.dalvolin.utils.toBanglaDigits
import com.dalvolin.views.base.BaseViewHolder
import com.google.android.material.button.MaterialButton

class PreRegistrationListAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The safe cast yields null if the registered fragment does not implement
     * PreRegistrationCallback, and then every row tap does nothing. It is read only at
     * construction, so the fragment must be registered before the adapter is built.
     */
    val callback: PreRegistrationCallback? = CallBackProvider.fragment as? PreRegistrationCallback
    /**
     * The adapter reads this list directly, so replacing or changing it must be followed by a
     * notify call or a DiffUtil dispatch.
     */
    var items = ArrayList<PreRegistrationListResponse.Data>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_preregistrations, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The view type is always passed as 0, and ViewHolder does not use it.
        holder.onBind(position, 0)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val nameText: AppCompatTextView = itemView.findViewById(R.id.tvName)
        val trackingNumText: AppCompatTextView = itemView.findViewById(R.id.tvTrackingNum)
        val copyImage: AppCompatImageView = itemView.findViewById(R.id.ivCopy)
        val regDateText: AppCompatTextView = itemView.findViewById(R.id.tvRegDate)
        val statusButton: MaterialButton = itemView.findViewById(R.id.mbPreRegStatus)

        override fun onBind(position: Int, viewType: Int) {
            with(items[position]) {
                nameText.text = fullname
                trackingNumText.text = prtracking
                // A null timestamp sets the text to null, which leaves the date blank.
                regDateText.text = timeStamp?.timeStampToDate()?.toBanglaDigits()
                statusButton.text = hajjtrackingstatus

                // Copies the shown tracking number to the clipboard
                copyImage.setOnClickListener {
                    val clipboard = itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The copy reads the displayed text rather than the item, so it matches what
                    // the user sees.
                    clipboard.setPrimaryClip(ClipData.newPlainText("tracking number", trackingNumText.text))
                }

                // New listeners are created on every bind, so a recycled row reports the item it
                // currently shows rather than an earlier one.
                itemView.setOnClickListener(
                    PreRegClickListener(
                        listItem = this,
                        adapter = this@PreRegistrationListAdapter
                    )
                )

                statusButton.setOnClickListener(
                    PreRegClickListener(
                        listItem = this,
                        adapter = this@PreRegistrationListAdapter,
                        mode = 1
                    )
                )
            }
        }
    }

    class PreRegDiffCallback(
        val oldList: List<PreRegistrationListResponse.Data>,
        val newList: List<PreRegistrationListResponse.Data>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        /**
         * Rows with the same id are treated as the same entry, so DiffUtil can animate a change
         * instead of a remove plus an insert.
         */
        override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            return oldList[oldPosition].id == newList[newPosition].id
        }

        override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            // This relies on Data's equals, so any changed field causes the row to rebind.
            return oldList[oldPosition] == newList[newPosition]
        }
    }
}
