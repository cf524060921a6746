package app.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon as M2Icon
import androidx.compose.material.LocalContentColor as M2LocalContentColor
import androidx.compose.material.MaterialTheme as M2Theme
import androidx.compose.material.Text as M2Text
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import app.theme.AppColors
import app.theme.AppTextStyles

/**
 * Kinds 0, 1, 4, 6-14 and 16-26 of [ContentRenderer] as the first commit had them, moved here unchanged: nothing in
 * the tree builds these kinds (it builds kind 5), and they call composables and styles that stand nowhere in the tree
 * under these names (PermissionRequest, PrefsLoader, SectionLabel, SettingsCard, PromptEditScreen, ContentBanner,
 * LoginScreen(text), GuideScreen(text), AppColors.White/ErrorRed/Accent, AppTextStyles, AppIcons, MenuIcons ...).
 * This file stays out of the build.
 */
class ContentRendererLeftovers(
    @JvmField val text: String,
    @JvmField val kind: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        when (kind) {
            0 -> PermissionRequest(text)
            1 -> Text(text, color = AppColors.White, style = MaterialTheme.typography.bodyLarge)
            4 -> PrefsLoader(text)
            6 -> Text(text, color = AppColors.ErrorRed, style = MaterialTheme.typography.bodySmall)
            // This branch and kinds 7, 12, 27, 28 and `else` use Material 2 components, so their
            // colors and typography come from `M2Theme`, not from the Material 3 theme.
            7 -> M2Text(
                text,
                color = M2Theme.colors.onPrimary,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            8 -> CloseHelper(text)
            9 -> FormatHelper(text)
            10 -> ReadLinesCoroutine(text)
            11 -> Row(
                modifier = Modifier.padding(start = 12.dp, top = 10.dp, end = 12.dp, bottom = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 32dp circle around an 18dp icon leaves 7dp on each side, and `clip` comes
                // before `background` so the tint fills only the circle.
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(AppColors.Accent.copy(alpha = 0.12f)),
                    contentAlignment = Alignment.Center
                ) {
                    // A null description leaves the icon out of accessibility output, so the text
                    // beside it is what gets read.
                    Icon(
                        AppIcons.Chip,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = AppColors.Accent
                    )
                }
                Spacer(Modifier.width(12.dp))
                Text(
                    text,
                    color = AppColors.Accent,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold)
                )
            }
            // Padding is applied before `fillMaxWidth`, so the row takes the full width and its
            // content is inset 16dp on every side.
            12 -> Row(
                modifier = Modifier.padding(16.dp).fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // `weight(1f)` gives the text all the width the icon does not use, which keeps the
                // trailing icon at the end edge.
                M2Text(
                    text,
                    modifier = Modifier.weight(1f),
                    color = Color.Black,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium)
                )
                M2Icon(
                    AppIcons.ListTrailing,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = AppColors.IconTint.copy(alpha = 0.8f)
                )
            }
            // Only the description carries `text`, formatted into the string resource, so it is
            // heard but never shown.
            13 -> Icon(
                MenuIcons.MoreOptions,
                contentDescription = stringResource(R.string.languages_more_options_for, text),
                tint = AppColors.Grey500
            )
            14 -> SectionLabel(text, AppColors.White)
            16 -> SettingsCard(text)
            17 -> PromptEditScreen(text)
            18 -> ContentBanner(text)
            19 -> ContentLabel(text)
            20 -> ShowStatusMessage(text)
            21 -> ShowSetupSuccessContent(text)
            22 -> LoginScreen(text)
            23 -> Text(
                text,
                modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp),
                color = AppColors.LabelText,
                style = AppTextStyles.caption.copy(fontWeight = FontWeight.SemiBold)
            )
            24 -> EmailVerificationScreen(text)
            25 -> GuideContainer(text)
            26 -> GuideScreen(text)            else -> Unit
        }
    }
}
