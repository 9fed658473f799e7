package com.dalvolin.service.models.islamicbook

/**
 * Partial-bind payload for a book row while its PDF downloads: which book (id, its row and file
 * name), the notification showing the download, progress in percent, and how it ended.
 */
data class BookDownloadPayload(
    val id: Int = 0,
    val position: Int = 0,
    val fileName: String = "",
    val notificationId: Int = 0,
    val progress: Int = 0,
    val isComplete: Boolean = false,
    val isCancelled: Boolean = false
)
