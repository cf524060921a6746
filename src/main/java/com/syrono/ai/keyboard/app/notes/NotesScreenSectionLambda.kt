/*
 * Renders fixed pieces of the notes list UI, chosen by an integer id: bold header labels for
 * pinned and other notes, and icon-plus-label rows for copy and delete menu items. Instances are
 * stateless, and the companion holds one preset per id. Invoke must run inside a composition
 * because it reads string and drawable resources.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.SYRONO_GRADIANT_2
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.subtitle4

@Suppress("ktlint:standard:function-naming")
internal class NotesScreenSectionLambda(
    // Selects which piece of content this instance renders.
    val classId: Int,
) {
    @Composable
    operator fun invoke() {
        // Id 0 and the else branch share identical header styling and differ only in the string,
        // so restyling one header means changing both.
        when (classId) {
            0 ->
                Text(
                    text = stringResource(R.string.others),
                    style = subtitle4,
                    color = SYRONO_GRADIANT_2,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                    fontWeight = FontWeight.Bold,
                )
            // Branches 1 and 2 emit three sibling nodes with no wrapping layout, so the alignment
            // of icon, 8 dp spacer and label comes from the caller's enclosing layout.
            1 -> {
                Icon(painterResource(R.drawable.ic_content_copy), "Copy", tint = black)
                Spacer(modifier = Modifier.width(8.dp))
                Text(text = stringResource(R.string.copy))
            }
            2 -> {
                Icon(painterResource(R.drawable.ic_delete), "Delete", tint = black)
                Spacer(modifier = Modifier.width(8.dp))
                // Only the delete label sets black explicitly, while the copy label keeps Text's
                // default color.
                Text(text = stringResource(R.string.delete), color = black)
            }
            else ->
                Text(
                    text = stringResource(R.string.pinned),
                    style = subtitle4,
                    color = SYRONO_GRADIANT_2,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                    fontWeight = FontWeight.Bold,
                )
        }
    }

    /**
     * pinnedHeader has no branch of its own and gets the pinned header from the else branch.
     */
    companion object {
        val othersHeader: NotesScreenSectionLambda = NotesScreenSectionLambda(0)
        val copyMenuItem: NotesScreenSectionLambda = NotesScreenSectionLambda(1)
        val deleteMenuItem: NotesScreenSectionLambda = NotesScreenSectionLambda(2)
        val pinnedHeader: NotesScreenSectionLambda = NotesScreenSectionLambda(3)
    }
}
