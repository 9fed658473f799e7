/*
 * Wraps a whole dashboard response as the only dashboard result case.
 */
package com.dalvolin.service.models

import com.dalvolin.service.network.response.dashboard.DashboardResponse

sealed interface DashboardResource {

    data class DashboardData(val data: DashboardResponse): DashboardResource
}
