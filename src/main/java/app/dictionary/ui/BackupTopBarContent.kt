/*
 * Renders one bold, primary-colored text label in a top-bar row and makes it behave as a button: a
 * tap runs a PromptNavigationAction built from the given navigator and the argument 2.
 */
package app.dictionary.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.backup.StringResources
import app.grammar.PromptNavigationAction
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR

/**
 * The import text action is always shown. (The sync and sign-out buttons that followed it are in
 * BackupTopBarContentLeftovers.kt, out of the build.)
 */
@Composable
fun RowScope.BackupTopBarContent(navigator: NavHostController) {
    // Modifier order matters here: clip comes before clickable so the press ripple stays inside
    // the rounded corners, and padding comes after clickable so the padded area is part of the
    // touch target.
    Text(
        text = stringResource(StringResources.gboard_import__action),
        modifier =
            Modifier
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = PromptNavigationAction(navigator, 2)::invoke)
                .padding(horizontal = 10.dp, vertical = 8.dp),
        style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Bold),
        color = PRIMARY_COLOR,
    )
}
