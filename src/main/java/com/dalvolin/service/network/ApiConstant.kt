package com.dalvolin.service.network

/**
 * Web pages of the hajj pre-registration service opened in the in-app browser. Callers append the
 * tracking number where the URL ends in "=", then "&appView=true".
 */
object ApiConstant {
    object ApiMethods {
        private const val PRE_REGISTRATION_WEB = "https://hajj.service.example/PreRegistration/"

        const val pre_registration_receipt = PRE_REGISTRATION_WEB + "Receipt?prtracking="
        const val pre_registration_status_detail = PRE_REGISTRATION_WEB + "Status?trackingno="
        const val pre_registration_refund = PRE_REGISTRATION_WEB + "Refund?source=app"
        const val pre_registration_address_change = PRE_REGISTRATION_WEB + "AddressChange?source=app"
    }
}
