// Stand-in for LightCompressor's Configuration (com.abedelazizshe.lightcompressorlibrary.config):
// the settings of one compression. Not served by any registry here.
package com.abedelazizshe.lightcompressorlibrary.config

import com.abedelazizshe.lightcompressorlibrary.VideoQuality

data class Configuration(
    var quality: VideoQuality = VideoQuality.MEDIUM,
    val isMinBitRateEnabled: Boolean = true,
)
