package com.dalvolin.views.hajjandumrah.preregistration

import android.os.Bundle
import androidx.navigation.NavArgs

/** A [phoneNumber] given means the form is filled already: the wizard opens at payment. */
data class HajjPreregistrationTabFragmentArgs(val phoneNumber: String? = null) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("phoneNumber", phoneNumber) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HajjPreregistrationTabFragmentArgs {
            bundle.setClassLoader(HajjPreregistrationTabFragmentArgs::class.java.classLoader)
            return HajjPreregistrationTabFragmentArgs(bundle.getString("phoneNumber"))
        }
    }
}
