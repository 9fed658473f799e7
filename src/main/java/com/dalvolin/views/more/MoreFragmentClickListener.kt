/*
 * Routes clicks from the More screen's rows to navigation, dialogs and external intents. One
 * MoreFragmentClickListener is built per clickable view with an integer action code, and onClick
 * switches on that code, calling back into MoreFragment for navigation, profile handling and
 * shared state. The dialog cases store the shown dialog in fragment.dialog, and code 14 or any
 * unmatched code later dismisses it, so a dialog has to be opened before those codes can close
 * anything. Codes 3 and 6 read Subscription.isSubscribed and BaseApplication.loggedIn at the
 * moment of the tap, so where they lead follows that state.
 */
package com.dalvolin.views.more

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.helper.widget.SharedRunnable
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.models.more.LanguageData
import com.dalvolin.utils.singleton.Subscription
import com.dalvolin.views.adapters.more.LanguageAdapter
import com.dalvolin.views.adapters.more.WidgetSelectionAdapter
import com.dalvolin.views.main.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

/**
 * The action code is fixed at construction, so each clickable row or button gets its own instance,
 * held for as long as the view keeps it as its listener.
 */
class MoreFragmentClickListener (
    val fragment: MoreFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {

            // Codes 0 and 4 both delegate to handleProfileClick.
            0 -> {
                fragment.handleProfileClick()
            }

            1 -> {
                // The bundle passes the localized title under the key "title" and the page address
                // under "weburl" to webviewFragment; codes 1 and 12 differ only in these two
                // values.
                val data = Bundle()
                data.putString("title", fragment.localContext.getString(R.string.privacy_policy))
                data.putString("weburl", "https://portal.example/privacy_policy.html")
                fragment.navigateTo(
                    R.id.webviewFragment,
                    data
                )
            }

            2 -> {
                // The builder and the inflated view are stored on the fragment, so each tap
                // replaces the previous ones instead of reusing them.
                fragment.materialAlertDialogBuilder = MaterialAlertDialogBuilder(
                    fragment.requireContext(),
                    R.style.AppTheme
                )

                fragment.customAlertDialogView = fragment.localInflater.inflate(
                    R.layout.dialog_choose_widget,
                    null,
                    false
                )

                val widgetList: RecyclerView = fragment.customAlertDialogView.findViewById(R.id.widgetList)
                val closeButton: ImageButton? = fragment.customAlertDialogView.findViewById(R.id.closeButton)
                widgetList.adapter = WidgetSelectionAdapter(fragment.widgets)
                // A horizontal layout manager places the widget choices side by side in a single
                // scrolling row.
                widgetList.layoutManager = LinearLayoutManager(fragment.requireContext(), RecyclerView.HORIZONTAL, false)

                // closeButton may be missing from the layout, hence the safe call; when present it
                // gets code 14, which dismisses fragment.dialog, the dialog assigned just below
                // and so already set by the time the button can be tapped.
                closeButton?.setOnClickListener(MoreFragmentClickListener(fragment,14))

                // show() returns the AlertDialog, which is kept in fragment.dialog so code 14 or
                // the else branch can dismiss it; setCancelable(true) also lets back press or an
                // outside tap close it.
                fragment.dialog = fragment.materialAlertDialogBuilder.setView(
                    fragment.customAlertDialogView
                ).setCancelable(true).show()
            }
            3 -> {
                if (!Subscription.isSubscribed)
                    fragment.navigateTo(
                        R.id.premiumFragment
                    )
                else fragment.navigateTo(
                    R.id.managePremiumFragment
                )
            }

            4 -> {
                fragment.handleProfileClick()
            }

            // Code 13 opens premiumFragment without checking anything, unlike code 3, which first
            // tests the subscription.
            13 -> {
                fragment.navigateTo(
                    R.id.premiumFragment
                )
            }
            5 -> {
                // A plain-text ACTION_SEND is wrapped in a chooser, so the user picks the target
                // app on every share instead of a saved default.
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, "Explore a world of Islamic content on your fingertips. https://shorturl.at/example")
                }
                fragment.startActivity(Intent.createChooser(sendIntent, "Share app via"))
            }
            6 -> {
                // The order of the checks matters: subscription is tested before login, so a
                // logged-out non-subscriber sees premiumFragment, not the login dialog; if
                // MainActivity.instance is null, the tap does nothing.
                if (!Subscription.isSubscribed)
                    fragment.navigateTo(
                        R.id.premiumFragment
                    )
                else if(BaseApplication.loggedIn)
                    fragment.navigateTo(
                        R.id.updateProfileFragment
                    )
                else MainActivity.instance?.showLoginDialog()


            }
            7 -> {
                if(BaseApplication.loggedIn) {
                      // When profileData is null, the tap is ignored even for a logged-in user;
                      // otherwise the profile goes to deletingAccountFragment as a Parcelable
                      // under "data".
                      fragment.profileData?.let{
                          val data = Bundle().apply {
                              putParcelable("data",it )
                          }
                          fragment.navigateTo(
                              R.id.deletingAccountFragment,
                              data
                          )
                      }
                }
                else MainActivity.instance?.showLoginDialog()
            }
            8 -> {
                // The bottom sheet replaces whatever fragment.dialog held before, so the later
                // dismiss codes close this sheet.
                fragment.dialog = BottomSheetDialog(fragment.requireContext())
                val view = fragment.localInflater.inflate(R.layout.languge_options, null)
                val languageList: RecyclerView = view.findViewById(R.id.languageList)

                // The second argument is each language's name in its own script and the last is
                // its code ("bn", "en"); the list order puts Bangla at position 0 and English at
                // 1.
                val languages = arrayListOf(
                    LanguageData(1, "বাংলা", fragment.localContext.getString(R.string.lang_bn), "bn"),
                    LanguageData(2, "English", fragment.localContext.getString(R.string.lang_en), "en")
                )

                // The adapter is stored on fragment.languageAdapter, so it stays reachable after
                // this handler returns.
                fragment.languageAdapter = LanguageAdapter(languages)
                languageList.adapter = fragment.languageAdapter

                // Runs once the list has been laid out
                languageList.post(SharedRunnable(fragment,26))
                fragment.dialog?.apply {
                    setCancelable(true)
                    setContentView(view)
                    show()
                }
            }
            9 -> {
                // Codes 9 and 10 navigate from a coroutine in the fragment's lifecycleScope, which
                // cancels it if the fragment is destroyed before it runs.
                fragment.lifecycleScope.launch {
                    fragment.navigateTo(R.id.settingFragment)
                }
            }
            10 -> {
                fragment.lifecycleScope.launch {
                    fragment.navigateTo(R.id.feedbackFragment)
                }
            }
            11 -> {
                // Opens the page with ACTION_VIEW; startActivity throws ActivityNotFoundException
                // when no installed app handles the link.
                val url = "https://www.facebook.com/examplepage"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                fragment.startActivity(intent)
            }
            12 -> {
                val data = Bundle()
                data.putString("title", fragment.localContext.getString(R.string.terms))
                data.putString("weburl", "https://portal.example/terms_condition.html")
                fragment.navigateTo(
                    R.id.webviewFragment,
                    data
                )
            }
            // Code 14, which comes from the widget dialog's close button, and any unmatched code
            // both dismiss the current dialog; a null dialog makes this a no-op.
            14 ->
                fragment.dialog?.dismiss()
            else ->
                fragment.dialog?.dismiss()
        }
    }

}
