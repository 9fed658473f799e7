/*
 * Builds the share editor and keeps it in step with the user's choices. onCreateView inflates the
 * layout, caches its views and sets the toolbar title. onViewCreated decodes the bundled
 * background and picks a starting language and centre alignment, using the same
 * ShareOptionClickListener codes the buttons later get; it then wires the colour list, the three
 * sliders and the share button. After that, the ShareCallback methods change the state:
 * onColorSelected recolours shareTxt, and onShareImage swaps sourceBitmap and leaves the wallpaper
 * section for the editing controls.
 */
package com.dalvolin.views.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.callback.ShareCallback
import com.dalvolin.service.models.share.ColorList
import com.dalvolin.service.network.response.share.Data
import com.dalvolin.utils.ShareViewRunnable
import com.dalvolin.utils.hide
import com.dalvolin.utils.show
import com.dalvolin.utils.singleton.CallBackProvider
import com.dalvolin.views.adapters.share.ColorListAdapter
import com.google.android.material.card.MaterialCardView
import com.google.android.material.slider.Slider
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shares a verse or dua as an image: the text over a background, with alignment, language, text
 * shadow, background blur and font size options, and a wallpaper section to pick the background.
 */
@AndroidEntryPoint
class ShareFragment : Hilt_ShareFragment(), ShareCallback {

    /**
     * Read from the fragment's arguments on first access. A missing title falls back to
     * R.string.share, here and in onShareImage alike.
     */
    val navArgs: ShareFragmentArgs by navArgs()

    lateinit var shareTxt: TextView
    lateinit var textShadowOutput: TextView
    lateinit var bgBlurOutput: TextView
    lateinit var fontsizeOutput: TextView
    lateinit var shareImg: ImageView
    /**
     * The background shown in shareImg. It is the decoded bundled image from onViewCreated until
     * onShareImage replaces it.
     */
    var sourceBitmap: Bitmap? = null

    /**
     * In onViewCreated the alignment buttons take codes 0, 1 and 2 and the language buttons take
     * 3, 4 and 5. clearAlignSelection and clearLanguageSelection each unselect one group of three
     * at once.
     */
    lateinit var txtLeftAlignBtn: View
    lateinit var txtCenterAlignBtn: View
    lateinit var txtRightAlignBtn: View
    lateinit var englishBtn: View
    lateinit var banglaBtn: View
    lateinit var arabicBtn: View

    /**
     * actionBtnWallpaper gets code 6. onShareImage hides wallpaperSection and shows this button,
     * bottom_navigation and scrollContainer again.
     */
    lateinit var actionBtnWallpaper: View
    lateinit var bottom_navigation: View
    lateinit var wallpaperSection: View
    lateinit var scrollContainer: View
    /**
     * The card handed to ShareViewRunnable on a share tap, together with the activity window and
     * context.
     */
    private lateinit var shareLayout: MaterialCardView
    /**
     * The root view, kept from onCreateView so that onShareImage can set up the toolbar on it
     * again.
     */
    private lateinit var mainView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = localInflater.inflate(R.layout.fragment_share, container, false)
        mainView = view

        shareTxt = view.findViewById(R.id.shareTxt)
        textShadowOutput = view.findViewById(R.id.textShadowOutput)
        bgBlurOutput = view.findViewById(R.id.bgBlurOutput)
        fontsizeOutput = view.findViewById(R.id.fontsizeOutput)
        shareImg = view.findViewById(R.id.shareImg)
        txtLeftAlignBtn = view.findViewById(R.id.txtLeftAlignBtn)
        txtCenterAlignBtn = view.findViewById(R.id.txtCenterAlignBtn)
        txtRightAlignBtn = view.findViewById(R.id.txtRightAlignBtn)
        englishBtn = view.findViewById(R.id.englishBtn)
        banglaBtn = view.findViewById(R.id.banglaBtn)
        arabicBtn = view.findViewById(R.id.arabicBtn)
        actionBtnWallpaper = view.findViewById(R.id.actionBtnWallpaper)
        bottom_navigation = view.findViewById(R.id.bottom_navigation)
        wallpaperSection = view.findViewById(R.id.wallpaperSection)
        scrollContainer = view.findViewById(R.id.scrollContainer)
        shareLayout = view.findViewById(R.id.shareLayout)

        setupToolbar(0, 0, null, navArgs.title ?: localContext.getString(R.string.share), true, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CallBackProvider.register(this)

        // Decoded so the preview has a background before any choice is made. onShareImage decodes
        // the same resource when it gets no bitmap.
        sourceBitmap = BitmapFactory.decodeResource(resources, R.drawable.custom_share_bg)
        shareImg.setImageBitmap(sourceBitmap)

        // The Bangla text shows first; without it the English, then the Arabic one.
        when {
            // Calling onClick directly runs the code a tap would run, before the listeners are
            // attached. Example: args with english and arabic but no bangla take the second
            // branch, so code 3 runs on englishBtn.
            navArgs.bangla != null -> ShareOptionClickListener(this, 4).onClick(banglaBtn)
            navArgs.english != null -> ShareOptionClickListener(this, 3).onClick(englishBtn)
            else -> ShareOptionClickListener(this, 5).onClick(arabicBtn)
        }
        ShareOptionClickListener(this, 1).onClick(txtCenterAlignBtn)

        // Each button gets its own listener, and the code picks the action: 0 to 2 are left,
        // centre and right; 3 to 5 are English, Bangla and Arabic; 6 is the wallpaper button.
        txtLeftAlignBtn.setOnClickListener(ShareOptionClickListener(this, 0))
        txtCenterAlignBtn.setOnClickListener(ShareOptionClickListener(this, 1))
        txtRightAlignBtn.setOnClickListener(ShareOptionClickListener(this, 2))
        englishBtn.setOnClickListener(ShareOptionClickListener(this, 3))
        banglaBtn.setOnClickListener(ShareOptionClickListener(this, 4))
        arabicBtn.setOnClickListener(ShareOptionClickListener(this, 5))
        actionBtnWallpaper.setOnClickListener(ShareOptionClickListener(this, 6))

        // The text colours offered; the first (white) is the text's colour at the start.
        view.findViewById<RecyclerView>(R.id.colorList).adapter = ColorListAdapter(
            arrayListOf("#FFFFFF", "#000000", "#F4AC59", "#2E7D32", "#C62828").mapTo(ArrayList()) { ColorList(it) }
        )

        // The second argument tells the two effect sliders apart: 0 is text shadow and 1 is
        // background blur. The font size listener is given the text's size at this point, in
        // pixels.
        view.findViewById<Slider>(R.id.textShadowSlider).addOnChangeListener(EffectSliderListener(this, 0))
        view.findViewById<Slider>(R.id.bgBlurSlider).addOnChangeListener(EffectSliderListener(this, 1))
        view.findViewById<Slider>(R.id.fontSizeSlider).addOnChangeListener(FontSizeSliderListener(shareTxt.textSize, this))

        // post puts the runnable on shareLayout's main-thread queue, so it runs after this click
        // handler returns rather than inside it.
        view.findViewById<View>(R.id.shareBtn).setOnClickListener {
            shareLayout.post(ShareViewRunnable(shareLayout, requireActivity().window, requireContext(), 100, navArgs.title))
        }

        // This runs only on a fresh start. After recreation the child fragment manager restores
        // the BackgroundFragment itself, and replacing it again would put a new instance in its
        // place.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.wallpaperSection, BackgroundFragment())
                .commit()
        }
    }

    fun clearAlignSelection() {
        txtLeftAlignBtn.isSelected = false
        txtCenterAlignBtn.isSelected = false
        txtRightAlignBtn.isSelected = false
    }

    fun clearLanguageSelection() {
        englishBtn.isSelected = false
        banglaBtn.isSelected = false
        arabicBtn.isSelected = false
    }

    fun selectButton(button: View) {
        button.isSelected = true
    }

    /**
     * Color.parseColor reads the list's #RRGGBB codes, such as #F4AC59, and throws
     * IllegalArgumentException on a code it cannot read.
     */
    override fun onColorSelected(position: Int, colorList: ColorList) {
        shareTxt.setTextColor(Color.parseColor(colorList.colorCode))
    }

    /**
     * A background was picked in the wallpaper section: it becomes the unblurred source image and
     * the editing view comes back.
     */
    override fun onShareImage(stageView: Int, layoutBitmap: Bitmap?, data: Data?) {
        // No bitmap comes with the bundled background, so it is decoded here.
        sourceBitmap = layoutBitmap ?: BitmapFactory.decodeResource(resources, R.drawable.custom_share_bg)
        shareImg.setImageBitmap(sourceBitmap)

        // The toolbar is built again on the root view, with the same title that onCreateView used.
        setupToolbar(0, 0, null, navArgs.title ?: localContext.getString(R.string.share), true, mainView)
        // Back to editing: the wallpaper section is hidden, and the scroll container, the
        // wallpaper button and the bottom navigation are shown.
        wallpaperSection.hide()
        scrollContainer.show()
        actionBtnWallpaper.show()
        bottom_navigation.show()
    }
}
