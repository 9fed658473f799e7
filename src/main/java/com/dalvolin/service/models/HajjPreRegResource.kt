package com.dalvolin.service.models

import com.dalvolin.service.network.response.hajjandumrah.preregistration.reg.Data
import com.dalvolin.service.network.response.hajjandumrah.preregistration.reg.PreRegistrationListResponse

sealed interface HajjPreRegResource {

    data class PreReg(val response: Data) : HajjPreRegResource

    data class PreRegList(val response: PreRegistrationListResponse) : HajjPreRegResource
}
