/*
 * Draws the keyboard's language switcher with Jetpack Compose as a rounded card centred over a
 * dimming scrim. languageSheet is the entry point. It fills one LazyColumn with the header, one
 * languageItem per language row, the addLanguagesButton and, when allowed, the other keyboards,
 * and passes every pick back to the caller through its callbacks. The only state it keeps itself
 * is whether the other keyboards are expanded. The active subtype arrives as currentSubtypeId and
 * is compared by id in each row. All row kinds share a 36dp leading badge and a 14dp gap, so their
 * labels line up.
 */
@file:JvmName("KeyboardSwitcherKt")

package app.keyboard.switcher

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.material.icons.outlined.Keyboard
import androidx.core.graphics.drawable.toBitmap
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.grey700

/** The sheet's tints, made from the app's primary colour. */
private val Scrim = Color.Black.copy(alpha = 0.45f)
/**
 * Low alphas keep these tints faint: SelectedTint backs a whole selected row, and BadgeTint,
 * slightly stronger, fills the round badges that sit behind icons and language codes.
 */
private val SelectedTint = PRIMARY_COLOR.copy(alpha = 0.08f)
private val BadgeTint = PRIMARY_COLOR.copy(alpha = 0.12f)

/**
 * Top of the sheet: a keyboard icon in a tinted 40dp circle, with the switcher title beside it and
 * the app name in the primary colour below. The icon has a null content description, so
 * accessibility services read only the two texts.
 */
@Composable
fun header() {
    Row(
        modifier = Modifier.padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(color = BadgeTint),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Outlined.Keyboard,
                contentDescription = null,
                tint = PRIMARY_COLOR,
                modifier = Modifier.size(22.dp),
            )
        }
        Spacer(modifier = Modifier.width(14.dp))
        Column {
            Text(text = stringResource(R.string.keyboard_switcher_title), fontSize = 19.sp, color = black, fontWeight = FontWeight.Bold)
            Text(text = stringResource(R.string.app_name), fontSize = 13.sp, color = PRIMARY_COLOR, fontWeight = FontWeight.SemiBold)
        }
    }
}

@Composable
fun languageItem(
    row: LanguageRow,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Flag lookup may fail for some subtypes; fall back to the language code below
    val emoji = remember(row.subtype.id) {
        // flagOf already returns an empty string for any country that is not two uppercase
        // letters, such as the empty country of a language-only locale. A thrown exception also
        // ends as an empty string, so both cases reach the same fallback badge.
        runCatching { flagOf(row.subtype.primaryLocale.country) }.getOrDefault("")
    }
    // Modifier order matters here. The outer padding spaces rows apart outside the highlight, the
    // clip rounds both the tint and the press ripple, and the inner padding sits inside the
    // tappable area. Role.RadioButton with selected exposes the row as one choice in a group.
    Row(
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 2.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(
                color = if (selected) SelectedTint else Color.Transparent,
            )
            .selectable(
                selected = selected,
                role = Role.RadioButton,
                onClick = onClick,
            )
            .padding(horizontal = 10.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The selected badge turns white with a 2dp primary ring; an unselected badge has a 0dp
        // transparent border, so both states keep the same 36dp size.
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(
                    color = if (selected) Color.White else BadgeTint,
                )
                .border(
                    width = if (selected) 2.dp else 0.dp,
                    color = if (selected) PRIMARY_COLOR else Color.Transparent,
                    shape = CircleShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Falls back to the language code when there is no flag. For example, a locale with
            // language "en" and no country shows "EN" in the primary colour.
            if (emoji.length > 0) {
                // Converting 18dp to sp divides out the user's font scale, so the flag always
                // renders at 18dp and fits the fixed 36dp badge even with large system text.
                Text(
                    text = emoji,
                    fontSize = with(LocalDensity.current) { 18.dp.toSp() },
                )
            } else {
                Text(
                    text = row.subtype.primaryLocale.language.take(2).uppercase(),
                    fontSize = 13.sp,
                    color = PRIMARY_COLOR,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        Spacer(modifier = Modifier.width(14.dp))
        // weight(1f) gives the text all the width the badge and check icon leave, so long titles
        // wrap to two lines and then ellipsize instead of pushing the icon off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = row.title,
                fontSize = 16.sp,
                color = black,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // Copied into a local so the null check and the Text call use one and the same value.
            val subtitle = row.subtitle
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    fontSize = 13.sp,
                    color = grey700,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
        // Only the selected row gets this trailing filled keyboard icon; it adds to the tint and
        // badge ring as a second marker of the current language.
        if (selected) {
            Spacer(modifier = Modifier.width(8.dp))
            Icon(
                imageVector = Icons.Filled.Keyboard,
                contentDescription = null,
                tint = PRIMARY_COLOR,
                modifier = Modifier.size(22.dp),
            )
        }
    }
}

/**
 * One other installed keyboard as a plain clickable row showing its icon and its label on a single
 * line. Unlike languageItem, it carries no selection state.
 */
@Composable
fun keyboardItem(
    keyboard: OtherKeyboard,
    onClick: () -> Unit,
) {
    // Loading or converting the icon may fail; show no icon then
    val icon = remember(keyboard.id) {
        // Keyed on keyboard.id, so the drawable is converted to a bitmap once per keyboard rather
        // than on every recomposition. A null icon gives null through the safe calls.
        runCatching {
            keyboard.icon
                ?.let { it.toBitmap() }
                ?.asImageBitmap()
        }.getOrNull()
    }
    Row(
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 2.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 36dp box is drawn even when icon is null, so labels without an icon stay aligned
        // with those that have one.
        Box(
            modifier = Modifier.size(36.dp),
            contentAlignment = Alignment.Center,
        ) {
            if (icon != null) {
                Image(
                    bitmap = icon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(28.dp)
                        .clip(RoundedCornerShape(7.dp)),
                )
            }
        }
        Spacer(modifier = Modifier.width(14.dp))
        Text(
            text = keyboard.label,
            fontSize = 15.sp,
            color = black,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Shows the whole sheet. Tapping the scrim calls onDismiss, and each row calls its matching onPick
 * callback with its own item. The sheet does not close itself after a pick; that is up to the
 * caller.
 */
@Composable
fun languageSheet(
    languages: ArrayList<LanguageRow>,
    onDismiss: () -> Unit,
    currentSubtypeId: Long,
    otherKeyboards: List<OtherKeyboard>,
    showOtherKeyboards: Boolean,
    onPickLanguage: (LanguageRow) -> Unit,
    onAddLanguages: () -> Unit,
    onPickOtherKeyboard: (OtherKeyboard) -> Unit,
    onOtherKeyboardsExpanded: () -> Unit,
) {
    // Starts false each time the sheet enters composition and is only ever set to true here, so
    // the other keyboards stay expanded until the sheet leaves composition.
    val otherKeyboardsExpanded = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // Bring the other keyboards into view once they have been expanded
    LaunchedEffect(otherKeyboardsExpanded.value) {
        if (otherKeyboardsExpanded.value) {
            // Scrolls to the last item, which after expansion is the last other keyboard.
            // coerceAtLeast(0) turns the -1 of an empty list into index 0.
            listState.animateScrollToItem((listState.layoutInfo.totalItemsCount - 1).coerceAtLeast(0))
        }
    }
    // Caps the card at three quarters of the screen height; for example, an 800dp-tall screen
    // gives a 600dp limit, and longer lists scroll inside the card.
    val maxListHeight = LocalConfiguration.current.screenHeightDp * 0.75f
    // Full-screen scrim: any tap that lands outside the card calls onDismiss.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Scrim)
            .pointerInput(Unit) { detectTapGestures { onDismiss() } },
        contentAlignment = Alignment.Center,
    ) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .heightIn(max = maxListHeight.dp)
                // Swallows taps on the sheet so they don't reach the dismissing scrim
                .pointerInput(Unit) { detectTapGestures { } },
            shape = RoundedCornerShape(24.dp),
            color = Color.White,
            shadowElevation = 8.dp,
        ) {
            LazyColumn(
                state = listState,
            ) {
                item { header() }
                // A row is marked selected when its subtype id equals currentSubtypeId; every row
                // whose id matches is marked.
                items(languages) { row ->
                    languageItem(
                        row = row,
                        selected = row.subtype.id == currentSubtypeId,
                        onClick = { onPickLanguage(row) },
                    )
                }
                item { addLanguagesButton(onAddLanguages) }
                // When showOtherKeyboards is false, neither the expand button nor the other
                // keyboards appear. When it is true, the button is shown until it is tapped, and
                // then the list replaces it.
                if (showOtherKeyboards) {
                    if (otherKeyboardsExpanded.value) {
                        items(otherKeyboards) { keyboard ->
                            keyboardItem(
                                keyboard = keyboard,
                                onClick = { onPickOtherKeyboard(keyboard) },
                            )
                        }
                    } else {
                        item {
                            // Sets the local state first, which both swaps this button for the
                            // keyboard rows and triggers the scroll effect, then notifies the
                            // caller through onOtherKeyboardsExpanded.
                            TextButton(
                                onClick = {
                                    otherKeyboardsExpanded.value = true
                                    onOtherKeyboardsExpanded()
                                },
                            ) {
                                Text(text = stringResource(R.string.keyboard_switcher_other_keyboards))
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Row that sends the user to add languages. It uses the same padding, clip and badge sizes as the
 * list rows so it lines up with them, with a plus icon and primary-coloured text.
 */
@Composable
fun addLanguagesButton(onManageLanguages: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 2.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .clickable(onClick = onManageLanguages)
            .padding(horizontal = 10.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(color = BadgeTint),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Filled.Add,
                contentDescription = null,
                tint = PRIMARY_COLOR,
                modifier = Modifier.size(20.dp),
            )
        }
        Spacer(modifier = Modifier.width(14.dp))
        Text(
            text = stringResource(R.string.keyboard_switcher_add_languages),
            fontSize = 16.sp,
            color = PRIMARY_COLOR,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/** The flag emoji of a two-letter country code ("DE" gives the German flag); empty without one. */
private fun flagOf(country: String): String {
    // Only exactly two ASCII uppercase letters pass; lowercase "de", three-letter codes and the
    // empty string all give "".
    if (country.length != 2 || !country.all { it in 'A'..'Z' }) return ""
    // Each letter becomes one regional indicator symbol from the Unicode block starting at
    // 0x1F1E6. Character.toChars yields the surrogate pair, since these code points lie above the
    // 16-bit range. For example, 'D' gives 0x1F1E6 + 3 and 'E' gives 0x1F1E6 + 4, and the pair
    // renders as one flag.
    return country.map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
}
