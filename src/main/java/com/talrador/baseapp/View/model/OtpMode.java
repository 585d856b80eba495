package com.talrador.baseapp.View.model;

import formatting.CurrencyFormatter;

import enumutil.EntryList;

public enum OtpMode {
    PRODUCTION,
    DEVELOPMENT;

    /**
     * Built once from values(), so entries keep the declaration order.
     */
    private static final EntryList entries = CurrencyFormatter.entriesOf(values());

    public static EntryList getEntries() {
        return entries;
    }
}
