/*
 * Draws the body of a sheet whose layout is picked by an integer kind, with one callback fired by
 * whichever control that layout exposes. The sign-in layout stacks a handle, a title, a subtitle,
 * three reason rows, a button and a footer, while the other layouts delegate to an intro screen or
 * a single clickable row.
 */
package app.paywall

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Login
import androidx.compose.material.icons.outlined.VerifiedUser
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.backup.StringResources
import app.compose.util.AppHelpers
import app.compose.util2.ComposeHelper
import app.ui.misc.MiscUtils
import survey.IntroScreen

// kind 0: sign-in sheet body, kind 1: survey intro, any other kind: survey summary call to action.
class SheetContent(val kind: Int, val onAction: () -> Unit) {
    /**
     * Operator invoke lets an instance be called like a composable lambda; scope is untyped and is
     * only read for the survey intro.
     */
    @Composable
    operator fun invoke(scope: Any) {
        // Negative and unknown kinds also reach the else branch, whose row is 56dp tall and
        // carries a test tag for UI lookups.
        when (kind) {
            0 -> {
                // The sheet handle comes first, 22dp from the top.
                RouteResolver.SheetHandle(Modifier.padding(top = 22.dp))
                Text(
                    stringResource(StringResources.signin_sheet_title),
                    Modifier.padding(start = 24.dp, top = 18.dp, end = 24.dp),
                    textAlign = TextAlign.Center,
                    style = sheetTextStyle(22.sp, FontWeight.ExtraBold, letterSpacing = (-0.2).sp)
                )
                // The subtitle is capped at 300dp wide, so on wide screens it wraps into a narrow
                // centred block under the title.
                Text(
                    stringResource(StringResources.signin_sheet_subtitle),
                    Modifier.padding(start = 24.dp, top = 6.dp, end = 24.dp).widthIn(max = 300.dp),
                    textAlign = TextAlign.Center,
                    style = sheetTextStyle(14.5.sp, color = PlanPalette.muted, lineHeight = 21.sp)
                )
                // Reason rows use 20dp side padding like the button, slightly narrower than the
                // 24dp used for text, with 8dp between rows.
                Column(
                    Modifier.padding(start = 20.dp, top = 18.dp, end = 20.dp).fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    showIconRow(AppHelpers.getOutlinedDevicesIcon(), stringResource(StringResources.signin_sheet_reason_devices))
                    showIconRow(Icons.Outlined.VerifiedUser, stringResource(StringResources.signin_sheet_reason_linked))
                    showIconRow(ComposeHelper.getSyncIcon(), stringResource(StringResources.signin_sheet_reason_restore))
                }
                // The button reuses the title string as its label and is the only control that
                // fires onAction in this layout.
                showOutlinedButton(
                    stringResource(StringResources.signin_sheet_title),
                    onAction,
                    Modifier.padding(start = 20.dp, top = 18.dp, end = 20.dp),
                    icon = Icons.AutoMirrored.Filled.Login
                )
                Text(
                    stringResource(StringResources.signin_sheet_footer),
                    Modifier.padding(start = 24.dp, top = 14.dp, end = 24.dp),
                    textAlign = TextAlign.Center,
                    style = sheetTextStyle(13.sp, color = PlanPalette.muted)
                )
            }
            // The cast requires callers to pass an AnimatedVisibilityScope for this kind; any
            // other value throws ClassCastException.
            1 -> IntroScreen(onAction, scope as AnimatedVisibilityScope)
            else -> MiscUtils.ClickableRow(
                stringResource(StringResources.survey_summary_cta),
                onClick = onAction,
                modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp).height(56.dp).testTag("survey_summary_cta")
            )
        }
    }
}
