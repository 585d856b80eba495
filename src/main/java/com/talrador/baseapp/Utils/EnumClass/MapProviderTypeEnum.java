/*
 * Declares eight constants and exposes them through getEntries as a Kotlin EnumEntries list built
 * once from values(); list position and ordinal() both follow declaration order.
 */
package com.talrador.baseapp.Utils.EnumClass;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MapProviderTypeEnum {
    GEOAPIFY,
    LOCATIONIQ,
    GBETA,
    MAPBOX,
    TOMTOM,
    MAPQUEST,
    BING,
    GOOGLE;
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
