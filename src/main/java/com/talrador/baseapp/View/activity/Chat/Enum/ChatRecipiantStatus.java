/*
 * Message delivery states in declared order from Initiated to Viewed, then None, exposed as a
 * Kotlin EnumEntries list cached once at class load.
 */
package com.talrador.baseapp.View.activity.Chat.Enum;


import formatting.CurrencyFormatter;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChatRecipiantStatus {
    Initiated,
    ReachedServer,
    ReachedRecipient,
    Viewed,
    None;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
