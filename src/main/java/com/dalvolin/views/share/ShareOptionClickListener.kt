/*
 * Routes clicks from the share screen's option buttons to ShareFragment, with the constructor's
 * option number choosing the action. Options 0 to 2 set shareTxt's horizontal alignment. Options 3
 * to 5 swap its text and font for a language taken from navArgs. Any other number switches the
 * screen to the wallpaper section. In both button groups the group's selection is cleared before
 * the chosen button is marked.
 */
package com.dalvolin.views.share

import android.view.Gravity
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.dalvolin.R
import com.dalvolin.utils.hide
import com.dalvolin.utils.show
import com.dalvolin.views.base.BaseRegularFragment

/**
 * Handles clicks for text alignment, language selection and the wallpaper action.
 */
class ShareOptionClickListener(private val fragment: ShareFragment,private val option:Int) :
    View.OnClickListener {


    override fun onClick(v: View) {

        // Numbers outside 0 to 5, including negative ones, all take the wallpaper branch.
        when(option){
            0->{
                fragment.clearAlignSelection()
                fragment.selectButton(fragment.txtLeftAlignBtn)
                fragment.shareTxt.gravity = Gravity.START
            }
            1->{
                fragment.clearAlignSelection()
                fragment.selectButton(fragment.txtCenterAlignBtn)
                fragment.shareTxt.gravity = Gravity.CENTER_HORIZONTAL
            }
            2->{
                fragment.clearAlignSelection()
                fragment.selectButton(fragment.txtRightAlignBtn)
                fragment.shareTxt.gravity = Gravity.END
            }
            3->{
                fragment.clearLanguageSelection()
                fragment.selectButton(fragment.englishBtn)
                fragment.shareTxt.text = fragment.navArgs.english
                // The font changes only while the fragment has a context. When context is null the
                // text still changes but keeps its previous typeface.
                fragment.context?.let {
                    fragment.shareTxt.typeface = ResourcesCompat.getFont(it,R.font.poppins_regular)
                }

            }
            4->{

                fragment.clearLanguageSelection()
                fragment.selectButton(fragment.banglaBtn)
                fragment.shareTxt.text = fragment.navArgs.bangla
                fragment.context?.let {
                    fragment.shareTxt.typeface = ResourcesCompat.getFont(it,R.font.solaiman)
                }
            }
            5->{

                fragment.clearLanguageSelection()
                fragment.selectButton(fragment.arabicBtn)
                fragment.shareTxt.text = fragment.navArgs.arabic
                fragment.context?.let {
                    fragment.shareTxt.typeface = ResourcesCompat.getFont(it,R.font.us_lateef_bk)
                }
            }

            else -> {

                // Falls back to the localized background string when navArgs carries no title.
                val title = fragment.navArgs.title ?: fragment.localContext.getString(R.string.background)
                fragment.setupToolbar(
                    actionImgStart = 0,
                    actionImgEnd = 0,
                    null,
                    title = title,
                    isTextVisible = true,
                    thisView = fragment.requireView()
                )

                // This swaps the editing layout for the wallpaper section by hiding the wallpaper
                // button, the bottom navigation and the scroll content.
                fragment.actionBtnWallpaper.hide()
                fragment.bottom_navigation.hide()
                fragment.wallpaperSection.show()
                fragment.scrollContainer.hide()
            }
        }
    }
}
