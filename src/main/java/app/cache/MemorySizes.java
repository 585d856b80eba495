package app.cache;

import app.core.tasks.SimpleSpring;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

/** Holds the memory information of the device. */
public final class MemorySizes {

	/**
	 * Before Android O the default multiplier is 4, from O onward it is 1.
	 */
	public static final int DEFAULT_MULTIPLIER = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? 4 : 1;

	public final Context context;
	public final ActivityManager activityManager;
	public final SimpleSpring calculator;
	public float multiplier = DEFAULT_MULTIPLIER;

	/**
	 * Reads the memory state of the device from the given context.
	 */
	public MemorySizes(Context context) {
		this.context = context;
		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		// The calculator is built from the display metrics with a fixed argument of 9.
		calculator = new SimpleSpring(context.getResources().getDisplayMetrics(), 9);

		// isLowRamDevice is only consulted on O and later, so older low-RAM devices keep the
		// multiplier of 4.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				&& activityManager.isLowRamDevice()) {
			// Low-RAM devices get no multiplier.
			multiplier = 0;
		}
	}
}
