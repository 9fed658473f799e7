/*
 * One click listener serves many buttons on the Al Quran screen by switching on an integer action
 * id fixed when the listener is built. Each branch works on the AlQuranFragment it was given,
 * either calling its methods or changing its shared state: the ayat adapter, the binding, the
 * dialog fields, the text scale and the reading mode. Dialog branches 6, 12 and 14 build a
 * MaterialAlertDialog and store it in the fragment's customAlertDialog field. Their cross buttons
 * get a new listener of this class with id 24 or 25, which closes whatever customAlertDialog holds
 * at that moment. Branches that cast binding to FragmentAlQuranBinding throw ClassCastException if
 * the fragment's binding is of another type.
 */
package com.dalvolin.views.quran

import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.databinding.FragmentAlQuranBinding
import com.dalvolin.service.models.quran.OptionList
import com.dalvolin.utils.*
import com.dalvolin.views.adapters.quran.SelectSurahAdapter
import com.dalvolin.views.adapters.quran.quranplayer.PlayerCommonSelectionList
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch

/**
 * actionId picks the branch run on every click, and the fragment is kept for the listener's
 * lifetime, so each view needs its own instance with its own id.
 */
class AlQuranClickListener(val actionId: Int, val fragment: AlQuranFragment) :View.OnClickListener {
    override fun onClick(v: View?) {
        when(actionId){

            // Ids 0 and 1 do the same thing: they only refresh the ayat adapter.
            0->{

                fragment.apply {
                    alQuranAyatAdapter.refresh()
                }


            }
            1->{

                fragment.apply {
                    alQuranAyatAdapter.refresh()
                }


            }
            // In translation-search mode, back moves by surah; otherwise it moves by page. Id 3
            // mirrors this going forward.
            2->{
                fragment.apply {
                    if(findInTranslation){
                        previousSurahClicked()
                    }else{
                        previousPageClicked()
                    }
                }

            }
            3->{
                fragment.apply {
                    if(findInTranslation){
                        nextSurahClicked()
                    }else{
                        nextPageClicked()
                    }

                }

            }
            4 ->{
                fragment.apply {
                    // The download action goes through the fragment's option handler, using a
                    // built OptionList and a null second argument.
                    onOptionClicked(OptionList( "download", 0, ""), null)

                }
            }
            5->{

                fragment.apply {

                    lifecycleScope.launch {
                    }

                }
            }
            6->{
                fragment.apply {
                    materialAlertDialogBuilder =
                        MaterialAlertDialogBuilder(requireContext(), R.style.RoundedDialogTheme)
                    // The view is inflated with a null root and attachToRoot false because the
                    // dialog, not the fragment, becomes its parent.
                    customAlertDialogView = localInflater.inflate(R.layout.dialog_select_surah_list, null, false)
                    val searchLayout =
                        customAlertDialogView.findViewById<TextInputLayout>(R.id.dialog_surah_search_bar_wrapper)
                    val edit = customAlertDialogView.findViewById<TextInputEditText>(R.id.dialog_surah_search_et)
                    val rec = customAlertDialogView.findViewById<RecyclerView>(R.id.dialog_surah_rv)
                    val cross = customAlertDialogView.findViewById<ImageButton>(R.id.cross_btn)
                    customAlertDialogView.findViewById<AppCompatTextView>(R.id.pageTitle).also{


                        if(findInTranslation)
                            it.text = localContext.getString(R.string.find_surah_in_translation)
                        else
                            it.text = localContext.getString(R.string.select_surah_to_find)

                    }
                    // The search bar's visibility and the title text both follow
                    // findInTranslation, so one layout serves both the find and select modes.
                    searchLayout.visible(findInTranslation)
                    // ifEmpty only replaces an empty surahList, and then the adapter gets a
                    // separate new empty list instead of surahList itself.
                    val surahs = surahList.ifEmpty {
                        ArrayList()
                    }


                    // The adapter gets this fragment, so it can call back when a surah is picked,
                    // and the shared selectedSurahList holds the current picks.
                    selectSurahAdapter = SelectSurahAdapter(surahs, selectedSurahList, this, findInTranslation)
                    rec.adapter = selectSurahAdapter
                    // Id 24 falls in the dismiss group, so the cross button closes the dialog
                    // created just below.
                    cross?.setOnClickListener(AlQuranClickListener(24, this))
                    // Each edit to the search text is passed to the watcher built by
                    // dialogSelectSurah for this fragment.
                    edit?.addTextChangedListener(dialogSelectSurah(this))

                    materialAlertDialogBuilder.apply {

                        setView(customAlertDialogView)
                        setCancelable(true)
                        // The created dialog is stored in customAlertDialog, which the dismiss
                        // branches later read to close it.
                        customAlertDialog = materialAlertDialogBuilder.create()
                    }


                }
            }
            7->{//open bottom Sheet
                fragment.apply {
                    // The mini player is hidden before the sheet is expanded, so the two do not
                    // show together.
                    val miniPlayerRoot = (binding as FragmentAlQuranBinding).bottomPlayer.miniPlayer.root

                    miniPlayerRoot.hide()
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }

            }
            8->{

                fragment.apply {

                    (binding as FragmentAlQuranBinding).apply {

                        // Zoom in. Content is made fully opaque, and the pending fade is cancelled
                        // so that at most one fade runnable is queued at a time.
                        contentLayout.alpha = 1f
                        // restart the delayed runnable after the change
                        fadeHandler.removeCallbacks(fadeRunnable)
                        // The scale rises in steps of 20 and is capped at 100. For example, 90
                        // becomes 110, which is clamped to 100.
                        currentScale += 20f
                        if (currentScale > 100f)
                            currentScale = 100f

                        lifecycleScope.launch {
                            // The refresh is posted to the RecyclerView so it runs on the UI
                            // thread after the current layout pass.
                            recyclerView.post {
                                alQuranAyatAdapter.refresh()
                            }
                        }

                        // The fade is posted again, so the controls fade 2000 ms after the last
                        // tap rather than the first.
                        fadeHandler.postDelayed(fadeRunnable,2000L)

                    }
                }

            }
            9->{
                fragment.apply {
                    (binding as FragmentAlQuranBinding).apply {

                        contentLayout.alpha = 1f
                        // restart the delayed runnable after the change
                        fadeHandler.removeCallbacks(fadeRunnable)
                        // Zoom out works the same way with a floor of 0. For example, 10 becomes
                        // -10, which is clamped to 0.
                        currentScale -= 20f
                        if (currentScale < 0f)
                            currentScale = 0f

                        lifecycleScope.launch {
                            recyclerView.post {
                                alQuranAyatAdapter.refresh()
                            }
                        }

                        fadeHandler.postDelayed(fadeRunnable,2000L)
                    }
                }
            }
            10->{
                fragment.apply {
                    (binding as FragmentAlQuranBinding).apply {
                        cautionBtn.show()
                        // The caution button always shows, but the buttons, adapter and text size
                        // are updated only when switching into reading mode, so repeated taps do
                        // not reload the list.
                        if (!reading_mode) {
                            reading_mode = true
                            banglaRecBtn.setActive()
                            arabicRecBtn.setInactive(0)
                            alQuranAyatAdapter.readingMode = reading_mode
                            // The text size is reapplied with the current scale before the list
                            // reloads, because the adapter's readingMode has just changed.
                            updateTextSize(currentScale,false,true)
                            reloadAyatList()
                        }


                    }
                }

            }
            11->{
                fragment.apply {
                    (binding as FragmentAlQuranBinding).apply {
                        cautionBtn.hide()
                        // Id 11 reverses id 10: it hides the caution button and, only if reading
                        // mode was on, turns it off and reloads.
                        if (reading_mode) {
                            reading_mode = false
                            arabicRecBtn.setActive()
                            banglaRecBtn.setInactive(0)
                            alQuranAyatAdapter.readingMode = reading_mode
                            updateTextSize(currentScale,false,true)
                            reloadAyatList()
                        }


                    }
                }

            }
            12->{
                fragment.apply {
                    materialAlertDialogBuilder =
                        MaterialAlertDialogBuilder(requireContext(), R.style.RoundedDialogTheme)
                    // The caution dialog has no cross button wired here, but it can be cancelled
                    // because setCancelable is true.
                    customAlertDialogView = localInflater.inflate(R.layout.dialog_al_quran_caution, null, false)

                    materialAlertDialogBuilder.apply {

                        setView(customAlertDialogView)
                        setCancelable(true)
                        customAlertDialog = materialAlertDialogBuilder.create()

                    }

                }
            }
            13->{
                fragment.apply {
                    onMoreClicked()
                }
            }
            14->{
                fragment.apply {
                    materialAlertDialogBuilder =
                        MaterialAlertDialogBuilder(requireContext(), R.style.RoundedDialogTheme)
                    customAlertDialogView = localInflater.inflate(R.layout.dialog_select_translator_list, null, false)
                    val buttonRV = customAlertDialogView.findViewById<RecyclerView>(R.id.banglaTranList)
                    val translationRV = customAlertDialogView.findViewById<RecyclerView>(R.id.englishTranList)
                    val cross = customAlertDialogView.findViewById<ImageButton>(R.id.cross_btn)
                    customAlertDialogView.findViewById<AppCompatTextView>(R.id.pageTitle).also{
                        it.text = localContext.getString(R.string.select_translation)
                    }
                    val line  = customAlertDialogView.findViewById<AppCompatTextView>(R.id.translationByTxt)
                    val line2  = customAlertDialogView.findViewById<AppCompatTextView>(R.id.translationByTxt1)
                    line.show()
                    line2.show()

                    // Each translator is converted to selection data and then filtered by language
                    // code, so Bangla and English each get their own adapter. updateItems then
                    // marks the ids the ayat adapter already uses.
                    bnPlayerCommonSelectionList = PlayerCommonSelectionList(ArrayList(translatorList.map { it.toPlayerCommonSelectionData() }.filter { x -> x.language=="bn" }),this)
                    buttonRV.adapter = bnPlayerCommonSelectionList
                    bnPlayerCommonSelectionList.updateItems(getBnTranslatorSelection(alQuranAyatAdapter.bnTranslatorIds))

                    enPlayerCommonSelectionList = PlayerCommonSelectionList(ArrayList(translatorList.map { it.toPlayerCommonSelectionData() }.filter { x -> x.language=="en" }),this)
                    translationRV.adapter = enPlayerCommonSelectionList
                    enPlayerCommonSelectionList.updateItems(getEnTranslatorSelection(alQuranAyatAdapter.enTranslatorIds))

                    // Id 25 also falls in the dismiss group.
                    cross?.setOnClickListener(AlQuranClickListener(25, this))

                    materialAlertDialogBuilder.apply {

                        setView(customAlertDialogView)
                        setCancelable(true)
                        customAlertDialog = materialAlertDialogBuilder.create()

                    }

                }
            }
            15->{
               fragment.openDrawer()
            }

            16->{

                fragment.apply {
                    (binding as FragmentAlQuranBinding).apply {
                        // Ids 16, 17 and 18 move the bottom player's pager to pages 0, 1 and 2.
                        bottomPlayer.viewPager.setCurrentItem(0)

                    }

                }
            }
            17->{
                fragment.apply {
                    (binding as FragmentAlQuranBinding).apply {
                        bottomPlayer.viewPager.setCurrentItem(1)

                    }
                }
            }
            18->{
                fragment.apply {
                    (binding as FragmentAlQuranBinding).apply {
                        bottomPlayer.viewPager.setCurrentItem(2)
                    }
                }
            }

            19->{
                fragment.apply {
                    // The player is reset before playback starts from the fragment's selected
                    // surah and ayat position.
                    resetPlayer()
                    playSurah(selectedSurahId,selectedAyatPosition)
                }
            }

            20->{
                fragment.apply {
                    (binding as FragmentAlQuranBinding).apply {
                        // The drawer is closed from the END edge, the same side that openDrawer
                        // uses for id 15.
                        drawer.closeDrawer(GravityCompat.END)
                    }
                }
            }
            21->{
                fragment.apply {
                    // This collapses the bottom sheet without changing the mini player, which id 7
                    // hid.
                    bottomSheetBehavior.state=BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            // Ids 22 to 27 all close the current dialog. The ?. call does nothing when
            // customAlertDialog is null.
            22,23,24,25,26,27->{
                fragment.apply {
                    customAlertDialog?.dismiss()
                }
            }

            else->{
                // Any id not listed above also falls back to closing the current dialog.
                fragment.apply {
                    customAlertDialog?.dismiss()
                }
            }
        }
    }

}
