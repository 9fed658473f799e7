/*
 * Drives the forgotten-password flow end to end against StubServer. It seeds an account with an
 * old password, enters the mobile number, reads back the OTP the server stored, and has a
 * mismatched pair of new passwords refused on the device. A matching pair then brings up the
 * confirmation dialog, and the test logs in with the new password. The server is started before
 * each test and stopped after it, so the seeded account and the stored OTP exist only for this
 * run.
 */
package com.dalvolin

import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** The forgotten password job: number, backend OTP, new password twice, success dialog, login. */
@RunWith(RobolectricTestRunner::class)
class ForgetPassJobTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    @Test
    fun passwordIsResetThroughTheOtpAndTheNewPasswordLogsIn() {
        // The account key carries the 880 prefix, but the user types 1712345678 here and
        // 01712345678 at the login, so the test expects both forms to reach this one key.
        StubServer.store("accounts")["8801712345678"] = hashMapOf("Password" to "oldpass1")
        val main = openHome().get()
        main.openMore()
        main.findViewById<View>(R.id.profileLayout).performClick()
        idle()
        main.findViewById<View>(R.id.forgetPassBtn).performClick()
        idle()
        assertEquals(main.localString(R.string.enter_mobile_number), main.findViewById<TextView>(R.id.loginInput).hint.toString())
        main.findViewById<TextView>(R.id.loginInput).text = "1712345678"
        main.findViewById<View>(R.id.submitBtn).performClick()
        // The wait also requires an OTP stored under 8801712345678, because the next step reads
        // that code back from the otps store and types it in.
        assertTrue(waitFor { main.at() == R.id.otpFragment && StubServer.store("otps")["8801712345678"] != null })
        main.findViewById<TextView>(R.id.password).text = StubServer.store("otps")["8801712345678"] as String
        main.findViewById<View>(R.id.submitBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.resetPassFragment })

        // Mismatched passwords are refused on the screen, and nothing is sent.
        main.findViewById<TextView>(R.id.password).text = "newpass1"
        main.findViewById<TextView>(R.id.confirmpassword).text = "newpass2"
        main.findViewById<View>(R.id.submitBtn).performClick()
        idle()
        assertEquals("Password and confirm password not matched", ShadowToast.getTextOfLatestToast())
        assertTrue(StubServer.calls.none { it.endsWith("Account/ResetPassword") })

        // Only the confirmation field changes here; the password field still holds newpass1 from
        // the refused attempt.
        main.findViewById<TextView>(R.id.confirmpassword).text = "newpass1"
        main.findViewById<View>(R.id.submitBtn).performClick()
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.run { isShowing && findViewById<View>(R.id.okBtn) != null } == true })
        val dialog = ShadowDialog.getLatestDialog()
        // bothLanguages accepts the message in either app language, since this test sets no
        // language.
        assertTrue(dialog.findViewById<TextView>(R.id.message).text.toString() in main.bothLanguages(R.string.msg_password_reset))
        assertTrue(dialog.findViewById<TextView>(R.id.okBtn).text.toString() in main.bothLanguages(R.string.ok))
        dialog.findViewById<View>(R.id.okBtn).performClick()
        idle()
        assertEquals(R.id.loginFragment, main.at())
        // The login uses the leading-zero form of the number and the new password, and the wait
        // needs both loggedIn set and the home destination.
        main.findViewById<TextView>(R.id.username).text = "01712345678"
        main.findViewById<TextView>(R.id.password).text = "newpass1"
        main.findViewById<View>(R.id.loginBtn).performClick()
        assertTrue(waitFor { BaseApplication.loggedIn && main.at() == R.id.home })
    }
}
