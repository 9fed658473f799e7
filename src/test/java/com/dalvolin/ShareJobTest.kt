/*
 * Checks the share-as-image screen under Robolectric with native graphics, so bitmaps, pixels and
 * text sizes are real. The screen is opened by navigating straight to shareFragment with its texts
 * as arguments. The language buttons, alignment, colour list and sliders then restyle the shareTxt
 * view, and the background list loads its images from StubServer. The share button writes
 * images/dua.jpg in the cache and sends it through a chooser. The second test stops the server
 * before opening the background section, so the screen must show its failure layout.
 */
package com.dalvolin

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.utils.localize
import com.google.android.material.slider.Slider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/** Share as image: a dua over a background, styled, then sent as an image through the chooser. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareJobTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    @Test
    fun duaIsStyledOverAServerBackgroundAndSharedAsAnImage() {
        val main = openHome().get()
        // stopgap: no first-commit action hands text to the share screen (nothing navigates to it
        // with the texts ShareFragment reads); its destination gets those arguments.
        main.navController.navigate(R.id.shareFragment, bundleOf("english" to "In the name of Allah",
            "bangla" to "আল্লাহর নামে", "arabic" to "بِسْمِ اللَّهِ", "title" to "dua"))
        assertTrue(waitFor { main.findViewById<View>(R.id.shareTxt) != null })
        val text = main.findViewById<TextView>(R.id.shareTxt)
        assertEquals("আল্লাহর নামে", text.text.toString())

        main.findViewById<View>(R.id.arabicBtn).performClick()
        assertEquals("بِسْمِ اللَّهِ", text.text.toString())
        main.findViewById<View>(R.id.englishBtn).performClick()
        assertEquals("In the name of Allah", text.text.toString())
        main.findViewById<View>(R.id.txtRightAlignBtn).performClick()
        // The mask keeps only the horizontal part of gravity, so vertical bits do not break the
        // comparison.
        assertEquals(Gravity.END, text.gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK)
        assertTrue(main.findViewById<View>(R.id.txtRightAlignBtn).isSelected)
        main.findViewById<RecyclerView>(R.id.colorList).clickRow(3)
        // Row 3 of the colour list must give #2E7D32.
        assertEquals(Color.parseColor("#2E7D32"), text.currentTextColor)

        val base = text.textSize
        main.findViewById<Slider>(R.id.textShadowSlider).value = 20f
        // A shadow slider value of 20 must give a radius of 10, half the slider value.
        assertEquals(10f, text.shadowRadius)
        main.findViewById<Slider>(R.id.fontSizeSlider).value = 50f
        // A font slider value of 50 scales the starting size by 1.5, within half a pixel; for
        // example, a 40 px base becomes 60 px.
        assertEquals(base * 1.5f, text.textSize, 0.5f)
        // The percent labels are passed through localize, so they match in whichever language the
        // app is using.
        assertTrue(main.texts().containsAll(listOf("20%", "50%").map { it.localize() }))

        // The background section lists the server's images of the first category.
        main.findViewById<View>(R.id.actionBtnWallpaper).performClick()
        val list = main.findViewById<RecyclerView>(R.id.wallpaperList)
        // The first category must list three images, and the second must have its bitmap loaded
        // before it is picked.
        assertTrue(waitFor { (list.adapter?.itemCount ?: 0) == 3 })
        assertTrue(waitFor { list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<ImageView>(R.id.bgWallpaper)?.drawable is BitmapDrawable })
        list.clickRow(1)
        assertTrue(main.findViewById<View>(R.id.scrollContainer).isShown)
        val image = main.findViewById<ImageView>(R.id.shareImg)
        // Pixel (5, 5) of the chosen background must be #1B5E20, the colour of the image served.
        assertEquals(Color.parseColor("#1B5E20"), (image.drawable as BitmapDrawable).bitmap.getPixel(5, 5))
        val picked = (image.drawable as BitmapDrawable).bitmap
        main.findViewById<Slider>(R.id.bgBlurSlider).value = 10f
        // Blurring must replace the bitmap, so object identity is compared, not pixels.
        assertTrue((image.drawable as BitmapDrawable).bitmap !== picked)
        assertTrue(main.texts().contains("10%".localize()))

        // Drains any activities started earlier, so the next one taken is the chooser.
        while (shadowOf(main).nextStartedActivity != null) continue
        main.findViewById<View>(R.id.shareBtn).performClick()
        val chooser = waitFor { shadowOf(main).peekNextStartedActivity() != null }.let { shadowOf(main).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Uses the typed getParcelableExtra overloads for the wrapped send intent and its stream
        // URI.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.dalvolin.fileprovider", uri.authority)
        assertEquals("dua.jpg", uri.lastPathSegment)
        val shared = java.io.File(main.cacheDir, "images/dua.jpg").readBytes().let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The shared image is as wide as shareLayout, so it is a render of that layout.
        assertEquals(main.findViewById<View>(R.id.shareLayout).width, shared.width)
    }

    @Test
    fun backgroundsThatFailToLoadShowTheRetryState() {
        val main = openHome().get()
        StubServer.stop()
        // stopgap: as above, the share screen is opened at its destination.
        main.navController.navigate(R.id.shareFragment, bundleOf("arabic" to "بِسْمِ اللَّهِ"))
        assertTrue(waitFor { main.findViewById<View>(R.id.shareTxt) != null })
        main.findViewById<View>(R.id.actionBtnWallpaper).performClick()
        assertTrue(waitFor { main.findViewById<View>(R.id.no_internet_layout)?.isShown == true })
    }
}
