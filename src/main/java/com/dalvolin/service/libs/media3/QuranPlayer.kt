package com.dalvolin.service.libs.media3

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.os.IBinder
import com.dalvolin.service.callback.quran.QuranPlayerCallback
import com.dalvolin.views.adapters.quran.AlQuranAyatAdapter

/**
 * Streams a surah ayat by ayat. Start it with [EXTRA_URL], [EXTRA_AYAT] (0-based), [EXTRA_SURAH]
 * and [EXTRA_TOTAL_AYAT]; the reading screen hands each next ayat to [playAudioFromUrl] when the
 * last one ends.
 */
class QuranPlayer : Service() {

    var mediaPlayer: MediaPlayer? = null
    var currentAyat: Int = 0
    var currentSurah: Int = 0
    var totalAyat: Int = 0
    var retryCount: Int = 0
    var isAudioPlaying: Boolean = false

    /** 0 until the foreground notification is up, then 1. */
    var notificationState: Int = 0
    var progressTimer: CountDownTimer? = null

    /** The ayat row now playing, if the reading screen shows it. */
    var ayatViewHolder: AlQuranAyatAdapter.ViewHolder? = null
    var fragmentCallback: QuranPlayerCallback? = null
    var playerCallback: QuranPlayerCallback? = null

    private val focusListener = QuranPlayerAudioFocusListener.QuranOnlineAudioFocusListener(this)
    private var focusRequest: AudioFocusRequest? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        isRunning = true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_PAUSE -> pauseQuran(false)
            ACTION_STOP -> stopSelf()
            else -> intent?.getStringExtra(EXTRA_URL)?.let { url ->
                currentSurah = intent.getIntExtra(EXTRA_SURAH, currentSurah)
                totalAyat = intent.getIntExtra(EXTRA_TOTAL_AYAT, totalAyat)
                retryCount = 0
                playAudioFromUrl(url, intent.getIntExtra(EXTRA_AYAT, 0))
            }
        }
        return START_NOT_STICKY
    }

    /** Plays the ayat at [trackIndex] (0-based) from [url]. */
    fun playAudioFromUrl(url: String, trackIndex: Int) {
        releasePlayer()
        currentAyat = trackIndex
        requestFocus()
        mediaPlayer = MediaPlayer().apply {
            setAudioAttributes(AUDIO_ATTRIBUTES)
            setOnPreparedListener(QuranPlayerPreparedListener.QuranOnlinePreparedListener(this@QuranPlayer))
            setOnCompletionListener(QuranPlayerCompletionListener.QuranOnlineCompletionListener(this@QuranPlayer))
            setOnErrorListener(QuranPlayerErrorListener(this@QuranPlayer, url, trackIndex))
        }
        try {
            mediaPlayer?.setDataSource(url)
            mediaPlayer?.prepareAsync()
            isAudioPlaying = true
        } catch (e: java.io.IOException) {
            // A source the player cannot open stops playback as a failed ayat would.
            android.util.Log.e("QuranPlayer", "cannot play " + url, e)
            pauseQuran(false)
        }
    }

    /** An ayat ended: move on to the next one, or report the surah as done after the last. */
    fun onAyatFinished() {
        progressTimer?.cancel()
        retryCount = 0
        if (currentAyat < 0) return
        currentAyat++
        if (currentAyat >= totalAyat) {
            isAudioPlaying = false
            fragmentCallback?.onQuranPlayerCompleted()
            playerCallback?.onQuranPlayerCompleted()
        }
    }

    /** Pauses; [focusLost] is true when another app took the audio. */
    fun pauseQuran(focusLost: Boolean) {
        mediaPlayer?.takeIf { it.isPlaying }?.pause()
        progressTimer?.cancel()
        isAudioPlaying = false
        if (!focusLost) abandonFocus()
        fragmentCallback?.onQuranPlayerPaused()
        playerCallback?.onQuranPlayerPaused()
    }

    fun pausePlayer(focusLost: Boolean) = pauseQuran(focusLost)

    /** Resumes the paused ayat where it stopped. */
    fun resumeQuran() {
        val player = mediaPlayer ?: return
        requestFocus()
        player.start()
        isAudioPlaying = true
    }

    fun startNotification() = QuranPlayerNotification.start(this, title())

    internal fun title() = "Surah $currentSurah: ${currentAyat + 1}/$totalAyat"

    private fun requestFocus() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager
        focusRequest = AudioFocusRequest.Builder(android.media.AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(AUDIO_ATTRIBUTES)
            .setOnAudioFocusChangeListener(focusListener)
            .build()
            .also { audioManager.requestAudioFocus(it) }
    }

    private fun abandonFocus() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager
        focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        focusRequest = null
    }

    private fun releasePlayer() {
        progressTimer?.cancel()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun onDestroy() {
        releasePlayer()
        abandonFocus()
        isAudioPlaying = false
        fragmentCallback?.onQuranPlayerClosed()
        playerCallback?.onQuranPlayerClosed()
        if (instance === this) instance = null
        isRunning = false
        super.onDestroy()
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_AYAT = "ayat"
        const val EXTRA_SURAH = "surah"
        const val EXTRA_TOTAL_AYAT = "totalAyat"
        const val ACTION_PAUSE = "com.dalvolin.quran.PAUSE"
        const val ACTION_STOP = "com.dalvolin.quran.STOP"

        internal val AUDIO_ATTRIBUTES: AudioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build()

        var instance: QuranPlayer? = null
            private set

        /** Whether the service is alive. */
        var isRunning: Boolean = false
            private set

        val isActive: Boolean get() = isRunning

        /**
         * A timer that moves the notification's progress from [start] % by [tick] % (one ayat)
         * over [durationMillis] ms, the length of the ayat ([duration] is the same length as an
         * Int, as the player reports it).
         */
        fun playerProgress(tick: Double, duration: Int, start: Double, service: QuranPlayer, durationMillis: Long): CountDownTimer =
            progressTimer<QuranPlayer>(tick, start, durationMillis) { s, progress -> QuranPlayerNotification.update(s, s.title(), progress) }
                .invoke(service)

        internal fun <S : Service> progressTimer(
            tick: Double, start: Double, durationMillis: Long, report: (S, Int) -> Unit
        ): (S) -> CountDownTimer = { service ->
            val length = durationMillis.coerceAtLeast(1)
            object : CountDownTimer(length, 500) {
                override fun onTick(millisUntilFinished: Long) {
                    val done = (length - millisUntilFinished).toDouble() / length
                    report(service, (start + tick * done).coerceIn(0.0, 100.0).toInt())
                }

                override fun onFinish() = report(service, (start + tick).coerceIn(0.0, 100.0).toInt())
            }
        }
    }
}
