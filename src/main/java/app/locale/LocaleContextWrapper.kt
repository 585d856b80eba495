package app.locale

import android.content.Context
import android.content.ContextWrapper

/** The context an activity attaches to once its locale configuration is applied. */
class LocaleContextWrapper(base: Context) : ContextWrapper(base)
