/*
 * Renders either the language layout screen or a theme's metadata editor form, chosen by mode. The
 * editor constructor takes MutableStates with their FieldValidators, and the other constructor
 * takes the arguments LayoutScreen needs and sets mode 0. Content casts each untyped field back to
 * the type its mode's constructor stored, so the casts and the assignments must stay in step. In
 * the form, three text fields and a stylesheet field each sit under an EditorProperty label, and
 * two switch rows toggle Boolean states through StateSetterCallback.
 */
package app.currency2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.common.AppLocale
import app.common.FieldValidator
import app.extensions.ExtensionIndex
import app.layouts.LayoutRegistry
import com.syrono.ai.keyboard.R
import app.settings.SettingsStore
import app.strings.stringRes
import app.theme2.EditorFieldContent
import app.theme2.EditorProperty
import app.theme2.TextFieldContent
import app.widgets.SettingsListItem

// The fields are shared by both modes; mode 0 keeps the language screen arguments in them.
class ThemeEditorContent {
  /**
   * Set only by a constructor: 1 for the editor form, 0 for the language screen; Content treats
   * any value other than 0 as the form.
   */
  private val mode: Int
  private var nightThemeState: Any? = null
  private var borderlessState: Any? = null
  private var idState: Any? = null
  private var idValidator: Any? = null
  private var showErrorsState: Any? = null
  private var labelState: Any? = null
  private var labelValidator: Any? = null
  private var authorsState: Any? = null
  private var authorsValidator: Any? = null
  private var stylesheetState: Any? = null
  private var stylesheetValidator: Any? = null

  constructor(
    nightThemeState: MutableState<*>,
    borderlessState: MutableState<*>,
    idState: MutableState<*>,
    idValidator: FieldValidator,
    showErrorsState: MutableState<*>,
    labelState: MutableState<*>,
    labelValidator: FieldValidator,
    authorsState: MutableState<*>,
    authorsValidator: FieldValidator,
    stylesheetState: MutableState<*>,
    stylesheetValidator: FieldValidator,
  ) {
    this.mode = 1
    this.nightThemeState = nightThemeState
    this.borderlessState = borderlessState
    this.idState = idState
    this.idValidator = idValidator
    this.showErrorsState = showErrorsState
    this.labelState = labelState
    this.labelValidator = labelValidator
    this.authorsState = authorsState
    this.authorsValidator = authorsValidator
    this.stylesheetState = stylesheetState
    this.stylesheetValidator = stylesheetValidator
  }

  /**
   * The changed argument is not stored. Arguments land in fields unrelated to their names, such as
   * onRemove in labelState and layoutRegistry in stylesheetValidator, and borderlessState and
   * nightThemeState hold lists here.
   */
  constructor(
    presets: List<Any?>,
    locale: AppLocale,
    entries: List<Any?>,
    sourceName: String,
    onSelect: (Any?) -> Unit,
    onAction: (Any?, Any?) -> Unit,
    model: LanguageListModel,
    onRemove: (Any?) -> Unit,
    settingsStore: SettingsStore,
    extensionIndex: ExtensionIndex,
    layoutRegistry: LayoutRegistry,
    changed: Int,
  ) {
    this.mode = 0
    this.nightThemeState = presets
    this.idState = locale
    this.borderlessState = entries
    this.idValidator = sourceName
    this.showErrorsState = onSelect
    this.labelValidator = onAction
    this.authorsState = model
    this.labelState = onRemove
    this.authorsValidator = settingsStore
    this.stylesheetState = extensionIndex
    this.stylesheetValidator = layoutRegistry
  }

  @Suppress("UNCHECKED_CAST")
  @Composable
  fun Content() {
    when (mode) {
      // For example, locale was stored in idState, so idState is cast to AppLocale here; a
      // mismatch with the constructor throws ClassCastException only when this screen composes.
      0 -> LayoutScreen(
        nightThemeState as List<Any?>,
        idState as AppLocale,
        borderlessState as List<Any?>,
        idValidator as String,
        showErrorsState as (Any?) -> Unit,
        labelValidator as (Any?, Any?) -> Unit,
        authorsState as LanguageListModel,
        labelState as (Any?) -> Unit,
        authorsValidator as SettingsStore,
        stylesheetState as ExtensionIndex,
        stylesheetValidator as LayoutRegistry,
      )

      else -> Column {
        // Each text field has its own state and validator but uses the same showErrorsState as
        // every other field in this form.
        EditorProperty(stringRes(R.string.ext__meta__id)) {
          TextFieldContent(
            idState as MutableState<*>,
            idValidator as FieldValidator,
            showErrorsState as MutableState<*>,
            0,
          ).Content()
        }
        EditorProperty(stringRes(R.string.ext__meta__label)) {
          TextFieldContent(
            labelState as MutableState<*>,
            labelValidator as FieldValidator,
            showErrorsState as MutableState<*>,
            1,
          ).Content()
        }
        EditorProperty(stringRes(R.string.ext__meta__authors)) {
          TextFieldContent(
            authorsState as MutableState<*>,
            authorsValidator as FieldValidator,
            showErrorsState as MutableState<*>,
            2,
          ).Content()
        }

        // The state must hold a Boolean; null or any other value throws when this row composes.
        val nightTheme = nightThemeState as MutableState<Any?>
        // remember keyed on the state keeps one StateSetterCallback per state across
        // recompositions, and kind 9 casts the new value to Boolean and writes it into the same
        // state that the toggle reads.
        SettingsListItem(
          modifier = Modifier.toggleable(
            value = nightTheme.value as Boolean,
            onValueChange = remember(nightTheme) { StateSetterCallback(9, nightTheme) } as (Boolean) -> Unit,
          ),
          text = stringRes(R.string.settings__theme_editor__component_meta_is_night_theme),
          trailing = { SwitchContent(5, nightTheme).Content() },
        )

        val borderless = borderlessState as MutableState<Any?>
        // Kind 10 does the same as kind 9 and stores the Boolean into borderless.
        SettingsListItem(
          modifier = Modifier.toggleable(
            value = borderless.value as Boolean,
            onValueChange = remember(borderless) { StateSetterCallback(10, borderless) } as (Boolean) -> Unit,
          ),
          text = stringRes(R.string.settings__theme_editor__component_meta_is_borderless),
          trailing = { SwitchContent(6, borderless).Content() },
        )

        EditorProperty(stringRes(R.string.settings__theme_editor__component_meta_stylesheet_path)) {
          // Besides its own state and validator, the stylesheet field also receives idState, the
          // same state the id field edits.
          EditorFieldContent(
            stylesheetState as MutableState<*>,
            stylesheetValidator as FieldValidator,
            idState as MutableState<*>,
            showErrorsState as MutableState<*>,
            1,
          ).Content()
        }
      }
    }
  }
}
