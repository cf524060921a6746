/*
 * Provides two Compose entry points into cloud sync: a banner for the feature screens and a row in
 * the settings list. Each one takes CloudSyncManager from the context and draws nothing when cloud
 * sync is off. Each keeps the sync status in remembered state, reads it on first composition and
 * reads it again every time the lifecycle reaches RESUMED. The banner chooses between a synced
 * look and a prompt that depends on the entry point. The row chooses one of three subtitles. Both
 * navigate to "settings/sync" when tapped. The colour constants are packed ARGB values written as
 * Long literals.
 */
package app.cloudsync

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource as localizedStringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.analytics2.AnalyticsFacade
import app.backup.DrawableIds
import app.backup.StringResources
import app.sync2.CloudSyncManager
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.cloudSyncManager
import app.settings.SettingsSectionHeader
import app.settings.SyncActionCard

val SyncTileBackground: Color = Color(4293849085L)
val SyncTileBackgroundMuted: Color = Color(4294243572L)
val SyncSuccessGreen: Color = Color(4280261973L)

@Composable
fun SyncBanner(entryPoint: SourceType, modifier: Modifier) {
    val context = LocalContext.current
    val localizedContext = LocalContext.current
    val navigator = LocalNavController.current
    // Keyed on the context, so the manager is fetched again only if the context changes.
    val syncManager = remember(context) { context.cloudSyncManager().value }
    // Checked on every recomposition. When sync is off nothing is drawn and the status is never
    // read.
    if (!CloudSyncManager.isCloudSyncEnabled()) return

    // Has no key, so the state lasts as long as this composable stays in the composition.
    val status = remember { mutableStateOf(syncManager.getSyncStatus()) }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Refresh the status whenever the screen comes back to the foreground.
    LaunchedEffect(lifecycleOwner) {
        // The block runs on each entry into RESUMED and is cancelled on leaving it. The effect
        // restarts if the lifecycle owner changes.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            status.value = syncManager.getSyncStatus()
        }
    }

    // These are declared without values. Each branch below must assign all four exactly once.
    val title: String
    val subtitle: String
    val subtitleColor: Color
    val tileBackground: Color

    // When active, the subtitle can still be the not-synced-yet text if lastSyncedAt is zero.
    if (status.value.isActive) {
        title = localizedStringResource(StringResources.sync__banner_synced_title)
        subtitle = SyncStrings.lastSyncedText(localizedContext, status.value.lastSyncedAt)
        subtitleColor = SyncSuccessGreen
        tileBackground = SyncTileBackgroundMuted
    } else {
        // The when is used as a value with no else, so a new SourceType value needs a title here.
        title = localizedStringResource(when (entryPoint) {
            SourceType.DICTIONARY -> StringResources.sync__banner_dictionary_title
            SourceType.CLIPBOARD -> StringResources.sync__banner_clipboard_title
            SourceType.THEMES -> StringResources.sync__banner_themes_title
        })
        subtitle = localizedStringResource(StringResources.sync__banner_turn_on)
        subtitleColor = PRIMARY_COLOR
        tileBackground = SyncTileBackground
    }

    // Modifier order matters here. The outer padding is a margin outside the tap area. clip comes
    // before background and clickable, so both the fill and the ripple follow the rounded corners.
    // The inner padding sits inside the tappable tile.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(tileBackground, RectangleShape)
            .clickable { navigator.navigate("settings/sync") }
            .padding(start = 12.dp, top = 11.dp, end = 14.dp, bottom = 11.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A white rounded square that frames the cloud icon.
        Box(
            modifier = Modifier
                .size(34.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White, RectangleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(DrawableIds.ic_cloud_sync),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = PRIMARY_COLOR
            )
        }
        Spacer(Modifier.width(12.dp))
        // The weight gives the text whatever width is left, so the arrow stays at the end and long
        // titles are cut off with an ellipsis.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = Color(4279900698L),
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                text = subtitle,
                color = subtitleColor,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // The auto-mirrored arrow flips to point left in right-to-left layouts.
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = Color(4287269514L)
        )
    }
}

@Composable
fun SyncSettingsRow() {
    val context = LocalContext.current
    val localizedContext = LocalContext.current
    val navigator = LocalNavController.current
    val syncManager = remember(context) { context.cloudSyncManager().value }
    if (!CloudSyncManager.isCloudSyncEnabled()) return

    val status = remember { mutableStateOf(syncManager.getSyncStatus()) }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Refresh the status whenever the screen comes back to the foreground.
    LaunchedEffect(lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            status.value = syncManager.getSyncStatus()
        }
    }

    // The spacer and section header are drawn before the card, and only when sync is on.
    Spacer(Modifier.height(16.dp))
    SettingsSectionHeader(localizedStringResource(StringResources.sync__settings_section), null)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
    ) {
        val summary = localizedStringResource(StringResources.sync__settings_row_title)
        // There are three cases. If active with a sync time, the resource gets the formatted time
        // and the email, using an empty string when the email is null. If active without a sync
        // time, the not-synced-yet text is joined with the email only if the email is not blank.
        // Otherwise the row shows not connected.
        val subtitle = status.value
            .let { syncStatus ->
                if (syncStatus.isActive && syncStatus.lastSyncedAt > 0L) {
                    localizedStringResource(
                        StringResources.sync__settings_row_synced,
                        SyncStrings.formatTimestamp(localizedContext, syncStatus.lastSyncedAt),
                        syncStatus.email ?: ""
                    )
                } else if (syncStatus.isActive) {
                    listOfNotNull(
                        localizedStringResource(StringResources.sync__not_synced_yet),
                        syncStatus.email?.takeIf { it.isNotBlank() }
                    ).joinToString(" · ")
                } else {
                    localizedStringResource(StringResources.sync__settings_row_not_connected)
                }
            }

        SyncActionCard(
            icon = DrawableIds.ic_cloud_sync,
            title = summary,
            onClick = {
                AnalyticsFacade.logEvent("clicked_settings_cloud_sync", mapOf("synced" to status.value.isActive.toString()))
                navigator.navigate("settings/sync")
            },
            modifier = Modifier.padding(bottom = 4.dp),
            subtitle = subtitle
        )
    }
}
