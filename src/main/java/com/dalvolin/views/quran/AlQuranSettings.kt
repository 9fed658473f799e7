package com.dalvolin.views.quran

/**
 * One-shot flags for the reader's drawer sliders: a slider value set from code (restoring the
 * saved size) sets its flag first, so the listener skips that one change instead of saving it.
 */
object AlQuranSettings {
    var skipNextSize = false
    var skipNextBangla = false
    var skipNextEnglish = false
}
