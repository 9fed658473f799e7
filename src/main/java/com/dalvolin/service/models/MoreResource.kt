package com.dalvolin.service.models

import com.dalvolin.service.database.entity.UserPref
import com.dalvolin.service.network.response.profile.Data

sealed interface MoreResource {

    data class checkLogin(val loggedIn: Boolean) : MoreResource

    /**
     * The saved login (number and tokens) shown before the full profile loads.
     */
    data class BasicProfileInfo(val data: UserPref?) : MoreResource

    data class Profile(val data: Data?) : MoreResource
}
