/*
 * Describes one versioned language file and derives its local and compressed file names from name,
 * version and the fixed extension. Equality and hashing cover every field, including the legacy
 * paths.
 */
package app.langpack

class LanguageFile(
    val version: Int,
    val language: String,
    val name: String,
    val sha256: String,
    /** Older paths, relative to the files directory, from which an existing copy can be adopted. */
    val legacyPaths: List<String>,
) {
    private val extension = "sqlite3"

    /**
     * For example, name "words" and version 3 give "words.v3.sqlite3".
     */
    val fileName: String
        get() = "$name.v$version.$extension"

    /**
     * Adds the language and a gzip suffix: language "en" gives "cl_en.words.v3.sqlite3.gz".
     */
    fun compressedFileName(): String = "cl_$language.$name.v$version.$extension.gz"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LanguageFile) return false
        return language == other.language && name == other.name && version == other.version &&
            extension == other.extension && sha256 == other.sha256 && legacyPaths == other.legacyPaths
    }

    /**
     * Hashes the same fields that equals compares, so equal instances get equal hashes.
     */
    override fun hashCode(): Int {
        var result = language.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + version
        result = 31 * result + extension.hashCode()
        result = 31 * result + sha256.hashCode()
        result = 31 * result + legacyPaths.hashCode()
        return result
    }

    override fun toString(): String =
        "LanguageFile(language=$language, name=$name, version=$version, extension=$extension, " +
            "sha256=$sha256, legacyPaths=$legacyPaths)"
}
