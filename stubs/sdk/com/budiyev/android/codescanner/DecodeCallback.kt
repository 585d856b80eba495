// Stand-in for code-scanner's DecodeCallback (com.budiyev.android.codescanner): told the code the
// scanner read. Not served by any registry here.
package com.budiyev.android.codescanner

import com.google.zxing.Result

fun interface DecodeCallback {
    fun onDecoded(result: Result)
}
