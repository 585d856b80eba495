// Stand-in for LightCompressor's VideoQuality (com.abedelazizshe.lightcompressorlibrary): how far
// a video's bitrate is cut. Not served by any registry here.
package com.abedelazizshe.lightcompressorlibrary

enum class VideoQuality {
    VERY_HIGH, HIGH, MEDIUM, LOW, VERY_LOW
}
