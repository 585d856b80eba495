/*
 * Four ride distance types in declared order, exposed as a Kotlin EnumEntries list cached once
 * from values() at class load.
 */
package com.talrador.baseapp.View.model;

import formatting.CurrencyFormatter;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RideDistanceTypeEnum {
    LIVEMETER,
    SNAPWAY,
    INTERRUPT,
    MANUAL;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
