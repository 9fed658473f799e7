/*
 * Links screens that share one pre-registration request. None of these members has a default.
 */
package com.dalvolin.service.callback

import com.dalvolin.service.models.PreRegistrationRequest

interface HajjPreRegistrationCallback {

    /** Tracking number of the saved pre-registration. */
    var prtracking: String?

    fun onRequestUpdated(value: PreRegistrationRequest)
    /**
     * The return value is nullable, so callers must handle a request that does not exist yet.
     */
    fun getPreRegistrationRequest(): PreRegistrationRequest?
    fun getPhoneNumber(): String
    fun onSubmitRequest(value: PreRegistrationRequest)
    fun setGender(gender: String)
}
