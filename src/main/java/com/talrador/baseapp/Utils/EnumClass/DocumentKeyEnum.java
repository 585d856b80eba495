package com.talrador.baseapp.Utils.EnumClass;

import formatting.CurrencyFormatter;

import entries.EntryList;

public enum DocumentKeyEnum {
    documentName,
    documentDetail,
    documents,
    documentMandatory,
    expiryDate,
    avatar;
    /**
     * Returns the same list instance on every call; it is never rebuilt.
     */
    public static EntryList getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once at class load from values(); constant names are lowercase and used as written.
     */
    private static final EntryList $ENTRIES = CurrencyFormatter.enumEntries(values());
}
