package com.talrador.baseapp.View.model.Rewards;

import formatting.CurrencyFormatter;

import enumutil.EntryList;

public enum RewardTypeEnum {
    POINTS,
    PARTNERDEALS;

    /**
     * Built once from values(), so entries keep the declaration order.
     */
    private static final EntryList entries = CurrencyFormatter.entriesOf(values());

    public static EntryList getEntries() {
        return entries;
    }
}
