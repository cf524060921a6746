package app.quickactions

import dev.patrickgold.jetpref.datastore.model.PreferenceSerializer

/**
 * Stores an arrangement as JSON text via the quick-action Json config. deserialize throws when the
 * text is not a valid arrangement.
 */
object ArrangementStringCodec : PreferenceSerializer<QuickActionArrangement> {

    override fun serialize(value: QuickActionArrangement): String {
        return QuickActionJsonConfigHolder.getQuickActionJsonConfig().encodeToString(QuickActionArrangement.serializer(), value)
    }

    override fun deserialize(value: String): QuickActionArrangement {
        return QuickActionJsonConfigHolder.getQuickActionJsonConfig().decodeFromString(QuickActionArrangement.serializer(), value)
    }
}
