package preference.dialog

/** Builder for the entries of a list preference. */
public class ListPreferenceBuilder {
  /**
   * Entries keep insertion order. Adding the same key twice is not rejected.
   */
  val entries = ArrayList<ListPreferenceEntry<out Any>>()

  /**
   * Adds an entry to the preference.
   *
   * Use this for simple entries that are just a label and no additional details.
   *
   * @param T the type of [key]
   * @param key the key to associate the entry with the preference's value
   * @param label the label to show in the entry
   */
  public fun <T: Any> addEntry(key: T, label: String) {
    // Plain entries never show details. Their description is empty and uses the no-description
    // composer.
    entries += ListPreferenceEntry(
      key = key,
      label = label,
      labelComposer = ListPreferenceComposers.ENTRY_LABEL_COMPOSER,
      description = "",
      descriptionComposer = ListPreferenceComposers.NO_DESCRIPTION_COMPOSER,
      showDescriptionOnlyIfSelected = false
    )
  }

  /**
   * Adds an entry to the preference with added details.
   *
   * Use this for complex entries that need additional information besides the [label].
   *
   * @param T the type of [key]
   * @param key the key to associate the entry with the preference's value
   * @param label the label to show in the entry
   * @param description any extra details to show in the entry
   */
  public fun <T: Any> addDescribedEntry(key: T, label: String, description: String) {
    // Described entries show their description only while the entry is selected.
    entries += ListPreferenceEntry(
      key = key,
      label = label,
      labelComposer = ListPreferenceComposers.ENTRY_DETAILED_LABEL_COMPOSER,
      description = description,
      descriptionComposer = ListPreferenceComposers.ENTRY_DESCRIPTION_COMPOSER,
      showDescriptionOnlyIfSelected = true
    )
  }
}
