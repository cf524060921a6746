/*
 * Maps a preference name to its .jetpref file inside dir.
 */
package app.navigation

import java.io.File

object PrefFiles {

    fun prefFile(dir: File, name: String): File = File(dir, "$name.jetpref")
}
