/*
 * Fills a lazy list with one ListPromptsScreenItem per prompt, followed by a blank padded text row
 * at the end. The class is a LazyListScope lambda, so a lazy column can take an instance directly
 * as its content. The scope, navigation, context, shared list reference and repository are not
 * used here but passed unchanged to every item.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.promptLib.PromptRepository
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

private class ListPromptsScreenListContent(
    private val list: ArrayList<PromptEntity>,
    private val enabled: Boolean,
    private val scope: CoroutineScope,
    private val navController: NavHostController,
    private val context: Context,
    private val ref: Ref.ObjectRef<List<PromptEntity>>,
    private val promptRepository: Lazy<PromptRepository>
) : LazyListScope.() -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Each row is keyed by its prompt's hashCode, and the index goes on to the item together
        // with the prompt.
        lazyColumn.itemsIndexed(list, key = { _, prompt -> prompt.hashCode() }) { index, prompt ->
            ListPromptsScreenItem(index, prompt, enabled, scope, navController, context, ref, promptRepository)
        }
        lazyColumn.item {
            // Empty text with 26 dp padding leaves blank space below the last prompt.
            Text(
                text = "",
                fontFamily = JakartaSansFontFamily,
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(26.dp)
            )
        }
    }
}
