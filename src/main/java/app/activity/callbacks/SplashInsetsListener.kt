/*
 * Zeroes the view's padding on every insets pass and returns the insets unchanged, so descendants
 * still receive them for their own handling.
 */
package app.activity.callbacks

import android.view.View
import android.view.WindowInsets
import com.talrador.baseapp.View.activity.SplashActivity

class SplashInsetsListener : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        val defaultValue = SplashActivity.DEFAULT_STATE
        view.setPadding(0, 0, 0, 0)
        return insets
    }
}
