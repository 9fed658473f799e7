/*
 * Robolectric tests drive MainActivity's zakat screens against StubServer, which is started before
 * each test. They check view texts, the fragments' own state, and the server paths recorded in
 * StubServer.calls. Most tests start from openCalculator, which reaches the calculator's nisab
 * step through the dashboard menu. They then call fill, which walks the nisab, property and
 * liability steps by their buttons and asserts the pager ends on the summary page. Amounts go in
 * key by key through type, so the input fields' own key handling is exercised, as when a letter is
 * typed among digits.
 */
package com.dalvolin

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.views.main.MainActivity
import com.dalvolin.views.zakat.ZakatCalculatorFragment
import com.dalvolin.views.zakat.ZakatCalculatorLiabilityFragment
import com.dalvolin.views.zakat.ZakatCalculatorPropertyFragment
import com.dalvolin.views.zakat.ZakatCalculatorSummeryFragment
import com.dalvolin.views.zakat.ZakatFragment
import com.dalvolin.views.zakat.ZakatHomeFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer

/** Zakat: the home's questions, the calculator's steps against the nisab, saved calculations. */
@RunWith(RobolectricTestRunner::class)
class ZakatJobTest {

    @Before
    fun startServer() {
        StubServer.start()
        setOnline()
        runBlocking { BaseApplication.instance.settingRepository.setLanguage("en") }
        // The stored language is set to English before onCreate is called again, and every text
        // this class asserts is English.
        BaseApplication.instance.onCreate()
    }

    @After
    fun stopServer() = StubServer.stop()

    @Test
    fun zakatHomeTogglesItsQuestionsAndOpensTheCalculator() {
        // Reaching the zakat home by the five pillars action is checked first and then popped, so
        // the dashboard menu path below is tested from the same start.
        val main = openHome().get()
        // stopgap: the five pillars screen is issue 27; its zakat card (id 2) takes this action.
        main.navController.navigate(R.id.action_fivePillarsFragment_to_zakatHomeFragment)
        idle()
        assertEquals(R.id.zakatHomeFragment, main.at())
        main.navController.popBackStack()
        idle()

        main.openDashboardMenu("Zakat")
        assertTrue(waitFor { main.at() == R.id.zakatHomeFragment })
        val home = main.fragment<ZakatHomeFragment>().requireView()
        listOf("What is zakat?", "Who has to pay zakat?", "What is the nisab?", "How is zakat worked out?").forEach {
            assertTrue(main.texts().contains(it))
        }
        // Before any tap no answer is shown. faq1 and faq4 then open together, so opening one
        // answer does not close another, and a second tap on faq1 closes its answer again.
        assertFalse(main.texts().any { it.startsWith("Zakat is the yearly alms") })
        home.findViewById<View>(R.id.faq1).performClick()
        home.findViewById<View>(R.id.faq4).performClick()
        idle()
        assertTrue(main.texts().any { it.startsWith("Zakat is the yearly alms") })
        assertTrue(main.texts().any { it.startsWith("Add up your assets") })
        home.findViewById<View>(R.id.faq1).performClick()
        idle()
        assertFalse(main.texts().any { it.startsWith("Zakat is the yearly alms") })

        home.findViewById<View>(R.id.calculateBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.nav_zakat_calculator })
    }

    @Test
    fun theCalculatorShowsTheNisabAndChargesTwoAndAHalfPercentOfTheNetWealthAboveIt() {
        val main = openCalculator()
        // The nisab step: today's rates and the lower of the gold and silver nisab (612.36 g x 160).
        assertTrue(main.waitForText("Nisab: 97977.60"))
        assertTrue(main.texts().containsAll(listOf("Gold (per gram): 11800.00", "Silver (per gram): 160.00")))
        main.fill(cash = "200000", gold = "50000", debts = "20000", card = "30000")
        // 250000 - 50000 = 200000 reaches the nisab: 2.5 % of it.
        assertTrue(main.waitForText("Zakat payable: 5000.00"))
        // The totals are shown before the debts are taken off: assets are 200000 + 50000 = 250000
        // and debts are 20000 + 30000 = 50000.
        assertTrue(main.texts().containsAll(listOf("Total assets: 250000.00", "Debts and liabilities: 50000.00")))
    }

    @Test
    fun eachAssetIsKeptUnderWhatItsLabelNames() {
        val main = openCalculator()
        // The nisab step's action button is tapped only once a text "Next" is on screen.
        assertTrue(waitFor { main.texts().contains("Next") })
        main.fragment<com.dalvolin.views.zakat.ZakaCalculatorNisabFragment>().requireView().findViewById<View>(R.id.step_action).performClick()
        idle()
        val property = main.fragment<ZakatCalculatorPropertyFragment>().binding
        assertEquals(listOf("Gold", "Silver", "Real estate", "Monthly house rent"), listOf(property.inputPart2.titleText,
            property.inputPart2.title1, property.inputPart4.titleText, property.inputPart4.title1).map { it.text.toString() })
        property.inputPart2.input1.type("3000")
        property.inputPart2.input2.type("9000")
        property.inputPart4.input1.type("1200")
        property.inputPart4.input2.type("500000")
        property.button.performClick()
        // The amounts are read from the calculator fragment's zakatData after the property step's
        // button, not from the screen. This pins which data field each input of parts 2 and 4
        // fills.
        val data = main.fragment<ZakatCalculatorFragment>().zakatData
        assertEquals(listOf(3000.0, 9000.0, 1200.0, 500000.0),
            listOf(data.silverEquivalentamount, data.goldEquivalentamount, data.houseRent, data.propertyValue))
    }

    @Test
    fun belowTheNisabOrWithEmptyStepsNothingIsPayableAndLettersAreRefused() {
        val main = openCalculator()
        // "12a0000" is typed key by key and the letter does not reach the field, so cash is
        // 120000. Empty debts give 0.00. Since 120000 is above the 97977.60 nisab, 2.5 % of it,
        // 3000.00, is payable.
        main.fill(cash = "12a0000", debts = "")
        assertTrue(main.waitForText("Total assets: 120000.00"))
        assertTrue(main.texts().containsAll(listOf("Debts and liabilities: 0.00", "Zakat payable: 3000.00")))

        // Popping back to the zakat home and tapping calculate again starts the next case, whose
        // total shows only its own cash.
        main.navController.popBackStack()
        idle()
        main.fragment<ZakatHomeFragment>().requireView().findViewById<View>(R.id.calculateBtn).performClick()
        // Net wealth is 100000 - 10000 = 90000, below the 97977.60 nisab, so nothing is payable
        // even though the assets are shown.
        main.fill(cash = "100000", debts = "10000")
        assertTrue(main.waitForText("Total assets: 100000.00"))
        assertTrue(main.texts().contains("Zakat payable: 0.00"))

        main.navController.popBackStack()
        idle()
        main.fragment<ZakatHomeFragment>().requireView().findViewById<View>(R.id.calculateBtn).performClick()
        // With every amount left empty, the totals are 0.00 and nothing is payable.
        main.fill()
        assertTrue(main.waitForText("Total assets: 0.00"))
        assertTrue(main.texts().contains("Zakat payable: 0.00"))
    }

    @Test
    fun aLoggedInUserSavesListsUpdatesAndDeletesCalculations() {
        val main = openCalculator()
        // Without a login, saving and the saved tab ask for it.
        main.fill(cash = "200000", debts = "20000")
        main.summary().saveBtn.performClick()
        assertTrue(waitFor { main.at() == R.id.loginFragment })
        main.navController.popBackStack()
        idle()
        main.fragment<ZakatFragment>().requireView().findViewById<View>(R.id.savedBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.loginFragment })
        main.navController.popBackStack()
        idle()

        // After the login the same amounts are entered again. 200000 - 20000 = 180000 is above the
        // nisab, and 2.5 % of it is 4500.00, the payable that the saved row shows.
        main.login()
        main.fill(cash = "200000", debts = "20000")
        main.summary().saveBtn.performClick()
        // A save clears the calculator and takes it back to its first step.
        val calculator = main.fragment<ZakatCalculatorFragment>()
        assertTrue(waitFor { calculator._viewPager.currentItem == 0 })
        val zakat = main.fragment<ZakatFragment>().requireView()
        // The saved list's rows are read as one flat list of texts: the record's number, its
        // title, its payable and the delete label.
        val list = zakat.findViewById<RecyclerView>(R.id.listview)
        zakat.findViewById<View>(R.id.savedBtn).performClick()
        assertTrue(waitFor { texts(list) == listOf("1", "Zakat 1", "Zakat payable: 4500.00", "Delete") })

        // Open it, raise the cash and save again: the same record is updated.
        list.clickRow(0)
        // Opening a saved row loads it into the calculator at the property step, page 1. The cash
        // reads as a Double prints, so 200000 comes back as 200000.0.
        assertEquals(1, calculator._viewPager.currentItem)
        val cash = main.fragment<ZakatCalculatorPropertyFragment>().binding.inputPart1.input1
        assertTrue(waitFor { cash.text.toString() == "200000.0" })
        // Cash of 300000 less the same 20000 of debts is 280000, and 2.5 % of that is 7000.00.
        cash.setText("300000")
        main.fragment<ZakatCalculatorPropertyFragment>().binding.button.performClick()
        idle()
        main.fragment<ZakatCalculatorLiabilityFragment>().binding.button.performClick()
        assertTrue(main.waitForText("Zakat payable: 7000.00"))
        main.summary().saveBtn.performClick()
        assertTrue(waitFor { calculator._viewPager.currentItem == 0 })
        // The second save must reach the update path rather than adding a record, and the list
        // still holds one row, now with the new payable.
        assertTrue(StubServer.calls.contains("api.service.example/api/Zakat/UpdateZakatHistory"))
        zakat.findViewById<View>(R.id.savedBtn).performClick()
        assertTrue(waitFor { texts(list) == listOf("1", "Zakat 1", "Zakat payable: 7000.00", "Delete") })

        // Tapping the row's delete icon must empty the list and reach the server's delete path.
        list.clickRow(0, R.id.icDelete)
        assertTrue(waitFor { list.adapter!!.itemCount == 0 })
        assertTrue(StubServer.calls.contains("api.service.example/api/Zakat/DeleteZakatHistory"))
    }

    @Test
    fun theCalculatorStillWorksAfterTheScreenIsMadeAgainAsARotationDoes() {
        // The controller is kept so the same activity can be recreated as a configuration change
        // would. The calculator must come back at its destination with the nisab shown, and a full
        // fill must still give the 5000.00 of the nisab test.
        val controller = openHome()
        assertTrue(openCalculator(controller).waitForText("Nisab: 97977.60"))
        controller.recreate()
        val main = controller.get()
        assertTrue(waitFor { main.at() == R.id.nav_zakat_calculator })
        assertTrue(main.waitForText("Nisab: 97977.60"))
        main.fill(cash = "200000", gold = "50000", debts = "20000", card = "30000")
        assertTrue(main.waitForText("Zakat payable: 5000.00"))
    }

    /** Opens zakat from the dashboard menu and taps calculate: the calculator's nisab step. */
    private fun openCalculator(controller: ActivityController<MainActivity> = openHome()): MainActivity {
        // A controller can be passed in so that a test can later recreate the same activity; by
        // default a new one comes from openHome.
        val main = controller.get()
        main.openDashboardMenu("Zakat")
        assertTrue(waitFor { main.at() == R.id.zakatHomeFragment })
        main.fragment<ZakatHomeFragment>().requireView().findViewById<View>(R.id.calculateBtn).performClick()
        assertTrue(waitFor { main.at() == R.id.nav_zakat_calculator })
        return main
    }

    /** From the nisab step: types the amounts into their inputs, an empty one left as it is, and goes on to the summary. */
    private fun MainActivity.fill(cash: String = "", gold: String = "", debts: String = "", card: String = "") {
        assertTrue(waitFor { texts().contains("Next") })
        fragment<com.dalvolin.views.zakat.ZakaCalculatorNisabFragment>().requireView().findViewById<View>(R.id.step_action).performClick()
        idle()
        val property = fragment<ZakatCalculatorPropertyFragment>().binding
        // The labels are asserted before typing, so inputs that moved between parts fail here
        // rather than giving wrong totals.
        assertTrue(texts(property.root).containsAll(listOf("Cash hand", "Saved cash", "Sum cheque", "Gold", "Pension")))
        property.inputPart1.input1.type(cash)
        property.inputPart2.input1.type(gold)
        property.button.performClick()
        idle()
        val liability = fragment<ZakatCalculatorLiabilityFragment>().binding
        assertTrue(texts(liability.root).containsAll(listOf("Unpaid debts", "Debts others", "Credit cards")))
        liability.inputPart1.input2.type(debts)
        liability.inputPart2.input1.type(card)
        liability.button.performClick()
        idle()
        // Page 3 is the summary: the pages run 0 nisab, 1 property, 2 liability, 3 summary.
        assertEquals(3, fragment<ZakatCalculatorFragment>()._viewPager.currentItem)
    }

    private fun MainActivity.summary() = fragment<ZakatCalculatorSummeryFragment>()

    /** Types [s] key by key, as the keyboard sends it. */
    private fun EditText.type(s: String) {
        // Clearing first makes the typed keys replace any earlier value, and an empty string
        // leaves the field empty.
        setText("")
        requestFocus()
        // Each character is sent as a down and up pair. A digit maps to KEYCODE_0 plus its value
        // and a lowercase letter to KEYCODE_A plus its offset, so '1' gives KEYCODE_1 and 'a'
        // gives KEYCODE_A. Only digits and lowercase letters map to their own keys.
        s.forEach { c ->
            val code = if (c.isDigit()) KeyEvent.KEYCODE_0 + (c - '0') else KeyEvent.KEYCODE_A + (c - 'a')
            dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
            dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        }
    }
}
