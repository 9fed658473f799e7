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
import androidx.viewbinding.ViewBinding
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
    AlQuranAyatCallback {

    lateinit var binding: ViewBinding
    lateinit var alQuranAyatAdapter: AlQuranAyatAdapter
    lateinit var selectSurahAdapter: SelectSurahAdapter
    lateinit var bnPlayerCommonSelectionList: PlayerCommonSelectionList
    lateinit var enPlayerCommonSelectionList: PlayerCommonSelectionList
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    lateinit var materialAlertDialogBuilder: MaterialAlertDialogBuilder
    lateinit var customAlertDialogView: View
    var customAlertDialog: AlertDialog? = null

    val playerControlViewModel: PlayerControlViewModel by viewModels()

    /** The ayat of the loaded page, with the reader's selections, bookmarks and translations. */
    private val ayats = ArrayList<Ayath>()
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

    /** Juz (para) paging instead of surah paging. */
    var isJuzMode = false
    var selectedData: ParaListData? = null
    var selectedSurahId = 1
    var selectedAyatPosition = 0
    var startIndex = 0
    var endIndex = PAGE_SIZE
    var offset = 0
    // The setter gets its own JVM name: setLoading(Boolean) is the AlQuranAyatCallback hook.
    @set:JvmName("setPageLoading")
    var isLoading = false
    var shouldResetAdapter = false

    val fadeHandler = Handler(Looper.getMainLooper())
    /** Fades the zoom controls back to 0.7 alpha after the last tap. */
    val fadeRunnable = AlQuranUiRunnable(5, this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = FragmentAlQuranBinding.inflate(localInflater, container, false)
        binding = viewBinding
        bottomSheetBehavior = BottomSheetBehavior.from(viewBinding.bottomPlayerContainer)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alQuranAyatAdapter = AlQuranAyatAdapter(ayats, this, selectedSurahId)
        (binding as FragmentAlQuranBinding).apply {
            recyclerView.adapter = alQuranAyatAdapter
            banglaRecBtn.setOnClickListener(AlQuranClickListener(10, this@AlQuranFragment))
            arabicRecBtn.setOnClickListener(AlQuranClickListener(11, this@AlQuranFragment))
            cautionBtn.setOnClickListener {
                AlQuranClickListener(12, this@AlQuranFragment).onClick(it)
                customAlertDialog?.show()
            }
            menuButton.setOnClickListener(AlQuranClickListener(15, this@AlQuranFragment))
            backButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            nestedScrollView.post(AlQuranUiRunnable(4, this@AlQuranFragment))
        }
    }

    fun openDrawer() {
        (binding as FragmentAlQuranBinding).drawer.openDrawer(GravityCompat.END)
    }

    /** Applies [scale] to the ayat text; the reading-mode switch also resets the list position. */
    fun updateTextSize(scale: Float, isBangla: Boolean, reset: Boolean) {
        currentScale = scale
        shouldResetAdapter = reset
        alQuranAyatAdapter.refresh()
    }

    /** Reloads the current page from its start. */
    fun reloadAyatList() {
        shouldResetAdapter = true
        offset = 0
        startIndex = 0
        endIndex = PAGE_SIZE
        AlQuranUiRunnable(7, this).run()
    }

    /** Starts loading ayat [start]..[end] of the current juz at [offset]. */
    fun loadPage(start: Int, end: Int, offset: Int) {
        startIndex = start
        endIndex = end
        this.offset = offset
        isLoading = true
    }

    /** Starts loading ayat [start]..[end] of chapter [ChapterId] (the selected surah when null). */
    fun loadPage(start: Int, end: Int, ChapterId: Int? = null) {
        startIndex = start
        endIndex = end
        selectedSurahId = ChapterId ?: selectedSurahId
        isLoading = true
    }

    fun previousSurahClicked() {
        if (selectedSurahId > 1) {
            selectedSurahId--
            reloadAyatList()
        }
    }

    fun nextSurahClicked() {
        if (selectedSurahId < SURAH_COUNT) {
            selectedSurahId++
            reloadAyatList()
        }
    }

    fun previousPageClicked() {
        if (startIndex >= PAGE_SIZE) {
            loadPage(startIndex - PAGE_SIZE, startIndex, offset)
        }
    }

    fun nextPageClicked() {
        loadPage(endIndex, endIndex + PAGE_SIZE, offset)
    }

    fun onOptionClicked(option: OptionList, data: Any?) {
        customAlertDialog?.dismiss()
    }

    fun onMoreClicked() {
        AlQuranClickListener(14, this).onClick(null)
        customAlertDialog?.show()
    }

    fun resetPlayer() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun playSurah(surahId: Int, ayatPosition: Int) {
        selectedSurahId = surahId
        selectedAyatPosition = ayatPosition
        AlQuranClickListener(7, this).onClick(null)
    }

    /** The bn translators with the ones in [ids] marked selected. */
    fun getBnTranslatorSelection(ids: List<Int>) = translatorSelection("bn", ids)

    fun getEnTranslatorSelection(ids: List<Int>) = translatorSelection("en", ids)

    private fun translatorSelection(language: String, ids: List<Int>) =
        ArrayList(translatorList.filter { it.language == language }.map { it.copy(isSelected = it.id in ids) })

    override fun onItemSelected(item: PlayerCommonSelectionData, adapter: PlayerCommonSelectionList) {
        val selection = if (adapter === bnPlayerCommonSelectionList) alQuranAyatAdapter.bnTranslatorIds else alQuranAyatAdapter.enTranslatorIds
        if (item.id in selection) selection.remove(item.id) else selection.add(item.id)
        adapter.updateItems(if (adapter === bnPlayerCommonSelectionList) getBnTranslatorSelection(selection) else getEnTranslatorSelection(selection))
        reloadAyatList()
    }

    override fun getAyats() = ayats

    override fun getSelectedAyats() = selectedAyats

    override fun getBookmarks() = bookmarks

    override fun getTranslations() = translations

    override fun onBackPressed() {
        super<Hilt_AlQuranFragment>.onBackPressed()
    }

    companion object {
        const val PAGE_SIZE = 10
        const val SURAH_COUNT = 114
    }
}

/** A picker row for a translator entry (a copy, so marking it selected leaves the source alone). */
fun PlayerCommonSelectionData.toPlayerCommonSelectionData() = copy()
