package app.correction

import app.locale.AppLogger
import app.locale.LogLevel
import java.nio.ByteOrder

/**
 * Tolerant parse of a fusion model stored as a section of a word pack.
 *
 * Returns `null` rather than throwing on every failure mode (missing section,
 * `version != 1`, corrupt blob, or `> maxFeatures`); every case but a missing
 * section is logged as a warning.
 */
object PackModelLoader {

    /** Parse the `name` section of [lexicon] into a [PackModel], or `null`. */
    fun loadSection(
        lexicon: PackLexicon,
        name: String,
        maxFeatures: Int,
    ): PackModel? {
        val mb = lexicon.getSection(name) ?: return null
        // Absolute read of the little-endian version; position stays 0.
        if (mb.remaining() < 4 || mb.getInt(0) != 1) {
            val version = if (mb.remaining() >= 4) mb.getInt(0).toString() else "missing"
            AppLogger.log(
                "PackModels",
                "pack ${lexicon.languageTag}: section $name skipped (layout $version, " +
                    "this SDK builds 1)",
                LogLevel.WARN
            )
            return null
        }
        // The parser sees the body at index 0, after the four version bytes.
        mb.position(4)
        // runCatching turns any throwable from parsing into a logged skip.
        val body = runCatching { PackModelCompanion.parse(mb.slice().order(ByteOrder.LITTLE_ENDIAN)) }
        body.exceptionOrNull()?.let { e ->
            AppLogger.log(
                "PackModels",
                "pack ${lexicon.languageTag}: section $name skipped: " +
                    "${e.javaClass.simpleName}: ${e.message}",
                LogLevel.WARN
            )
        }
        val model = body.getOrNull() ?: return null
        val got = model.featureCount
        // The limit applies after a full parse, so an oversized model is still read before
        // rejection.
        if (got > maxFeatures) {
            AppLogger.log(
                "PackModels",
                "pack ${lexicon.languageTag}: section $name skipped: reads $got features, " +
                    "this SDK builds $maxFeatures",
                LogLevel.WARN
            )
            return null
        }
        return model
    }
}
