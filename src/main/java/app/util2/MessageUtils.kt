package app.util2

import android.content.Context
import android.widget.Toast

/** Shows a message to the user as a short toast. */
fun Context.showMessage(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
