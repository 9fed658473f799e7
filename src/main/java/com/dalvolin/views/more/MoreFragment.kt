package com.dalvolin.views.more

import android.app.Dialog
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.callback.MoreCallback
import com.dalvolin.service.models.MoreResource
import com.dalvolin.service.models.more.LanguageData
import com.dalvolin.service.models.more.WidgetSelection
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.viewmodels.MoreViewModel
import com.dalvolin.views.adapters.more.LanguageAdapter
import com.dalvolin.views.main.MainActivity
import com.dalvolin.views.widget.DeenPrayerTimeWidgetLarge
import com.dalvolin.views.widget.DeenPrayerTimeWidgetLargeDark
import com.dalvolin.views.widget.DeenPrayerTimeWidgetSmall
import com.dalvolin.views.widget.DeenPrayerTimeWidgetSmallDark
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.runBlocking

/**
 * The More page: profile header, premium, widgets, language, settings and the app's links. Every
 * row is handled by MoreFragmentClickListener with its action code.
 */
@AndroidEntryPoint
class MoreFragment : Hilt_MoreFragment(), MoreCallback {

    private val viewModel: MoreViewModel by viewModels()

    lateinit var materialAlertDialogBuilder: MaterialAlertDialogBuilder
    lateinit var customAlertDialogView: View
    var dialog: Dialog? = null
    var profileData: Parcelable? = null
    private lateinit var profileName: TextView
    lateinit var languageAdapter: LanguageAdapter
    val localLanguage: String
        get() = BaseApplication.language

    /**
     * The four home-screen widgets, in the order the chooser shows them; id is the index used by
     * onWidgetSelected.
     */
    val widgets: ArrayList<WidgetSelection> by lazy {
        arrayListOf(
            WidgetSelection(0, R.drawable.widget_preview_small),
            WidgetSelection(1, R.drawable.widget_preview_small_dark),
            WidgetSelection(2, R.drawable.widget_preview_large),
            WidgetSelection(3, R.drawable.widget_preview_large_dark)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = localInflater.inflate(R.layout.fragment_more, container, false)

        view.findViewById<View>(R.id.profileLayout).setOnClickListener(MoreFragmentClickListener(this, 0))
        view.findViewById<View>(R.id.privacyPolicy).setOnClickListener(MoreFragmentClickListener(this, 1))
        // The widget list reports to the registered page, as the language list below does.
        view.findViewById<View>(R.id.chooseWidget).setOnClickListener {
            CallBackProvider.register(this)
            MoreFragmentClickListener(this, 2).onClick(it)
        }
        view.findViewById<View>(R.id.premium).setOnClickListener(MoreFragmentClickListener(this, 3))
        view.findViewById<View>(R.id.shareApp).setOnClickListener(MoreFragmentClickListener(this, 5))
        view.findViewById<View>(R.id.editProfile).setOnClickListener(MoreFragmentClickListener(this, 6))
        view.findViewById<View>(R.id.deleteAccount).setOnClickListener(MoreFragmentClickListener(this, 7))
        // The language list reports to the registered page; the neighbouring page may have
        // registered itself after this one was shown.
        view.findViewById<View>(R.id.language).setOnClickListener {
            CallBackProvider.register(this)
            MoreFragmentClickListener(this, 8).onClick(it)
        }
        view.findViewById<View>(R.id.settings).setOnClickListener(MoreFragmentClickListener(this, 9))
        view.findViewById<View>(R.id.feedback).setOnClickListener(MoreFragmentClickListener(this, 10))
        view.findViewById<View>(R.id.facebookPage).setOnClickListener(MoreFragmentClickListener(this, 11))
        view.findViewById<View>(R.id.terms).setOnClickListener(MoreFragmentClickListener(this, 12))

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.profileLiveData.observe(viewLifecycleOwner) {
            // A profile loaded before a logout or an account deletion is not shown again.
            if (it is MoreResource.Profile && BaseApplication.loggedIn) {
                profileData = it.data as? Parcelable
                it.data?.let { d -> profileName.text = listOfNotNull(d.FirstName, d.LastName).joinToString(" ").ifBlank { d.MSISDN } }
            }
        }
        profileName = view.findViewById(R.id.profileName)
        if (BaseApplication.loggedIn) viewModel.getProfile()
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // The page registers itself when shown, so the language and widget lists report to it.
        if (menuVisible) CallBackProvider.register(this)
    }

    /**
     * A signed-out user is asked to log in; a signed-in user gets the profile reloaded.
     */
    fun handleProfileClick() {
        if (!BaseApplication.loggedIn) MainActivity.instance?.showLoginDialog()
        else viewModel.getProfile()
    }

    override fun onLanguageSelected(value: LanguageData) {
        dialog?.dismiss()
        if (value.db_lang == localLanguage) return
        BaseApplication.language = value.db_lang
        language = value.db_lang
        runBlocking { BaseApplication.instance.settingRepository.setLanguage(value.db_lang) }
        activity?.recreate()
    }

    /**
     * Asks the launcher to pin the chosen widget.
     */
    override fun onWidgetSelected(value: WidgetSelection) {
        dialog?.dismiss()
        val provider = when (value.id) {
            0 -> DeenPrayerTimeWidgetSmall::class.java
            1 -> DeenPrayerTimeWidgetSmallDark::class.java
            2 -> DeenPrayerTimeWidgetLarge::class.java
            else -> DeenPrayerTimeWidgetLargeDark::class.java
        }
        val manager = AppWidgetManager.getInstance(requireContext())
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && manager.isRequestPinAppWidgetSupported) {
            manager.requestPinAppWidget(ComponentName(requireContext(), provider), null, null)
        }
    }
}
