/*
 * Builds kotlinx.serialization serializers for arrays, maps, nullable values and list-backed
 * collections, tests a type signature against six one-letter codes, and draws a Material alert
 * dialog. Each serializer helper delegates to a single builtins factory, and none of them shares
 * state. In TextFieldContent, Dialog hosts a Surface whose Column stacks a title row, a content
 * box and a button row. The content box is weighted without fill, so it takes only space the other
 * rows leave, and it scrolls through scrollModifier. Button taps and allowed outside dismissal go
 * straight to the given callbacks. The dialog stays shown for as long as it is composed.
 */
package app.ui.forms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import dev.patrickgold.jetpref.material.ui.JetPrefAlertDialogDefaults
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable

/**
 * ArraySerializer needs kind to create the typed array when decoding. The array is encoded as a
 * list, e.g. a three-element array becomes a three-item list.
 */
fun createListSerializer(kind: KClass<Any>, elementSerializer: KSerializer<Any?>): KSerializer<Array<Any?>> {
    return ArraySerializer(kind, elementSerializer)
}

fun createMapSerializer(keySerializer: KSerializer<Any?>, valueSerializer: KSerializer<Any?>): KSerializer<Map<Any?, Any?>> {
    return MapSerializer(keySerializer, valueSerializer)
}

fun KSerializer<Any>.createNullableSerializer(): KSerializer<Any?> {
    // Serializers that already accept null are returned unchanged
    @Suppress("UNCHECKED_CAST")
    if (descriptor.isNullable) return this as KSerializer<Any?>
    // Otherwise the wrapper writes and reads null itself and passes every non-null value on to
    // this serializer.
    return this.nullable
}

/**
 * The result decodes to a List, so duplicate elements and their input order are kept.
 */
fun createHashSetSerializer(elementSerializer: KSerializer<Any?>): KSerializer<List<Any?>> {
    return ListSerializer(elementSerializer)
}

/**
 * Only these exact lowercase strings match, so null, "I" or "int" give false.
 */
fun isPrimitiveSignature(sig: String?): Boolean = when (sig) {
    "i", "l", "s", "b", "d", "f" -> true
    else -> false
}

/**
 * Alert dialog: a title row, the scrollable content and up to three text buttons (neutral,
 * dismiss, confirm), each shown only when its label is given.
 */
@Composable
fun TextFieldContent(
    title: String,
    modifier: Modifier = Modifier,
    confirmLabel: String? = null,
    confirmColors: ButtonColors = ButtonDefaults.textButtonColors(),
    onConfirm: () -> Unit = { },
    dismissLabel: String? = null,
    dismissColors: ButtonColors = ButtonDefaults.textButtonColors(),
    onDismiss: () -> Unit = { },
    neutralLabel: String? = null,
    neutralColors: ButtonColors = ButtonDefaults.textButtonColors(),
    onNeutral: () -> Unit = { },
    allowOutsideDismissal: Boolean = true,
    onOutsideDismissal: () -> Unit = onDismiss,
    trailingIconTitle: @Composable () -> Unit = { },
    properties: DialogProperties = DialogProperties(usePlatformDefaultWidth = false),
    scrollModifier: Modifier = Modifier.verticalScroll(rememberScrollState()),
    shape: Shape = MaterialTheme.shapes.medium,
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(backgroundColor),
    contentPadding: PaddingValues = PaddingValues(horizontal = 24.dp),
    content: @Composable () -> Unit,
) {
    // An outside tap or back press dismisses only when allowed.
    Dialog(
        onDismissRequest = { if (allowOutsideDismissal) onOutsideDismissal() },
        properties = properties,
    ) {
        // With the default properties the platform width is off, so the width comes from this
        // modifier: a 24 dp inset on each side and at most MaxDialogWidth.
        Surface(
            modifier = modifier.padding(24.dp).widthIn(max = JetPrefAlertDialogDefaults.MaxDialogWidth),
            shape = shape,
            color = backgroundColor,
            contentColor = contentColor,
        ) {
            Column {
                Row(
                    Modifier.fillMaxWidth().padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Weight 1 gives the title all the width left after trailingIconTitle is
                    // measured, which keeps the icon at the row's end.
                    Text(title, Modifier.weight(1.0f), style = MaterialTheme.typography.h6)
                    trailingIconTitle()
                }
                // weight(1f, fill = false) lets the box shrink to its content but never grow past
                // the space left by the title and button rows, so long content scrolls while the
                // buttons stay visible. Because padding comes after scrollModifier, the padding
                // sits inside the scrolled area.
                Box(Modifier.weight(1.0f, fill = false).then(scrollModifier).padding(contentPadding)) {
                    content()
                }
                // Arrangement.End packs the buttons at the end, and declaration order puts confirm
                // last, e.g. rightmost in a left-to-right layout.
                Row(
                    Modifier.fillMaxWidth().padding(8.dp),
                    horizontalArrangement = Arrangement.End,
                ) {
                    // Only a null label hides a button, and the remaining buttons close up the
                    // gap.
                    if (neutralLabel != null) {
                        TextButton(onClick = onNeutral, colors = neutralColors) { Text(neutralLabel) }
                    }
                    if (dismissLabel != null) {
                        // onDismiss is also the default for onOutsideDismissal, so unless that is
                        // passed separately, an allowed outside tap runs this same callback.
                        TextButton(onClick = onDismiss, colors = dismissColors) { Text(dismissLabel) }
                    }
                    if (confirmLabel != null) {
                        TextButton(onClick = onConfirm, colors = confirmColors) { Text(confirmLabel) }
                    }
                }
            }
        }
    }
}
