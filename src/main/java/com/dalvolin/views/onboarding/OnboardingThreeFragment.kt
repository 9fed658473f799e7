/*
 * Shows the onboarding menu grid and lets the user mark items as favourites for the parent
 * OnboardingFragment. onViewCreated rebuilds the menu of the shared BaseMenu instance with
 * eighteen fixed entries and hands that same list to a two-column MenuAdapter. The adapter reports
 * favourite changes through FavMenuCallback. Adding a favourite removes the model from the
 * parent's menuList, and removing one puts it back.
 */
package com.dalvolin.views.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.models.MenuModel
import com.dalvolin.views.adapters.common.gridmenu.FavMenuCallback
import com.dalvolin.views.adapters.common.gridmenu.MenuAdapter
import com.dalvolin.views.base.BaseMenu
import com.dalvolin.views.base.BaseRegularFragment

class OnboardingThreeFragment: BaseRegularFragment(), FavMenuCallback {

    lateinit var menu : ArrayList<MenuModel>
    lateinit var menuView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return localInflater.inflate(R.layout.main_menu_fragment, container, false)

    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        menuView = view.findViewById(R.id.menuView)

        // Shared BaseMenu instance, created on first use
        BaseMenu()
        // BaseMenu.instance is kept across fragments, so it is created only while still null.
        if (BaseMenu.instance == null) {
            BaseMenu.instance = BaseMenu()
        }
        val baseMenu = BaseMenu.instance as BaseMenu
        val context = localContext
        val baseMenuList = baseMenu.menuList
        // The shared list is emptied before it is filled; without this, each view creation would
        // append another eighteen entries.
        baseMenuList.clear()
        baseMenuList.add(MenuModel(2131231481, context.getString(R.string.al_quran), "ALQuran"))
        baseMenuList.add(MenuModel(2131231467, context.getString(R.string.hajj_umrah), "HajjAndUmrah"))
        baseMenuList.add(MenuModel(2131231479, context.getString(R.string.prayer_times), "prayerTime"))
        baseMenuList.add(MenuModel(2131231449, context.getString(R.string.ramadan), "RamadanOtherDay"))
        baseMenuList.add(MenuModel(2131231459, context.getString(R.string.hadith), "Hadith"))
        baseMenuList.add(MenuModel(2131231454, context.getString(R.string.daily_dua), "Dua"))
        baseMenuList.add(MenuModel(2131231486, context.getString(R.string.zakat), "Zakat"))
        baseMenuList.add(MenuModel(2131231447, context.getString(R.string.allah_99_name), "99NameOfAllah"))
        baseMenuList.add(MenuModel(2131231451, context.getString(R.string.digital_tasbeeh), "DigitalTasbeeh"))
        baseMenuList.add(MenuModel(2131231469, context.getString(R.string.prayer_learning), "PrayerLearning"))
        baseMenuList.add(MenuModel(2131231465, context.getString(R.string.islamic_name), "IslamicName"))
        baseMenuList.add(MenuModel(2131231547, context.getString(R.string.qibla_compass), "QiblaCompass"))
        baseMenuList.add(MenuModel(2131231450, context.getString(R.string.live_makkah_madina), "LiveMakkahMadina"))
        baseMenuList.add(MenuModel(2131231466, context.getString(R.string.islamic_story), "IslamicEducationStory"))
        baseMenuList.add(MenuModel(2131231464, context.getString(R.string.islamic_event), "IslamicEvent"))
        baseMenuList.add(MenuModel(2131231484, context.getString(R.string.qurbani), "qurbani"))
        baseMenuList.add(MenuModel(2131231468, context.getString(R.string.title_khatam_e_quran), "KhatamQuran"))
        baseMenuList.add(MenuModel(2131231483, context.getString(R.string.digital_quran_class), "QuranClass"))
        // menu is the same list object as baseMenu.menuList, not a copy, so later changes to
        // either are seen through both.
        menu = baseMenuList

        // With two columns, the eighteen entries fill nine rows, and nested scrolling is turned
        // off for the grid.
        menuView.layoutManager = GridLayoutManager(view.context, 2)
        menuView.isNestedScrollingEnabled = false
        menuView.adapter = MenuAdapter(
            menuModels = menu,
            favCallback = this)

    }

    override fun onResume() {
        super.onResume()
        view?.requestLayout()
    }
    
    /**
     * When this fragment has no parent, the nullable cast gives null and nothing is removed.
     * Removal matches the model by equals.
     */
    override fun onFavAdded(model: MenuModel) {
        (parentFragment as OnboardingFragment?)?.menuList?.remove(model)
    }

    /**
     * The model is added to the end of the parent's list, so an item taken out and put back may
     * not return to its former place.
     */
    override fun onFavRemoved(model: MenuModel) {
        (parentFragment as OnboardingFragment?)?.menuList?.add(model)
    }

}
