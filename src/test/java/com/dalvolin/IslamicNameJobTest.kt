/*
 * Drives the Islamic-names screens and the Eid jamat list against the stub server. openNames
 * enters from home and waits for a name on the names home; the tests then pick a gender and a
 * letter, a category, or the favourites. Favourites are checked in two ways: the ids stored in the
 * stub server under the user's number, and the heart icon's drawable resource id as recorded by
 * Robolectric. One test switches the app to English before opening home.
 */
package com.dalvolin

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.views.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Islamic names (by gender and letter, by category, favourites) and the Eid jamat list. */
@RunWith(RobolectricTestRunner::class)
class IslamicNameJobTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    /** Home, then the dashboard menu's "Islamic names" item. */
    private fun openNames(): MainActivity {
        val main = openHome().get()
        assertTrue(main.waitForText("ইসলামিক নাম"))
        main.clickText("ইসলামিক নাম")
        // Here the destination is waited for, not read straight after the tap.
        assertTrue(waitFor { main.at() == R.id.islamicNameHomeFragment })
        assertTrue(main.waitForText("Adam"))
        return main
    }

    private fun MainActivity.list() = findViewById<RecyclerView>(R.id.listView)

    /**
     * Reads the heart from that row's bound holder; the row must be laid out, or the !! throws.
     */
    private fun MainActivity.heart(row: Int) =
        list().findViewHolderForAdapterPosition(row)!!.itemView.findViewById<ImageView>(R.id.favBtn)

    /**
     * Null while nothing has been stored; an empty set once every favourite has been removed.
     */
    private fun favourites() = StubServer.store("islamicname_favs")["8801712345678"] as Set<*>?

    @Test
    fun girlsNamesOfALetterShowWithTheirMeaningAndTheHeartMarksAFavourite() {
        val main = openNames()
        main.clickText("মেয়ে")
        // Row 0 of the letter strip picks the first letter, and the list that opens holds only
        // girls' names with their meanings.
        main.findViewById<RecyclerView>(R.id.alphabetList).clickRow(0)
        assertEquals(R.id.islamicNameViewFragment, main.at())
        assertTrue(main.waitForText("Aisha"))
        assertTrue(main.texts().containsAll(listOf("Aisha", "জীবন্ত", "Amina", "বিশ্বস্ত")))
        assertFalse(main.texts().contains("Adam"))
        main.login()
        assertTrue(main.waitForText("Aisha"))
        // After login the heart's tap reaches the server, which stores id 5 for the first girl's
        // name.
        main.list().clickRow(0, R.id.favBtn)
        assertTrue(waitFor { favourites() == setOf(5) })
        assertTrue(waitFor { shadowOf(main.heart(0).drawable).createdFromResId == R.drawable.ic_favorite_filled })
        // A second tap on the same heart empties the set and brings back the outline icon.
        main.list().clickRow(0, R.id.favBtn)
        assertTrue(waitFor { favourites()!!.isEmpty() })
        assertTrue(waitFor { shadowOf(main.heart(0).drawable).createdFromResId == R.drawable.ic_favorite_outline })
    }

    @Test
    fun aBoysCategoryListsItsBoysNamesWithTheirMeaningInTheAppsLanguage() {
        // The language is saved first, and the app's onCreate is called again, so the home opened
        // next is in English.
        kotlinx.coroutines.runBlocking { BaseApplication.instance.settingRepository.setLanguage("en") }
        BaseApplication.instance.onCreate()
        val main = openHome().get()
        main.openDashboardMenu("Islamic Names")
        assertTrue(main.waitForText("Adam"))
        main.clickText("Category")
        assertEquals(R.id.islamicNameCategoriesFragment, main.at())
        assertTrue(main.waitForText("Companions' names"))
        main.list().clickRow(1)
        assertEquals(R.id.islamicNameCatwiseViewFragment, main.at())
        assertTrue(main.waitForText("Abdullah"))
        assertTrue(main.texts().containsAll(listOf("Bilal", "Servant of Allah")))
        // Girls' names, a name from another list and the Bengali form of a meaning must all be
        // absent.
        assertFalse(main.texts().any { it in listOf("Aisha", "Fatima", "Adam", "আল্লাহর বান্দা") })
    }

    @Test
    fun theFavouritesListTheUsersNamesAndTheHeartRemovesThem() {
        val main = openNames()
        main.login()
        // Seeds the favourites directly after login; row 0 is the name with id 1, so its heart
        // removes that name and leaves 5.
        StubServer.store("islamicname_favs")["8801712345678"] = linkedSetOf(1, 5)
        main.clickText("প্রিয়")
        assertEquals(R.id.islamicNameFavFragment, main.at())
        assertTrue(main.waitForText("Aisha"))
        assertTrue(main.texts().contains("Adam"))
        main.list().clickRow(0, R.id.favBtn)
        assertTrue(waitFor { !main.texts().contains("Adam") })
        assertEquals(setOf(5), favourites())
        main.list().clickRow(0, R.id.favBtn)
        // Removing the last favourite leaves the list empty and shows the no-data layout.
        assertTrue(waitFor { main.findViewById<View>(R.id.nodataLayout).isShown })
        // The empty page says so (issue 70.2).
        assertTrue(main.texts().contains(main.localString(R.string.no_data)))
        assertTrue(favourites()!!.isEmpty())
    }

    @Test
    fun eidJamatListsThePlacesAndTimesOfTheSavedLocation() {
        val main = openHome().get()
        assertTrue(main.waitForText("ঈদের জামাত"))
        main.clickText("ঈদের জামাত")
        assertEquals(R.id.eidJamatHomeFragment, main.at())
        assertTrue(main.waitForText("National Eidgah"))
        // Each place shows its time and its address, joined by a dot; a place outside the saved
        // location must be absent.
        assertTrue(main.texts().containsAll(listOf("8:00 AM · Secretariat Road, Dhaka", "Baitul Mukarram")))
        assertFalse(main.texts().contains("Jamiatul Falah"))
    }
}
