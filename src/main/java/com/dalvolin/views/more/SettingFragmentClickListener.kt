/*
 * Dispatches clicks on the settings screen to a language picker, to delayed navigation and to
 * in-app or external pages. Each SettingFragmentClickListener carries a fixed action code, and
 * onClick switches on it, reading and writing state on SettingFragment such as dialog, language
 * and loadingFlow. The language sheet registers the fragment with CallBackProvider before the list
 * is shown. Every code outside 0 to 4 falls through to the privacy policy page.
 */
package com.dalvolin.views.more

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.models.more.LanguageData
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.more.LanguageAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SettingFragmentClickListener (
    val fragment: SettingFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.dialog = BottomSheetDialog(fragment.requireContext())
                val view = fragment.localInflater.inflate(R.layout.languge_options, null)

                // Only the exact code "en" counts as English; any other stored value, including
                // "bn" or an unset one, preselects position 0, Bangla.
                val isEnglish = fragment.language == "en"
                // The languages as More's language row gives them, the current one checked; the
                // list reports the choice to this page.
                CallBackProvider.register(fragment)
                view.findViewById<RecyclerView>(R.id.languageList).adapter = LanguageAdapter(arrayListOf(
                    LanguageData(1, "বাংলা", fragment.localContext.getString(R.string.lang_bn), "bn"),
                    LanguageData(2, "English", fragment.localContext.getString(R.string.lang_en), "en")
                )).apply { selectedPosition = if (isEnglish) 1 else 0 }

                // The sheet is kept in fragment.dialog before show(), so the fragment holds a
                // reference to the open picker.
                fragment.dialog?.apply {
                    setCancelable(true)
                    setContentView(view)
                    show()
                }

            }
            1 -> {
                // The 300 ms delay is bracketed by emitting true and then false on loadingFlow,
                // and navigation follows; everything runs on Dispatchers.Main and is cancelled
                // with lifecycleScope if the fragment is destroyed during the wait. Codes 1 and 2
                // differ only in their destination.
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    fragment.loadingFlow.emit(true)
                    delay(300)
                    fragment.loadingFlow.emit(false)
                    fragment.navigateTo(R.id.statusFragment)
                }
            }
            2 -> {
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    fragment.loadingFlow.emit(true)
                    delay(300)
                    fragment.loadingFlow.emit(false)
                    fragment.navigateTo(R.id.notificationSettingsFragment)
                }
            }
            3 -> {
                // This is the same external page as the More screen's code 11, opened with
                // ACTION_VIEW.
                val url = "https://www.facebook.com/examplepage"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                fragment.startActivity(intent)
            }
            4 -> {
                // The title goes under "title" and the address under "weburl", the same keys the
                // More screen uses for webviewFragment.
                val data = Bundle()
                data.putString("title", fragment.localContext.getString(R.string.terms))
                data.putString("weburl", "https://portal.example/terms_condition.html")
                fragment.navigateTo(
                    R.id.webviewFragment,
                    data
                )
            }

            else -> {
                // Codes 5 and above, and negative codes, land here.
                val data = Bundle()
                data.putString("title", fragment.localContext.getString(R.string.privacy_policy))
                data.putString("weburl", "https://portal.example/privacy_policy.html")
                fragment.navigateTo(
                    R.id.webviewFragment,
                    data
                )
            }
        }
    }
}
