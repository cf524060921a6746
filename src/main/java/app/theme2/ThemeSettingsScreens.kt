/*
 * Builds the theme settings UI in Compose. A LazyListScope extension fills a list with an intro
 * slot, one header per non-empty rule group and, under the selected group only, one PreferenceList
 * row per selector, ending with a tail slot; every row shares the same editing refs and states. A
 * separate screen composable stacks a row of Save and Publish buttons over the theme name input,
 * with click handlers built during composition by overlay and SettingsTone and cached with
 * remember.
 */
package app.theme2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ime.support.AppBarParams
import app.ime.support.AppBarState
import app.flow.ToneScope
import androidx.navigation.NavHostController
import app.settings.preferences.GroupHeaderContent
import editor.PreferenceList
import style.rules.PropertyBuilder
import style.rules.RuleSelector
import style.rules.SnyggLevel
import style.rules.ThemeStylesheetEditor
import kotlin.jvm.internal.Ref

object ThemeSettingsScreens {
    /**
     * Adds the intro item, then a header keyed "group-<name>" for every
     * [AuthRepository] value that has items, in enum order; the items of the
     * selected group follow its header. Ends with the tail item.
     */
    fun LazyListScope.addThemeGroups(
        groups: Map<AuthRepository, List<Pair<RuleSelector, PropertyBuilder>>>,
        selectedGroup: MutableState<String>,
        definedVariables: Map<String, String>,
        snyggLevel: MutableState<SnyggLevel>,
        displayColorsAs: MutableState<SubtypeState>,
        snyggPropertySetForEditing: Ref.ObjectRef<Any?>,
        snyggPropertySetSpecForEditing: Ref.ObjectRef<Any?>,
        snyggPropertyToEdit: MutableState<String?>,
    ) {

        // introContent is an empty lambda, so this slot draws nothing but always takes the first
        // key, "intro".
        item("intro", content = introContent)

        // Order comes from the enum, not the map, and an enum value absent from groups counts as
        // empty. Example: A has 2 pairs, B none, C 3, and the selection is "C", which gives intro,
        // group-A, group-C, three rows and tail, seven items.
        for (group in AuthRepository.values()) {
            val items = groups[group] ?: emptyList()
            if (items.isEmpty()) continue
            // Selection matches the enum name string, so a value matching no name leaves every
            // group collapsed and shows headers only.
            val selected = selectedGroup.value == group.name
            // The prefix keeps header keys apart from row keys and from "intro" and "tail";
            // duplicate keys make the lazy list throw.
            val groupKey = "group-${group.name}"

            item(groupKey, content =
                GroupHeaderContent(group, items, selected, selectedGroup)
            )

            if (selected) {
                // Only one group can match the selection, so rows come from a single group; two
                // selectors in it with equal toString() would repeat a key and throw.
                items(
                    items,
                    key = { (selector, _) -> selector.toString() },
                ) { (selector, propertySet) ->
                    PreferenceList(
                        selector,
                        propertySet,
                        snyggLevel.value,
                        displayColorsAs.value,
                        definedVariables,
                        GrammarSnapshot(
                            snyggPropertySetForEditing,
                            propertySet,
                            snyggPropertySetSpecForEditing,
                            snyggPropertyToEdit,
                        )
                    )
                }
            }
        }
        item("tail", content = tailContent)
    }

    /**
     * Stored once in the object, so the intro and tail items receive the same lambda instances on
     * every call.
     */
    private val introContent: @Composable (LazyItemScope.() -> Unit) = { }
    private val tailContent: @Composable (LazyItemScope.() -> Unit) = { }
    @Composable
    fun ThemeScreen(
        appBarState: AppBarState,
        appBarParams: AppBarParams,
        toneScope: ToneScope,
        stylesheetEditor: ThemeStylesheetEditor,
        navController: NavHostController,
        title: String,
    ) {
        Column {
            // Both buttons take weight 1f, so they split the white full-width row equally after
            // the 12 dp gap.
            Row(
                modifier = Modifier.background(Color.White).fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
            ) {
                OutlinedButton(
                    onClick = remember(toneScope) {
                        overlay(appBarParams, toneScope)
                    },
                    modifier = Modifier.weight(1f).height(48.dp),
                    shape = androidx.compose.foundation.shape.RoundedCornerShape(12.dp),
                    contentPadding = androidx.compose.foundation.layout.PaddingValues(
                        horizontal = 2.dp,
                        vertical = 10.dp
                    )
                ) {
                    // With a null contentDescription, accessibility services skip the icon, and
                    // the "Save" text names the action.
                    androidx.compose.material3.Icon(
                        imageVector = Icons.Default.Save,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp)
                    )
                    androidx.compose.foundation.layout.Spacer(
                        modifier = Modifier.width(
                            5.dp
                        )
                    )
                    Text("Save")
                }
                Button(
                    onClick = remember(stylesheetEditor, navController, title) {
                        // SettingsTone likewise runs at composition and returns the handler,
                        // rebuilt whenever navController, stylesheetEditor or title changes.
                        SettingsTone(
                            navController = navController,
                            stylesheetEditor = stylesheetEditor,
                            title = title
                        )
                    },
                    modifier = Modifier.weight(1f).height(48.dp),
                    shape = androidx.compose.foundation.shape.RoundedCornerShape(12.dp),
                    colors = androidx.compose.material3.ButtonDefaults.buttonColors(
                        containerColor = app.theme.AppColors.primaryColor
                    )
                ) {
                    androidx.compose.material3.Icon(
                        imageVector = Icons.Default.Send,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp)
                    )
                    androidx.compose.foundation.layout.Spacer(
                        modifier = Modifier.width(
                            5.dp
                        )
                    )
                    Text("Publish")
                }
            }

            // The name input sits below the action row and gets the same app bar state and params.
            ThemeNameInput(
                appBarState,
                appBarParams
            )

        }
    }
}
