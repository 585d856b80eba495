/*
 * Adapts a profile-menu tap to a StateLambda so the menu's Unit-returning callback can pass its
 * single argument on unchanged.
 */
package app.register.ui

import app.profilemenu.ProfileMenuCallback

/**
 * Hands a profile-menu tap to a [StateLambda]. The adapter takes a ProfileMenuCallback, which
 * returns Unit, while StateLambda is a one-argument function returning Any?, so it cannot be passed
 * directly.
 */
class StateMenuCallback(private val lambda: StateLambda) : ProfileMenuCallback {
    override fun invoke(p1: Any?) {
        lambda.invoke(p1)
    }
}
