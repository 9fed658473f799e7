/*
 * Two optional hooks take a jamat list entry that may be null, one on selection and one for
 * details.
 */
package com.dalvolin.service.callback

import com.dalvolin.service.network.response.eidjamat.EidJamatListResponse

interface EidJamatCallback {
    fun onJamatSelected(data: EidJamatListResponse.Data?) {}

    fun onJamatDetails(data: EidJamatListResponse.Data?) {}
}
