/*
 * Carries the tab that HadithFragment opens on, stored as the int "position" in a Bundle.
 */
package com.dalvolin.views.hadith

import android.os.Bundle
import androidx.navigation.NavArgs

/** [position] is the tab to open, -1 for none. */
data class HadithFragmentArgs(val position: Int = -1) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putInt("position", position) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HadithFragmentArgs {
            bundle.setClassLoader(HadithFragmentArgs::class.java.classLoader)
            // A bundle without "position" yields -1, the same as the constructor default.
            return HadithFragmentArgs(bundle.getInt("position", -1))
        }
    }
}
