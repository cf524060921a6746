/*
 * Holds a three-part version number built from a list of integers. Versions compare field by field
 * from major to patch, and can be shown as dotted text or as a major.minor float.
 */
package co.quavinia.fleksy.services.languages.models

data class Version(
    val major: Int,
    val minor: Int = 0,
    val patch: Int = 0
) : Comparable<Version> {

    companion object {

        // Missing parts of the list default to 0
        @JvmStatic
        fun parse(versionList: List<Int>): Version {
            return Version(
                major = versionList.getOrElse(0) { 0 },
                minor = versionList.getOrElse(1) { 0 },
                patch = versionList.getOrElse(2) { 0 }
            )
        }
    }

    override fun compareTo(other: Version): Int {
        // The first field that differs decides the order, so 1.2.9 sorts before 1.3.0 because the
        // minor parts 2 and 3 decide before the patch is read.
        if (major != other.major) return major.compareTo(other.major)
        if (minor != other.minor) return minor.compareTo(other.minor)
        return patch.compareTo(other.patch)
    }

    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    // Only major and minor are kept; the patch part is dropped
    fun toFloat(): Float {
        return "$major.$minor".toFloat()
    }
}
