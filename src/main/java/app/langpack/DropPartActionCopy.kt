/*
 * Callable cleanup that deletes a partial file, then its etag file.
 */
package app.langpack

import java.io.File

class DropPartActionCopy(private val part: File, private val etagFile: File) : () -> Unit {
    override fun invoke() {
        part.delete()
        etagFile.delete()
    }
}
