/*
 * Checks that BaseApplication applies saved state when onCreate runs. On a fresh start the
 * language is "bn" and no one is logged in. After "en" is saved and a username is written into row
 * 1 of userpref, running onCreate again must set the language, the default Locale and the
 * logged-in flag.
 */
package com.dalvolin

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/** The rules the start rests on: the saved language and login state are applied at start. */
@RunWith(RobolectricTestRunner::class)
class StartRulesTest {

    @Test
    fun theStartAppliesTheSavedLanguageAndLoginStateAndDefaultsToBanglaLoggedOut() {
        val app = BaseApplication.instance
        assertEquals("bn", BaseApplication.language)
        assertFalse(BaseApplication.loggedIn)

        runBlocking { app.settingRepository.setLanguage("en") }
        SQLiteDatabase.openDatabase(app.getDatabasePath("deenislam.db").path, null, SQLiteDatabase.OPEN_READWRITE).use {
            // A username in row 1 of userpref is what the start must read as a login.
            it.execSQL("UPDATE userpref SET username = ? WHERE id = 1", arrayOf("01700000000"))
        }
        app.onCreate()

        assertEquals("en", BaseApplication.language)
        assertEquals("en", Locale.getDefault().language)
        assertTrue(BaseApplication.loggedIn)
    }
}
