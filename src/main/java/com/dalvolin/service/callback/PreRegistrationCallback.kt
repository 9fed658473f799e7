/*
 * Two required hooks: one for a registration status string and one for the selected registration
 * list entry.
 */
package com.dalvolin.service.callback

import com.dalvolin.service.network.response.hajjandumrah.preregistration.reg.PreRegistrationListResponse

/**
 * Both methods are abstract.
 */
interface PreRegistrationCallback {

    fun onRegistrationStatus(status: String)
    fun onRegistrationSelected(data: PreRegistrationListResponse.Data)
}
