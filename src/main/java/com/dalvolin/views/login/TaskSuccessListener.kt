/*
 * Hands a Play Services task's untyped success result to the supplied callback; every caseId
 * branch makes the same call.
 */
package com.dalvolin.views.login

import com.google.android.gms.tasks.OnSuccessListener

class TaskSuccessListener(
    val caseId : Int,
    val callback : (Any?) -> Unit
) : OnSuccessListener<Any?> {

    override fun onSuccess(result: Any?) {
        when(caseId)
        {
            0 -> callback(result)
            1 -> callback(result)
            2 -> callback(result)
            else -> callback(result)
        }
    }
}
