package app.quickactions

import app.datastore.PreferenceSerializer

/**
 * Stores an arrangement as JSON text via quickActionJson. decode throws when the text is not a
 * valid arrangement.
 */
object ArrangementStringCodec : PreferenceSerializer<QuickActionArrangement> {

    override fun encode(arrangement: QuickActionArrangement): String {
        return quickActionJson.encodeToString(QuickActionArrangement.serializer(), arrangement)
    }

    override fun decode(value: String): QuickActionArrangement {
        return quickActionJson.decodeFromString(QuickActionArrangement.serializer(), value)
    }
}
