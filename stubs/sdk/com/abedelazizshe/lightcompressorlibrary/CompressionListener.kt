// Stand-in for LightCompressor's CompressionListener (com.abedelazizshe.lightcompressorlibrary):
// told how a compression goes. Not served by any registry here.
package com.abedelazizshe.lightcompressorlibrary

interface CompressionListener {
    fun onStart()
    fun onSuccess()
    fun onFailure(failureMessage: String)
    fun onProgress(percent: Float)
    fun onCancelled()
}
