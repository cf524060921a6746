/*
 * Builds the scrollable keyboard switcher list: a header, the primary keyboards with one marked as
 * selected, an optional add button and, when other keyboards exist, a collapsible section for
 * them. The caller owns both the scroll position and the `othersOpen` flag. Tapping the section
 * header flips that flag and then notifies the caller. The same flag drives the chevron rotation,
 * the accessibility state and the animated list, and `ScrollOnOpenEffect` reads it to scroll to
 * the end once the section is open.
 */
package app.keyboard.switcher

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.backup.StringResources
import app.compose.util.LazyUtils
import app.theme.AppColors

@Composable
fun OtherKeyboardsSection(
    scrollState: ScrollState,
    keyboards: ArrayList<LanguageRow>,
    selectedKeyboardId: Long,
    onKeyboardSelected: (LanguageRow) -> Unit,
    showOthersSection: Boolean,
    onOthersClick: () -> Unit,
    otherKeyboards: List<LanguageRow>,
    onOthersToggle: () -> Unit,
    othersOpen: MutableState<Boolean>,
    onOtherKeyboardClick: (LanguageRow) -> Unit,
) {
    // The scroll modifier uses the caller's `ScrollState`, so other code (such as
    // `ScrollOnOpenEffect`) can move this same list. The padding comes after `verticalScroll`, so
    // it sits inside the scrolled content and scrolls with it.
    val wrapLayoutDirectionDefault =
        Modifier
            .verticalScroll(scrollState)
            .padding(vertical = 18.dp)

    androidx.compose.foundation.layout.Column(
        modifier = wrapLayoutDirectionDefault,
    ) {
        keyboardsHeader()

        Spacer(modifier = Modifier.height(10.dp))

        // A keyboard is highlighted when its subtype id equals `selectedKeyboardId`. If no id
        // matches, nothing is highlighted, and if two rows share the id, both are.
        keyboards.forEach { keyboard ->
            val selected = keyboard.subtype.id == selectedKeyboardId
            languageItem(
                language = keyboard,
                isSelected = selected,
                onClick = { onKeyboardSelected(keyboard) },
            )
        }

        // The add button depends only on this flag, not on whether `otherKeyboards` is empty.
        if (showOthersSection) {
            addLanguagesButton(onClick = onOthersClick)
        }

        // With an empty `otherKeyboards`, the divider, header and list are all skipped, so the
        // toggle cannot be reached.
        if (otherKeyboards.isNotEmpty()) {
            // Subtle divider above the section
            Box(
                modifier =
                    Modifier
                        .padding(horizontal = 20.dp, vertical = 10.dp)
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(AppColors.getGreyBorder(), RectangleShape),
            )

            // The chevron animates between 0 and 180 degrees, so it points the other way when the
            // section is open. Reading `othersOpen.value` here makes this recompose whenever the
            // flag changes.
            val arrowRotation =
                animateFloatAsState(
                    targetValue = if (othersOpen.value) 180f else 0f,
                    label = "otherKeyboardsArrow",
                )

            val otherKeyboardsSectionHeaderModifier1 =
                Modifier
                    .fillMaxWidth()
            // The chevron icon has no content description, so this state description is what tells
            // accessibility services whether the section is expanded or collapsed.
            val otherKeyboardsSectionHeaderModifier2 =
                otherKeyboardsSectionHeaderModifier1.semantics {
                    stateDescription = if (othersOpen.value) "expanded" else "collapsed"
                }
            // The click flips the shared flag before calling `onOthersToggle`, so the callback
            // already sees the new value.
            val otherKeyboardsSectionHeaderModifier3 =
                otherKeyboardsSectionHeaderModifier2.clickable(
                    role = Role.Button,
                    onClick = {
                        othersOpen.value = !othersOpen.value
                        onOthersToggle()
                    },
                )
            // The padding is added after `clickable`, so the touch area covers the whole padded
            // header, not just the text and icon.
            val otherKeyboardsSectionHeaderModifier4 =
                otherKeyboardsSectionHeaderModifier3.padding(horizontal = 20.dp, vertical = 12.dp)

            androidx.compose.foundation.layout.Row(
                modifier = otherKeyboardsSectionHeaderModifier4,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // `weight(1f)` makes the label take the remaining width, which pushes the chevron
                // to the end of the row.
                Text(
                    text = stringResource(StringResources.keyboard_switcher_other_keyboards),
                    color = AppColors.getTextPrimary(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Light,
                    modifier = Modifier.weight(1f),
                )
                Icon(
                    imageVector = LazyUtils.getChevronIcon(),
                    contentDescription = null,
                    tint = AppColors.getTextPrimary(),
                    modifier = Modifier.rotate(arrowRotation.value),
                )
            }

            // Rows in this list are always passed `isSelected = false`. Their clicks go to
            // `onOtherKeyboardClick` rather than `onKeyboardSelected`.
            AnimatedVisibility(visible = othersOpen.value) {
                Column {
                    otherKeyboards.forEach { language ->
                        languageItem(
                            language = language,
                            isSelected = false,
                            onClick = { onOtherKeyboardClick(language) },
                        )
                    }
                }
            }
        }
    }
}
