/*
 * Reports which IslamicEventListResponse.Data entry was selected.
 */
package com.dalvolin.service.callback.islamicevent

import com.dalvolin.service.network.response.islamicevent.IslamicEventListResponse

interface IslamicEventCallback {
    fun onIslamicEventSelected(data: IslamicEventListResponse.Data)
}
