package com.dalvolin.utils

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/** Content type of the JSON request bodies the repositories build. */
val jsonMediaType: MediaType = "application/json; charset=utf-8".toMediaType()
val mediaType: MediaType = jsonMediaType
