package com.dalvolin

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** Buttons with art or a word, a dialog with its text, a reader without overlaps, labels in the page's language (Bangla here). */
@RunWith(RobolectricTestRunner::class)
class UiMendsTwoJobTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    @Test
    fun theReaderCautionDialogSettingsAndAyatMenuShowApartAndInBangla() {
        val main = openHome().get()
        assertTrue(main.waitForText("আল কুরআন"))
        main.clickText("আল কুরআন")
        assertTrue(main.waitForText("আল-ইখলাস"))
        main.clickText("আল-ইখলাস")
        assertTrue(main.waitForText("বলো, তিনি আল্লাহ, এক।"))
        assertTrue(main.findViewById<View>(R.id.zoomInBtn).width > 0)
        assertNotNull(main.findViewById<View>(R.id.navDrawer).background)
        val sheet = main.findViewById<View>(R.id.bottomPlayerContainer)
        assertNotNull(sheet.background)
        assertEquals(main.findViewById<View>(R.id.coordinatorLayout).height - main.findViewById<View>(R.id.miniPlayer).height, sheet.top)

        main.findViewById<View>(R.id.cautionBtn).performClick()
        idle()
        val caution = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(caution.contains("সতর্কতা"))
        assertTrue(caution.any { it.contains("বাংলা অক্ষরে আরবির উচ্চারণ কেবল কাছাকাছি") })
        ShadowDialog.getLatestDialog().dismiss()

        main.findViewById<RecyclerView>(R.id.recyclerView).clickRow(0, R.id.shareBtn)
        val options = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.optionList)
        assertEquals(listOf("প্রিয়তে যোগ করুন", "তাফসির", "কপি করুন"), texts(options).take(3))
    }
}
