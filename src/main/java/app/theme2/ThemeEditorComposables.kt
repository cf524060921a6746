/*
 * Maps a fixed integer index to one piece of theme editor content: each instance keeps its index
 * for life, so every call runs the same branch. Most branches call a composable (preview keyboard,
 * editor sections, cards, labels, icons). Two branches convert the second argument into a plain
 * list for saved state. The first argument is never read.
 */
package app.theme2

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.Icon as Material3Icon
import androidx.compose.material3.Text as Material3Text
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/** Composable contents and saver functions of the theme editor, chosen by [index]. */
class ThemeEditorComposables(val index: Int) : (Any?, Any?) -> Any? {
    override fun invoke(
        a: Any?,
        b: Any?,
    ): Any? {
        val unitIndex = index
        // Indexes 0 to 18 each have their own branch, and any other value goes to the last branch.
        when (unitIndex) {
            0 -> return PreviewKeyboard()
            // Index 1 uses Material Text and index 2 uses Material3 Text, which is imported under
            // an alias so both can be used here.
            1 -> return Text(text = stringRes(StringResources.theme__pick_colour))
            2 -> return Material3Text(text = stringRes(StringResources.settings__theme_editor__add_rule))
            3 ->
                return Material3Icon(
                    painter = painterResource(DrawableIds.ic_add),
                    contentDescription = null,
                )
            4 -> return Unit
            // The close icon is fixed at 18 dp and uses the app icon tint and a localized content
            // description.
            5 ->
                return Icon(
                    imageVector = closeIcon(),
                    contentDescription = formatStringRes(StringResources.cd_close),
                    modifier = Modifier.size(18.dp),
                    tint = AppColors.iconTint(),
                )
            6 -> return ActionCard({})
            // Builds a sample card from fixed colours and values with empty callbacks, so tapping
            // it does nothing.
            7 ->
                return ThemeCard(
                    "Orange",
                    ThemeSwatch(
                        Color(0xFFF4E3D7),
                        Color(0xFFFFF6EF),
                        Color(0xFF5A3A22),
                        Color(0xFF5A3A22),
                        Color(0xFFC77A45),
                        RoundedCornerShape(8),
                        null,
                        0.4f,
                    ),
                    true,
                    {},
                    {},
                )
            8 -> return Text(text = formatStringRes(StringResources.theme__delete_confirm_title))
            9 -> return Text(text = formatStringRes(StringResources.theme__rename_title))
            10 ->
                return Text(
                    text = formatStringRes(StringResources.try_your_theme_here),
                    color = AppColors.textColor(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            11 -> return EditorSection()
            12 -> return ColourSection()
            13 -> return PaletteSection()
            // Here b must be a Set, otherwise the cast throws ClassCastException, and the list
            // keeps the set's iteration order.
            14 -> return (b as Set<*>).toList()
            // Copies the snapshot list into a plain ArrayList, so the saved value does not follow
            // later changes to the state list.
            15 -> return ArrayList(b as SnapshotStateList<*>)
            16 -> return ThemeCardPreview()
            17 -> return ActionCardPreview()
            18 -> return ThemeCardListPreview()
            else -> return android.support.v4.media.session.a_2.m()
        }
    }
}
