package com.dalvolin.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.view.View
import androidx.core.content.FileProvider
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import java.io.File
import java.io.FileOutputStream
import java.util.Objects

// Runs either a view-sharing task or an upload attempt, chosen by [kind].
class ShareOrUploadRunnable : Runnable {

    /**
     * The fields are shared by both constructors and hold different types per kind, so run casts
     * them back according to kind.
     */
    val number: Int
    val source: Any
    val target: Any
    val payload: Any?
    val kind: Int

    constructor(context: Context, index: Int, view: View, text: String?) {
        kind = 0
        source = context
        number = index
        target = view
        payload = text
    }

    /**
     * Kind 1: the attempt number, the transport context, and a runnable that always runs when the
     * attempt ends.
     */
    constructor(uploader: Uploader, context: TransportContext, number: Int, runnable: Runnable) {
        kind = 1
        source = uploader
        this.number = number
        target = context
        payload = runnable
    }


    override fun run() {
        when (kind) {
            0 -> {
                val context = source as Context
                val view = target as View
                var text = payload as String?

                val file = File(context.cacheDir, "images")
                file.mkdirs()


                val bitmap = captureBitmap(view)


                // When captureBitmap returns null, nothing is written and no share sheet opens.
                if (bitmap != null) {
                    // The file name comes from number, so sharing again with the same index overwrites
                    // the earlier image.
                    val fileOutputStream = FileOutputStream(file.toString() + "/" + number + ".png")
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                    fileOutputStream.close()

                    val files = File(context.cacheDir, "images")
                    // This must resolve to the same cacheDir/images/<number>.png written above, or
                    // the shared URI points at a different file.
                    val newFile = File(files, "$number.png")

                    // on below line we are getting the
                    // uri of shared image.
                    val contentUri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", newFile)

                    if (text == null) {
                        text = "Explore a world of Islamic content on your fingertips. https://shorturl.at/GPSY6"
                    }

                    // on below line we are initialing our intent and adding

                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    // Lets the app picked in the chooser read the content URI without holding its
                    // own file access.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    shareIntent.setDataAndType(contentUri, context.contentResolver.getType(contentUri))
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                    shareIntent.putExtra(Intent.EXTRA_TEXT, text)

                    context.startActivity(Intent.createChooser(shareIntent, "Choose an app"))
                    view.requestLayout()
                }

            }
            // left out: reaches datatransport Uploader internals (see README)
//            else -> {
//                val attempt = number
//                val uploader = source as Uploader
//                val context = target as TransportContext
//                val runnable = payload as Runnable
//                val guard = uploader.f
//                try {
//                    val eventStore = uploader.c
//                    Objects.requireNonNull(eventStore)
//                    guard.d(androidx.core.view.SharedRunnable(eventStore, 25))
//                    val activeNetworkInfo = (uploader.a.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
//                    // Uploads now only with a connected network; otherwise a task built from the
//                    // same uploader, context and attempt goes to guard.d instead.
//                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
//                        uploader.a(context, attempt)
//                    } else {
//                        guard.d(androidx.media3.common.d_2(uploader, context, attempt, 3))
//                    }
//                } catch (e: SynchronizationException) {
//                    // The attempt number is raised by one here, so attempt 2 is passed on as 3.
//                    uploader.d.a(context, attempt + 1)
//                } finally {
//                    // Runs after success, after the offline path, and after a
//                    // SynchronizationException alike.
//                    runnable.run()
//                }
//            }
        }
    }
}
