/*
 * Draws either the text label of the banner's action button or a numbered setup-step row, chosen
 * by the integer kind. Kind 0 picks a label from the two flags, with isLimitReached checked first.
 * Any other kind draws a row with a circular badge numbered 2, a step label and, only when
 * isLimitReached is true, a trailing icon. The two flags together decide the badge, numeral and
 * label colours and which icon appears.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import app.theme.AppColors

internal class UpgradeButtonContent(
    private val kind: Int,
    private val isLimitReached: Boolean,
    private val isLowAcceptanceRate: Boolean
) {
    @Composable
    operator fun invoke(scope: Any?) {
        when (kind) {
    0 -> {
        // With both flags true, the disable label wins because isLimitReached is tested first;
        // SentenceLimitContent passes its low-acceptance flag into that slot.
        Text(
            text = when {
                isLimitReached -> stringResource(R.string.disable)
                isLowAcceptanceRate -> stringResource(R.string.contact)
                else -> stringResource(R.string.upgrade)
            },
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
    else -> {
        // SpaceBetween pushes the badge-and-label group to the start of the full-width row and the
        // optional icon to its end.
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row {
                // Step number badge
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .clip(CircleShape)
                        .background(
                            when {
                                // Only isLimitReached true with isLowAcceptanceRate false gives a
                                // white badge: false with either value yields primary, true/false
                                // yields white, and true/true yields primary.
                                !isLimitReached -> MaterialTheme.colorScheme.primary
                                !isLowAcceptanceRate -> AppColors.white
                                else -> MaterialTheme.colorScheme.primary
                            }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "2",
                        color = when {
                            // In each case the numeral colour is the inverse of the badge
                            // background, so the 2 stays readable: white on primary, primary on
                            // white.
                            !isLimitReached -> AppColors.white
                            !isLowAcceptanceRate -> MaterialTheme.colorScheme.primary
                            else -> AppColors.white
                        },
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
                Text(
                    text = stringResource(R.string.select_syrono_as_input),
                    modifier = Modifier.padding(start = 8.dp),
                    color = when {
                        // The label turns white in the same single case that makes the badge
                        // white, and uses labelColor otherwise.
                        !isLimitReached -> AppColors.labelColor
                        !isLowAcceptanceRate -> AppColors.white
                        else -> AppColors.labelColor
                    },
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            // When isLimitReached is false no icon is drawn, so the row ends with the
            // badge-and-label group alone.
            if (isLimitReached) {
                if (isLowAcceptanceRate) {
                    // isLowAcceptanceRate true shows a check in the success colour, and false
                    // shows a white forward arrow.
                    Icon(
                        painter = painterResource(R.drawable.ic_check_circle),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp).height(24.dp).width(24.dp),
                        tint = AppColors.successColor
                    )
                } else {
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_forward),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp).height(24.dp).width(24.dp),
                        tint = AppColors.white
                    )
                }
            }
        }
    }
}
    }
}
