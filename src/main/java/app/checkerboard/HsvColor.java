/*
 * Immutable holder of hue, saturation, value and alpha floats, with equality, hashing and text
 * built from all four. Constructor arguments go hue, saturation, value, alpha, which differs from
 * the order the fields are declared in.
 */
package app.checkerboard;

public final class HsvColor {
    public final float alpha;
    public final float hue;
    public final float saturation;
    public final float value;

    public HsvColor(float hue, float saturation, float value, float alpha) {
        this.hue = hue;
        this.saturation = saturation;
        this.value = value;
        this.alpha = alpha;
    }

    /**
     * Compares with Float.compare rather than ==, so two NaN components count as equal while 0.0f
     * and -0.0f do not; hashCode uses the bit-based Float.hashCode that matches this, so equal
     * objects get equal hashes.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HsvColor)) {
            return false;
        }
        HsvColor hsvColor = (HsvColor) other;
        return Float.compare(this.hue, hsvColor.hue) == 0 && Float.compare(this.saturation, hsvColor.saturation) == 0 && Float.compare(this.value, hsvColor.value) == 0 && Float.compare(this.alpha, hsvColor.alpha) == 0;
    }

    @Override
    public final int hashCode() {
        return ((Float.hashCode(this.hue) * 31 + Float.hashCode(this.saturation)) * 31 + Float.hashCode(this.value)) * 31 + Float.hashCode(this.alpha);
    }

    /**
     * Produces text such as HsvColor(hue=120.0, saturation=0.5, value=1.0, alpha=1.0).
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("HsvColor(hue=");
        sb.append(this.hue);
        sb.append(", saturation=");
        sb.append(this.saturation);
        sb.append(", value=");
        sb.append(this.value);
        sb.append(", alpha=");
        sb.append(this.alpha);
        sb.append(')');
        return sb.toString();
    }
}
