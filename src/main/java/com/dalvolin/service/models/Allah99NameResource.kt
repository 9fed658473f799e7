/*
 * Wraps one loaded list of possibly null name entries as the only case.
 */
package com.dalvolin.service.models

import com.dalvolin.service.network.response.allah99name.Data

sealed interface Allah99NameResource {

    data class getAllah99Name(
        val data: List<Data?>
    ): Allah99NameResource
}
