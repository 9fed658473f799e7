/*
 * Routes a pre-registration row tap to the adapter's callback. Mode 0 reports the row as selected;
 * any other mode reports its tracking number. A null callback makes clicks do nothing.
 */
package com.dalvolin.views.adapters.hajjandumrah

import android.view.View
import com.dalvolin.service.network.response.hajjandumrah.preregistration.reg.PreRegistrationListResponse

class PreRegClickListener(
    private val listItem: PreRegistrationListResponse.Data,
    private val adapter: PreRegistrationListAdapter,
    private val mode: Int = 0
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                adapter.callback?.onRegistrationSelected(listItem)
            }

            else -> {
                // The check is case-sensitive, and rows whose status lacks "Pending" ignore the
                // tap.
                if (listItem.hajjtrackingstatus.contains("Pending")) {
                    adapter.callback?.onRegistrationStatus(listItem.prtracking)
                }
            }
        }
    }
}
