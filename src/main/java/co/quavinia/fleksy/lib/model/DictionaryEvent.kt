package co.quavinia.fleksy.lib.model

/**
 * Adds or removes words or phrases given in [value].
 */
data class DictionaryEvent(
    val eventType: EventType,
    val value: List<String>) {

    /**
     * Selects whether [value] entries are added or removed, as words or phrases.
     */
    enum class EventType {
        ADD_WORDS,
        REMOVE_WORDS,
        ADD_PHRASES,
        REMOVE_PHRASES
    }
}
