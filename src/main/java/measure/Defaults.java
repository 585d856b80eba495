/*
 * Holds one shared default LocaleUnit, built from the constant 21.
 */
package measure;

import common.LocaleUnit;

public abstract class Defaults
{
    public static final LocaleUnit defaultUnit = new LocaleUnit(21);
}
