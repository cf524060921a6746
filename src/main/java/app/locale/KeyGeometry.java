/*
 * Immutable value for one key: its character, its center and its size, all as floats. Equality and
 * hashing cover all five fields.
 */
package app.locale;


public final class KeyGeometry {
	private final char character;
	private final float centerX;
	private final float centerY;
	private final float width;
	private final float height;

	public KeyGeometry(char character, float centerX, float centerY, float width, float height) {
		this.character = character;
		this.centerX = centerX;
		this.centerY = centerY;
		this.width = width;
		this.height = height;
	}

	public final float getCenterX() {
		return centerX;
	}

	public final float getCenterY() {
		return centerY;
	}

	public final char getChar() {
		return character;
	}

	public final float getHeight() {
		return height;
	}

	public final float getWidth() {
		return width;
	}

	public final boolean equals(Object object) {
		if (this == object) return true;
		if (!(object instanceof KeyGeometry)) return false;
		KeyGeometry other = (KeyGeometry) object;
		if (character != other.character) return false;
		// Float.compare treats NaN as equal to NaN and tells 0.0 from -0.0, unlike ==. This keeps
		// equals consistent with Float.hashCode.
		if (Float.compare(centerX, other.centerX) != 0) return false;
		if (Float.compare(centerY, other.centerY) != 0) return false;
		if (Float.compare(width, other.width) != 0) return false;
		if (Float.compare(height, other.height) != 0) return false;
		return true;
	}

	public final int hashCode() {
		// Fields are folded in declaration order, multiplying by 31 between each.
		int result = Character.hashCode(character) * 31;
		result = (result + Float.hashCode(centerX)) * 31;
		result = (result + Float.hashCode(centerY)) * 31;
		result = (result + Float.hashCode(width)) * 31;
		return Float.hashCode(height) + result;
	}

	public final String toString() {
		return "KeyGeometry(char=" + character + ", centerX=" + centerX + ", centerY=" + centerY + ", width=" + width + ", height=" + height + ")";
	}
}
