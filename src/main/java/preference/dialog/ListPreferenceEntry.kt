package preference.dialog

import composables.ComposableLambda

/**
 * One option in a list preference. It counts as selected when key equals the current value.
 */
data class ListPreferenceEntry<T : Any>(
    val key: T,
    val label: String,
    val labelComposer: ComposableLambda,
    val description: String,
    val descriptionComposer: ComposableLambda,
    val showDescriptionOnlyIfSelected: Boolean
)
