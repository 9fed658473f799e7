package com.dalvolin.views.login

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.dalvolin.views.signup.SignupFragment
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.errorreport.ErrorReportData
import kotlinx.coroutines.launch
import org.json.JSONException

/**
 * The type of target depends on caseId: 0 LoginFragment, 1 SignupFragment, 2 InstrumentData, any
 * other ArrayList<ErrorReportData>. A mismatch throws ClassCastException.
 */
class FacebookGraphCallback(
    val target: Any,
    val caseId: Int
) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        val error = response.error
        val jsonObject = response.jsonObject
        when (caseId) {
            0 -> {
                val fragment = target as LoginFragment
                // A null body leaves the fragment unchanged and skips fetchUserProfile.
                if (jsonObject != null) {
                    //for val id:
                    if (jsonObject.has("id")) {
                        val id = jsonObject.getString("id")
                        fragment.socialId = id
                    } else {
                        // A missing field is only logged, and the fragment keeps whatever value it
                        // had.
                        Log.i("Facebook Id: ", "Not exists")
                    }

                    //for val firstname:
                    if (jsonObject.has("first_name")) {
                        val first_name = jsonObject.getString("first_name")
                        fragment.firstName = first_name
                    } else {
                        Log.i("Facebook First Name: ", "Not exists")
                    }

                    //for val middlename:
                    if (jsonObject.has("middle_name")) {
                        val middle_name = jsonObject.getString("middle_name")
                        fragment.middleName = middle_name
                        Log.i("Facebook Middle Name: ", middle_name)
                    } else {
                        Log.i("Facebook Middle Name: ", "Not exists")
                    }

                    //for val lastname:
                    if (jsonObject.has("last_name")) {
                        val last_name = jsonObject.getString("last_name")
                        fragment.lastName = last_name
                    } else {
                        Log.i("Facebook Last Name: ", "Not exists")
                    }

                    //for val name:
                    if (jsonObject.has("name")) {
                        val name = jsonObject.getString("name")
                        fragment.fullName = name
                    } else {
                        Log.i("Facebook Name: ", "Not exists")
                    }

                    //for val profile pic url:
                    if (jsonObject.has("picture")) {
                        // This throws JSONException if picture is not an object. Its result is
                        // unused, because the URL is built from socialId.
                        jsonObject.getJSONObject("picture")
                        // This depends on id being read above. If id was missing, the earlier
                        // socialId is used, and a null one becomes the text "null".
                        val profile_pic_Url = "https://graph.facebook.com/"+fragment.socialId+"/picture?width=250&height=250"
                        fragment.profilePicUrl = profile_pic_Url

                    } else {
                        Log.i("Facebook Profile Pic URL: ", "Not exists")
                    }

                    //for val email:
                    if (jsonObject.has("email")) {
                        val email = jsonObject.getString("email")
                        fragment.email = email
                        Log.i("Facebook Email: ", email)
                    } else {
                        Log.i("Facebook Email: ", "Not exists")
                    }
                    // loginType is set before the launch, so fetchUserProfile sees "facebook".
                    fragment.loginType="facebook"
                    fragment.lifecycleScope.launch {
                        fragment.fetchUserProfile()
                    }
                }
            }
            1 -> {
                val fragment = target as SignupFragment
                fragment.onGraphResponse(response)

            }
            // left out: reaches Facebook SDK internals (see README)
//            2 -> {
//                val instrumentData = target as InstrumentData
//                if(error == null) {
//                    try {
//                        // getBoolean throws JSONException when "success" is missing or not a
//                        // boolean. The exception is ignored, so the call below is skipped.
//                        val result = jsonObject?.getBoolean("success")
//                        if (result != null && result == true) {
//                            InstrumentUtility.a(instrumentData.a);
//                        }
//                    } catch (e: JSONException) {
//                        // swallow
//                    }
//                }
//            }
            // left out: reaches Facebook SDK internals (see README)
//            else -> {
//                // The cast is unchecked: only ArrayList is verified here, and each element is cast
//                // when the loop reaches it.
//                val validReports = target as ArrayList<ErrorReportData>
//                if(error == null) {
//                    try {
//                        val success = jsonObject?.getBoolean("success")
//                        // The loop runs only when the whole batch reports success.
//                        if (success != null && success == true) {
//                            for (instrumentData in validReports) {
//                                InstrumentUtility.a(instrumentData.a);
//                            }
//                        }
//                    } catch (e: JSONException) {
//                        // swallow
//                    }
//                }
//            }
        }

    }

}
