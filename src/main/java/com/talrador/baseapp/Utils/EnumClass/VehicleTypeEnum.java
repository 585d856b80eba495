/*
 * Declares five constants, PETROL through OTHER, and exposes them through getEntries as a Kotlin
 * EnumEntries list built once from values() in declaration order.
 */
package com.talrador.baseapp.Utils.EnumClass;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VehicleTypeEnum {
    PETROL,
    DIESEL,
    CNG,
    ELECTRIC,
    OTHER;
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
