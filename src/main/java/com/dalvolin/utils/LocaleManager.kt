package com.dalvolin.utils

import android.content.Context

/** Keeps the context whose resources are switched to the app language. */
class LocaleManager(val context: Context)
