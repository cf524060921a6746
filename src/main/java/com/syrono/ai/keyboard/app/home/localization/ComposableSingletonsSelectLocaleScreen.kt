/*
 * Supplies the locale picker as a body lambda that fills in a FlorisScreenScopeImpl, plus a
 * standalone placeholder and search icon. The body joins the system's available locales with
 * installed language-pack locales whose language and country exist among system locales. It puts
 * locales already used by a subtype first and filters the result by the search text. Each shown
 * locale is a clickable row. A tap stores that locale's underscore string in the previous back
 * stack entry's saved state under SelectLocaleScreenResultTag and pops back, so the calling screen
 * must read that key when it returns.
 */
@file:JvmName("ComposableSingletons\$SelectLocaleScreenKt")

package com.syrono.ai.keyboard.app.home.localization

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.extensionManager
import com.syrono.ai.keyboard.lib.SyroNoLocale
import com.syrono.ai.keyboard.lib.compose.FlorisScreenScopeImpl
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.syrono.ai.keyboard.subtypeManager

import dev.patrickgold.jetpref.datastore.model.observeAsState

import java.util.Locale

@JvmField
internal val `_lambda$_353289915` = composableLambdaInstance(
    key = -353289915,
    tracked = false
) @Composable {
    androidx.compose.material.Text(stringRes(R.string.settings__localization__subtype_search_locale_placeholder))
}

@JvmField
internal val `lambda$359908004` = composableLambdaInstance(
    key = 359908004,
    tracked = false
) @Composable {
    androidx.compose.material.Icon(
        painter = painterResource(R.drawable.ic_search),
        contentDescription = null,
    )
}

@Suppress("ObjectPropertyName")
@JvmField
internal val `lambda$1106639435` = composableLambdaOf(
    key = 1106639435,
    tracked = false
) @Composable { scope: FlorisScreenScopeImpl ->
    scope.title = stringRes(R.string.settings__localization__subtype_select_locale)
    // The title and scrollable flag are set on the scope before scope.content is assigned at the
    // end of this body.
    scope.scrollable = false

    val prefs by florisPreferenceModel()
    val navController = LocalNavController.current
    // The subtype flow is collected as state, so a change in subtypes recomposes this body and
    // sorts the list again.
    val subtypes by LocalContext.current.subtypeManager().value.subtypesFlow.collectAsState()
    val searchQueryState = remember { mutableStateOf(TextFieldValue()) }

    val context = LocalContext.current
    // The system locales are read and wrapped again on every recomposition of this body.
    val locales = Locale.getAvailableLocales().map { SyroNoLocale(it) }
    val extensionManager = context.extensionManager()

    // Locales known to the system, in <language>_<country> form
    val systemLocaleStrings = buildSet {
        for (locale in locales) {
            add(locale.buildLocaleString('_'))
        }
    }.toSet()

    // Installed language pack locales which also exist as system locales
    val langPackLocales = buildList {
        // A null language-pack value is treated as an empty list, so the picker then shows only
        // system locales.
        for (languagePack in extensionManager.value.languagePacks.value ?: emptyList()) {
            for (langPack in languagePack.items) {
                val locale = langPack.locale
                // Only the pack locale's language and base country are compared. For example, a
                // pack locale for de with country CH is kept if de_CH is a system locale, and its
                // full string is still the one that gets added.
                val mappedLocale = SyroNoLocale.from(locale.language, locale.base.country)
                if (systemLocaleStrings.contains(mappedLocale.buildLocaleString('_'))) {
                    add(locale.buildLocaleString('_'))
                }
            }
        }
    }.toSet().map { SyroNoLocale.fromTag(it) }

    // In a descending sort on a Boolean, true comes first, so locales whose base matches any
    // subtype's primary locale lead. Because sortedWith is stable, each group keeps its earlier
    // order.
    val allLocales = (langPackLocales + locales).sortedWith(
        compareByDescending<SyroNoLocale> { locale -> subtypes.any { it.primaryLocale.locale == locale.base } }
    )

    val filteredLocales = remember(searchQueryState.value) {
        // An empty or whitespace-only query skips filtering and shows every locale.
        if (searchQueryState.value.annotatedString.text.isBlank()) {
            allLocales
        } else {
            // Match the trimmed, lower-cased query against display names and locale codes
            val query = searchQueryState.value.annotatedString.text.trim().lowercase(Locale.ROOT)
            // Display names match anywhere in the text, but locale codes match only at the start.
            // The query "us" matches a name like "Russian", but not the code en_US; "en-u" matches
            // en-US through the hyphen form.
            allLocales.filter {
                it.displayName().lowercase(Locale.ROOT).contains(query) ||
                    it.displayName(it).lowercase(Locale.ROOT).contains(query) ||
                    it.displayName(SyroNoLocale.ENGLISH).lowercase(Locale.ROOT)
                        .contains(query) ||
                    it.buildLocaleString('-').lowercase(Locale.ROOT).startsWith(query) ||
                    it.buildLocaleString('_').lowercase(Locale.ROOT).startsWith(query)
            }
        }
    }

    scope.content = {
        Column {
            androidx.compose.material.TextField(
                value = searchQueryState.value,
                onValueChange = { searchQueryState.value = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = {
                    androidx.compose.material.Text(stringRes(R.string.settings__localization__subtype_search_locale_placeholder))
                },
                leadingIcon = {
                    androidx.compose.material.Icon(
                        painter = painterResource(R.drawable.ic_search),
                        contentDescription = null,
                    )
                },
            )
            // The rows sit in a plain Column, so every filtered locale is composed at once, with
            // none loaded lazily.
            for (locale in filteredLocales) {
                androidx.compose.material.Text(
                    text = locale.displayName(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The screen that opened this one reads the chosen locale from its saved state.
                            navController.previousBackStackEntry?.savedStateHandle?.set(SelectLocaleScreenResultTag, locale.buildLocaleString('_'))
                            // The result is set before popping, so the previous entry already
                            // holds it when it comes back into view. If there is no previous
                            // entry, the set is skipped but the pop still runs.
                            navController.popBackStack()
                        }
                        .padding(16.dp),
                )
            }
        }
    }
}
