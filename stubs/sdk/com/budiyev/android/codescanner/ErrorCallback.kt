// Stand-in for code-scanner's ErrorCallback (com.budiyev.android.codescanner): told why the camera
// or the decoder failed. Not served by any registry here.
package com.budiyev.android.codescanner

fun interface ErrorCallback {
    fun onError(error: Throwable)
}
