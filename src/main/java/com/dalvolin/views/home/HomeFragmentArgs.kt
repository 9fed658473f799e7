package com.dalvolin.views.home

import android.os.Bundle
import androidx.navigation.NavArgs

/** The home destination's arguments: [startPage] is the bottom tab to open, 0 for the dashboard. */
data class HomeFragmentArgs(val startPage: Int = 0) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeFragmentArgs {
            bundle.setClassLoader(HomeFragmentArgs::class.java.classLoader)
            return HomeFragmentArgs(if (bundle.containsKey("startPage")) bundle.getInt("startPage") else 0)
        }
    }
}
