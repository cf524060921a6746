package app.langpack

// install record of a pack, NONE when there is none
class InstallInfo(
  val source: String?,
  val properties: Map<String, Any>,
  val installed: Boolean
) {
  companion object {
    /**
     * shared instance with no source, no properties and not installed
     */
    val NONE = InstallInfo(null, emptyMap(), false)
  }
}
