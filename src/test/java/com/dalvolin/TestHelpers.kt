package com.dalvolin

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.utils.prayertimes.PrayerTimeCalculator
import com.dalvolin.utils.prayertimes.getCalculationParameters
import com.dalvolin.views.main.MainActivity
import com.dalvolin.views.splash.SplashActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/* The job tests' shared helpers: run the main looper, wait, read what shows, tap rows, open home. */

fun idle() = repeat(20) {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(25)
}

fun waitFor(condition: () -> Boolean): Boolean {
    repeat(100) {
        if (condition()) return true
        idle()
    }
    return condition()
}

fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The visible texts of the activity's whole window. */
fun MainActivity.texts(): List<String> = texts(window.decorView)

/** Waits until [text] shows somewhere on the screen. */
fun MainActivity.waitForText(text: String): Boolean = waitFor { texts().any { it.contains(text) } }

fun MainActivity.at() = navController.currentDestination!!.id

/** A finger's tap on the middle of [view], handed to the window as the screen does. */
fun tap(view: View) {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val x = at[0] + view.width / 2f
    val y = at[1] + view.height / 2f
    for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
        view.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, y, 0))
    idle()
}

/** Picks the district [name] in the list of districts that a district button opened. */
fun pickDistrict(name: String) {
    val districts = (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
    districts.performItemClick(null, (0 until districts.adapter.count).first { districts.adapter.getItem(it) == name }, 0)
    idle()
}

/** Waits until the one prayer alarm set is at the Asr (today's, or tomorrow's once past) at the place by the method and Asr school. */
fun assertAsrAlarmAt(latitude: Double, longitude: Double, method: Int, asrMethod: Int) {
    val alarms = shadowOf(BaseApplication.instance.getSystemService(android.content.Context.ALARM_SERVICE) as android.app.AlarmManager)
    val asr = listOf(0L, 86_400_000L).map {
        PrayerTimeCalculator.calculate(latitude, longitude, Date(System.currentTimeMillis() + it), getCalculationParameters(method, asrMethod)).asr.take(5)
    }
    val at = { alarms.scheduledAlarms.map { SimpleDateFormat("HH:mm", Locale.ENGLISH).format(Date(it.triggerAtTime)) } }
    assertTrue("${at()} for $asr", waitFor { at().size == 1 && at().single() in asr })
}

/** The row at [position], scrolled into view. */
fun RecyclerView.rowView(position: Int): ViewGroup {
    scrollToPosition(position)
    idle()
    return findViewHolderForAdapterPosition(position)!!.itemView as ViewGroup
}

/** Scrolls home's feed to its first section of [design] (its AppDesign), so that section's views are made. */
fun MainActivity.scrollFeedTo(design: String) {
    val feed = list { it is com.dalvolin.views.adapters.dashboard.DashboardPatchAdapter }
    feed.scrollToPosition((feed.adapter as com.dalvolin.views.adapters.dashboard.DashboardPatchAdapter).items.indexOfFirst { it.appDesign == design })
}

/** Home's billboard's Ramadan card (its third item), once the day's times are in. */
fun MainActivity.ramadanBillboard(): ViewGroup {
    val billboard = list { it is com.dalvolin.views.adapters.dashboard.DashboardPatchAdapter }.rowView(0).findViewById<RecyclerView>(R.id.inf)
    assertTrue(waitFor { billboard.adapter!!.getItemViewType(2) == 2 })
    return billboard.rowView(2)
}

fun RecyclerView.clickRow(position: Int, id: Int = 0) {
    scrollToPosition(position)
    idle()
    val row = findViewHolderForAdapterPosition(position)!!.itemView
    (if (id == 0) row else row.findViewById<View>(id)).performClick()
    idle()
}

/** Opens home as a later start does: onboarding done (the app's own flag), launcher, then main. */
fun openHome(): ActivityController<MainActivity> {
    SplashActivity.setOnboarded(BaseApplication.instance)
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
    idle()
    assertTrue(waitFor { main.get().at() == R.id.home })
    return main
}

/** Opens home, then the Quran tab's surah Al-Ikhlas in the reader (Bangla), as a user does. */
fun openIkhlasInReader(): MainActivity {
    val main = openHome().get()
    assertTrue(main.waitForText("আল কুরআন"))
    main.clickText("আল কুরআন")
    assertTrue(main.waitForText("আল-ইখলাস"))
    main.clickText("আল-ইখলাস")
    assertTrue(main.waitForText("বলো, তিনি আল্লাহ, এক।"))
    return main
}

/**
 * Logs in as a user does: creates the account [phone] (without the 88 code) on the stand-in
 * backend, opens the app's login unless it shows (MainActivity.openLogin, as gated screens and More do), enters
 * the number and password, and waits until the login is stored and the previous screen is back.
 */
fun MainActivity.login(phone: String = "01712345678", password: String = "secret12") {
    stubserver.StubServer.store("accounts")["88$phone"] = hashMapOf("Password" to password)
    // A gated screen may have opened the login already: then that screen is the one to come back to.
    val gated = at() == R.id.loginFragment
    val from = if (gated) navController.previousBackStackEntry!!.destination.id else at()
    if (!gated) openLogin()
    idle()
    findViewById<TextView>(R.id.username).text = phone
    findViewById<TextView>(R.id.password).text = password
    findViewById<View>(R.id.loginBtn).performClick()
    assertTrue(waitFor { BaseApplication.loggedIn && at() == from })
}

/** Opens the More tab of home, as its bottom navigation item does. */
fun MainActivity.openMore() {
    findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_more
    idle()
}

/** Taps the first shown view whose text is [text] (or its nearest clickable parent). */
fun MainActivity.clickText(text: String) {
    fun tappable(view: View): View? = if (view.isClickable) view else (view.parent as? View)?.let(::tappable)
    fun find(view: View): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> tappable(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    find(window.decorView)!!.performClick()
    idle()
}

/**
 * Opens home with one favourite menu chosen at onboarding ([tag], the onboarding menu's tag, with
 * its [icon] and [title]) and taps it in the dashboard's favourites row.
 */
fun openFavouriteMenu(icon: Int, title: String, tag: String): MainActivity {
    kotlinx.coroutines.runBlocking {
        BaseApplication.instance.settingRepository.saveFavoriteMenus(listOf(com.dalvolin.service.database.entity.FavoriteMenu(1, icon, title, tag)))
    }
    val main = openHome().get()
    fun favourites() = main.findViewById<RecyclerView>(R.id.listView).findViewHolderForAdapterPosition(0)!!
        .itemView.findViewById<RecyclerView>(R.id.listview)
    assertTrue(waitFor { runCatching { texts(favourites()).contains(title) }.getOrDefault(false) })
    favourites().clickRow(0)
    return main
}

/** The shown list whose adapter [matches], once there is one (e.g. `list { it is MyAdapter }`). */
fun MainActivity.list(matches: (RecyclerView.Adapter<*>) -> Boolean): RecyclerView {
    fun find(v: View): RecyclerView? = if (!v.isShown) null else (v as? RecyclerView)?.takeIf { it.adapter?.let(matches) == true }
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    assertTrue(waitFor { find(window.decorView) != null })
    return find(window.decorView)!!
}

/** The first fragment of type [T] anywhere in the activity's fragment tree, once it has a view. */
inline fun <reified T : androidx.fragment.app.Fragment> MainActivity.fragment(): T = fragment(T::class.java)

fun <T : androidx.fragment.app.Fragment> MainActivity.fragment(type: Class<T>): T {
    fun find(list: List<androidx.fragment.app.Fragment>): T? = list.firstNotNullOfOrNull {
        (if (type.isInstance(it) && it.view != null) type.cast(it) else null) ?: find(it.childFragmentManager.fragments)
    }
    assertTrue(waitFor { find(supportFragmentManager.fragments) != null })
    return find(supportFragmentManager.fragments)!!
}

/** Taps the dashboard menu's item titled [title] (home's first tab), as a user opens a feature. */
fun MainActivity.openDashboardMenu(title: String) {
    val dashboard = fragment<com.dalvolin.views.dashboard.DashboardFragment>()
    val list = dashboard.requireView().findViewById<RecyclerView>(R.id.listView)
    assertTrue(waitFor { list.adapter is com.dalvolin.views.adapters.dashboard.DashboardPatchAdapter })
    val rows = (list.adapter as com.dalvolin.views.adapters.dashboard.DashboardPatchAdapter).items
    for (row in rows.indices.filter { rows[it].appDesign == "menu" }) {
        list.scrollToPosition(row)
        idle()
        val menu = list.findViewHolderForAdapterPosition(row)!!.itemView
        val grid = menu.findViewById<RecyclerView>(R.id.listview)
        // Past its first 8 items the grid shows the rest after "See more".
        if (grid.adapter!!.itemCount < rows[row].items.size) menu.findViewById<View>(R.id.seeBtn).performClick().also { idle() }
        val item = (0 until grid.adapter!!.itemCount).firstOrNull {
            grid.scrollToPosition(it)
            idle()
            texts(grid.findViewHolderForAdapterPosition(it)!!.itemView).contains(title)
        } ?: continue
        return grid.clickRow(item)
    }
    throw AssertionError("no menu item $title")
}

/** The device is online (the app answers from its reply cache when it is not). */
fun setOnline() {
    val manager = BaseApplication.instance.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
    val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
}

/** Plays the browser (the renderer is not rebuilt): loads the gateway page and follows its redirect; the result dialog's texts. */
fun android.webkit.WebView.followGatewayPage(): String {
    val page = java.net.URL(shadowOf(this).lastLoadedUrl).readText()
    @Suppress("DEPRECATION")
    webViewClient.shouldOverrideUrlLoading(this, Regex("url=([^\"]+)").find(page)!!.groupValues[1])
    idle()
    return texts((org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).window!!.decorView).joinToString()
}

/** A string of the app's resources in the app's language, as its screens show it. */
fun MainActivity.localString(id: Int): String = android.view.ContextThemeWrapper(this, theme).apply {
    applyOverrideConfiguration(android.content.res.Configuration().apply { setLocale(java.util.Locale(BaseApplication.language)) })
}.getString(id)

/** The string in the app's language and in the activity's own, for views that the activity's context inflates. */
fun MainActivity.bothLanguages(id: Int): Set<String> = setOf(localString(id), getString(id))
