package com.dalvolin.utils.qurbani

/**
 * Text size in sp for a reader's font-size setting: the setting is a percentage of [base]
 * (100 = base size); a setting of 0 or less means the base size.
 */
@JvmName("scaledFontSizeOf")
fun scaledFontSize(setting: Float, base: Float): Float = if (setting > 0f) base * setting / 100f else base

@JvmName("scaledFontSizeOf")
fun scaledFontSize(setting: Int, base: Float): Float = scaledFontSize(setting.toFloat(), base)
fun Float.scaledFontSize(base: Float): Float = scaledFontSize(this, base)
fun Int.scaledFontSize(base: Float): Float = scaledFontSize(toFloat(), base)
fun resolveFontSize(setting: Float, base: Float): Float = scaledFontSize(setting, base)
fun resolveFontSize(setting: Int, base: Float): Float = scaledFontSize(setting.toFloat(), base)
