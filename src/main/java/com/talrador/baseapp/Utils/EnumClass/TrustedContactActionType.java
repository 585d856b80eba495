package com.talrador.baseapp.Utils.EnumClass;

import formatting.CurrencyFormatter;

import entries.EntryList;

public enum TrustedContactActionType {
    EVERYTRIP,
    MANUALLY,
    BASEDONTIMING;
    /**
     * Returns the same list instance on every call; it is never rebuilt.
     */
    public static EntryList getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once at class load from values(), which lists constants in declaration order.
     */
    private static final EntryList $ENTRIES = CurrencyFormatter.enumEntries(values());
}
