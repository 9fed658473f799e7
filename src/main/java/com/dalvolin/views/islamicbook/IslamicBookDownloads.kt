/*
 * Each book lives in its own directory named by its id, holding <id>.pdf, info.json and an
 * optional cover.png. download starts one coroutine per id in the given scope and records it in
 * jobs. The coroutine streams the response body on the IO dispatcher into a .part file and posts
 * progress to the main thread. The .part file is renamed to the pdf only when the stream ended
 * while the job was still active. cancel and the finally block share jobs to decide which run
 * reports the final payload. downloadedBooks lists only directories whose pdf exists, so a book
 * appears only after its rename succeeded.
 */
package com.dalvolin.views.islamicbook

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.dalvolin.service.models.islamicbook.BookDownloadPayload
import com.dalvolin.views.islamicbook.downloadedmodel.DownloadedBook
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads books to filesDir/islamicbook/<id>/<id>.pdf (with the book's name, author and cover
 * beside it), reports the progress as [BookDownloadPayload]s, and lists and deletes downloaded
 * books.
 */
class IslamicBookDownloads(private val context: Context, private val scope: CoroutineScope) {

    /**
     * Gson writes and reads these three fields in info.json; the id is stored as its decimal
     * string.
     */
    private data class Info(val bookId: String, val bookName: String, val bookAuthorName: String)

    private val client = OkHttpClient()
    /**
     * Holds the registered job for each book id, so a second request for a running id is refused
     * and the finally block can tell whether it still owns the id.
     */
    private val jobs = HashMap<Int, Job>()

    fun bookDir(id: Int) = File(context.filesDir, "islamicbook/$id")

    fun bookFile(id: Int) = File(bookDir(id), "$id.pdf")

    /** Keeps the name, author and cover shown in the downloaded-books list. */
    fun saveInfo(id: Int, name: String, author: String?, cover: Bitmap?) {
        val dir = bookDir(id).apply { mkdirs() }
        /**
         * A null author is stored as an empty string, and a later call for the same id overwrites
         * the earlier file.
         */
        File(dir, "info.json").writeText(Gson().toJson(Info(id.toString(), name, author.orEmpty())))
        cover?.let { bitmap ->
            File(dir, "cover.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /** Downloads [url] as book [id]; [onProgress] runs on the main thread. */
    fun download(id: Int, url: String, onProgress: (BookDownloadPayload) -> Unit) {
        // A repeated tap while the book is still downloading does nothing, and so does an empty
        // url; neither case reports any payload.
        if (jobs[id]?.isActive == true || url.isEmpty()) return
        val fileName = "$id.pdf"
        jobs[id] = scope.launch {
            val target = bookFile(id)
            // Bytes go to "<id>.pdf.part", so a half-written file never matches the name that
            // bookFile and downloadedBooks look for.
            val partial = File(bookDir(id).apply { mkdirs() }, "$fileName.part")
            var ok = false
            // A cancelled download ends in the finally block too, so its row shows the download
            // button again.
            try { ok = withContext(Dispatchers.IO) {
                // Network and file errors become false through getOrDefault, and the run then ends
                // as a failed download.
                runCatching {
                    client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                        val body = response.body ?: return@use false
                        if (!response.isSuccessful) return@use false
                        // contentLength is -1 when the server sends no length, and the percentage
                        // then stays 0 until the end.
                        val total = body.contentLength()
                        var read = 0L
                        var lastProgress = -1
                        partial.outputStream().use { out ->
                            body.byteStream().use { input ->
                                val buffer = ByteArray(8192)
                                // isActive refers to the IO coroutine, so a cancel stops the loop
                                // between two reads instead of letting it finish the body.
                                while (isActive) {
                                    val n = input.read(buffer)
                                    if (n < 0) break
                                    out.write(buffer, 0, n)
                                    read += n
                                    // For example, 4096 bytes read of 10000 gives 4096 * 100 /
                                    // 10000 = 40.
                                    val progress = if (total > 0) (read * 100 / total).toInt() else 0
                                    // The main thread is called only when the whole percentage
                                    // changes, so at most 101 times for a known length, not once
                                    // per 8 KB buffer.
                                    if (progress != lastProgress) {
                                        lastProgress = progress
                                        withContext(Dispatchers.Main) {
                                            onProgress(BookDownloadPayload(id, id, fileName, id, progress))
                                        }
                                    }
                                }
                            }
                        }
                        // The pdf appears only when the run was not cancelled and the rename
                        // succeeded; otherwise the result is false.
                        isActive && partial.renameTo(target)
                    }
                }.getOrDefault(false)
            } } finally {
                // Null means cancel already removed this run, and the same job means it is still
                // registered. Both cases report. If a newer download for this id has taken its
                // place, this older run stays silent. It also leaves the shared .part file alone,
                // which the newer run is now writing.
                val current = jobs[id]
                if (current == null || current === coroutineContext[Job]) {
                    // After a successful rename the .part file no longer exists, so this delete
                    // does nothing.
                    partial.delete()
                    // Success reports 100 and complete. Any failure, not only a cancel, reports 0
                    // and cancelled, which puts the download button back.
                    onProgress(
                        BookDownloadPayload(id, id, fileName, id, if (ok) 100 else 0, isComplete = ok, isCancelled = !ok)
                    )
                    jobs.remove(id)
                }
            }
        }
    }

    /** Stops the download of book [id]; the row then shows the download button again. */
    fun cancel(id: Int) {
        // Removing the job before cancelling it makes the finally block see null, so the cancelled
        // run still sends its final payload.
        jobs.remove(id)?.cancel()
    }

    /**
     * listFiles returns null when the islamicbook directory does not exist yet, which gives an
     * empty list. Directories holding only a .part file are skipped.
     */
    fun downloadedBooks(): List<DownloadedBook> =
        File(context.filesDir, "islamicbook").listFiles().orEmpty()
            .filter { File(it, "${it.name}.pdf").exists() }
            .map { dir ->
                val info = runCatching {
                    // A missing or unreadable info.json gives null. The name then falls back to
                    // the directory name and the author to an empty string.
                    Gson().fromJson(File(dir, "info.json").readText(), Info::class.java)
                }.getOrNull()
                DownloadedBook(
                    dir.name, info?.bookName ?: dir.name, info?.bookAuthorName.orEmpty(),
                    File(dir, "cover.png").takeIf { it.exists() }?.let { BitmapFactory.decodeFile(it.path) }
                )
            }

    /**
     * Removes the pdf, info, cover and any .part file together; a download still running for this
     * id is not stopped here.
     */
    fun delete(bookId: String) {
        File(context.filesDir, "islamicbook/$bookId").deleteRecursively()
    }
}
