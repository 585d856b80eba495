package com.talrador.baseapp.View.activity.Chat.Enum;

import enumutil.EntryList;

import formatting.CurrencyFormatter;

public enum ChatContentStatus {
    Forwarded,
    Replied,
    Normal,
    None;

    /**
     * Built once from values(), so entries keep the declaration order.
     */
    private static final EntryList entries = CurrencyFormatter.entriesOf(values());

    public static EntryList getEntries() {
        return entries;
    }
}
