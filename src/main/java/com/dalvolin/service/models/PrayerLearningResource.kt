/*
 * Closed set of prayer learning results. Each variant is a data class holding a payload from a
 * different response package.
 */
package com.dalvolin.service.models

import com.dalvolin.service.network.response.dashboard.Data

sealed interface PrayerLearningResource {
    /**
     * Holds the dashboard Data list, while AllCatOld holds the prayerlearning package's Data list.
     */
    data class AllCat(val data: List<Data>) : PrayerLearningResource

    data class AllCatOld(val data: List<com.dalvolin.service.network.response.prayerlearning.Data>) : PrayerLearningResource

    data class Visualization(val data: com.dalvolin.service.network.response.prayerlearning.visualization.Data) : PrayerLearningResource

    data class SubCatList(val data : List<com.dalvolin.service.network.response.common.subcatcardlist.Data>) : PrayerLearningResource

}
