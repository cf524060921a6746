package com.syrono.ai.keyboard.app.home.localization

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.autocorrect.PredictionManager
import app.pointers.LanguageTag
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.lib.compose.FlorisScreen
import com.syrono.ai.keyboard.lib.compose.stringRes

/**
 * Settings > Localization > language packs (route settings/localization/language-pack-manage/{action}):
 * the installed language packs of the prediction engine's pack store, one row per pack id (a locale
 * tag such as en_US). With [LanguagePackManagerScreenAction.MANAGE] each row can delete its pack.
 */
@Composable
fun LanguagePackManagerScreen(action: LanguagePackManagerScreenAction?) = FlorisScreen {
    title = stringRes(R.string.settings__localization__language_pack_title)

    val packStore = remember { PredictionManager.getInstance()?.packStore }
    var packs by remember { mutableStateOf(packStore?.listPacks().orEmpty()) }

    content {
        if (packs.isEmpty()) {
            Text(stringRes(R.string.ext__meta__components_none_found), Modifier.padding(16.dp))
        }
        for (pack in packs) {
            ListItem(
                headlineContent = { Text(LanguageTag.fromTag(pack).displayName()) },
                supportingContent = { Text(pack) },
                trailingContent = if (action == LanguagePackManagerScreenAction.MANAGE) {
                    {
                        IconButton(onClick = {
                            packStore?.removePack(pack)
                            packs = packStore?.listPacks().orEmpty()
                        }) {
                            Icon(Icons.Default.Delete, contentDescription = stringRes(R.string.action__delete))
                        }
                    }
                } else {
                    null
                },
            )
        }
    }
}
