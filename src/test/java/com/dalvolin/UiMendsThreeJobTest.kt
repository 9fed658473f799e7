package com.dalvolin

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalvolin.views.adapters.islamimasail.MasailQuestionCatAdapter
import com.dalvolin.views.adapters.qurbani.QurbaniCommonContentAdapter
import com.dalvolin.views.islamimasaIl.MasailQuestionByCatFragment
import com.dalvolin.views.login.LoginFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Issue 61 as a new user finds it: empty pages say so, no empty reader cards, Qurbani cards open from their button and show their bookmark, hints, English in English. */
@RunWith(RobolectricTestRunner::class)
class UiMendsThreeJobTest {

    @Before
    fun startServer() {
        StubServer.start()
        setOnline()
    }

    @After
    fun stopServer() = StubServer.stop()

    private fun com.dalvolin.views.main.MainActivity.backHome() {
        while (at() != R.id.home) onBackPressedDispatcher.onBackPressed().also { idle() }
    }

    @Test
    fun emptyPagesQurbaniCardsHintsAndEnglishPagesShowAsTheySay() {
        val main = openHome().get()
        // 1. An empty masail category says it has nothing.
        main.openDashboardMenu("ইসলামী মাসায়েল")
        main.findViewById<View>(R.id.llRow2).performClick()
        main.list { it is MasailQuestionCatAdapter }.clickRow(2)
        assertTrue(waitFor { main.fragment<MasailQuestionByCatFragment>().requireView().findViewById<View>(R.id.nodataLayout).isShown })
        assertTrue(main.texts().contains(main.localString(R.string.no_data)))
        main.backHome()

        // 5. A tap on a Qurbani card's "Details" opens the card, which then shows its bookmark.
        main.openDashboardMenu("কুরবানি")
        assertTrue(main.waitForText("কুরবানির বিধান"))
        main.clickText("কুরবানির বিধান")
        val cards = main.list { it is QurbaniCommonContentAdapter }
        assertTrue(waitFor { cards.adapter!!.itemCount == 4 })
        val card = { cards.findViewHolderForAdapterPosition(0)!!.itemView }
        val details = card().findViewById<TextView>(R.id.seeBtn)
        assertEquals(main.localString(R.string.details_short), details.text.toString())
        tap(details)
        assertTrue(texts(card()).contains("নিসাব"))
        val bookmark = card().findViewById<ImageView>(R.id.dotMenu)
        assertTrue(bookmark.isShown && bookmark.width > 0)
        assertNotNull(bookmark.drawable)
        main.backHome()

        // 6. Login's password field says what it wants.
        main.openMore()
        main.findViewById<View>(R.id.profileLayout).performClick()
        assertTrue(waitFor { main.at() == R.id.loginFragment })
        val password = main.fragment<LoginFragment>().requireView().findViewById<TextView>(R.id.password)
        assertEquals(main.localString(R.string.enter_password), password.hint.toString())

        // 4. The reader shows no empty cards above the ayat.
        val reader = openIkhlasInReader()
        assertFalse(reader.findViewById<View>(R.id.summaryCard).isShown || reader.findViewById<View>(R.id.card).isShown)

        // 7. On an English start, My Quran's Quranic dua reads English.
        runBlocking { BaseApplication.instance.settingRepository.setLanguage("en") }
        BaseApplication.instance.onCreate()
        val english = openHome().get()
        english.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_quran
        assertTrue(english.waitForText("Quranic Dua"))
        english.clickText("Quranic Dua")
        assertTrue(english.waitForText("Surah Al-Baqarah 2:201"))
        assertTrue(english.texts().containsAll(listOf("This world and the Hereafter", "Our Lord, give us good in this world and good in the Hereafter, and protect us from the punishment of the Fire.")))
        assertFalse(english.texts().any { it.contains("সূরা") })
    }
}
