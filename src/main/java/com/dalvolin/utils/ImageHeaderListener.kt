/*
 * Once ImageDecoder has read an image header, requires a mutable output bitmap and asks for
 * low-memory decoding.
 */
package com.dalvolin.utils

import android.graphics.ImageDecoder

class ImageHeaderListener : ImageDecoder.OnHeaderDecodedListener {

    override fun onHeaderDecoded(
        decoder: ImageDecoder,
        info: ImageDecoder.ImageInfo,
        source: ImageDecoder.Source
    ) {

        decoder.isMutableRequired = true
        decoder.memorySizePolicy =
            ImageDecoder.MEMORY_POLICY_LOW_RAM

    }

}
