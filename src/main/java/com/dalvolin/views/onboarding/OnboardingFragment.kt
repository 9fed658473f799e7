/*
 * Hosts a three-page ViewPager2 with swiping turned off, so the continue button is the only way
 * forward. It advances one page at a time and, on the last page, hands the click to a
 * ClickDispatcher. onBoardingFinished works in this order: the prayer setting is saved at once,
 * then in the fragment's lifecycle scope the language and menus go to the settings repository, the
 * onboarded flag is set, and navigation moves on.
 */
package com.dalvolin.views.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.click.ClickDispatcher
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.database.entity.FavoriteMenu
import com.dalvolin.service.models.MenuModel
import com.dalvolin.service.models.prayer_time.PrayerNotificationSetting
import com.dalvolin.views.main.MainActivity
import com.dalvolin.views.splash.SplashActivity
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The onboarding pages after the language step: location, the favourite menu grid, then prayer
 * notifications. The pages write into [menuList] and [prayerNotificationSetting]; finishing saves
 * them with the language and opens home.
 */
@AndroidEntryPoint
class OnboardingFragment : Hilt_OnboardingFragment() {

    companion object {
        fun onBoardingFinished(f: OnboardingFragment) {
            // The application context is taken before the launch, so setOnboarded inside the
            // coroutine does not depend on requireContext at that later point.
            val context = f.requireContext().applicationContext
            AppPreference.savePrayerNotificationSetting(f.prayerNotificationSetting)
            f.lifecycleScope.launch {
                BaseApplication.instance.settingRepository.run {
                    setLanguage(BaseApplication.language)
                    // Menus are numbered from 1 in list order: the first marked menu gets 1 and
                    // the third gets 3.
                    saveFavoriteMenus(f.menuList.mapIndexed { i, m -> FavoriteMenu(i + 1, m.iconRes, m.title, m.tag) })
                }
                SplashActivity.setOnboarded(context)
                // popUpTo with inclusive true removes the onboarding destination from the back
                // stack, so Back from home does not return to it.
                f.findNavController().navigate(R.id.home, null,
                    NavOptions.Builder().setPopUpTo(R.id.onboardingFragment, true).build())
                MainActivity.instance?.setupNavigation()
            }
        }
    }

    /** The menus the user marked on the grid page, in the order they were marked. */
    val menuList: ArrayList<MenuModel> = arrayListOf()
    /**
     * Starts from the stored setting, so the pages change the values that were saved before.
     */
    var prayerNotificationSetting: PrayerNotificationSetting = AppPreference.getPrayerNotificationSetting()
    var locationEnabled = false
    lateinit var viewPager: ViewPager2
    lateinit var continueBtn: MaterialButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        localInflater.inflate(R.layout.fragment_onboarding, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager = view.findViewById(R.id.viewPager)
        continueBtn = view.findViewById(R.id.continueBtn)
        // With user input off, swipes cannot change the page; only currentItem set in code moves
        // it.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 3
            // Position 2, and any position above it, gives PrayerNotificationFragment.
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> BoardingTwoFragment()
                1 -> OnboardingThreeFragment()
                else -> PrayerNotificationFragment()
            }
        }
        // Built once per view, so every finishing click goes through the same dispatcher.
        val finish = ClickDispatcher(this, 27)
        continueBtn.setOnClickListener {
            // Pages 0 and 1 advance to the next page; on page 2 the click goes to the dispatcher.
            if (viewPager.currentItem < 2) viewPager.currentItem = viewPager.currentItem + 1
            else finish.onClick(it)
        }
    }
}
