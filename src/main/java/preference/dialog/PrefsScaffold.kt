/*
 * Builds preference screens from nested columns. PrefsItem reads the model through a
 * CachedPreferenceModel and opens a root PrefState with the root header predicates, and each
 * PrefsSection called inside derives a child PrefState from its receiver. A child's item and group
 * predicates are its parent's joined to its own with &&, so nesting ANDs every ancestor's
 * predicate and skips the own one once a parent returns false. The model passes unchanged to every
 * level, while enabled defaults to the receiver's value and can be overridden per section.
 */
package preference.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import dev.patrickgold.jetpref.datastore.model.PreferenceModel

abstract class PrefsScaffold {
    companion object {
        /**
         * A titled section of preferences. It is drawn only where this scope's group header is;
         * its items and groups are drawn where both this scope's headers and its own are.
         */
        @Composable
        @JvmStatic
        fun <T : PreferenceModel> PrefState<T>.PrefsSection(
            modifier: Modifier = Modifier,
            enabled: Boolean = this.enabled,
            title: String?,
            itemHeader: @Composable PrefsScope.() -> Boolean = DefaultHeaders.sectionItemHeader,
            groupHeader: @Composable PrefsScope.() -> Boolean = DefaultHeaders.sectionGroupHeader,
            content: @Composable PrefState<T>.() -> Unit,
        ) {
            // parent is named here because inside Column and inside the header lambdas `this`
            // refers to other receivers (ColumnScope and PrefsScope).
            val parent = this
            // The check runs before Column, so a hidden section emits no layout, draws no title
            // and never evaluates its own header lambdas.
            if (!parent.groupHeader(PrefsScope)) return
            Column(modifier) {
                // Each new predicate consults the parent's first. For example, if the parent's
                // itemHeader returns false, the section's own itemHeader is never called.
                val childScope = PrefState(
                    parent.prefs,
                    enabled,
                    { parent.itemHeader(this) && itemHeader(this) },
                    { parent.groupHeader(this) && groupHeader(this) },
                    this,
                )
                if (title != null) {
                    // A disabled section shows its title dimmed.
                    Text(
                        text = title,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp).alpha(if (enabled) 1f else 0.38f),
                        color = MaterialTheme.colors.primary,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                    )
                }
                // content runs after the title with childScope as receiver, so any section nested
                // inside it combines these predicates again.
                childScope.content()
            }
        }

        /** The root of a preference screen: a column whose content reads the model of [prefModelProvider]. */
        @Composable
        @JvmStatic
        fun <T : PreferenceModel> PrefsItem(
            prefModelProvider: CachedPreferenceModel<T>,
            modifier: Modifier = Modifier,
            enabled: Boolean = true,
            content: @Composable PrefState<T>.() -> Unit,
        ) {
            // The delegated local reads its value through prefModelProvider's getValue when it is
            // used below.
            val prefModel by prefModelProvider
            Column(modifier) {
                PrefState(prefModel, enabled, DefaultHeaders.rootItemHeader, DefaultHeaders.rootGroupHeader, this).content()
            }
        }
    }
}
