package app.lanvilia

import app.voice.VoiceField

/** A field worth keeping — anything but an empty placeholder. */
internal class NonEmptyFieldPredicate : suspend (VoiceField?) -> Boolean {
    /**
     * Null counts as empty, so a null emission never ends the walk.
     */
    override suspend operator fun invoke(field: VoiceField?): Boolean = field != null && !isFieldEmpty(field)
}
