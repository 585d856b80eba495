package app.ui.insets

import android.view.Window
import app.misc.ColorHelper

/** API 26-29: same system UI flags as the legacy controller. */
class Api26WindowInsetsController(window: Window, helper: ColorHelper) : LegacyInsetsController(window, helper)
