package base

/** The name some screens use for their base activity, [app.base.BaseLocaleActivity]. */
typealias ActivityHolder = app.base.BaseLocaleActivity
