/*
 * Maps each KeyLevel ordinal to a switch case number: HIGH to 1, MEDIUM to 2, LOW to 3. A constant
 * missing at run time is skipped, and its slot stays 0.
 */
package app.locale;

public abstract class LevelSwitchMap {
	public static final int[] $EnumSwitchMapping$0;

	static {
		int[] ordinals = new int[KeyLevel.values().length];

		try {
			ordinals[KeyLevel.HIGH.ordinal()] = 1;
		} catch (NoSuchFieldError fieldError) {
		}

		try {
			ordinals[KeyLevel.MEDIUM.ordinal()] = 2;
		} catch (NoSuchFieldError fieldError) {
		}

		try {
			ordinals[KeyLevel.LOW.ordinal()] = 3;
		} catch (NoSuchFieldError fieldError) {
		}

		$EnumSwitchMapping$0 = ordinals;
	}
}
