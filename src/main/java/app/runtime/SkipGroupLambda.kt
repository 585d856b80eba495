package app.runtime

class SkipGroupLambda(val i: Int) : Function2<Any, Any, Unit> {

    override fun invoke(composer: Any, changed: Any) {
        composer as Composer
        // Skip the group when nothing changed and the composer allows skipping.
        if (((changed as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val key: GroupKey = ComposerKeys.marker
        }
    }

    companion object {
        val SKIP_GROUP = SkipGroupLambda(0)
        val SKIP_GROUP_KEYED = SkipGroupLambda(1)
    }
}
