/*
 * Builds one of three Compose contents, chosen by classId, from ten loosely typed fields whose
 * meaning depends on which public constructor filled them. With the navigation constructor, case 0
 * draws a full-width transparent surface with rounded bottom corners. Its content is a new
 * instance of this class with classId 1 that shares the same state, and case 1 draws a transparent
 * top app bar from NotesScreenInnerLambda and NoteEditorScreenAppBarLambda. The property
 * constructor always uses classId 2, which shows an encoder dropdown above a value editor. Each
 * case casts the fields back to the types it needs.
 */
package com.syrono.ai.keyboard.app.notes

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AppBarKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.cache
import androidx.compose.runtime.internal.Utils_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.app.dictionary.`SyroNoDictionaryScreenKt$$ExternalSyntheticLambda4`
import com.syrono.ai.keyboard.app.home.theme.DisplayColorsAs
import com.syrono.ai.keyboard.app.home.theme.EditPropertyDialogKt
import com.syrono.ai.keyboard.ime.chat_gpt.`ChatGptInputLayoutKt$$ExternalSyntheticLambda8`
import com.syrono.ai.keyboard.lib.ValidationResult
import com.syrono.ai.keyboard.lib.snygg.SnyggLevel
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetSpec
import com.syrono.ai.keyboard.lib.snygg.value.SnyggImplicitInheritValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggValueEncoder
import com.syrono.ai.keyboard.lib.snygg.value.SnyggValueKt
import kotlinx.coroutines.CoroutineScope
import unnamed.HorizontalLineLoaderKt

// Composable content chosen by classId: 0 is the top bar surface, 1 its app bar,
// 2 the property value editor row.
class NoteEditorScreenLambda4 private constructor(
    private val classId: Int,
    val scope: Any,
    val notesManager: Any,
    val onBoardingPreference: Any,
    val navController: Any?,
    val note: MutableState<*>,
    val contentText: MutableState<*>,
    val showOptionsMenu: MutableState<*>,
    val context: Any,
    val noteId: Any,
) : Function2<Composer, Int, Unit> {

    /**
     * Fixes classId at 2 and stores the property inputs in note-editor-named fields. The mapping
     * is: level to scope, displayColorsAs to notesManager, colorPalette to onBoardingPreference,
     * propertySetSpec to navController, propertyName to note, valueEncoder to contentText,
     * propertyValue to showOptionsMenu, validationResult to context and showErrors to noteId. Case
     * 2 reads them back in this layout.
     */
    constructor(
        level: SnyggLevel,
        displayColorsAs: DisplayColorsAs,
        colorPalette: Map<*, *>,
        propertyName: MutableState<*>,
        propertySetSpec: SnyggPropertySetSpec?,
        valueEncoder: MutableState<*>,
        propertyValue: MutableState<*>,
        validationResult: ValidationResult,
        showErrors: MutableState<*>,
    ) : this(
        2,
        level,
        displayColorsAs,
        colorPalette,
        propertySetSpec,
        propertyName,
        valueEncoder,
        propertyValue,
        validationResult,
        showErrors
    )

    /**
     * Stores each argument in the field of the same name. It is meant for classId 0 or 1, the only
     * cases that cast the fields back to these argument types.
     */
    constructor(
        scope: CoroutineScope,
        notesManager: Lazy<*>,
        onBoardingPreference: Lazy<*>,
        navController: NavHostController,
        note: MutableState<*>,
        contentText: MutableState<*>,
        showOptionsMenu: MutableState<*>,
        context: Context,
        noteId: String,
        classId: Int,
    ) : this(
        classId,
        scope,
        notesManager,
        onBoardingPreference,
        navController,
        note,
        contentText,
        showOptionsMenu,
        context,
        noteId
    )

    override fun invoke(composer: Composer, changed: Int) {
        when (classId) {
            0 -> {
                // When the low two bits of changed equal 2 and the composer is skipping, nothing
                // needs redrawing, so the else branch skips to the group end. Otherwise the
                // content is emitted. The same test guards all three cases.
                if ((changed and 3) != 2 || !composer.skipping) {
                    // The content is a classId 1 instance built from the same fields and
                    // remembered in the composition through rememberComposableLambda. Because it
                    // shares the same MutableState objects, the app bar reads and writes the same
                    // note, contentText and showOptionsMenu as this surface.
                    HorizontalLineLoaderKt.Surface_F_jzlyU(
                        Modifier.fillMaxWidth(1F),
                        RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 0.dp,
                            bottomEnd = 20.dp,
                            bottomStart = 20.dp
                        ),
                        Color.Transparent.value.toLong(),
                        0L,
                        null,
                        0F,
                        Utils_jvmKt.rememberComposableLambda(
                            505652237,
                            NoteEditorScreenLambda4(
                                scope as CoroutineScope,
                                notesManager as Lazy<*>,
                                onBoardingPreference as Lazy<*>,
                                navController as NavHostController,
                                note,
                                contentText,
                                showOptionsMenu,
                                context as Context,
                                noteId as String,
                                1
                            ),
                            composer
                        ),
                        composer,
                        1573254,
                        56
                    )
                } else {
                    composer.skipToGroupEnd()
                    return
                }
            }

            1 -> {
                if ((changed and 3) != 2 || !composer.skipping) {
                    // NotesScreenInnerLambda gets only scope, the two lazy values, navController,
                    // note and contentText. NoteEditorScreenAppBarLambda also receives
                    // showOptionsMenu, context and noteId.
                    AppBarKt.TopAppBar_xWeB9_s(
                        `ComposableSingletons$NoteEditorScreenKt`.`lambda$1459416521`,
                        null,
                        Utils_jvmKt.rememberComposableLambda(
                            1117737607,
                            NotesScreenInnerLambda(
                                scope as CoroutineScope,
                                notesManager as Lazy<*>,
                                onBoardingPreference as Lazy<*>,
                                navController as NavHostController,
                                note,
                                contentText
                            ),
                            composer
                        ),
                        Utils_jvmKt.rememberComposableLambda(
                            3504190,
                            NoteEditorScreenAppBarLambda(
                                contentText,
                                showOptionsMenu,
                                context as Context,
                                noteId as String,
                                scope as CoroutineScope,
                                notesManager as Lazy<*>,
                                navController as NavHostController,
                                note
                            ),
                            composer
                        ),
                        Color.Transparent.value.toLong(),
                        0L,
                        0F,
                        composer,
                        1600902
                    )
                } else {
                    composer.skipToGroupEnd()
                    return
                }
            }

            else -> {
                if ((changed and 3) != 2 || !composer.skipping) {
                    // In this case note holds the selected property name, which keys the encoder
                    // cache below.
                    val selectedPropertyName = note.value as String
                    composer.startReplaceGroup(5004770)
                    // The encoder list is recomputed only when the property name differs from the
                    // previous composition. It comes from propertySetSpec's spec for that name. If
                    // propertySetSpec is null, or has no spec for the name, SnyggVarValueEncoders
                    // is used; for example, with a null propertySetSpec every name gets
                    // SnyggVarValueEncoders.
                    val encoders = composer.cache(composer.changed(selectedPropertyName)) {
                        (navController as SnyggPropertySetSpec?)?.propertySpec(note.value as String)?.encoders
                            ?: SnyggValueKt.SnyggVarValueEncoders
                    }
                    composer.endReplaceGroup()
                    val selectedEncoder = contentText.value as SnyggValueEncoder
                    composer.startReplaceGroup(-1633490746)
                    // Cached with an invalid flag of false, so one callback holding contentText
                    // and showOptionsMenu is created on first composition and reused afterwards.
                    val onSelectedEncoderChanged = composer.cache(false) {
                        `ChatGptInputLayoutKt$$ExternalSyntheticLambda8`(contentText, showOptionsMenu, 3)
                    }
                    composer.endReplaceGroup()
                    // True only when validationResult is ValidationResult.Valid and the property
                    // name differs from the name of SnyggEmptyPropertyInfoForAdding. An invalid
                    // result or that name makes it false.
                    val isAddOrEdititon = context as ValidationResult is ValidationResult.Valid &&
                        note.value as String != EditPropertyDialogKt.SnyggEmptyPropertyInfoForAdding.name
                    // The fifth argument is true only when showErrors is set and the chosen
                    // encoder is SnyggImplicitInheritValue. With showErrors false it stays false
                    // for every encoder.
                    EditPropertyDialogKt.PropertyValueEncoderDropdown(
                        encoders,
                        selectedEncoder,
                        onSelectedEncoderChanged,
                        isAddOrEdititon,
                        (noteId as MutableState<*>).value as Boolean &&
                            contentText.value as SnyggValueEncoder == SnyggImplicitInheritValue,
                        composer,
                        384
                    )
                    val propertyValue = showOptionsMenu.value as SnyggValue
                    composer.startReplaceGroup(5004770)
                    // Like the encoder callback, it is created once and reused; it holds
                    // showOptionsMenu, which carries the property value here.
                    val onEditedPropertyValueChanged = composer.cache(false) {
                        `SyroNoDictionaryScreenKt$$ExternalSyntheticLambda4`(showOptionsMenu, 23)
                    }
                    composer.endReplaceGroup()
                    // An error is flagged only once showErrors is true, so an invalid value stays
                    // unmarked until then. Validity is checked on the value held in
                    // showOptionsMenu.
                    val isValueError = (noteId as MutableState<*>).value as Boolean &&
                        !EditPropertyDialogKt.`EditPropertyDialog$isPropertyValueValid`(showOptionsMenu)
                    // scope, notesManager and onBoardingPreference are cast back to the level,
                    // display mode and color palette that were given to the property constructor.
                    EditPropertyDialogKt.PropertyValueEditor(
                        propertyValue,
                        onEditedPropertyValueChanged,
                        scope as SnyggLevel,
                        notesManager as DisplayColorsAs,
                        onBoardingPreference as Map<*, *>,
                        isValueError,
                        composer,
                        48
                    )
                } else {
                    composer.skipToGroupEnd()
                    return
                }
            }
        }
    }
}
