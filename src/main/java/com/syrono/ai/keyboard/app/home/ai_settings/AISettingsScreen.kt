package com.syrono.ai.keyboard.app.home.ai_settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.lib.compose.FlorisScreen

/** The AI screens that route "aiSettings" opens. */
private val aiSettingsItems = listOf(
    SettingsItem(R.drawable.sparkle_ai, R.string.ai_assistance_library, R.string.checkout_prompts_for_a_variety_of_uses, "aiSettings/aiWritingAssistance", null),
    SettingsItem(R.drawable.ic_grammar_colour, R.string.custom_fix_grammar_instructions, R.string.with_just_a_click_fix_your_grammar, "aiSettings/customGrammar", null),
    SettingsItem(R.drawable.custom_tone_placeholder, R.string.custom_tones, R.string.custom_tones_will_show_up_in_the_word_tone_section, "aiSettings/customTones", null),
)

/** Route "aiSettings": one row per AI screen (prompt library, custom grammar fix, custom tones). */
@Composable
fun AISettingsScreen() {
    FlorisScreen {
        title = stringResource(R.string.ai_writing_assisatance)
        val navController = LocalNavController.current
        content {
            for (item in aiSettingsItems) {
                Row(
                    Modifier.fillMaxWidth().clickable { navController.navigate(item.route) }.padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(painterResource(item.icon), contentDescription = null, modifier = Modifier.size(40.dp))
                    Column(Modifier.padding(start = 16.dp)) {
                        Text(stringResource(item.title), style = MaterialTheme.typography.titleMedium)
                        Text(stringResource(item.description), style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }
    }
}
