/*
 * Renders the exit offer sheet as a flat run of composables, with no container of its own, so the
 * caller's layout places each element. The badge and subtitle appear only when both discountAmount
 * and offerMonths are non-null. The image appears only when imageUrl is non-empty, and the
 * footnote only when it is non-null. The function holds no state and reports taps only through
 * onCtaClick and onDismissClick.
 */
package app.paywall

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import app.editor.compose.currentLocale
import app.editor.compose.localizedPluralString
import app.editor.compose.localizedString
import java.text.NumberFormat

/**
 * Content of the exit offer sheet: emoji, optional badge, title, optional subtitle and image,
 * call to action, optional footnote and the dismiss link.
 */
@Composable
fun PaywallExitOfferSheet(
    discountAmount: String?,
    offerMonths: Int?,
    imageUrl: String,
    imageDescription: String,
    onCtaClick: () -> Unit,
    onDismissClick: () -> Unit,
    footnote: String? = null,
) {
    Text(
        text = "\uD83C\uDF81",
        modifier = Modifier.padding(top = 22.dp),
        style = paywallTextStyle(fontSize = 52.sp, lineHeight = 56.sp),
    )
    // Badge, only when both the discount and the months are known.
    if (discountAmount != null && offerMonths != null) {
        // Exactly one month uses its own string instead of the plural resource: offerMonths = 1
        // takes the one-month text, while 3 takes the plural form chosen for quantity 3.
        val badge = if (offerMonths == 1) {
            localizedString(R.string.exit_offer_badge_one_month, discountAmount)
        } else {
            // The month count is passed twice: once as the plural quantity that picks the
            // grammatical form, and once as an argument formatted by NumberFormat for
            // currentLocale(), so the digits follow the locale. Zero or negative counts also land
            // in this branch.
            localizedPluralString(R.plurals.exit_offer_badge_months, offerMonths, discountAmount, NumberFormat.getIntegerInstance(currentLocale()).format(offerMonths))
        }
        // The badge text goes through uppercaseForLocale. The fixed color at 12% alpha is clipped
        // to a CircleShape, which draws the badge as a pill behind the padded text.
        Text(
            text = uppercaseForLocale(badge),            modifier = Modifier.padding(top = 14.dp).clip(CircleShape).background(Color(0xFF34C759).copy(alpha = 0.12f)).padding(horizontal = 14.dp, vertical = 6.dp),
            style = paywallTextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, color = MaterialSafeColors.secondaryBadge(), letterSpacing = 0.5.sp),
        )
    }
    Text(
        text = localizedString(R.string.exit_offer_title),        modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp),
        style = paywallTextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold, letterSpacing = (-0.3).sp),
        textAlign = TextAlign.Center,
    )
    // This uses the same null check as the badge, so the badge and subtitle are always shown or
    // hidden together.
    if (discountAmount != null && offerMonths != null) {
        val subtitle = if (offerMonths == 1) {
            localizedString(R.string.exit_offer_subtitle_one_month, discountAmount)
        } else {
            localizedPluralString(R.plurals.exit_offer_subtitle_months, offerMonths, discountAmount, NumberFormat.getIntegerInstance(currentLocale()).format(offerMonths))
        }
        // widthIn(max = 300.dp) caps the subtitle's width, so long text wraps instead of
        // stretching across wide screens.
        Text(
            text = subtitle,            modifier = Modifier.padding(start = 24.dp, top = 6.dp, end = 24.dp).widthIn(max = 300.dp),
            style = paywallTextStyle(fontSize = 14.5.sp, color = MaterialSafeColors.muted(), lineHeight = 21.sp),
            textAlign = TextAlign.Center,
        )
    }
    // Offer image, only when a URL is set.
    if (imageUrl.isNotEmpty()) {
        val shape = RoundedCornerShape(22.dp)
        // The image fills the width with ContentScale.FillWidth, so its height follows the image's
        // aspect ratio. It is clipped to the 22dp rounded shape.
        BoxWithConstraints(
            modifier = Modifier.padding(start = 20.dp, top = 22.dp, end = 20.dp).fillMaxWidth(),
        ) {
            showCachedImage(                url = imageUrl,
                contentDescription = imageDescription,                modifier = Modifier.fillMaxWidth().clip(shape),
                contentScale = ContentScale.FillWidth,
                appearAnimation = false,
            )
        }
    }
    // The CTA checks only discountAmount, unlike the badge. A known discount with null months
    // still gets the discounted label, and only a null discount falls back to the generic offer
    // text.
    showOutlinedButton(
        text = if (discountAmount != null) {
            localizedString(R.string.exit_offer_cta, discountAmount)
        } else {
            localizedString(R.string.get_offer)
        },        onClick = onCtaClick,
        modifier = Modifier.padding(start = 20.dp, top = 18.dp, end = 20.dp),
    )
    if (footnote != null) {
        Text(
            text = footnote,            modifier = Modifier.padding(start = 24.dp, top = 10.dp, end = 24.dp),
            style = paywallTextStyle(fontSize = 12.sp, color = MaterialSafeColors.muted(), lineHeight = 17.5.sp),
        )
    }
    // Clipping before clickable gives the press feedback a circular outline. heightIn(min = 48.dp)
    // keeps the touch target at least 48dp tall, and wrapContentHeight centres the text vertically
    // inside it. The padding added after clickable sits inside the tappable area.
    Text(
        text = localizedString(R.string.exit_offer_dismiss),        modifier = Modifier.padding(top = 6.dp).clip(CircleShape).clickable(role = Role.Button, onClick = onDismissClick).heightIn(min = 48.dp).wrapContentHeight().padding(horizontal = 20.dp, vertical = 10.dp),
        style = paywallTextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, color = MaterialSafeColors.muted()),
    )
}
