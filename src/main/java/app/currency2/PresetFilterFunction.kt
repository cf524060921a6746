/*
 * Adapts a four-argument callback to addLanguages, unpacking the arguments differently by mode. In
 * mode 0 it works out the selection and the subtypes to remove from preset checkboxes and an
 * optional PairFilter, and logs one delete event per removed subtype. Any other mode passes lists
 * that were already computed straight through.
 */
package app.currency2

import android.content.Context
import app.analytics2.AnalyticsFacade
import app.common.AppLocale
import app.subtype.Subtype
import app.subtype.SubtypePreset

class PresetFilterFunction(
  private val context: Context,
  private val resourceContext: Context?,
  private val onResult: (() -> Unit)?,
  private val items: List<Any?>,
  private val settings: Lazy<*>,
  private val mode: Int,
) : (Any?, Any?, Any?, Any?) -> Any? {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? =
    when (mode) {
      0 -> {
        val presets = p1 as List<SubtypePreset>
        val checked = p2 as List<Boolean>
        val filter = p3 as PairFilter?
        val sourceName = p4 as String

        // A preset is selected when its checkbox at the same index is set and, if there is a
        // filter, filter.test returns false for its locale and identity; checked must be at least
        // as long as presets, or the index lookup throws.
        val selected = presets
          .filterIndexed { i, preset ->
            checked[i] && (filter == null || !filter.test(preset.primaryLocale(), presetIdentity(preset)))
          }

        // Existing subtypes that belong to an unchecked preset are removed.
        val duplicates: List<Subtype> = if (filter != null) {
          // Locales are matched by their '-'-joined string form and identities by equality, so one
          // unchecked preset can yield several subtypes.
          presets
            .withIndex()
            .filter { (i, _) -> !checked[i] }
            .flatMap { (_, preset) ->
              filter.items().filter { item ->
                item.primaryLocale().toString('-') == preset.primaryLocale().toString('-') &&
                  item.toSubtypeIdentity() == presetIdentity(preset)
              }
            }
        } else {
          emptyList()
        }

        duplicates.forEach { item ->
          AnalyticsFacade.trackEvent(
            "clicked_settings_language_delete",
            mapOf(
              "source" to sourceName,
              "subtype_name" to AppLocale.displayName(item.primaryLocale()),
              "characters_layout" to item.layoutMap().characters().componentId(),
            ),
          )
        }

        // Without a filter there are no candidates, so addLanguages gets two empty lists.
        val duplicateCandidates = filter?.items().orEmpty()

        addLanguages(
          context,
          resourceContext,
          onResult,
          items,
          settings,
          selected,
          sourceName,
          duplicates,
          duplicateCandidates,
        )
      }

      else -> {
        val selected = p1 as List<Any?>
        val sourceName = p2 as String
        val replacements = p3 as List<Any?>
        val candidates = p4 as List<Any?>

        addLanguages(
          context,
          resourceContext,
          onResult,
          items,
          settings,
          selected,
          sourceName,
          replacements,
          candidates,
        )
      }
    }
}
