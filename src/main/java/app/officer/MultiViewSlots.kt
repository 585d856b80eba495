/*
 * Gives ordinal names to MultiViewBinding fields, so the officer menu and rating screens reach the
 * same slot by the same name. Each getter returns its field as Any?, and callers must cast it to
 * the view they expect.
 */
package app.officer

import app.binding.MultiViewBinding

// Ordinal slot names the officer screens (MenuFragment, OfficerRatingFragment) use for the merged
// MultiViewBinding's fields. Derived from the two constructors they call: variant 6 (menu) and
// variant 7 (rating) agree on this mapping (eighth is the header/row binding, fifth the image or
// rating bar, second the first option or progress binding, and so on).
internal val MultiViewBinding.second: Any? get() = detailView
internal val MultiViewBinding.third: Any? get() = subtitleView
internal val MultiViewBinding.fifth: Any? get() = titleView
internal val MultiViewBinding.sixth: Any? get() = actionView
internal val MultiViewBinding.seventh: Any? get() = footerView
internal val MultiViewBinding.eighth: Any? get() = iconView
