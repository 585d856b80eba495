/*
 * Declares sixteen constants and exposes them through getEntries as a Kotlin EnumEntries list
 * built once from values(); ordinals follow declaration order, PROFILE being 0 and BLOCKED 15.
 */
package com.talrador.baseapp.Utils.EnumClass;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProfessionRegistrationStatus {
    PROFILE,
    PROFILEDOCUMENTS,
    VEHICLEDETAILS,
    VEHICLEDOCUMENTS,
    HUBDETAILS,
    PENDINGVEHICLEVERIFICATION,
    HOME,
    INACTIVE,
    UNVERIFIED,
    ACTIVE,
    UPLOADED,
    VERIFIED,
    REJECTED,
    NONE,
    ARCHIVE,
    BLOCKED;
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
