package com.dalvolin.service.models

import com.dalvolin.service.network.response.subscription.SubscriptionPageResponse

sealed interface SubscriptionResource {

    data class AutoRenewCancel(val key: String) : SubscriptionResource

    data class CheckSubs(val pageData: SubscriptionPageResponse.Data) : SubscriptionResource
}
