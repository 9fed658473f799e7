package com.dalvolin.service.libs.media3

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioFocusRequest
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.os.IBinder
import com.dalvolin.service.callback.quran.QuranPlayerCallback
import com.dalvolin.service.network.response.quran.qurangm.surahlist.Data
import java.io.File

/**
 * Plays a downloaded surah ayat by ayat from its folder, where ayat n of surah s is the file
 * "<sss><nnn>.mp3" (see [padNumber]). Start it with [EXTRA_FOLDER], [EXTRA_SURAH_ID],
 * [EXTRA_SURAH_NAME], [EXTRA_TOTAL_AYAT] and optionally [EXTRA_AYAT] (0-based).
 */
class QuranPlayerOffline : Service() {

    var mediaPlayer: MediaPlayer? = null
    var surahData: Data? = null
    var currentAyat: Int = 0
    var retryCount: Int = 0
    var isAudioPlaying: Boolean = false
    var isSurahCompleted: Boolean = false

    /** 0 until the foreground notification is up, then 1. */
    var notificationState: Int = 0
    var progressTimer: CountDownTimer? = null
    var playerCallback: QuranPlayerCallback? = null

    private val focusListener = QuranPlayerAudioFocusListener.QuranOfflineAudioFocusListener(this)
    private var focusRequest: AudioFocusRequest? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        isRunning = true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            QuranPlayer.ACTION_PAUSE -> pausePlayer(false)
            QuranPlayer.ACTION_STOP -> stopSelf()
            else -> {
                intent?.getStringExtra(EXTRA_FOLDER)?.let { folder ->
                    val surah = Data(
                        surahId = intent.getIntExtra(EXTRA_SURAH_ID, 0),
                        surahName = intent.getStringExtra(EXTRA_SURAH_NAME) ?: "",
                        totalAyat = intent.getIntExtra(EXTRA_TOTAL_AYAT, 0).toString(),
                        folderLocation = folder,
                    )
                    surahData = surah
                    isSurahCompleted = false
                    retryCount = 0
                    currentAyat = intent.getIntExtra(EXTRA_AYAT, 0)
                    playRawAudioFile(this, File(surah.folderLocation, "${padNumber(surah.surahId)}${padNumber(currentAyat + 1)}.mp3"))
                }
            }
        }
        return START_NOT_STICKY
    }

    /** Plays one downloaded ayat file. */
    fun playRawAudioFile(context: Context, file: File) {
        progressTimer?.cancel()
        mediaPlayer?.release()
        requestFocus()
        mediaPlayer = MediaPlayer().apply {
            setAudioAttributes(QuranPlayer.AUDIO_ATTRIBUTES)
            setOnPreparedListener(QuranPlayerPreparedListener.QuranOfflinePreparedListener(this@QuranPlayerOffline))
            setOnCompletionListener(QuranPlayerCompletionListener.QuranOfflineCompletionListener(this@QuranPlayerOffline))
            setOnErrorListener(QuranPlayerOfflineErrorListener(this@QuranPlayerOffline, context, file))
        }
        try {
            mediaPlayer?.setDataSource(file.absolutePath)
            mediaPlayer?.prepareAsync()
            isAudioPlaying = true
        } catch (e: java.io.IOException) {
            // A source the player cannot open stops playback as a failed ayat would.
            android.util.Log.e("QuranPlayer", "cannot play " + file.absolutePath, e)
            pausePlayer(false)
        }
    }

    /** Pauses; [focusLost] is true when another app took the audio. */
    fun pausePlayer(focusLost: Boolean) {
        mediaPlayer?.takeIf { it.isPlaying }?.pause()
        progressTimer?.cancel()
        isAudioPlaying = false
        if (!focusLost) abandonFocus()
        if (isSurahCompleted) playerCallback?.onQuranPlayerCompleted() else playerCallback?.onQuranPlayerPaused()
    }

    fun pauseQuran(focusLost: Boolean) = pausePlayer(focusLost)

    fun startNotification() = QuranPlayerNotification.start(this, title())

    internal fun title() = "Surah ${surahData?.surahName ?: ""}: ${currentAyat + 1}/${surahData?.totalAyat ?: 0}"

    private fun requestFocus() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager
        focusRequest = AudioFocusRequest.Builder(android.media.AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(QuranPlayer.AUDIO_ATTRIBUTES)
            .setOnAudioFocusChangeListener(focusListener)
            .build()
            .also { audioManager.requestAudioFocus(it) }
    }

    private fun abandonFocus() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager
        focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        focusRequest = null
    }

    override fun onDestroy() {
        progressTimer?.cancel()
        mediaPlayer?.release()
        mediaPlayer = null
        abandonFocus()
        isAudioPlaying = false
        playerCallback?.onQuranPlayerClosed()
        if (instance === this) instance = null
        isRunning = false
        super.onDestroy()
    }

    companion object {
        const val EXTRA_FOLDER = "folder"
        const val EXTRA_SURAH_ID = "surahId"
        const val EXTRA_SURAH_NAME = "surahName"
        const val EXTRA_TOTAL_AYAT = "totalAyat"
        const val EXTRA_AYAT = "ayat"

        var instance: QuranPlayerOffline? = null
            private set

        var isRunning: Boolean = false
            private set

        val isActive: Boolean get() = isRunning

        /** [number] as three digits: 1 → "001". */
        fun padNumber(number: Int): String = number.toString().padStart(3, '0')

        /** See [QuranPlayer.playerProgress]. */
        fun playerProgress(tick: Double, duration: Int, start: Double, service: QuranPlayerOffline, durationMillis: Long): CountDownTimer =
            QuranPlayer.progressTimer<QuranPlayerOffline>(tick, start, durationMillis) { s, progress ->
                QuranPlayerNotification.update(s, s.title(), progress)
            }.invoke(service)
    }
}
