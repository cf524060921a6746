/*
 * Two composables for the profile screen: one fills a bottom sheet and one lists the properties of
 * a theme rule. BottomSheetContent picks one of three sheet bodies from activeBottomSheetType and
 * wires their callbacks. Every dismiss path goes through ProfileScreenOnBack, while rating,
 * deletion and logout run their actions in coroutines. ProfileSectionContent draws the rule
 * header, an add icon in edit mode and a filtered list of the rule's properties. Tapping a
 * property writes the editor, its spec and the key/value pair into caller-owned holders so the
 * caller can open an editor.
 */
package com.syrono.ai.keyboard.app.profile

import android.content.Context

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.syrono.ai.keyboard.app.home.theme.DisplayColorsAs
import com.syrono.ai.keyboard.app.home.theme.SnyggRuleRowV2
import com.syrono.ai.keyboard.app.home.theme.SnyggValueIcon
import com.syrono.ai.keyboard.app.home.theme.translatePropertyName
import com.syrono.ai.keyboard.app.home.theme.translatePropertyValue
import com.syrono.ai.keyboard.lib.compose.rippleClickable
import com.syrono.ai.keyboard.lib.snygg.SnyggLevel
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetSpec
import com.syrono.ai.keyboard.lib.snygg.SnyggRule
import com.syrono.ai.keyboard.lib.snygg.value.SnyggValue

import dev.patrickgold.jetpref.material.ui.JetPrefListItem

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun BottomSheetContent(
    activeBottomSheetType: BottomSheetType,
    prefs: NeumorphPrefs,
    ratingSelected: MutableState<Int>,
    inAppRatingManager: Lazy<InAppRatingManager>,
    coroutineScope: CoroutineScope,
    sheetState: SheetState,
    context: Context,
    emailSupportEnabled: Boolean,
    selectedPlan: String,
    scope: CoroutineScope,
    navController: NavHostController,
    showSheet: MutableState<Boolean>,
    ) {
    when (activeBottomSheetType) {
        // A new rating goes into the local state first and then to the rating manager, which is
        // only created on first use because it sits behind Lazy.
        BottomSheetType.RATE_US -> RateUsComponent(
            rating = ratingSelected.value,
            onRatingChanged = { rating ->
                ratingSelected.value = rating
                inAppRatingManager.value.updateAppRating(rating)
            },
            onRemindLaterClicked = { ProfileScreenOnBack(coroutineScope, sheetState, showSheet) },
            onRateOnStoreClicked = { openPlayStore(context) },
            onSubmitClicked = {
                coroutineScope.launch {
                    // hide() suspends until the sheet is gone, and only then is showSheet cleared
                    // and submitRating run, so the sheet closes before any navigation or further
                    // action.
                    sheetState.hide()
                    showSheet.value = false
                    submitRating(context, emailSupportEnabled, selectedPlan, navController)
                }
            }
        )
        // Delete and logout run in scope, not coroutineScope, and do not hide the sheet.
        // popBackStack runs after the action call returns, and that call leaves the profile
        // screen.
        BottomSheetType.DELETE_DATA ->  DeleteDataComponent(
            deleteAction = { reason ->
                scope.launch {
                    deleteUserData(context, reason)
                    navController.popBackStack()
                }
            },
            email = prefs.user.email.get(),
            onDismiss = { ProfileScreenOnBack(coroutineScope, sheetState, showSheet) },
        )
        // Same pattern as delete: logoutUser is called first, then the back stack is popped inside
        // the same coroutine.
        BottomSheetType.LOGOUT -> LogoutConfirmComponent(
            onLogoutClicked = {
                scope.launch {
                    logoutUser(context)
                    navController.popBackStack()
                }
            },
            navigateOnBack = { ProfileScreenOnBack(coroutineScope, sheetState, showSheet) }
        )
    }
}

@Composable
fun ProfileSectionContent(
    rule: SnyggRule,
    isEditModeEnabled: Boolean,
    keyboardController: SoftwareKeyboardController?,
    focusRequester: FocusRequester,
    elevatedSurfaceTheme: SnyggPropertySetEditor,
    propertySetSpec: SnyggPropertySetSpec?,
    showlevel: SnyggLevel,
    editingPropertySet: Ref.ObjectRef<SnyggPropertySetEditor?>,
    editingPropertySetSpec: Ref.ObjectRef<SnyggPropertySetSpec?>,
    propertyToEdit: MutableState<Pair<String, SnyggValue>?>,
    displayColorsAs: DisplayColorsAs,
    definedVariables: Map<String, SnyggValue>,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        SnyggRuleRowV2(
            rule = rule,
            level = showlevel
        )

        // The add icon hides the soft keyboard if a controller exists, since it may be null. It
        // then moves focus to the target bound to focusRequester.
        if (isEditModeEnabled) {
            Surface(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .clickable(onClick = {
                        keyboardController?.hide()
                        focusRequester.requestFocus()
                    }),
                color = Color.Unspecified,
            ) {
                Icon(Icons.Default.Add, contentDescription = null)
            }
        }

        for ((propertyKey, propertyValue) in elevatedSurfaceTheme.properties.entries) {
            // This is true only for the "key" element's background and foreground, which are
            // hidden unless edit mode is on.
            val isSurfaceElement = ((rule.element == "key") && (propertyKey in listOf(
                "background",
                "foreground"
            )))
            // Key colors, unknown properties and properties above the selected level are only listed in edit mode
            if ((!isSurfaceElement && (propertySetSpec?.propertySpec(propertyKey)?.level?.let {
                    // For example, a spec level at or below showlevel lists the property. A
                    // missing spec or unknown key falls to false, so that property shows only in
                    // edit mode.
                    it <= showlevel
                } ?: false)) || isEditModeEnabled) {
                // "--background" is skipped in every mode, edit mode included.
                if (propertyKey != "--background") {
                    // The click writes both Ref holders before propertyToEdit. Ref writes are not
                    // observed by Compose, but the MutableState write is, so recomposition already
                    // sees the editor and spec.
                    JetPrefListItem(
                        modifier = Modifier.rippleClickable(
                            onClick = {
                                editingPropertySet.element = elevatedSurfaceTheme
                                editingPropertySetSpec.element = propertySetSpec
                                propertyToEdit.value = propertyKey to propertyValue
                            },
                        ),
                        text = translatePropertyName(propertyKey, showlevel),
                        secondaryText = translatePropertyValue(
                            propertyValue,
                            showlevel,
                            displayColorsAs
                        ),
                        singleLineSecondaryText = true,
                        trailing = {
                            SnyggValueIcon(propertyValue, definedVariables)
                        }
                    )
                }
            }
        }
    }
}
