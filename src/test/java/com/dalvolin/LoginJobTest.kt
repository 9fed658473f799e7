/*
 * Drives the login flow under Robolectric against a stub server that is started before and stopped
 * after every test, so each case begins with fresh server state. One case logs in and checks the
 * local userpref row against the token store the server keeps. The other seeds an account, submits
 * a mismatched password, and checks that the app stays on the login screen with the failure toast
 * and still counts as logged out.
 */
package com.dalvolin

import android.view.View
import android.widget.TextView
import android.database.sqlite.SQLiteDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** The login job: phone and password on the app's login screen, token stored, logged in. */
@RunWith(RobolectricTestRunner::class)
class LoginJobTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    @Test
    fun goodLoginStoresTheTokenAndCountsAsLoggedIn() {
        val main = openHome().get()
        assertFalse(BaseApplication.loggedIn)
        main.login()
        assertEquals(R.id.home, main.at())
        // Reads the app's SQLite file directly and read-only. The stored token must be a key in
        // the stub's token store that maps back to the same username, which ties the local row to
        // a token the server issued for that account.
        SQLiteDatabase.openDatabase(main.getDatabasePath("deenislam.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT username, token FROM userpref", null).use { c ->
                assertTrue(c.moveToFirst())
                assertEquals("8801712345678", c.getString(0))
                assertEquals("8801712345678", StubServer.store("tokens")[c.getString(1)])
            }
        }
        assertTrue(StubServer.calls.contains("api.service.example/api/Account/Login"))
    }

    @Test
    fun wrongPasswordShowsTheFailureAndStaysOnLogin() {
        val main = openHome().get()
        StubServer.store("accounts")["8801712345678"] = hashMapOf("Password" to "secret12")
        main.openLogin()
        idle()
        main.findViewById<TextView>(R.id.username).text = "01712345678"
        main.findViewById<TextView>(R.id.password).text = "wrong"
        main.findViewById<View>(R.id.loginBtn).performClick()
        assertTrue(waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Authentication failed! Try again" })
        assertEquals(R.id.loginFragment, main.at())
        assertFalse(BaseApplication.loggedIn)
    }
}
