/*
 * one pack's download status, with version, progress and detail falling back to defaults when
 * unset
 */
package app.langpack

data class PackState(
  val name: String,
  val status: PackDownloadStatus,
  val version: Int = 0,
  val lite: Boolean = false,
  val detail: String = "",
  val progress: Int = -1,
  val updating: Boolean = false
)
