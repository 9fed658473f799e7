package com.dalvolin

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.views.main.MainActivity
import com.dalvolin.views.splash.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Issue 57's mends as a new user sees them: pages in the chosen language, home's labels apart and its card clear. */
@RunWith(RobolectricTestRunner::class)
class UiMendsTwoJobTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    @Test
    fun aBanglaFirstRunShowsBanglaPagesHomeLabelsApartAndTheRamadanCardOverNoControl() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        idle()
        main.findViewById<View>(R.id.startBtn).performClick()
        idle()
        main.findViewById<RecyclerView>(R.id.languageList).clickRow(0)
        main.findViewById<View>(R.id.continueBtn).performClick()
        idle()
        main.findViewById<RecyclerView>(R.id.menuView).clickRow(0, R.id.menu_cardview)
        main.findViewById<View>(R.id.continueBtn).performClick()
        idle()
        // The onboarding prayer page reads the activity's own resources.
        assertTrue(main.texts().toString(), main.texts().containsAll(listOf("ফজর", "যোহর", "আসর", "মাগরিব", "এশা")))
        main.findViewById<View>(R.id.continueBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.home && main.findViewById<View>(R.id.bottom_navigation)?.isShown == true })

        // Each tab's label shows whole, inside its own tab.
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_navigation).getChildAt(0) as ViewGroup
        assertEquals(listOf("হোম", "কুরআন", "৫ স্তম্ভ", "নামাজ", "আরও"), (0 until 5).map { texts(tabs.getChildAt(it)).single() })
        for (tab in (0 until 5).map { tabs.getChildAt(it) }) {
            val label = tab.findViewById<View>(com.google.android.material.R.id.navigation_bar_item_labels_group)
            assertTrue(label.width < tab.width)
        }

        // On More, the Ramadan card covers neither a control nor the top bar's title.
        main.openMore()
        assertTrue(waitFor { main.ramadanRemainCard.isShown })
        fun rect(view: View) = Rect().also { view.getGlobalVisibleRect(it) }
        val card = rect(main.ramadanRemainCard)
        fun covered(view: View): List<View> = if (!view.isShown || view === main.ramadanRemainCard) emptyList() else
            listOfNotNull(view.takeIf { it.isClickable && Rect.intersects(card, rect(it)) }) +
                ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { covered(g.getChildAt(it)) } } ?: emptyList())
        assertEquals(emptyList<View>(), covered(main.window.decorView))
        val title = main.findViewById<View>(R.id.actionbar).findViewById<TextView>(R.id.pageTitle)
        assertFalse(Rect.intersects(card, rect(title)))

        // The Quranic dua page's rows, inflated in the activity's context.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_quran
        assertTrue(main.waitForText("কুরআনি দোয়া"))
        main.clickText("কুরআনি দোয়া")
        assertTrue(main.waitForText("হে আমাদের রব"))
        assertTrue(main.texts().contains("শেয়ার"))
    }
}
