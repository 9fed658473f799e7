package com.dalvolin.views.forgetpass

import android.os.Bundle
import androidx.navigation.NavArgs

/** The phone number the password is reset for, under the key "UserNumber". */
data class ResetPassFragmentArgs(val userNumber: String = "") : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("UserNumber", userNumber) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResetPassFragmentArgs {
            bundle.setClassLoader(ResetPassFragmentArgs::class.java.classLoader)
            return ResetPassFragmentArgs(bundle.getString("UserNumber") ?: "")
        }
    }
}
