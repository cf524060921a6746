/*
 * Maps an integer id to one fixed piece of Compose UI for the notes screen, either an icon or
 * placeholder text, so each slot can be passed around as a plain object with a composable invoke.
 * The companion holds one preset instance per id, and callers pick a preset and invoke it inside a
 * composition, since invoke reads painter and string resources. Ids outside 0 to 7 fall through to
 * a full-size black back arrow. Instances hold no state beyond their id.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.IRIS100
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.apptheme.grey3

@Suppress("ktlint:standard:function-naming")
internal class NotesScreenIconLambda(
    // Selects which piece of content this instance renders.
    val classId: Int,
) {
    @Composable
    operator fun invoke() {
        // Any id without its own branch, negatives included, renders the else arrow. Ids 3 and 7
        // draw the same arrow, but 7 is shrunk to 20 dp and tinted grey3.
        when (classId) {
            0 ->
                Icon(
                    painter = painterResource(R.drawable.ic_delete),
                    contentDescription = "Delete selected",
                    tint = black,
                )
            // The 20 dp size and 0.7 alpha make this close icon smaller and fainter than the
            // full-tint close selection icon of id 5.
            1 ->
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = "Close",
                    modifier = Modifier.size(20.dp),
                    tint = IRIS100.copy(alpha = 0.7f),
                )
            2 -> Text(text = stringResource(R.string.start_writing), style = body2, color = grey3)
            3 -> Icon(painterResource(R.drawable.ic_arrow_back), "Back", tint = black)
            // Id 4 emits nothing, so a slot given noContent renders empty.
            4 -> Unit
            5 ->
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = "Close selection",
                    tint = black,
                )
            6 -> Text(text = stringResource(R.string.search_drafts), color = grey3)
            7 ->
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_back),
                    contentDescription = "Back",
                    modifier = Modifier.size(20.dp),
                    tint = grey3,
                )
            else ->
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_back),
                    contentDescription = "Back",
                    tint = black,
                )
        }
    }

    /**
     * One instance per id. defaultBackIcon has no branch of its own and renders the else arrow,
     * so adding a case for 8 would change what it shows.
     */
    companion object {
        val deleteSelectedIcon: NotesScreenIconLambda = NotesScreenIconLambda(0)
        val closeIcon: NotesScreenIconLambda = NotesScreenIconLambda(1)
        val startWritingPlaceholder: NotesScreenIconLambda = NotesScreenIconLambda(2)
        val backIcon: NotesScreenIconLambda = NotesScreenIconLambda(3)
        val noContent: NotesScreenIconLambda = NotesScreenIconLambda(4)
        val closeSelectionIcon: NotesScreenIconLambda = NotesScreenIconLambda(5)
        val searchPlaceholder: NotesScreenIconLambda = NotesScreenIconLambda(6)
        val smallBackIcon: NotesScreenIconLambda = NotesScreenIconLambda(7)
        val defaultBackIcon: NotesScreenIconLambda = NotesScreenIconLambda(8)
    }
}
