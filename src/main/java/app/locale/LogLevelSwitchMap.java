/*
 * Maps each LogLevel ordinal to a switch case number in declaration order, DEBUG 1 through ERROR
 * 4.
 */
package app.locale;

public abstract class LogLevelSwitchMap {
	public static final int[] $EnumSwitchMapping$0;

	static {
		int[] ordinals = new int[LogLevel.values().length];

		// Catching NoSuchFieldError leaves an absent constant's slot at 0 instead of failing class
		// loading.
		try {
			ordinals[LogLevel.DEBUG.ordinal()] = 1;
		} catch (NoSuchFieldError fieldError) {
		}

		try {
			ordinals[LogLevel.INFO.ordinal()] = 2;
		} catch (NoSuchFieldError fieldError) {
		}

		try {
			ordinals[LogLevel.WARN.ordinal()] = 3;
		} catch (NoSuchFieldError fieldError) {
		}

		try {
			ordinals[LogLevel.ERROR.ordinal()] = 4;
		} catch (NoSuchFieldError fieldError) {
		}

		$EnumSwitchMapping$0 = ordinals;
	}
}
