/*
 * Splash-screen delegate for SplashActivity. install resolves the activity theme, then attaches a
 * mode-0 HierarchyChangeListener to the decor view, and that listener removes itself once a splash
 * screen view is added.
 */
package app.splash

import android.util.TypedValue
import android.view.ViewGroup
import com.talrador.baseapp.View.activity.SplashActivity
import splashscreen.AppCompatDelegate

class SplashScreenDelegate(splashActivity: SplashActivity) :
  AppCompatDelegate(splashActivity, 8) {

  val hierarchyListener = HierarchyChangeListener(this, splashActivity)

  override fun install() {
    val theme = (activity as SplashActivity).theme

    this.resolveTheme(theme, TypedValue())

    ((activity as SplashActivity).window.decorView as ViewGroup).setOnHierarchyChangeListener(hierarchyListener)
  }
}
