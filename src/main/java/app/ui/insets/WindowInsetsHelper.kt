/*
 * Defines one abstract switch for light status bars, which each subclass implements for its API
 * range.
 */
package app.ui.insets

/**
 * Switches the status bar between light (dark icons) and dark appearance; one implementation per
 * API level. The other setters are the same switch under the names callers use.
 */
abstract class WindowInsetsHelper {
    abstract fun setLightStatusBars(light: Boolean)

    /**
     * Being final, every alias reaches the subclass's setLightStatusBars, so the names cannot
     * diverge in behaviour.
     */
    fun setAppearanceLightStatusBars(light: Boolean) = setLightStatusBars(light)
    fun setLightStatusBar(light: Boolean) = setLightStatusBars(light)
    fun setAppearanceLight(light: Boolean) = setLightStatusBars(light)
    fun setAppearanceLightBars(light: Boolean) = setLightStatusBars(light)
    fun setLightBars(light: Boolean) = setLightStatusBars(light)
    fun setLightStatusBarIcons(light: Boolean) = setLightStatusBars(light)
}
