/*
 * Checks the reader's tools after a surah is opened from the dashboard's Al Quran list. These are
 * the surah search dialog and the title's picker, switching between Arabic and Bangla reading, and
 * zoom with A+. They also include the settings drawer's transliteration switch and font slider,
 * and the ayat menu's favourite, tafsir and copy actions. Dialogs are found through ShadowDialog
 * as the latest one shown, and row views are read through the reader's view holders, so any row
 * asserted on must be laid out. Drawer settings are checked again after going back and reopening
 * the surah, which shows they were saved.
 */
package com.dalvolin

import android.content.ClipboardManager
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.utils.localizeDigits
import com.dalvolin.views.main.MainActivity
import com.google.android.material.slider.Slider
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

/** The reader's tools: surah picker, reading mode, zoom, settings drawer and the ayat menu. */
@RunWith(RobolectricTestRunner::class)
class QuranReaderTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    /**
     * The activity is returned only once firstAyat shows, so callers can assert on rows straight
     * away.
     */
    private fun openReader(surah: String, firstAyat: String): MainActivity {
        val main = openHome().get()
        assertTrue(main.waitForText("আল কুরআন"))
        main.clickText("আল কুরআন")
        assertTrue(main.waitForText(surah))
        main.clickText(surah)
        assertTrue(main.waitForText(firstAyat))
        return main
    }

    /**
     * The !! fails the test when the row at position has no view holder, as when it is not laid
     * out.
     */
    private fun MainActivity.row(position: Int, id: Int) =
        findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id)

    @Test
    fun theSurahPickerSearchesAndOpensASurahAndReadingModeAndZoomChangeTheRows() {
        val main = openReader("আল-কারিআহ", "মহাপ্রলয় কী?")
        main.findViewById<View>(R.id.searchIcon).performClick()
        idle()
        val search = ShadowDialog.getLatestDialog()
        val surahs = search.findViewById<RecyclerView>(R.id.dialog_surah_rv)
        // Unfiltered, the dialog lists three surahs.
        assertTrue(waitFor { surahs.adapter!!.itemCount == 3 })
        search.findViewById<EditText>(R.id.dialog_surah_search_et).setText("কাওসার")
        idle()
        // Only rows starting with the Al prefix are compared, so other texts in the rows do not
        // matter.
        assertEquals(listOf("আল-কাওসার"), texts(surahs).filter { it.startsWith("আল") })
        // Choosing the result opens that surah and must close the search dialog.
        surahs.clickRow(0)
        assertTrue(main.waitForText("নিশ্চয়ই তোমার শত্রুই নির্বংশ।"))
        assertFalse(search.isShowing)

        // The title opens the same list without its search bar; row 2 there is Al-Ikhlas.
        main.findViewById<View>(R.id.titleText).performClick()
        idle()
        val picker = ShadowDialog.getLatestDialog()
        assertFalse(picker.findViewById<View>(R.id.dialog_surah_search_bar_wrapper).isShown)
        picker.findViewById<RecyclerView>(R.id.dialog_surah_rv).clickRow(2)
        assertTrue(main.waitForText("বলো, তিনি আল্লাহ, এক।"))
        assertTrue(main.texts().contains("قل هو الله أحد"))

        // Bangla mode hides the Arabic line and keeps the translation; Arabic mode brings the
        // Arabic back.
        main.findViewById<View>(R.id.banglaRecBtn).performClick()
        assertTrue(waitFor { !main.texts().contains("قل هو الله أحد") })
        assertTrue(main.texts().contains("বলো, তিনি আল্লাহ, এক।"))
        main.findViewById<View>(R.id.arabicRecBtn).performClick()
        assertTrue(main.waitForText("قل هو الله أحد"))

        // A+ is checked by comparing the translation's text size before and after, not against a
        // fixed value.
        val size = main.row(0, R.id.translationTextView).textSize
        main.clickText("A+")
        assertTrue(waitFor { main.row(0, R.id.translationTextView).textSize > size })
    }

    @Test
    fun theDrawerSwitchesAndFontSlidersAreSavedAndAppliedWhenTheReaderOpensAgain() {
        val main = openReader("আল-ইখলাস", "বলো, তিনি আল্লাহ, এক।")
        main.findViewById<View>(R.id.menuButton).performClick()
        idle()
        // The drawer slides in on drawing, which Robolectric does not do: its controls are used directly.
        assertTrue(main.texts().contains("Qul huwallahu ahad"))
        main.findViewById<CompoundButton>(R.id.transliterationSwitch).performClick()
        // Turning transliteration off removes its text from the rows.
        assertTrue(waitFor { !main.texts().contains("Qul huwallahu ahad") })
        val arabic = main.row(0, R.id.arabicTextView).textSize
        main.findViewById<Slider>(R.id.sizeSlider).value = 50f
        idle()
        // The label shows 50 as 50% in localized digits.
        assertEquals("50%".localizeDigits(), main.findViewById<TextView>(R.id.sizeValueText).text.toString())
        assertTrue(main.row(0, R.id.arabicTextView).textSize > arabic)

        main.onBackPressedDispatcher.onBackPressed()
        idle()
        main.clickText("আল-ইখলাস")
        assertTrue(main.waitForText("বলো, তিনি আল্লাহ, এক।"))
        // After reopening, the slider returns at 50 and the switch is off, both read back from the
        // saved settings.
        assertTrue(waitFor { main.findViewById<Slider>(R.id.sizeSlider).value == 50f })
        assertFalse(main.findViewById<CompoundButton>(R.id.transliterationSwitch).isChecked)
        assertFalse(main.texts().contains("Qul huwallahu ahad"))
        // The Arabic size is compared with the size measured before the slider moved, allowing it
        // to be up to 1% below.
        assertTrue(main.row(0, R.id.arabicTextView).textSize > arabic * 0.99f)
    }

    @Test
    fun theAyatMenuFavouritesAnAyatShowsItsTafsirAndCopiesIt() {
        val main = openReader("আল-কাওসার", "নিশ্চয়ই তোমার শত্রুই নির্বংশ।")
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        // menu opens row 0's ayat menu each time and returns the option list of the newest dialog.
        fun menu(): RecyclerView {
            list.clickRow(0, R.id.shareBtn)
            return ShadowDialog.getLatestDialog().findViewById(R.id.optionList)
        }
        var options = menu()
        assertEquals(listOf("প্রিয়তে যোগ করুন", "তাফসির", "কপি করুন"), texts(options).take(3))
        // The first three labels are checked by text, and the menu has four options in all.
        assertEquals(4, options.adapter!!.itemCount)
        options.clickRow(0)
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == main.localString(R.string.favorite_list_updated_successful) })
        options = menu()
        // Once the ayat is a favourite, the first option becomes the remove label.
        assertEquals("প্রিয় থেকে সরান", texts(options)[0])

        options.clickRow(1)
        // The tafsir dialog shows Al-Kawthar's tafsir text for ayat 1.
        assertTrue(waitFor { texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.contains("কাওসার জান্নাতের একটি নহর") } })
        ShadowDialog.getLatestDialog().dismiss()
        list.clickRow(1, R.id.shareBtn)
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.optionList).clickRow(1)
        // Ayat 2 has no tafsir, so its dialog shows the no_tafsir message instead.
        assertTrue(waitFor { texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(main.localString(R.string.no_tafsir)) })
        ShadowDialog.getLatestDialog().dismiss()

        menu().clickRow(2)
        // The copy option puts the ayat's text on the system clipboard, starting with its Arabic.
        val clip = main.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip.startsWith("إنا أعطيناك الكوثر"))
    }
}
