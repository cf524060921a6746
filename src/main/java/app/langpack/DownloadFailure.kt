/*
 * A PackInstall outcome holding a failed download's reason and kind.
 */
package app.langpack

class DownloadFailure(val reason: String, val kind: String) : PackInstall()
