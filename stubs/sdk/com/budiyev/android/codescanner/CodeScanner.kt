// Stand-in for code-scanner's CodeScanner (com.budiyev.android.codescanner), the QR reader behind
// the scanner screen. Not served by any registry here, and there is no camera: the preview runs
// on its view, and a code is decoded only when a test hands the scanner a text (decodeText). Like
// the library's single-scan mode, the preview stops after one decode until startPreview again.
package com.budiyev.android.codescanner

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result

class CodeScanner(context: Context, private val scannerView: CodeScannerView) {
    private val mainHandler = Handler(Looper.getMainLooper())

    var decodeCallback: DecodeCallback? = null
    /**
     * Never invoked in this stub, as nothing here can fail.
     */
    var errorCallback: ErrorCallback? = null
    var isPreviewActive = false
        private set

    fun startPreview() {
        isPreviewActive = true
        scannerView.isPreviewActive = true
    }

    fun stopPreview() {
        isPreviewActive = false
        scannerView.isPreviewActive = false
    }

    /** Frees the camera; the scanner can start again with startPreview. */
    fun releaseResources() {
        stopPreview()
    }

    /**
     * Reads [text] as if the camera had seen a QR code holding it: the decode callback gets it on
     * the main thread. Returns false, decoding nothing, when the preview is not running.
     */
    fun decodeText(text: String): Boolean {
        if (!isPreviewActive) return false
        stopPreview()
        val result = Result(text, text.toByteArray(), null, BarcodeFormat.QR_CODE)
        // Delivered on the main thread here, while the library calls it from its decoder thread.
        mainHandler.post { decodeCallback?.onDecoded(result) }
        return true
    }

    // Referenced by the app (the class's static part after R8); holds nothing here.
    companion object
}
