/*
 * Logs a Play Services task failure's localized message under the fragment's log tag. caseId 0
 * requires a LoginFragment, and any other value requires a SignupFragment.
 */
package com.dalvolin.views.login

import android.util.Log
import com.dalvolin.views.base.BaseRegularFragment
import com.dalvolin.views.signup.SignupFragment
import com.google.android.gms.tasks.OnFailureListener

class TaskFailureListener(
    val fragment: BaseRegularFragment,
    val caseId : Int
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        when(caseId)
        {
            0 -> Log.d((fragment as LoginFragment).logTag, e.localizedMessage)
            else -> Log.d((fragment as SignupFragment).logTag, e.localizedMessage)
        }
    }

}
