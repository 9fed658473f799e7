/*
 * Subscribes to and unsubscribes from Firebase Cloud Messaging topics. Each call returns at once,
 * and the result is only logged under the "FCM" tag when the task completes, so callers never
 * learn whether it succeeded.
 */
package com.dalvolin.utils.fcm

import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging

object DeenFCM {

    fun subscribeToTopic(topic: String){

        // The listener runs later on the main thread, after the server has answered.
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener {
            if (it.isSuccessful) {
                Log.d("FCM", "Subscribed to topic: $topic")
            } else {
                Log.e("FCM", "Failed to subscribe to topic: $topic")
            }
        }

    }

    fun unsubscribeFromTopic(topic: String){
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener {
            if (it.isSuccessful) {
                Log.d("FCM", "Unsubscribed from topic: $topic")
            } else {
                Log.e("FCM", "Failed to unsubscribe from topic: $topic")
            }
        }
    }


}
