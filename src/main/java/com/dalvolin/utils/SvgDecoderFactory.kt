/*
 * Coil decoder factory that hands every source result it is asked about to SvgDecoder, together
 * with the request options.
 */
package com.dalvolin.utils

import android.content.Context
import coil.ImageLoader
import coil.decode.Decoder
import coil.decode.SvgDecoder
import coil.fetch.SourceResult
import coil.request.Options

class SvgDecoderFactory(private val context: Context) : Decoder.Factory {
    override fun create(result: SourceResult, options: Options, loader: ImageLoader): Decoder {
        return SvgDecoder(result.source, options)
    }
}
