/*
 * Shows the first onboarding step, a list of two languages, and restyles the activity's system
 * bars for it. onCreate paints the status and navigation bars in the boarding background colour
 * and asks for dark status-bar icons. onCreateView registers the fragment with CallBackProvider as
 * a MoreCallback, and onViewCreated fills the list. When onLanguageSelected runs, the chosen code
 * is stored, navigation moves to onboardingFragment and the activity may be recreated.
 */
package com.dalvolin.views.onboarding

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.callback.MoreCallback
import com.dalvolin.service.models.more.LanguageData
import com.dalvolin.service.models.more.WidgetSelection
import com.dalvolin.utils.LocaleManager
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.onboarding.LanguageAdapter
import com.dalvolin.views.base.BaseRegularFragment
import com.dalvolin.views.main.MainActivity

class BoardingOneFragment: BaseRegularFragment(), MoreCallback {

    lateinit var languageList: RecyclerView
    lateinit var languageAdapter: LanguageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val mainActivity = requireActivity() as MainActivity

        mainActivity.window.statusBarColor = ContextCompat.getColor(mainActivity,
            R.color.boarding_background)
        // The flag route covers API 23 and up. On API 30 and up the insets controller below sets
        // the same light appearance as well, so both run there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mainActivity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            val windowInsetsController = mainActivity.window.insetsController
            windowInsetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        }

        mainActivity.window.navigationBarColor = ContextCompat.getColor(mainActivity,
            R.color.boarding_background
        )

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        CallBackProvider.register(this)
        return localInflater.inflate(R.layout.fragment_boarding_one, container, false)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LocaleManager(requireContext())
        languageList = view.findViewById(R.id.languageList)

        val bengaliLangString = localContext.getString(R.string.lang_bn)
        val englishLangString = localContext.getString(R.string.lang_en)

        // Only these two languages are offered, and the list is fixed here rather than loaded.
        languageAdapter = LanguageAdapter(
            arrayListOf(
            LanguageData(1,"বাংলা",bengaliLangString,"bn"),
            LanguageData(2,"English",englishLangString,"en")
        )
        )

        languageList.adapter = languageAdapter

        // Posting delays the refresh until the list has been laid out once.
        languageList.post {
            languageAdapter.notifyDataSetChanged()
        }


    }

    override fun onLanguageSelected(data: LanguageData) {
        // The code is written both to the app-wide value and to this fragment's own language
        // field, which the check below compares against.
        BaseApplication.language = data.db_lang
        language = data.db_lang

        val controller = findNavController()
        // Popping first takes this step off the back stack before onboardingFragment is pushed, so
        // it is not left underneath.
        controller.popBackStack()
        controller.navigate(R.id.onboardingFragment)

        val mainActivity = (activity as MainActivity?)
        mainActivity?.setupNavigation()
        // The activity's own resources keep the language it was made in: another language remakes it.
        if (mainActivity?.resources?.configuration?.locales?.get(0)?.language != language) mainActivity?.recreate()
    }

    override fun onWidgetSelected(selection: WidgetSelection) {
        //DO nothing
    }
    override fun onResume() {
        super.onResume()
        // Asks for a fresh layout pass of the fragment's view each time it resumes.
        view?.requestLayout()
    }
}
