/*
 * Immutable record of one tap: the intended character and its x and y position. Equality compares
 * all three fields, with floats compared via Float.compare, so two taps with NaN coordinates count
 * as equal.
 */
package app.locale;


public final class TapPoint {
	private final char character;
	private final float x;
	private final float y;

	public TapPoint(char character, float x, float y) {
		this.character = character;
		this.x = x;
		this.y = y;
	}

	public final char getChar() {
		return this.character;
	}

	public final float getX() {
		return this.x;
	}

	public final float getY() {
		return this.y;
	}

	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof TapPoint)) {
			return false;
		} else {
			TapPoint point = (TapPoint) other;
			return this.character == point.character && Float.compare(this.x, point.x) == 0 && Float.compare(this.y, point.y) == 0;
		}
	}

	public final int hashCode() {
		// The hash combines the character, x and y with multiplier 31, matching the fields that
		// equals checks.
		int result = Character.hashCode(this.character) * 31;
		result = (result + Float.hashCode(this.x)) * 31;
		return Float.hashCode(this.y) + result;
	}

	public final String toString() {
		return "TapPoint(char=" + this.character + ", x=" + this.x + ", y=" + this.y + ")";
	}
}
