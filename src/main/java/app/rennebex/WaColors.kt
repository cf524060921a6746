package app.rennebex

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * The write-anywhere palette ([AppColors], whose Java fields are packed longs) as Compose Colors, under the
 * names the setup screens read. Screens import it `as AppColors`.
 */
object WaColors {
    private fun c(packed: Long) = Color(packed.toULong())

    val Ink get() = c(AppColors.getInk())
    @get:JvmName("inkAlias") val ink get() = Ink
    val body get() = c(AppColors.getBody())
    val Muted get() = c(AppColors.getMuted())
    val Surface get() = c(AppColors.getSurface())
    val Track get() = c(AppColors.getTrack())
    val Green get() = c(AppColors.getGreen())
    val Gray500 get() = c(AppColors.getGray500())
    val MockText get() = c(AppColors.getMockText())
    val LockedText get() = c(AppColors.getLockedText())
    val white get() = c(AppColors.getWhite())
    val iris get() = c(AppColors.getIris())
    val purple get() = c(AppColors.getPurple())
    val gradientStart get() = c(AppColors.getGradientStart())
    val gradientEnd get() = c(AppColors.getGradientEnd())
    val greenToggle get() = c(AppColors.getGreenToggle())
    val accentGradient: Brush get() = AppColors.getCtaGradient()
    val screenBackground get() = white

    // Setup-step roles, drawn from the palette entries of the same use.
    val Primary get() = c(AppColors.getIndigoCta())
    val ButtonBackground get() = Primary
    val ProgressFill get() = Primary
    val Border get() = c(AppColors.getLine())
    val AllowedBackground get() = c(AppColors.getGreenTint())
    val HintCard get() = c(AppColors.getAmberTint())
    val LockedCard get() = c(AppColors.getSurfaceAlt())
    val LockedBorder get() = c(AppColors.getLineSoft())
    val LockedChip get() = c(AppColors.getLockedPill())
    val LockedNumber get() = c(AppColors.getDisabledNum())
    val LockedBody get() = c(AppColors.getMutedLight())
    val MockRowDot get() = c(AppColors.getMockTile())
    val MockRowText get() = MockText
    val MockRowHint get() = c(AppColors.getMockMuted())
    // Shared setup widgets (ComponentsKt).
    val accent get() = iris
    val textPrimary get() = Ink
    val textMuted get() = Muted
    val barBackground get() = Surface
    val iconButtonBackground get() = c(AppColors.getSurfaceAlt())
    val switchTrackOff get() = Track
    val switchTrackOn get() = greenToggle
    val primaryGradient: Brush get() = AppColors.getCtaGradient()
    // Try screen (TryButtonContent).
    val success get() = Green
    val doneBackground get() = c(AppColors.getGreenSurface())
    val doneBorder get() = c(AppColors.getGreenLine())
    val fieldBackground get() = white
    val fieldBorder get() = c(AppColors.getLineCard())
    val textSecondary get() = Muted
}
