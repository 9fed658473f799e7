package com.dalvolin.views.base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.home.HomeFragment
import com.dalvolin.views.main.MainActivity
import java.util.Locale

/**
 * Base of the app's screens. It gives them the app language ([localContext], [localInflater]),
 * the common action bar ([setupToolbar]), the common loading / no data / no internet layouts
 * ([setupCommonLayout] and the state functions) and navigation.
 */
open class BaseRegularFragment : Fragment() {

    /** Language code of this screen; starts as the app language. */
    var language: String = BaseApplication.language

    /** Gets the taps on the action bar icons when setupToolbar is given no callback. */
    private var actionCallback: OtherFagmentActionCallback? = null

    private var progressLayout: View? = null
    private var nodataLayout: View? = null
    private var noInternetLayout: View? = null

    /**
     * The fragment's context with [language] applied to its resources; the theme stays the one of
     * the host.
     */
    val localContext: Context
        get() {
            val base = requireContext()
            val config = Configuration().apply { setLocale(Locale(language)) }
            // The host's theme, copied onto the language's resources, so layouts' text resolves in it.
            val theme = base.createConfigurationContext(config).resources.newTheme().apply { setTo(base.theme) }
            return ContextThemeWrapper(base, theme).apply { applyOverrideConfiguration(config) }
        }

    /** The fragment's inflater working on [localContext], so inflated text follows [language]. */
    val localInflater: LayoutInflater
        get() = layoutInflater.cloneInContext(localContext)

    /** Sets the host's theme before the view is made; screens with their own theme override it. */
    open fun applyTheme() {}

    /** Sets the enter/exit transitions; called from onCreate. */
    open fun setupTransitions() {}

    /** Called once the view is created. */
    open fun setupViews() {}

    /** Loads the screen's data; the retry button of the no internet layout calls it again. */
    open fun loadApi() {}

    /** Redraws the screen's list; list screens override it. */
    open fun refreshList() {}

    /** The screen's name, sent along as the source of the actions it starts. */
    open val fragmentName: String
        get() = javaClass.simpleName

    /** The height the host's mini player takes at the bottom of the screen, 0 while it is hidden. */
    open fun bottomInset(): Int {
        val miniPlayer = (activity as? MainActivity)?.miniPlayer ?: return 0
        return if (miniPlayer.visibility == View.VISIBLE) miniPlayer.height else 0
    }

    /** Called by the back press callback of [setupBackPressCallback]; goes one screen back. */
    open fun onBackPressed() {
        findNavController().popBackStack()
    }

    /** Makes the system back press call [onBackPressed] while [fragment]'s view exists. */
    fun setupBackPressCallback(fragment: Fragment) {
        requireActivity().onBackPressedDispatcher.addCallback(
            fragment.viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = onBackPressed()
            }
        )
    }

    /** Makes [fragment] the target of the callbacks the lists and dialogs look up. */
    fun setupListeners(fragment: Fragment) {
        CallBackProvider.register(fragment)
    }

    /** Makes [callback] get the taps on the action bar icons. */
    fun registerActionCallback(callback: Any) {
        actionCallback = callback as? OtherFagmentActionCallback
    }

    /** Shows the main tab at [index] of the home screen. */
    fun selectMainTab(index: Int) {
        HomeFragment.get()?.openStartPage(index)
    }

    /** Brings a screen with tabs back to its first tab; screens with tabs override it. */
    open fun resetToFirstTab() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyTheme()
        setupTransitions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Fills the action bar found in [thisView] (the view with id actionbar, or [thisView] itself):
     * the title, the back button, and up to two action icons whose taps go to [callback].
     * An icon or colour given as 0 is left out.
     */
    fun setupToolbar(
        actionImgStart: Int = 0,
        actionImgEnd: Int = 0,
        callback: OtherFagmentActionCallback? = null,
        title: String,
        isTextVisible: Boolean,
        thisView: View,
        isBackVisible: Boolean = true,
        bgColor: Int = 0,
        titleColor: Int = 0
    ) {
        val bar = thisView.findViewById<View>(R.id.actionbar) ?: thisView
        if (bgColor != 0) bar.setBackgroundColor(ContextCompat.getColor(bar.context, bgColor))

        bar.findViewById<TextView>(R.id.pageTitle)?.let {
            it.text = title
            it.visibility = if (isTextVisible) View.VISIBLE else View.GONE
            if (titleColor != 0) it.setTextColor(ContextCompat.getColor(it.context, titleColor))
        }

        bar.findViewById<View>(R.id.backBtn)?.let {
            it.visibility = if (isBackVisible) View.VISIBLE else View.GONE
            // The bar layouts hold no art of their own: the placeholder arrow where none is set.
            (it as? ImageView)?.takeIf { image -> image.drawable == null }?.setImageResource(R.drawable.ic_back_placeholder)
            it.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }

        val actions = callback ?: actionCallback
        setupActionIcon(bar.findViewById(R.id.leftBtn), actionImgStart) { actions?.showOptionsDialog() }
        setupActionIcon(bar.findViewById(R.id.rightBtn), actionImgEnd) { actions?.onSecondaryAction() }
    }

    private fun setupActionIcon(icon: ImageView?, imageRes: Int, onClick: () -> Unit) {
        icon ?: return
        if (imageRes == 0) {
            icon.visibility = View.GONE
            icon.setOnClickListener(null)
        } else {
            icon.setImageResource(imageRes)
            icon.visibility = View.VISIBLE
            icon.setOnClickListener { onClick() }
        }
    }

    /**
     * Takes the common progress, no data and no internet layouts out of [mainView] and makes the
     * retry button call [loadApi]. The screen starts in the loading state.
     */
    fun setupCommonLayout(mainView: View) {
        progressLayout = mainView.findViewById(R.id.progressLayout)
        nodataLayout = mainView.findViewById(R.id.nodataLayout)
        noInternetLayout = mainView.findViewById(R.id.no_internet_layout)
        mainView.findViewById<View>(R.id.no_internet_retry)?.setOnClickListener {
            loadingState()
            loadApi()
        }
        loadingState()
    }

    private fun showOnly(shown: View?) {
        listOf(progressLayout, nodataLayout, noInternetLayout).forEach {
            it?.visibility = if (it === shown) View.VISIBLE else View.GONE
        }
    }

    /** The content state: the common layouts are hidden. */
    fun baseViewState() = showOnly(null)

    fun loadingState() = showOnly(progressLayout)

    fun emptyState() = showOnly(nodataLayout)

    /** The data could not be loaded: the no internet layout with its retry button is shown. */
    fun apiFailedState() = showOnly(noInternetLayout)

    /** Navigates with the action or destination [id] of the nav graph. */
    fun navigateTo(id: Int, args: Bundle? = null) {
        findNavController().navigate(id, args)
    }

    fun navigateToFragment(id: Int, args: Bundle? = null) = navigateTo(id, args)
}
