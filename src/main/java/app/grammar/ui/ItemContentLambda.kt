/*
 * Renders the list row at a given index. It resolves the item's title and description strings and
 * passes them, with the icon and a click action, to SettingsCard.
 */
package app.grammar.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import app.backup.StringResources
import app.ime.ImeActionResolver

class ItemContentLambda(
    private val items: List<SettingsItem>,
    private val navController: NavController,
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // Throws IndexOutOfBoundsException for an index outside items.
        val item = items[index]
        // remember keyed on item and navController keeps one NavigateAction across recompositions
        // until either key changes.
        ImeActionResolver.SettingsCard(
            item.icon,
            StringResources.stringResource(item.title),
            StringResources.stringResource(item.description),
            remember(item, navController) { NavigateAction(item, navController) },
        )
    }
}
