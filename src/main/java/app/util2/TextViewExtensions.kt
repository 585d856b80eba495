package app.util2

import android.widget.TextView

/** Receiver form of [alignTextViewLtr]. */
fun TextView.alignTextViewLtr() = alignTextViewLtr(this)
