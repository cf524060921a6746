/*
 * Describes a font resource by id, weight and family, with value equality over all three.
 */
package app.font

class ResourceFont(
    val resId: Int,
    val weight: FontWeight,
    val family: FontFamily2
) {

    override fun equals(other: Any?): Boolean {
        return other is ResourceFont
                && resId == other.resId
                && weight == other.weight
                && family == other.family
    }

    override fun hashCode(): Int {
        var result = resId
        // Uses the weight's number directly, which equals FontWeight.hashCode, so equal weights
        // add the same amount.
        result = 31 * result + weight.weight
        // style and loading strategy are fixed and hash to zero
        result = 31 * result
        result = 31 * result
        result = 31 * result + family.hashCode()
        return result
    }

    override fun toString(): String {
        // Style and loading strategy appear as fixed text, not read from any field.
        return "ResourceFont(resId=$resId, weight=$weight, style=Normal, loadingStrategy=Blocking)"
    }
}
