/*
 * Shows a country dial-code picker in an AlertDialog built in code: a search field above a
 * RecyclerView of countries. Each keystroke in the search field filters the CcpAdapter, and
 * picking a row is reported through the CcpCallback given to the adapter. The country list is
 * rebuilt on every showPicker call from a fixed table of ISO and dial codes, with names taken from
 * the device locale.
 */
package com.dalvolin.service.libs.ccp

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.utils.dpToPx
import java.util.Locale

/**
 * A country dial-code picker: a searchable list in a dialog. The chosen country goes to the
 * callback, which closes [dialogPaste] when it is done with it.
 */
class Ccp {

    /**
     * Holds the picker now shown. showPicker replaces it, and the callback uses it to close the
     * picker.
     */
    var dialogPaste: Dialog? = null

    fun showPicker(context: Context, callback: CcpCallback) {
        // A second call closes the earlier picker first, so only one is on screen.
        dialogPaste?.dismiss()
        // A fresh adapter is built each time, so the search starts empty and names follow the
        // current locale.
        val adapter = CcpAdapter(countries(), callback)
        val search = EditText(context).apply {
            hint = "+"
            isSingleLine = true
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Runs after each edit. A cleared field passes "", which restores the full list.
                override fun afterTextChanged(s: Editable?) = adapter.filter(s?.toString() ?: "")
            })
        }
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dpToPx(16), dpToPx(16), dpToPx(16), 0)
            addView(search, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // A fixed height of 400 dp keeps the search field visible and lets the list scroll
            // inside the dialog.
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(400)))
        }
        dialogPaste = AlertDialog.Builder(context).setView(content).create().also { it.show() }
    }

    fun pickCountry(context: Context, callback: CcpCallback) = showPicker(context, callback)

    /**
     * countries() maps each ISO pair to a CcpModel, naming it with Locale("", iso).displayCountry;
     * under an English locale "GB" becomes "United Kingdom". The table's order is the list order.
     * US and CA both use "1", so a search for "1" shows both.
     */
    companion object {
        /** ISO code to dial code; Bangladesh first. */
        private val dialCodes = listOf(
        "BD" to "880",
        "IN" to "91",
        "PK" to "92",
        "NP" to "977",
        "BT" to "975",
        "LK" to "94",
        "MV" to "960",
        "AF" to "93",
        "MM" to "95",
        "SA" to "966",
        "AE" to "971",
        "QA" to "974",
        "KW" to "965",
        "OM" to "968",
        "BH" to "973",
        "JO" to "962",
        "LB" to "961",
        "IQ" to "964",
        "IR" to "98",
        "TR" to "90",
        "EG" to "20",
        "MA" to "212",
        "DZ" to "213",
        "TN" to "216",
        "LY" to "218",
        "SD" to "249",
        "NG" to "234",
        "ZA" to "27",
        "KE" to "254",
        "ET" to "251",
        "MY" to "60",
        "SG" to "65",
        "ID" to "62",
        "BN" to "673",
        "TH" to "66",
        "VN" to "84",
        "PH" to "63",
        "CN" to "86",
        "HK" to "852",
        "JP" to "81",
        "KR" to "82",
        "AU" to "61",
        "NZ" to "64",
        "GB" to "44",
        "IE" to "353",
        "FR" to "33",
        "DE" to "49",
        "IT" to "39",
        "ES" to "34",
        "PT" to "351",
        "NL" to "31",
        "BE" to "32",
        "CH" to "41",
        "AT" to "43",
        "SE" to "46",
        "NO" to "47",
        "DK" to "45",
        "FI" to "358",
        "PL" to "48",
        "GR" to "30",
        "RU" to "7",
        "US" to "1",
        "CA" to "1",
        "BR" to "55",
        "AR" to "54",
        "MX" to "52"
        )

        /** The countries with their names in the device language. */
        fun countries(): List<CcpModel> = dialCodes.map { (iso, code) ->
            CcpModel(Locale("", iso).displayCountry, iso, code)
        }
    }
}
