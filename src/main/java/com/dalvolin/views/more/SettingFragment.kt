/*
 * Inflates the settings page and sets its toolbar in onCreateView. onViewCreated posts
 * SharedRunnable(this, 27) to the view, so that work runs later on the main thread. loadPage sets
 * the six row listeners with codes 0 to 5 and starts collecting loadingFlow into the progress
 * layout's visibility. loadingFlow is a MutableSharedFlow with no replay, so a value emitted while
 * nothing collects is dropped. A language choice arrives through MoreCallback.
 */
package com.dalvolin.views.more

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.SharedRunnable
import androidx.lifecycle.lifecycleScope
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.callback.MoreCallback
import com.dalvolin.service.models.more.LanguageData
import com.dalvolin.utils.visible
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Settings: language, status, notification settings and the app's links. Rows are handled by
 * SettingFragmentClickListener with its action code.
 */
@AndroidEntryPoint
class SettingFragment : Hilt_SettingFragment(), MoreCallback {

    /**
     * Holds the language dialog so onLanguageSelected can dismiss it; null when none is shown.
     */
    var dialog: Dialog? = null

    /**
     * true while a row holds its short loading state before navigating.
     */
    val loadingFlow = MutableSharedFlow<Boolean>()

    /**
     * Kept so loadPage can reach the views after onCreateView returns; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainView = localInflater.inflate(R.layout.fragment_setting, container, false)

        setupToolbar(0, 0, null, localContext.getString(R.string.settings), true, mainView)

        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.post(SharedRunnable(this, 27))
    }

    fun loadPage() {
        mainView.findViewById<View>(R.id.language).setOnClickListener(SettingFragmentClickListener(this, 0))
        mainView.findViewById<View>(R.id.status).setOnClickListener(SettingFragmentClickListener(this, 1))
        mainView.findViewById<View>(R.id.notificationSettings).setOnClickListener(SettingFragmentClickListener(this, 2))
        mainView.findViewById<View>(R.id.facebookPage).setOnClickListener(SettingFragmentClickListener(this, 3))
        mainView.findViewById<View>(R.id.terms).setOnClickListener(SettingFragmentClickListener(this, 4))
        mainView.findViewById<View>(R.id.privacyPolicy).setOnClickListener(SettingFragmentClickListener(this, 5))

        val progress = mainView.findViewById<View>(R.id.progressLayout)
        // The view lifecycle scope ends the collection when the view is destroyed, so the progress
        // view is not touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            loadingFlow.collect { progress.visible(it) }
        }
    }

    /** The language sheet's choice is saved and applied, as More's is. */
    override fun onLanguageSelected(value: LanguageData) {
        dialog?.dismiss()
        // Choosing the current language only closes the dialog, with no save and no recreate.
        if (value.db_lang == BaseApplication.language) return
        BaseApplication.language = value.db_lang
        language = value.db_lang
        // runBlocking holds the main thread until setLanguage finishes, so the write is done
        // before recreate is called.
        runBlocking { BaseApplication.instance.settingRepository.setLanguage(value.db_lang) }
        activity?.recreate()
    }
}
