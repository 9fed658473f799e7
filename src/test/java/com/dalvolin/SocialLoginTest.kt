/*
 * Tests Google sign-in from the login screen. SignInClient.signInForTest loads the credential that
 * the one-tap flow will return, and the Google button starts an IntentSender request. The test
 * completes that request with RESULT_OK, so the app runs its social login and shows a dialog
 * asking for the number. askedForTheNumber stops at that point. One test cancels the dialog and
 * checks that phone login still works; the other enters a number and checks that the server's
 * social store links the Google account to it.
 */
package com.dalvolin

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dalvolin.views.main.MainActivity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.identity.SignInCredential
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** Login's Google button: the one-tap stand-in, the app's social login, the number dialog, logged in. */
@RunWith(RobolectricTestRunner::class)
class SocialLoginTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() {
        // Cleared after each test, so the loaded credential cannot reach the next one.
        SignInClient.signInForTest(null)
        StubServer.stop()
    }

    /** Signs in with Google from the login screen until the app asks for the number. */
    private fun askedForTheNumber(): MainActivity {
        val main = openHome().get()
        main.openLogin()
        idle()
        SignInClient.signInForTest(SignInCredential("amina@example.com", "Amina Rahman", "Amina", "Rahman", null, "id-token"))
        main.findViewById<View>(R.id.googleBtn).performClick()
        assertTrue(waitFor { shadowOf(main).lastIntentSenderRequest != null })
        // The test plays the one-tap screen, which finishes with the account the stand-in holds.
        shadowOf(main).callOnActivityResult(shadowOf(main).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, Intent())
        // This toast text is compared in English.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "Please enter your mobile number" })
        return main
    }

    @Test
    fun aCancelledNumberDialogLeavesThePhoneLoginWorking() {
        val main = askedForTheNumber()
        ShadowDialog.getLatestDialog().cancel()
        idle()
        main.login()
    }

    @Test
    fun googleSignInAsksForTheNumberThenLogsIn() {
        val main = askedForTheNumber()
        val dialog = ShadowDialog.getLatestDialog()
        val number = dialog.findViewById<TextView>(R.id.username)
        // Seven digits are too short, so the first submit must fail with no login.
        number.text = "0181234"
        dialog.findViewById<View>(R.id.submitBtn).performClick()
        idle()
        assertTrue(ShadowToast.getTextOfLatestToast() in main.bothLanguages(R.string.enter_valid_or_correct_mobile_number))
        assertFalse(BaseApplication.loggedIn)
        number.text = "01812345678"
        dialog.findViewById<View>(R.id.submitBtn).performClick()
        assertTrue(waitFor { BaseApplication.loggedIn && main.at() == R.id.home })
        assertFalse(dialog.isShowing)
        assertEquals("8801812345678", StubServer.store("social")["google:amina@example.com"])
    }
}
