/*
 * Comparator over LanguageProvider values that casts both arguments and returns 0, so a stable
 * sort keeps the input order unchanged.
 */
package language.id;

import langid.LanguageProvider;

import java.util.Comparator;

public final class DelegateOrderComparator implements Comparator {
    public  static final DelegateOrderComparator INSTANCE = new DelegateOrderComparator();

    @Override
    public final int compare(Object leftObj, Object rightObj) {
        LanguageProvider left = (LanguageProvider)leftObj;
        LanguageProvider right = (LanguageProvider)rightObj;
        return 0;
    }
}
