/*
 * Holds one tutorial page's title, id, video resource and description, and exposes all but the id
 * through getters. Equality, hash and text output are built from every field, including the
 * subtitle.
 */
package app.tutorial

class TutorialPageData(
    private val title: String,
    private val id: Int,
    private val videoRes: Int,
    private val description: String,
) {
    /**
     * subtitle is always empty, so it takes part in equals and hashCode without ever making two
     * pages differ.
     */
    private val subtitle: String = ""

    fun getDescription() = description
    fun getSubtitle() = subtitle
    fun getTitle() = title
    fun getVideoRes() = videoRes

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TutorialPageData) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (description != other.description) return false
        if (videoRes != other.videoRes) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from id and folds in each field with the factor 31, in the same order equals
        // compares them, so equal pages hash equally.
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + videoRes
        return result
    }

    override fun toString(): String = "TutorialPageData(id=$id, title=$title, subtitle=$subtitle, description=$description, videoRes=$videoRes)"
}
