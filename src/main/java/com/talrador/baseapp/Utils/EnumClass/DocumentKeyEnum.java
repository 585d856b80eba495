/*
 * Declares six lower-case constants, whose name() strings match the identifiers exactly;
 * getEntries returns them as a Kotlin EnumEntries list built once from values() in declaration
 * order.
 */
package com.talrador.baseapp.Utils.EnumClass;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DocumentKeyEnum {
    documentName,
    documentDetail,
    documents,
    documentMandatory,
    expiryDate,
    avatar;
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
