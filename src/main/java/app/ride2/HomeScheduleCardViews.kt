package app.ride2

import android.widget.TextView
import app.binding.MultiViewBinding

// The scheduled-rides figures on the home card that HomeEventHandler (earnings result) fills: bindViewStrings
// starts the count text at "0" and hides the updated-count text until there are updates.

/** The count of new scheduled rides (the card's description text). */
val MultiViewBinding.scheduledCountText: TextView get() = desciptionTxt

/** The "N updated" text, shown and animated only when updated bookings exist (the card's button text). */
val MultiViewBinding.updatedCountText: TextView get() = buttonTxt
