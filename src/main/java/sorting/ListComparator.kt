/*
 * Orders list items according to a kind code. Kind 8 compares language names. Any other kind
 * treats every pair as equal, so a stable sort leaves those items in their existing order.
 */
package sorting

import com.talrador.baseapp.Repository.database.Model.LanguageChooseModel

/**
 * Comparators of list screens, picked by [kind] (only the language list is here):
 * 8 — LanguageChooseActivity's filtered languages, in order of their language name.
 */
class ListComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        // Both items must be LanguageChooseModel or the cast throws; String.compareTo orders names
        // case-sensitively.
        8 -> (a as LanguageChooseModel).languageName.compareTo((b as LanguageChooseModel).languageName)
        else -> 0
    }
}
