/*
 * Displays one content item from the navigation arguments in a WebView and offers to copy or share
 * it. onViewCreated builds contentText from the non-empty Arabic text, main text, pronunciation
 * and item logo, then loads it as HTML; a WebViewClient calls baseViewState once the page
 * finishes. showOptionsDialog builds a rounded dialog listing "copy" and "share", and
 * onOptionSelected acts on those types using the stored contentText, so copy and share rely on
 * onViewCreated having run first. Most AlQuranAyatCallback members here are empty or return empty
 * lists.
 */
package com.dalvolin.views.common.subcatcardlist

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.AlQuranAyatCallback
import com.dalvolin.service.models.quran.OptionList
import com.dalvolin.service.network.response.quran.qurangm.ayat.Ayath
import com.dalvolin.utils.copyText
import com.dalvolin.utils.hide
import com.dalvolin.utils.shareText
import com.dalvolin.utils.showToast
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.quran.AlQuranAyatAdapter
import com.dalvolin.views.adapters.quran.Quran3DotAdapter
import com.dalvolin.views.base.BaseRegularFragment
import com.dalvolin.views.base.OtherFagmentActionCallback
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class SubCatDetailsV2Fragment: BaseRegularFragment(), OtherFagmentActionCallback,
    AlQuranAyatCallback {
    private lateinit var contentWebView: WebView
    /**
     * Holds the dialog currently shown so that a repeat call or a chosen option can dismiss it.
     */
    private var optionsDialog: AlertDialog? = null
    private lateinit var dialogBuilder: MaterialAlertDialogBuilder
    private lateinit var customAlertDialogView: View

    private val navArgs: SubCatDetailsV2FragmentArgs by navArgs()
    /**
     * Plain-text body built in onViewCreated; the same text is later copied or shared.
     */
    private var contentText = ""
    fun getArgs() = navArgs

    override fun showProgress(){
    }

    override fun showOptionsDialog() {
        // Dismisses any earlier dialog first so two option dialogs are never stacked.
        optionsDialog?.dismiss()
        dialogBuilder = MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialog_Rounded)
        customAlertDialogView = localInflater.inflate(R.layout.dialog_quran_3dot_option, null,false)

        val surahName = customAlertDialogView.findViewById<AppCompatTextView>(R.id.surahName)
        val surahTrName = customAlertDialogView.findViewById<AppCompatTextView>(R.id.surahAyath)
        val ayatRemaining = customAlertDialogView.findViewById<AppCompatTextView>(R.id.arbSurah)
        val rvOption = customAlertDialogView.findViewById<RecyclerView>(R.id.optionList)

        surahName.text = getArgs().data?.title
        // Only the title row is used for this content; the two surah-specific rows are hidden.
        hide(ayatRemaining)
        hide(surahTrName)

        val copyTxt = localContext.getString(R.string.copy_content)
        val shareTxt = localContext.getString(R.string.share)


        // These type strings must match the branches in onOptionSelected, or the option does
        // nothing but close the dialog.
        val temp = arrayListOf(OptionList("copy",R.drawable.ic_copy,copyTxt),
            OptionList("share",R.drawable.ic_share,shareTxt))

        rvOption.run {
            adapter = Quran3DotAdapter(temp,null)
        }

        // Set the custom view to the dialog builder
        dialogBuilder.setView(customAlertDialogView)
        dialogBuilder.setCancelable(true)

        // Create the dialog
        val alertDialog = dialogBuilder.create()
        alertDialog.window?.setGravity(Gravity.CENTER)
        // Kept in the field so onOptionSelected and the next showOptionsDialog call can dismiss
        // it.
        optionsDialog = alertDialog
        alertDialog.show()
    }

    override fun getSelectedAyats(): ArrayList<OptionList> {
         return arrayListOf()
    }

    override fun showError(errorMessage: String) {
    }

    override fun clearAyats() {
    }

    override fun setLoading(isLoading: Boolean) {
    }

    override fun setBookmarked(isBookmarked: Boolean) {
    }

    override fun onAudioStop() {

    }

    fun onAudioPause() {

    }

    fun onAudioResume() {

    }

    override fun onPlaybackUpdate(progress: Int, isBuffering: Int, isPlaying: Int, ayatArabic: String) {

    }

    override fun onAyatsLoaded(startAyat: Int, data: ArrayList<Ayath>) {
    }

    override fun onBookmarkChanged(verseNumber: Int, bookmarkId: Long?) {
    }

    fun onRefreshRequested() {
    }

    override fun onScrollEnd() {
    }

    override fun onAyatClick(ayath: Ayath) {
    }

    override fun onPageChanged(ayatNumber: Int) {
    }


    override fun openAyatDetail(
        enText: String,
        bnText: String,
        arText: String,
        verseKey: String
    ) {

    }

    override fun getAyats(): ArrayList<Ayath> {
        return arrayListOf()
    }

    override fun getTranslations(): ArrayList<Pair<String, String>> {
        return arrayListOf()
    }

    override fun getBookmarks(): ArrayList<Int> {
        return arrayListOf()
    }

    override fun onRetry() {
    }

    override fun onAyatPlay(ayath: Ayath, targetEdition: Int) {
    }

    override fun onViewHolderBound(viewHolder: AlQuranAyatAdapter.ViewHolder) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = localInflater.inflate(R.layout.common_webview_v2_layout, container, false)
        contentWebView = v.findViewById(R.id.content)
        val optionView = v.findViewById<MaterialCardView>(R.id.contentCard)
        val title = v.findViewById<MaterialButton>(R.id.contentTitle)


        title.text = navArgs.data?.title

        setupToolbar(
            R.drawable.ic_3dot,
            0,
            this@SubCatDetailsV2Fragment,
            "${navArgs.data?.category}",
            true,
            v
        )


        setupCommonLayout(v)

        CallBackProvider.register(this)
        return v
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset so that running again on a recreated view does not append to text from an earlier
        // pass.
        contentText = ""

        // Null or empty parts are skipped, and the Arabic and main texts are each followed by a
        // blank line; e.g. Arabic "A", text "B" and no pronunciation give "A\n\nB\n\n".
        if (
            navArgs.data?.textInArabic != null
            && navArgs.data?.textInArabic?.isNotEmpty() == true)
        {
            contentText += "${navArgs.data?.textInArabic}\n\n"

        }
        if (
            navArgs.data?.text != null
            && navArgs.data?.text?.isNotEmpty() == true)
        {
            contentText += "${navArgs.data?.text}\n\n"

        }
        if (
            navArgs.data?.pronunciation != null
            && navArgs.data?.pronunciation?.isNotEmpty() == true)
        {
            // Pronunciation and logo are appended with no separator, so they run straight into
            // whatever precedes them.
            contentText += navArgs.data?.pronunciation

        }

        if(navArgs.item?.logo != null){
            contentText += navArgs.item?.logo
        }

        // The string is first trimmed, which drops trailing blank lines, and then its newlines
        // become <br> because it is loaded as HTML; "A\n\nB\n\n" becomes "A<br><br>B".
        contentWebView.loadDataWithBaseURL(
            null,
            contentText.trim().replace("\n", "<br>"),
            "text/html",
            "UTF-8",
            null
        )

        contentWebView.settings.apply {
            // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
            builtInZoomControls = true
            setDisplayZoomControls(false)
        }

        contentWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
               // Restores the base view state only after the content has rendered.
               baseViewState()
            }
        }

    }

    override fun onBackPressed() {
        // The qualified super call picks BaseRegularFragment's implementation explicitly.
        super<BaseRegularFragment>.onBackPressed()
    }

    override fun onRefresh() {

    }

    override fun onSecondaryAction() {

    }

    override fun onOptionSelected(item: OptionList, ayath: Ayath?) {
        // Any other type falls through and only dismisses the dialog.
        when(item.type){
            "copy"->{
                // Uses the raw contentText with newlines, not the <br> version shown in the
                // WebView, framed by the title and a fixed footer.
                context?.copyText("${getArgs().data?.title}:\n\n$contentText\n\nExplore a world of Islamic content on your fingertips. https://share.example/app" )
                context?.showToast(message = "Content copied")
            }

            "share"->{
                context?.shareText("${getArgs().data?.title}:\n\n$contentText\n\nExplore a world of Islamic content on your fingertips. https://share.example/app" )
            }
        }

        optionsDialog?.dismiss()
    }
}
