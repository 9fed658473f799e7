/*
 * Moves the category id, dua id and title through a Bundle under keys named after the fields, and
 * back. fromBundle fills in 0, 0 and an empty title for missing keys, so a round trip keeps every
 * value.
 */
package com.dalvolin.views.dailydua

import android.os.Bundle
import androidx.navigation.NavArgs

/** The dua category to show and, when above 0, the dua to scroll to. */
data class AllDuaPreviewFragmentArgs(
    val categoryId: Int = 0,
    val duaId: Int = 0,
    val title: String = ""
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putInt("categoryId", categoryId)
        putInt("duaId", duaId)
        putString("title", title)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AllDuaPreviewFragmentArgs {
            bundle.setClassLoader(AllDuaPreviewFragmentArgs::class.java.classLoader)
            return AllDuaPreviewFragmentArgs(
                bundle.getInt("categoryId", 0),
                bundle.getInt("duaId", 0),
                bundle.getString("title") ?: ""
            )
        }
    }
}
