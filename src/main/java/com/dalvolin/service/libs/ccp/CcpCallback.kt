/*
 * Receives the country the user picked in the dial-code picker.
 */
package com.dalvolin.service.libs.ccp

interface CcpCallback {
    fun onCountryCodeSelected(model: CcpModel)
}
