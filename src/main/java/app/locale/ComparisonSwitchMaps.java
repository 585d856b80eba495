/*
 * Lookup tables that turn the ordinal of a constant in two comparison enums into a small case
 * number, so a switch can branch on fixed labels whatever order the constants are declared in.
 * Both arrays are filled once by the static initializer, and slots for constants not listed keep
 * the default 0.
 */
package app.locale;

import com.google.android.gms.internal.measurement.zzfo;

public abstract class ComparisonSwitchMaps {
	/**
	 * Sized to the enum's constant count, so every ordinal is a valid index; for example EQUAL's
	 * ordinal slot holds 3.
	 */
	public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$zzfo$zzd$zzb = new int[zzfo.zzd.zzb.values().length];
	/**
	 * Left unassigned here and created in the static block, after the first table has been filled.
	 */
	public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$zzfo$zzf$zzb;

	static {
		// Each assignment sits in its own try so that a constant missing from the enum at run time
		// leaves only its slot at 0 instead of failing the whole class initialization.
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzfo$zzd$zzb[zzfo.zzd.zzb.LESS_THAN.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzfo$zzd$zzb[zzfo.zzd.zzb.GREATER_THAN.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzfo$zzd$zzb[zzfo.zzd.zzb.EQUAL.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzfo$zzd$zzb[zzfo.zzd.zzb.BETWEEN.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		// Filled the same way for the string match kinds, with REGEXP mapping to 1 through IN_LIST
		// to 6.
		$SwitchMap$com$google$android$gms$internal$measurement$zzfo$zzf$zzb = new int[zzfo.zzf.zzb.values().length];
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzfo$zzf$zzb[zzfo.zzf.zzb.REGEXP.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzfo$zzf$zzb[zzfo.zzf.zzb.BEGINS_WITH.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzfo$zzf$zzb[zzfo.zzf.zzb.ENDS_WITH.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzfo$zzf$zzb[zzfo.zzf.zzb.PARTIAL.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzfo$zzf$zzb[zzfo.zzf.zzb.EXACT.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzfo$zzf$zzb[zzfo.zzf.zzb.IN_LIST.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
	}
}
