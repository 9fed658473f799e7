/*
 * Drives the nearest-mosque screen under Robolectric against StubServer, with a simulated GPS fix
 * set before each test. Each test reaches the screen from home through the dashboard menu. From
 * there it works the list page's distance bar, the permission prompt or the favourites page, and
 * reads rows by scrolling each one into place before reading its name view. The favourites test
 * relies on a fixed order of steps, because every add or removal changes the server's "mosqueFavs"
 * store that later assertions read. After navigation, settle has to run before views are looked
 * up, so the pager's delayed pages exist.
 */
package com.dalvolin

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.service.libs.seekbar.BubbleSeekBar
import com.dalvolin.views.main.MainActivity
import com.dalvolin.views.nearestmosque.FavNearestMosqueFragment
import com.dalvolin.views.nearestmosque.NearestMosqueFragment
import com.dalvolin.views.nearestmosque.NearestMosqueListFragment
import kotlinx.coroutines.runBlocking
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
import stubserver.StubServer

/** Nearest mosque: mosques around the location within the chosen distance, and favourites. */
@RunWith(RobolectricTestRunner::class)
class NearestMosqueJobTest {

    /**
     * Read through a getter, so every use sees whatever BaseApplication.instance holds at that
     * moment rather than a value captured once.
     */
    private val app get() = BaseApplication.instance

    @Before
    fun startServer() {
        StubServer.start()
        setOnline()
        // The language is saved before app.onCreate() runs again, so the restarted app shows the
        // English texts that the rows, dialog and menu lookups below match on.
        runBlocking { app.settingRepository.setLanguage("en") }
        app.onCreate()
        // The device is about 800 m from Baitul Mukarram in Dhaka.
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The GPS provider is enabled before the location is simulated, and the fix is stamped
        // with the current time.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 23.7240; longitude = 90.4080; time = System.currentTimeMillis()
        })
    }

    @After
    fun stopServer() = StubServer.stop()

    @Test
    fun theMosquesAroundTheLocationShowNearestFirstWithinTheChosenDistance() {
        // Both location permissions are granted before the screen opens; the second test grants
        // none and sees the prompt instead.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = openMosques()
        val list = main.fragment<NearestMosqueListFragment>().requireView()
        val seekBar = list.findViewById<BubbleSeekBar>(R.id.distanceSeekBar)
        val rows = list.findViewById<RecyclerView>(R.id.listview)
        // waitFor polls until the list holds exactly this one name; at the 1 km section only the
        // mosque about 800 m away qualifies.
        assertTrue(waitFor { rows.names() == listOf("Baitul Mukarram National Mosque") })
        // The bar stands at the 1 km section the list is for, and the pager page's own states (below its tabs) show no loading.
        assertEquals(1, seekBar.progress)
        // The last child of the pager's parent is the page-state layout below the tabs, so its
        // progress layout must not be shown once the list has loaded.
        val pager = main.fragment<NearestMosqueFragment>().viewPager.parent as ViewGroup
        assertFalse(pager.getChildAt(pager.childCount - 1).findViewById<View>(R.id.progressLayout).isShown)
        // Section 2 widens the search, and two more mosques follow the first in nearest-first
        // order.
        seekBar.progress = 2
        assertTrue(waitFor { rows.names() == listOf("Baitul Mukarram National Mosque", "Star Mosque", "Chawk Bazar Shahi Mosque") })
        // StubServer records each path it is asked for; the Places nearby-search path must be
        // among them.
        assertTrue(StubServer.calls.contains("maps.googleapis.com/maps/api/place/nearbysearch/json"))
        // No distance (500 m) finds none.
        seekBar.progress = 0
        assertTrue(waitFor { rows.adapter!!.itemCount == 0 })
        assertTrue(list.findViewById<View>(R.id.nodataLayout).isShown)
    }

    @Test
    fun withoutThePermissionThePromptShowsAndNoSearchRuns() {
        val main = openMosques()
        main.fragment<NearestMosqueListFragment>()
        // Polls because the request is made only once the list fragment is up; until then
        // lastRequestedPermission is null.
        assertTrue(waitFor { shadowOf(main).lastRequestedPermission != null })
        assertTrue(shadowOf(main).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        // No recorded call goes to the Google host, so no search ran without the permission.
        assertTrue(StubServer.calls.none { it.startsWith("maps.googleapis.com") })
    }

    @Test
    fun aLoggedInUserAddsListsSharesOpensAndRemovesFavourites() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = openMosques()
        val tabs = main.fragment<NearestMosqueFragment>()
        // Logged out, the favourites button routes to login; the test pops that screen, logs in
        // through the helper and settles so the pager pages are rebuilt.
        tabs.favBtn.performClick()
        assertTrue(waitFor { main.at() == R.id.loginFragment })
        main.navController.popBackStack()
        idle()
        main.login()
        settle()

        val list = main.fragment<NearestMosqueListFragment>().requireView()
        list.findViewById<BubbleSeekBar>(R.id.distanceSeekBar).progress = 2
        val rows = list.findViewById<RecyclerView>(R.id.listview)
        // Three rows at section 2, in the first test's order: 0 Baitul Mukarram, 1 Star, 2 Chawk
        // Bazar.
        assertTrue(waitFor { rows.names().size == 3 })
        rows.clickRow(1, R.id.favBtn)
        // The store's values print as a list of lists; Star's heart gives [[m-star]], and the next
        // add is appended, giving [[m-star, m-baitul-mukarram]].
        assertTrue(waitFor { StubServer.store("mosqueFavs").values.toString() == "[[m-star]]" })
        rows.clickRow(0, R.id.favBtn)
        assertTrue(waitFor { StubServer.store("mosqueFavs").values.toString() == "[[m-star, m-baitul-mukarram]]" })

        main.fragment<NearestMosqueFragment>().favBtn.performClick()
        settle()
        val favs = main.fragment<FavNearestMosqueFragment>().requireView().findViewById<RecyclerView>(R.id.listview)
        // The favourites list in the order they were added: Star first, Baitul Mukarram second.
        assertTrue(waitFor { favs.names() == listOf("Star Mosque", "Baitul Mukarram National Mosque") })

        favs.clickRow(1, R.id.shareBtn)
        // Sharing starts a chooser, and its EXTRA_INTENT carries the share intent; that intent's
        // text is the name, the address and a directions link with the mosque's coordinates, each
        // on its own line.
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Baitul Mukarram National Mosque\nTopkhana Road, Dhaka\nhttps://mosque-finder.example/app/nearest_mosque?daddr=23.7298,90.4125",
            share.getStringExtra(Intent.EXTRA_TEXT))

        // Removing the first row asks first, then removes that row.
        favs.clickRow(0, R.id.favBtn)
        // The latest dialog is the confirmation opened by the heart on a favourite row.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val confirm = dialog.findViewById<View>(android.R.id.content).let { texts(it) }
        assertTrue(confirm.contains("Do you want to remove this favorite"))
        clickText(dialog.window!!.decorView, "Delete")
        // Delete removes row 0 (Star), so the store keeps only Baitul Mukarram.
        assertTrue(waitFor { favs.names() == listOf("Baitul Mukarram National Mosque") })
        assertEquals("[[m-baitul-mukarram]]", StubServer.store("mosqueFavs").values.toString())
        // The same dialog asks again with its button worded.
        favs.clickRow(0, R.id.favBtn)
        assertTrue(texts(dialog.window!!.decorView).contains("Delete"))
        // Cancel must leave the favourite in place; the helper below starts from
        // [[m-baitul-mukarram]].
        clickText(dialog.window!!.decorView, "Cancel")
        /** Back on the list, which reloads its hearts, one tap on Star's; then the favourites again. */
        fun tapStarOnTheList(stored: String) {
            // The adapter shown before the switch is kept; waiting for a different adapter
            // instance proves the list was rebuilt and its hearts re-read before row 1 is tapped.
            val shownBefore = rows.adapter
            main.fragment<NearestMosqueFragment>().mosqueListBtn.performClick()
            settle()
            assertTrue(waitFor { rows.adapter !== shownBefore })
            rows.clickRow(1, R.id.favBtn)
            assertTrue(waitFor { StubServer.store("mosqueFavs").values.toString() == stored })
            main.fragment<NearestMosqueFragment>().favBtn.performClick()
            settle()
        }
        // Shown again, the list reloads its hearts: one tap on Star's adds it again.
        tapStarOnTheList("[[m-baitul-mukarram, m-star]]")
        // Baitul Mukarram and Star are favourites again.
        assertTrue(waitFor { favs.names().size == 2 })
        // Taken away on the list, a favourite is gone from the favourites when they show again.
        tapStarOnTheList("[[m-baitul-mukarram]]")
        assertTrue(waitFor { favs.names() == listOf("Baitul Mukarram National Mosque") })

        // locBtn opens the web view with an embedded map from the saved location to the mosque.
        favs.clickRow(0, R.id.locBtn)
        assertTrue(waitFor { main.at() == R.id.webViewFragment })
        // The page's HTML travels as the "webpage" navigation argument.
        val page = main.navController.currentBackStackEntry!!.arguments!!.getString("webpage")!!
        // From the device's location, which home saved.
        assertTrue(page.contains("<iframe src=\"https://maps.google.com/maps?saddr=23.724,90.408&daddr=23.7298,90.4125&output=embed"))
    }

    /** Home, then the dashboard menu's "Nearest Mosque" item. */
    private fun openMosques(): MainActivity {
        // openHome gives a controller; get() returns its activity.
        val main = openHome().get()
        main.openDashboardMenu("Nearest Mosque")
        settle()
        // Checked with no polling, so the navigation must already be done when settle returns.
        assertEquals(R.id.nearestMosqueFragment, main.at())
        return main
    }

    /** Lets delayed work run: the pager's pages are built 300 ms after its view, tabs scroll smoothly. */
    private fun settle() {
        // Advances the main looper's clock by 500 ms, past the 300 ms delay, then idle runs
        // whatever is still queued.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        idle()
    }

    /**
     * RecyclerView binds only rows near the viewport, so each position is scrolled to and laid out
     * before its holder is read; a missing holder throws, and a list without an adapter gives an
     * empty list.
     */
    private fun RecyclerView.names(): List<String> = (0 until (adapter?.itemCount ?: 0)).map {
        scrollToPosition(it)
        idle()
        findViewHolderForAdapterPosition(it)!!.itemView.findViewById<android.widget.TextView>(R.id.mosqueName).text.toString()
    }

    private fun clickText(root: View, text: String) {
        val found = arrayListOf<View>()
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        // findViewsWithText matches case-insensitively on contained text, so only a Button among
        // the matches is clicked; first throws if there is none.
        found.first { it is android.widget.Button }.performClick()
        idle()
    }
}
