/*
 * Shows Quran ayat one PAGE_SIZE window at a time. reloadAyatList and loadPage set startIndex and
 * endIndex, fetchPage asks the repository for that slice of the surah or juz and refills the ayats
 * list, and onViewHolderBound then sizes each row from the drawer settings and the zoom. Drawer
 * switches and sliders are saved through PlayerControlViewModel and copied into settings.
 * Translator picks toggle id lists on the adapter, are saved, and reload the page. Row menus and
 * tafsir share the single customAlertDialog slot, and playing an ayat starts the QuranPlayer
 * service, whose callbacks link the playing row.
 */
package com.dalvolin.views.quran

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.util.TypedValue
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalvolin.views.quran.quranplayer.PlayerThemeFragment
import com.dalvolin.views.quran.quranplayer.PlayerTranslationFragment
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.databinding.LayoutQuranNavDrawerBinding
import com.dalvolin.service.database.entity.PlayerSettingPref
import com.dalvolin.utils.formatPercent
import com.dalvolin.utils.localizeDigits
import com.dalvolin.utils.showToast
import com.dalvolin.views.adapters.quran.Quran3DotAdapter
import com.google.android.material.slider.Slider
import com.dalvolin.service.callback.quran.QuranPlayerCallback
import com.dalvolin.service.libs.media3.QuranPlayer
import com.dalvolin.service.network.ApiResource
import com.dalvolin.utils.hide
import com.dalvolin.utils.show
import com.dalvolin.viewmodels.quran.QuranViewModel
import com.dalvolin.views.main.MainActivity
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBinding
import com.dalvolin.R
import com.dalvolin.databinding.FragmentAlQuranBinding
import com.dalvolin.service.callback.AlQuranAyatCallback
import com.dalvolin.service.models.quran.OptionList
import com.dalvolin.service.models.quran.quranplayer.PlayerCommonSelectionData
import com.dalvolin.service.network.response.quran.qurangm.ayat.Ayath
import com.dalvolin.service.network.response.quran.qurangm.paralist.Data as ParaListData
import com.dalvolin.service.network.response.quran.qurangm.surahlist.Data as SurahListData
import com.dalvolin.viewmodels.quran.quranplayer.PlayerControlViewModel
import com.dalvolin.views.adapters.quran.AlQuranAyatAdapter
import com.dalvolin.views.adapters.quran.SelectSurahAdapter
import com.dalvolin.views.adapters.quran.quranplayer.PlayerCommonSelectionList
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint

/**
 * The Quran reader: the ayat list of a surah or juz page by page, reading mode (Arabic or Bangla),
 * text zoom, surah and translator pickers, a settings drawer and the bottom-sheet player.
 */
@AndroidEntryPoint
class AlQuranFragment : Hilt_AlQuranFragment(), PlayerCommonSelectionList.PlayerCommonSelectionListCallback,
    AlQuranAyatCallback, QuranPlayerCallback {

    /**
     * Set in onCreateView and cast to FragmentAlQuranBinding at each use, so it must not be read
     * before the view exists.
     */
    lateinit var binding: ViewBinding
    lateinit var alQuranAyatAdapter: AlQuranAyatAdapter
    lateinit var selectSurahAdapter: SelectSurahAdapter
    lateinit var bnPlayerCommonSelectionList: PlayerCommonSelectionList
    lateinit var enPlayerCommonSelectionList: PlayerCommonSelectionList
    /**
     * Taken from bottomPlayerContainer; BottomSheetBehavior.from throws if that view is not a
     * CoordinatorLayout child that has a bottom sheet behavior.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    lateinit var materialAlertDialogBuilder: MaterialAlertDialogBuilder
    lateinit var customAlertDialogView: View
    /**
     * Holds whichever dialog was opened last, such as the 3-dot menu or the tafsir;
     * onOptionClicked dismisses it before it acts on a choice.
     */
    var customAlertDialog: AlertDialog? = null

    val playerControlViewModel: PlayerControlViewModel by viewModels()
    val quranViewModel: QuranViewModel by viewModels()

    /** The ayat of the loaded page, with the reader's selections, bookmarks and translations. */
    private val ayats = ArrayList<Ayath>()
    /**
     * These three lists are handed out only through the callback getters at the end of the class.
     */
    private val selectedAyats = ArrayList<OptionList>()
    private val bookmarks = ArrayList<Int>()
    private val translations = ArrayList<Pair<String, String>>()

    /** All surahs, for the surah picker. */
    val surahList = ArrayList<SurahListData>()
    val selectedSurahList = ArrayList<SurahListData>()
    /** Translators offered in the translator picker ("bn" and "en" entries). */
    val translatorList = ArrayList<PlayerCommonSelectionData>()

    /** In this mode the previous/next buttons step by surah and the surah picker can search. */
    var findInTranslation = false
    var reading_mode = false
    /** Text zoom, 0 to 100. */
    var currentScale = 0f
    /** The saved reader settings (drawer switches and font sizes), applied to every row. */
    var settings = PlayerSettingPref()

    /** Juz (para) paging instead of surah paging. */
    var isJuzMode = false
    var selectedData: ParaListData? = null
    /**
     * Surah 1 unless a positive surahId argument replaces it in onViewCreated.
     */
    var selectedSurahId = 1
    /**
     * Set by playSurah before the player listener runs.
     */
    var selectedAyatPosition = 0
    /**
     * startIndex is zero-based and endIndex ends the window; with the defaults the first request
     * is 0 to 10.
     */
    var startIndex = 0
    var endIndex = PAGE_SIZE
    /**
     * Carried from one juz page to the next by the previous and next page steps; reloadAyatList
     * puts it back to 0.
     */
    var offset = 0
    // The setter gets its own JVM name: setLoading(Boolean) is the AlQuranAyatCallback hook.
    @set:JvmName("setPageLoading")
    var isLoading = false
    /**
     * Set to true after each loaded page and by reloadAyatList, and set to the reset argument by
     * updateTextSize.
     */
    var shouldResetAdapter = false
    /** Ayat count of the loaded surah or juz. */
    var totalAyat = 0

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    val fadeHandler = Handler(Looper.getMainLooper())
    /** Fades the zoom controls back to 0.7 alpha after the last tap. */
    val fadeRunnable = AlQuranUiRunnable(5, this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with localInflater rather than the inflater argument.
        val viewBinding = FragmentAlQuranBinding.inflate(localInflater, container, false)
        binding = viewBinding
        bottomSheetBehavior = BottomSheetBehavior.from(viewBinding.bottomPlayerContainer)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or zero surahId keeps the current value, so the reader opens at surah 1 by
        // default.
        selectedSurahId = arguments?.getInt("surahId", 0)?.takeIf { it > 0 } ?: selectedSurahId
        // A positive juzId switches to juz paging. The ParaListData made here holds only the
        // juzId, which is the only field fetchPage reads from it.
        arguments?.getInt("juzId", 0)?.takeIf { it > 0 }?.let { isJuzMode = true; selectedData = ParaListData(juzId = it) }
        setupListeners(this)
        // The adapter receives the fragment's own ayats list, which fetchPage clears and refills
        // and never replaces.
        alQuranAyatAdapter = AlQuranAyatAdapter(ayats, this, selectedSurahId)
        (binding as FragmentAlQuranBinding).apply {
            recyclerView.adapter = alQuranAyatAdapter
            banglaRecBtn.setOnClickListener(AlQuranClickListener(10, this@AlQuranFragment))
            arabicRecBtn.setOnClickListener(AlQuranClickListener(11, this@AlQuranFragment))
            // After listener 12 runs, whatever customAlertDialog then holds is shown; if it is
            // still null, nothing appears.
            cautionBtn.setOnClickListener {
                AlQuranClickListener(12, this@AlQuranFragment).onClick(it)
                customAlertDialog?.show()
            }
            menuButton.setOnClickListener(AlQuranClickListener(15, this@AlQuranFragment))
            // Routed through the activity's dispatcher, so any registered back callbacks get the
            // press first.
            backButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            nestedScrollView.post(AlQuranUiRunnable(4, this@AlQuranFragment))
            root.findViewById<View>(R.id.prevBtn).setOnClickListener(AlQuranClickListener(2, this@AlQuranFragment))
            root.findViewById<View>(R.id.nextBtn).setOnClickListener(AlQuranClickListener(3, this@AlQuranFragment))
            // Retry starts again from the first page of the current surah or juz, not from the
            // page that failed.
            noInternet.retryButton.setOnClickListener { reloadAyatList() }
            root.findViewById<View>(R.id.zoomInBtn).setOnClickListener(AlQuranClickListener(8, this@AlQuranFragment))
            root.findViewById<View>(R.id.zoomOutBtn).setOnClickListener(AlQuranClickListener(9, this@AlQuranFragment))
            // The title opens the picker in plain mode, and the search icon opens it in find mode.
            titleText.setOnClickListener { openSurahPicker(false) }
            searchIcon.setOnClickListener { openSurahPicker(true) }
            filterIcon.setOnClickListener(AlQuranClickListener(13, this@AlQuranFragment))
            setupDrawer(navDrawer)
            // The bottom sheet's pages: font sizes and translation of the player settings.
            bottomPlayer.viewPager.adapter = object : FragmentStateAdapter(this@AlQuranFragment) {
                // Position 0 is the theme page, and any other position is the translation page.
                override fun getItemCount() = 2
                override fun createFragment(position: Int): Fragment = if (position == 0) PlayerThemeFragment() else PlayerTranslationFragment()
            }
            bottomPlayer.miniPlayer.root.setOnClickListener(AlQuranClickListener(7, this@AlQuranFragment))
        }
        // The ayat load starts before the surah list arrives; the two requests do not wait for
        // each other.
        reloadAyatList()
        // Only a Success result fills surahList. On failure the picker's source stays empty, and
        // nothing retries.
        viewLifecycleOwner.lifecycleScope.launch {
            (quranViewModel.repository.getSurahList(language) as? ApiResource.Success)?.let { surahList.addAll(it.data.data) }
        }
    }

    /** The surah picker; in find mode it shows its search bar. */
    private fun openSurahPicker(find: Boolean) {
        // The flag is set before listener 6 runs, and the dialog is shown after it.
        findInTranslation = find
        AlQuranClickListener(6, this).onClick(null)
        customAlertDialog?.show()
    }

    /** The drawer shows the saved switches and font sizes; each change is saved and applied to the rows. */
    private fun setupDrawer(drawer: LayoutQuranNavDrawerBinding) = viewLifecycleOwner.lifecycleScope.launch {
        // Until this call returns, rows are bound with the default PlayerSettingPref, and refresh
        // then rebinds them with the saved values.
        settings = playerControlViewModel.getSettings()
        alQuranAyatAdapter.autoPlayNext = settings.autoPlayNext
        // A translator id of 0 or less means none is saved, so only positive ids are added.
        settings.bnTranslator.takeIf { it > 0 }?.let { alQuranAyatAdapter.bnTranslatorIds.add(it) }
        settings.enTranslator.takeIf { it > 0 }?.let { alQuranAyatAdapter.enTranslatorIds.add(it) }
        alQuranAyatAdapter.refresh()
        // The order here must match the switch ids below and the when on i: 0 transliteration, 1
        // meaning, 2 auto scroll, 3 auto play next.
        val checked = listOf(settings.transliteration, settings.bnMeaning, settings.autoScroll, settings.autoPlayNext)
        listOf(R.id.transliterationSwitch, R.id.translationSwitch, R.id.autoScrollSwitch, R.id.autoPlaySwitch).forEachIndexed { i, id ->
            val saver = AlQuranSettingsCheckedListener(viewLifecycleOwner.lifecycleScope, playerControlViewModel, i)
            drawer.root.findViewById<CompoundButton>(id).apply {
                isChecked = checked[i]
                // Each change is saved first and then copied into settings, so the refresh below
                // binds rows with the new value.
                setOnCheckedChangeListener { button, on ->
                    saver.onCheckedChanged(button, on)
                    when (i) { 0 -> settings.transliteration = on; 1 -> settings.bnMeaning = on; 2 -> settings.autoScroll = on; else -> settings.autoPlayNext = on }
                    // Copied on every switch change, not only the auto play switch, which keeps
                    // the adapter in step with settings.
                    alQuranAyatAdapter.autoPlayNext = settings.autoPlayNext
                    alQuranAyatAdapter.refresh()
                }
            }
        }
        // Sizes, labels and slider ids share one order: theme, Bangla translation, English.
        val sizes = listOf(settings.themeFontSize, settings.translationFontSize, settings.englishFontSize)
        val labels = listOf(drawer.sizeValueText, drawer.banglaValueText, drawer.englishValueText)
        listOf(R.id.sizeSlider, R.id.banglaSlider, R.id.englishSlider).forEachIndexed { i, id ->
            val slider = drawer.root.findViewById<Slider>(id)
            slider.value = sizes[i]
            // The initial label shows the whole-number percent; for example, a saved 37.5 reads as
            // 37%.
            labels[i].text = "${sizes[i].toInt()}%".formatPercent()
            // Each slider gets two listeners: one saves the value, and the other updates settings
            // and rebinds the rows.
            slider.addOnChangeListener(AlQuranSettingsSliderListener(drawer, viewLifecycleOwner.lifecycleScope, playerControlViewModel, i))
            slider.addOnChangeListener { _, value, _ ->
                when (i) { 0 -> settings.themeFontSize = value; 1 -> settings.translationFontSize = value; else -> settings.englishFontSize = value }
                alQuranAyatAdapter.refresh()
            }
        }
    }

    /** Applies the saved sizes, the zoom and the shown parts to a row. */
    override fun onViewHolderBound(holder: AlQuranAyatAdapter.ViewHolder) = holder.binding.run {
        // currentScale runs from 0 to 100, so zoom runs from 1 to 2.
        val zoom = 1 + currentScale / 100f
        val translationSize = if (language == "en") settings.englishFontSize else settings.translationFontSize
        // Example: themeFontSize 50 and scale 20 give 24 × 1.5 × 1.2 = 43.2 sp.
        arabicTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ARABIC_SP * (1 + settings.themeFontSize / 100f) * zoom)
        // The translation uses the English size when language is "en" and the Bangla size
        // otherwise; transliteration ignores both sliders and follows only the zoom.
        translationTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SP * (1 + translationSize / 100f) * zoom)
        transliterationTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SP * zoom)
        if (!settings.transliteration) transliterationTextView.hide()
        // Shown when the meaning switch is on or when the adapter is in reading mode.
        translationTextView.visibility = if (settings.bnMeaning || alQuranAyatAdapter.readingMode) View.VISIBLE else View.GONE
    }

    /** The row's menu: favourite, tafsir, copy and share of the ayat. */
    override fun onShareAyat(arabicText: String, translation: String, transliteration: String, verseKey: String) {
        // An ayat not on the loaded page opens no menu.
        val ayat = ayats.firstOrNull { it.verseKey == verseKey } ?: return
        val view = localInflater.inflate(R.layout.dialog_quran_3dot_option, null, false)
        view.findViewById<TextView>(R.id.surahName).text = (binding as FragmentAlQuranBinding).titleText.text
        view.findViewById<TextView>(R.id.surahAyath).text = verseKey.localizeDigits()
        view.findViewById<TextView>(R.id.arbSurah).text = arabicText
        // The favourite entry's icon and label follow the ayat's current isFavorite.
        val favourite = if (ayat.isFavorite) OptionList("favorite", R.drawable.ic_favorite_filled, localContext.getString(R.string.remove_favorite))
            else OptionList("favorite", R.drawable.ic_favorite_outline, localContext.getString(R.string.add_favorite))
        view.findViewById<RecyclerView>(R.id.optionList).adapter = Quran3DotAdapter(arrayListOf(favourite,
            OptionList("tafsir", R.drawable.ic_baseline_library_books_24, localContext.getString(R.string.tafsir)),
            OptionList("copy", R.drawable.ic_copy, localContext.getString(R.string.copy_content)),
            OptionList("share", R.drawable.ic_share, localContext.getString(R.string.share))), ayat)
        // Kept in customAlertDialog so that picking an option closes this menu.
        customAlertDialog = MaterialAlertDialogBuilder(requireContext(), R.style.RoundedDialogTheme).setView(view).show()
    }

    override fun onOptionSelected(option: OptionList, ayat: Ayath?) = onOptionClicked(option, ayat)

    /** Fetches the ayat of [startIndex]..[endIndex] of the surah or juz and shows them, or the failed state. */
    private fun fetchPage() = viewLifecycleOwner.lifecycleScope.launch {
        val repository = quranViewModel.repository
        // The !! relies on selectedData being set whenever isJuzMode is true.
        val result = if (isJuzMode) repository.getParaAyats(selectedData!!.juzId, startIndex, endIndex, language)
            else repository.getSurahAyats(selectedSurahId, startIndex, endIndex, language)
        // page is null if the call failed, returned no body, or reported Success false; all three
        // take the failure path.
        val page = (result as? ApiResource.Success)?.data?.takeIf { it.Success }?.Data
        val viewBinding = binding as FragmentAlQuranBinding
        // The failure path ends loading and shows the no-internet view, whose retry reloads from
        // the first page.
        if (page == null) {
            isLoading = false
            viewBinding.circleProgress.root.hide()
            viewBinding.noInternet.root.show()
            return@launch
        }
        totalAyat = page.totalAyat
        // Translators are taken only from the first successful page and kept after that.
        if (translatorList.isEmpty()) translatorList.addAll(page.translators)
        // Each page replaces the list rather than adding to it, so only the current window is
        // held.
        ayats.clear()
        ayats.addAll(page.ayaths)
        // In juz mode the adapter keeps its surah number, because a juz page can cross surahs.
        if (!isJuzMode) alQuranAyatAdapter.surahNumber = page.surahId
        viewBinding.titleText.text = page.surahName
        // Example: start 20, end 30 and total 25 read "21-25 / 25".
        viewBinding.subtitleText.text = "${startIndex + 1}-${minOf(endIndex, totalAyat)} / $totalAyat"
        AlQuranUiRunnable(2, this@AlQuranFragment).run()
        shouldResetAdapter = true
        AlQuranUiRunnable(1, this@AlQuranFragment).run()
    }

    fun openDrawer() {
        (binding as FragmentAlQuranBinding).drawer.openDrawer(GravityCompat.END)
    }

    /** Applies [scale] to the ayat text; the reading-mode switch also resets the list position. */
    fun updateTextSize(scale: Float, isBangla: Boolean, reset: Boolean) {
        // The scale is stored for onViewHolderBound to read, and refresh applies it to every row.
        currentScale = scale
        shouldResetAdapter = reset
        alQuranAyatAdapter.refresh()
    }

    /** Reloads the current page from its start. */
    fun reloadAyatList() {
        // Always returns to the first window, 0 to PAGE_SIZE, with offset 0, before runnable 7
        // runs.
        shouldResetAdapter = true
        offset = 0
        startIndex = 0
        endIndex = PAGE_SIZE
        AlQuranUiRunnable(7, this).run()
    }

    /** Starts loading ayat [start]..[end] of the current juz at [offset]. */
    fun loadPage(start: Int, end: Int, offset: Int) {
        // With an Int third argument, Kotlin picks this overload over the Int? one, so the page
        // steps below keep the offset.
        startIndex = start
        endIndex = end
        this.offset = offset
        isLoading = true
        fetchPage()
    }

    /** Starts loading ayat [start]..[end] of chapter [ChapterId] (the selected surah when null). */
    fun loadPage(start: Int, end: Int, ChapterId: Int? = null) {
        // Called with null or only two arguments, it keeps the current surah.
        startIndex = start
        endIndex = end
        selectedSurahId = ChapterId ?: selectedSurahId
        isLoading = true
        fetchPage()
    }

    fun previousSurahClicked() {
        // Surah 1 is the lower bound, and at the bound the press does nothing.
        if (selectedSurahId > 1) {
            selectedSurahId--
            reloadAyatList()
        }
    }

    fun nextSurahClicked() {
        // Bounded by SURAH_COUNT (114), and each step reloads from the new surah's first page.
        if (selectedSurahId < SURAH_COUNT) {
            selectedSurahId++
            reloadAyatList()
        }
    }

    fun previousPageClicked() {
        // Example: startIndex 20 loads 10 to 20; at startIndex 0 nothing happens.
        if (startIndex >= PAGE_SIZE) {
            loadPage(startIndex - PAGE_SIZE, startIndex, offset)
        }
    }

    fun nextPageClicked() {
        // Example: with totalAyat 25, endIndex 10 loads 10 to 20, then 20 to 30, and at endIndex
        // 30 it stops.
        if (endIndex < totalAyat) loadPage(endIndex, endIndex + PAGE_SIZE, offset)
    }

    fun onOptionClicked(option: OptionList, data: Any?) {
        // The menu closes before the type check, so a non-Ayath choice still closes it.
        customAlertDialog?.dismiss()
        val ayat = data as? Ayath ?: return
        val context = requireContext()
        // Copy and share both use this text: Arabic, translation, then the surah title and verse
        // key in brackets.
        val text = "${ayat.arabicText}\n${ayat.translation}\n(${(binding as FragmentAlQuranBinding).titleText.text} ${ayat.verseKey})"
        val repository = quranViewModel.repository
        when (option.type) {
            "copy" -> {
                (context.getSystemService(ClipboardManager::class.java)).setPrimaryClip(ClipData.newPlainText(ayat.verseKey, text))
                // The clip's label is the verse key.
                context.showToast(getString(R.string.copied))
            }
            "share" -> startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text), getString(R.string.share)))
            "favorite" -> viewLifecycleOwner.lifecycleScope.launch {
                val result = repository.addFavoriteAyat(ayat.surahId, ayat.verseId)
                // isFavorite flips only when the server reports success; otherwise the call does
                // nothing visible.
                if ((result as? ApiResource.Success)?.data?.success == true) {
                    ayat.isFavorite = !ayat.isFavorite
                    context.showToast(getString(R.string.favorite_list_updated_successful))
                }
            }
            "tafsir" -> viewLifecycleOwner.lifecycleScope.launch {
                // A failed call and an empty reply both become an empty list and show the
                // no-tafsir message.
                val tafsir = ((repository.getTafsir(ayat.surahId, ayat.verseId, language) as? ApiResource.Success)?.data?.data).orEmpty()
                // Each entry is its author and then its text, with a blank line between entries;
                // adding the Spanned result to a String keeps only plain text.
                customAlertDialog = MaterialAlertDialogBuilder(context, R.style.RoundedDialogTheme)
                    .setTitle("${getString(R.string.tafsir)} ${ayat.verseKey.localizeDigits()}")
                    .setMessage(if (tafsir.isEmpty()) getString(R.string.no_tafsir)
                        else tafsir.joinToString("\n\n") { "${it.author}\n" + HtmlCompat.fromHtml(it.text, HtmlCompat.FROM_HTML_MODE_LEGACY) })
                    .show()
            }
        }
    }

    fun onMoreClicked() {
        // After listener 14 runs, whatever customAlertDialog then holds is shown.
        AlQuranClickListener(14, this).onClick(null)
        customAlertDialog?.show()
    }

    fun resetPlayer() {
        // Only collapses the bottom sheet; playback itself is not touched here.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun playSurah(surahId: Int, ayatPosition: Int) {
        // Both values are set before listener 7 runs.
        selectedSurahId = surahId
        selectedAyatPosition = ayatPosition
        AlQuranClickListener(7, this).onClick(null)
    }

    /** The bn translators with the ones in [ids] marked selected. */
    fun getBnTranslatorSelection(ids: List<Int>) = translatorSelection("bn", ids)

    fun getEnTranslatorSelection(ids: List<Int>) = translatorSelection("en", ids)

    /**
     * Copies keep translatorList unchanged; an entry is selected when its id is in ids, and the
     * result is a new list.
     */
    private fun translatorSelection(language: String, ids: List<Int>) =
        ArrayList(translatorList.filter { it.language == language }.map { it.copy(isSelected = it.id in ids) })

    override fun onItemSelected(item: PlayerCommonSelectionData, adapter: PlayerCommonSelectionList) {
        // The adapters are compared by identity, and any adapter other than the bn one is treated
        // as en.
        val selection = if (adapter === bnPlayerCommonSelectionList) alQuranAyatAdapter.bnTranslatorIds else alQuranAyatAdapter.enTranslatorIds
        // Toggles the id; for example, bn ids [3] with a tap on 5 become [3, 5], and another tap
        // on 5 gives [3] again.
        if (item.id in selection) selection.remove(item.id) else selection.add(item.id)
        adapter.updateItems(if (adapter === bnPlayerCommonSelectionList) getBnTranslatorSelection(selection) else getEnTranslatorSelection(selection))
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the first id of each list is saved, or 0 when the list is empty.
            playerControlViewModel.setTranslators(alQuranAyatAdapter.bnTranslatorIds.firstOrNull() ?: 0, alQuranAyatAdapter.enTranslatorIds.firstOrNull() ?: 0)
        }
        // The page reloads from its start, so the new translator choice applies to fresh data.
        reloadAyatList()
    }

    /** Streams the ayat through the online player and shows the mini player. */
    override fun onAyatPlay(ayat: Ayath, position: Int) {
        val context = requireContext()
        // The surah number comes from the adapter, and the total sent is the size of the loaded
        // page.
        context.startService(Intent(context, QuranPlayer::class.java)
            .putExtra(QuranPlayer.EXTRA_URL, ayat.audioUrl)
            .putExtra(QuranPlayer.EXTRA_AYAT, position)
            .putExtra(QuranPlayer.EXTRA_SURAH, alQuranAyatAdapter.surahNumber)
            .putExtra(QuranPlayer.EXTRA_TOTAL_AYAT, ayats.size))
        (activity as? MainActivity)?.showAudioPlayer()
    }

    /** The player has [position] ready: its row becomes the playing one, which the player moves on. */
    override fun onQuranPositionChanged(position: Int, duration: Long?, total: Int) {
        (activity as? MainActivity)?.onAudioPrepared()
        // onAudioPrepared runs first; if the row is off screen or unbound, the player's holder is
        // left as it was.
        val holder = (binding as FragmentAlQuranBinding).recyclerView.findViewHolderForAdapterPosition(position)
            as? AlQuranAyatAdapter.ViewHolder ?: return
        // onAyatPrepared runs only while the player holds no row, and the holder is then always
        // stored.
        QuranPlayer.instance?.let { if (it.ayatViewHolder == null) holder.onAyatPrepared(position, duration, it.currentSurah) }
        QuranPlayer.instance?.ayatViewHolder = holder
    }

    /**
     * This screen ignores surah and para play requests and the player's pause and completion
     * events.
     */
    override fun onSurahPlayRequested(data: SurahListData) {}

    override fun onParaPlayRequested(data: ParaListData) {}

    /**
     * When the player closes, the row at playingPosition is refreshed with the flag true.
     */
    override fun onQuranPlayerClosed() = alQuranAyatAdapter.refreshAyat(alQuranAyatAdapter.playingPosition, true)

    override fun onQuranPlayerPaused() {}

    override fun onQuranPlayerCompleted() {}

    /**
     * These getters return the fragment's own lists, not copies, so callers share the same
     * instances.
     */
    override fun getAyats() = ayats

    override fun getSelectedAyats() = selectedAyats

    override fun getBookmarks() = bookmarks

    override fun getTranslations() = translations

    override fun onBackPressed() {
        // The base class implementation is named explicitly.
        super<Hilt_AlQuranFragment>.onBackPressed()
    }

    companion object {
        /**
         * Sets the first window and the step of every page move.
         */
        const val PAGE_SIZE = 10
        const val SURAH_COUNT = 114
        /**
         * Base sizes in sp before the font-size and zoom factors in onViewHolderBound.
         */
        private const val ARABIC_SP = 24f
        private const val TEXT_SP = 16f
    }
}

/** A picker row for a translator entry (a copy, so marking it selected leaves the source alone). */
fun PlayerCommonSelectionData.toPlayerCommonSelectionData() = copy()
