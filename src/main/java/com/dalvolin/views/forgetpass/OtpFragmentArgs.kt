package com.dalvolin.views.forgetpass

import android.os.Bundle
import androidx.navigation.NavArgs

/** The phone number the password is reset for, under the key "UserNumber". */
data class OtpFragmentArgs(val userNumber: String = "") : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("UserNumber", userNumber) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OtpFragmentArgs {
            bundle.setClassLoader(OtpFragmentArgs::class.java.classLoader)
            return OtpFragmentArgs(bundle.getString("UserNumber") ?: "")
        }
    }
}
