/*
 * Carries a model file, its stamp, version, lite flag and an optional lexicon pack.
 */
package app.ime.suggest

import app.correction.PackLexicon
import java.io.File

class ModelInfo(
    val model: File?,
    val stamp: String,
    val version: Int,
    val lite: Boolean,
    val pack: PackLexicon?,
)
