package app.langpack

import java.io.File

/**
 * One language pack: its settings and the files it keeps in [dir].
 */
class PackDescriptor internal constructor(
    val name: String,
    private val dir: File,
    val version: Int,
    val policyLevel: String?,
    private val wordCap: Int,
    private val cased: Boolean,
    private val tier: String?,
    val policyDelta: Map<String, Double>,
    val accentFolding: Boolean?,
    val keyTransform: String?,
) {
    /** True for packs of the "lite" tier. */
    val isLite: Boolean
        get() = tier == "lite"

    /** <pack>.channel.tsv, or null if the pack has none. */
    fun channelFile(): File? = File(dir, "cl_$name.channel.tsv").takeIf { it.exists() }

    /** <pack>.emojis.txt, or null if the pack has none. */
    fun emojisFile(): File? = File(dir, "cl_$name.emojis.txt").takeIf { it.exists() }

    /** <pack>.errors.tsv, or null if the pack has none. */
    fun errorsFile(): File? = File(dir, "cl_$name.errors.tsv").takeIf { it.exists() }

    /**
     * Unlike the other files, this is returned whether or not it exists. For a missing file,
     * java.io.File reports both length and last-modified time as 0, so the stamp below still
     * forms.
     */
    fun ctlmFile(): File = File(dir, "cl_$name.ctlm")

    /**
     * Identifies the installed pack contents: changes when the model file is replaced
     * or the version changes.
     */
    val stamp: String =
        "${ctlmFile().path}|${ctlmFile().length()}|$version|${ctlmFile().lastModified()}"
}
