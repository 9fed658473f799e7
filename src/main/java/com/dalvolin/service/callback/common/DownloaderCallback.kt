/*
 * Reports a download's state, progress, and finished or canceled flags, keyed by string id.
 */
package com.dalvolin.service.callback.common

interface DownloaderCallback {
    fun onDownloadStateChanged(id:String,state: Int, isFinished: Boolean, progress: Int, isCanceled: Boolean)
}
