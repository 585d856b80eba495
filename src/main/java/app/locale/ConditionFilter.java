/*
 * Filter whose type code and negation flag both come from the wrapped comparison object, and which
 * always reports itself as not dynamic.
 */
package app.locale;

import com.google.android.gms.internal.measurement.zzfo;

public final class ConditionFilter extends AbstractFilter {
	public zzfo.zzb comparison;
	@Override
	public final boolean isDynamic() {
		return false;
	}
	@Override
	public final int getType() {
		return comparison.zzb();
	}
	@Override
	public final boolean isNegated() {
		return comparison.zzk();
	}
}
