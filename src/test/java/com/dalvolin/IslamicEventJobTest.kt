/*
 * Drives the Islamic-events screens against the stub server. openEvents enters from the dashboard
 * menu and waits for an event title; the tests then go from an event to its cards, and from a card
 * to its details. The option helper opens the details' menu dialog and taps one entry. It returns
 * the menu texts it read before the tap, so one call can check both the entries and the copy or
 * share effect that follows on the clipboard, toast or started activity.
 */
package com.dalvolin

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.views.adapters.common.gridmenu.MenuAdapter
import com.dalvolin.views.adapters.islamicevents.IslamicEventsHomeAdapter
import com.dalvolin.views.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** Islamic events from the dashboard menu: the events, an event's cards, a card's details and its copy/share menu. */
@RunWith(RobolectricTestRunner::class)
class IslamicEventJobTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    private fun openEvents(): MainActivity {
        val main = openHome().get()
        // The events list must be on screen at once, and it must show an event title after
        // loading.
        main.openDashboardMenu("ইসলামিক ইভেন্ট")
        assertEquals(R.id.islamicEventHomeFragment, main.at())
        assertTrue(main.waitForText("ঈদুল আযহা"))
        return main
    }

    /** Opens the details' 3-dot menu and taps its option at [position]. */
    private fun MainActivity.option(position: Int): List<String> {
        findViewById<View>(R.id.leftBtn).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        // The texts are read before the tap, since tapping an option may close the dialog.
        val shown = texts(dialog)
        dialog.findViewById<RecyclerView>(R.id.optionList).clickRow(position)
        return shown
    }

    @Test
    fun anEventOpensItsCardsAndACardsDetailsWhichAreCopiedAndShared() {
        val main = openEvents()
        // Event 0 has cards; event 1 has none, as the empty-state test below shows.
        main.list { it is IslamicEventsHomeAdapter }.clickRow(0)
        assertEquals(R.id.subCatCardListFragment, main.at())
        assertTrue(main.waitForText("বরাতের রাত"))
        assertTrue(main.texts().contains("শবে বরাত"))
        main.list { it is MenuAdapter }.clickRow(0)
        assertEquals(R.id.subCatDetailsV2Fragment, main.at())
        assertTrue(main.waitForText("বরাতের রাত"))

        val menu = main.option(0)
        assertTrue(menu.containsAll(listOf(main.localString(R.string.copy_content), main.localString(R.string.share))))
        // Robolectric's clipboard keeps the clip, so the copied text can be read back. It must
        // begin with the card title and a colon and contain the card's body.
        val copied = (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(copied.startsWith("বরাতের রাত:") && copied.contains("শাবান মাসের পনেরোতম রাত"))
        // The confirmation toast is checked word for word, in English.
        assertEquals("Content copied", ShadowToast.getTextOfLatestToast())

        // Drains every activity started earlier, so the next one read is the share chooser.
        while (shadowOf(main).nextStartedActivity != null) continue
        main.option(1)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent in EXTRA_INTENT, and its text must equal what the copy
        // put on the clipboard.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(copied, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun anEventWithoutCardsShowsTheEmptyState() {
        val main = openEvents()
        main.list { it is IslamicEventsHomeAdapter }.clickRow(1)
        assertEquals(R.id.subCatCardListFragment, main.at())
        // The empty-state layout appears only after the empty reply is handled, so the test waits
        // for it.
        assertTrue(waitFor { main.findViewById<View>(R.id.nodataLayout).isShown })
    }

    @Test
    fun theIslamicCalendarShowsItsTitle() {
        val main = openHome().get()
        // stopgap: nothing in the app routes to the calendar, so it is opened at its destination.
        main.navController.navigate(R.id.islamicCalendarFragment)
        idle()
        assertTrue(main.waitForText("Islamic Calendar"))
    }
}
