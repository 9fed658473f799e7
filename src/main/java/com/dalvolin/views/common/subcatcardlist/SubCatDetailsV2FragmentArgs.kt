/*
 * Passes a full content item and the dashboard patch it came from between screens as two JSON
 * strings in a Bundle, and turns them back into objects with Gson in fromBundle. A null field is
 * written as a null string under its key, and it reads back as null, as does a missing key.
 */
package com.dalvolin.views.common.subcatcardlist

import android.os.Bundle
import androidx.navigation.NavArgs
import com.google.gson.Gson

/**
 * The content shown in full ([data]) and the patch it came from ([item]); both travel as JSON.
 */
data class SubCatDetailsV2FragmentArgs(
    val data: com.dalvolin.service.network.response.common.subcatcardlist.Data? = null,
    val item: com.dalvolin.service.network.response.dashboard.Data? = null
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("data", data?.let { Gson().toJson(it) })
        putString("item", item?.let { Gson().toJson(it) })
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubCatDetailsV2FragmentArgs {
            bundle.setClassLoader(SubCatDetailsV2FragmentArgs::class.java.classLoader)
            val gson = Gson()
            // The constructor fixes the order: the value from the "data" key comes first, then the
            // one from "item".
            return SubCatDetailsV2FragmentArgs(
                bundle.getString("data")?.let {
                    gson.fromJson(it, com.dalvolin.service.network.response.common.subcatcardlist.Data::class.java)
                },
                bundle.getString("item")?.let {
                    gson.fromJson(it, com.dalvolin.service.network.response.dashboard.Data::class.java)
                }
            )
        }
    }
}
