/*
 * Walks the signup flow through the UI. openSignup goes from home through More's profile header to
 * login and its signup button. fill types the number, password and confirmation, then submits.
 * StubServer keeps the OTP it sent under the number with 88 in front, and the test reads it back
 * and types it into the latest dialog. The second test checks that a too-short number makes no OTP
 * call, and that a wrong code keeps the dialog open with no account and no login.
 */
package com.dalvolin

import android.view.View
import android.widget.TextView
import com.dalvolin.views.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** The signup job: number, password and confirm; the OTP sent is verified, the account made and logged in. */
@RunWith(RobolectricTestRunner::class)
class SignupJobTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    /** From More's profile header to login, then its signup button. */
    private fun openSignup(): MainActivity {
        val main = openHome().get()
        main.openMore()
        main.findViewById<View>(R.id.profileLayout).performClick()
        idle()
        main.findViewById<View>(R.id.signupBtn).performClick()
        idle()
        // No wait is used here: the idle calls above have already let navigation settle.
        assertEquals(R.id.signupFragment, main.at())
        return main
    }

    private fun MainActivity.fill(number: String, password: String, confirm: String) {
        findViewById<TextView>(R.id.mobileNumber).text = number
        findViewById<TextView>(R.id.password).text = password
        findViewById<TextView>(R.id.confirmpassword).text = confirm
        findViewById<View>(R.id.submitBtn).performClick()
        idle()
    }

    @Test
    fun signupVerifiesTheOtpCreatesTheAccountAndLogsIn() {
        val main = openSignup()
        main.fill("01812345678", "newpass1", "newpass1")
        // The number 01812345678 is stored as 8801812345678, with 88 put in front of the 11
        // digits.
        assertTrue(waitFor { StubServer.store("otps")["8801812345678"] != null && ShadowDialog.getLatestDialog()?.isShowing == true })
        // A resent code brings a new dialog in place of the first.
        val first = ShadowDialog.getLatestDialog()
        first.findViewById<View>(R.id.resendBtn).performClick()
        // Identity comparison: a new Dialog object must become the latest one.
        assertTrue(waitFor { ShadowDialog.getLatestDialog() !== first })
        val dialog = ShadowDialog.getLatestDialog()
        // The code typed is the one the server kept last, from the resend.
        dialog.findViewById<TextView>(R.id.otpInput).text = StubServer.store("otps")["8801812345678"] as String
        dialog.findViewById<View>(R.id.verifyBtn).performClick()
        assertTrue(waitFor { BaseApplication.loggedIn && main.at() == R.id.home })
        // The first dialog must be gone as well, not just covered.
        assertFalse(first.isShowing)
        @Suppress("UNCHECKED_CAST")
        assertEquals("newpass1", (StubServer.store("accounts")["8801812345678"] as Map<String, String>)["Password"])
    }

    @Test
    fun aShort88NumberIsRejectedAndAWrongOtpCreatesNoAccount() {
        val main = openSignup()
        // 0181234 has 7 digits, short of 11. The toast may be in either language, so bothLanguages
        // gives both strings.
        main.fill("0181234", "newpass1", "newpass1")
        assertTrue(ShadowToast.getTextOfLatestToast() in main.bothLanguages(R.string.enter_valid_or_correct_mobile_number))
        assertFalse(StubServer.calls.any { it.endsWith("Account/SendOtp") })

        main.fill("01812345678", "newpass1", "newpass1")
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        // The count is taken before verifying, so a newly shown toast can be detected.
        val toasts = ShadowToast.shownToastCount()
        dialog.findViewById<TextView>(R.id.otpInput).text = "0"
        dialog.findViewById<View>(R.id.verifyBtn).performClick()
        assertTrue(waitFor { ShadowToast.shownToastCount() > toasts })
        // A wrong code is told as such, not as a wrong number.
        assertEquals(main.localString(R.string.invalid_otp), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertFalse(StubServer.store("accounts").containsKey("8801812345678"))
        assertFalse(BaseApplication.loggedIn)
    }
}
