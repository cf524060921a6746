/*
 * Builds the meme feature's screen inside a modal bottom sheet layout, with CleverMemeSheetBody as
 * the sheet and CleverMemeScreen underneath it. The function holds no state of its own. Every
 * MutableState comes from the caller and is handed unchanged to one or both children. A value
 * written by one child, such as selectedItem, memesList, captionsList or the loader flags,
 * therefore recomposes the other. The sheet's visibility and which sheet is meant are carried by
 * modalSheetState and modelSheetType, which both children receive.
 */
package com.syrono.ai.keyboard.app.clever_meme

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.selletra.screenshot.ScreenshotState

import dev.patrickgold.jetpref.datastore.CachedPreferenceModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * The caller must create and remember every MutableState, because a value created here would be
 * lost on recomposition and would no longer be shared between the two children. SyroNoServer,
 * TutorialManager and SmartActionRepository arrive as Kotlin Lazy, so each instance is created
 * only when a child first reads its value. The body gets the server and prefs, while the screen
 * gets the repository, the tutorial manager, the launchers, the bitmap and the job state.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun CleverMemeSheetContent(
    modalSheetState: ModalBottomSheetState,
    modelSheetType: MutableState<ModalSheetType?>,
    scope: CoroutineScope,
    syroNoServer: Lazy<SyroNoServer>,
    selectedPlan: String?,
    totalImagesUsed: MutableState<Int?>,
    totalImagesUsedInDay: MutableState<Int?>,
    prefs: CachedPreferenceModel,
    navController: NavHostController,
    context: Context,
    moreMemeLoader: MutableState<Boolean?>,
    moreCaptionLoader: MutableState<Boolean?>,
    selectedItem: MutableState<String?>,
    memesList: MutableState<List<GoServerMemeResult>?>,
    captionsList: MutableState<List<String>?>,
    isTriedFeature: MutableState<Boolean?>,
    memeText: MutableState<String?>,
    captionText: MutableState<String?>,
    imagePickerLauncher: ManagedActivityResultLauncher<String, Uri?>,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    tutorialManager: Lazy<TutorialManager>,
    items: List<String>,
    smartActionRepository: Lazy<SmartActionRepository>,
    image: MutableState<Bitmap?>,
    jobState: MutableState<Job?>,
    memeLoader: MutableState<Boolean>,
    imageDescription: MutableState<String?>,
    captionLoader: MutableState<Boolean>,
    screenshotState: ScreenshotState,
) {
    // The layout and both children share the same modalSheetState object, so a show or hide call
    // made from either child moves this layout's sheet. Only the top corners are rounded at 12.dp,
    // since the sheet's bottom edge sits at the bottom of the screen.
    ModalBottomSheetLayout(
        sheetContent = {
            CleverMemeSheetBody(
                selectedPlan = selectedPlan,
                totalImagesUsed = totalImagesUsed,
                totalImagesUsedInDay = totalImagesUsedInDay,
                prefs = prefs,
                context = context,
                memeText = memeText,
                captionText = captionText,
                modelSheetType = modelSheetType,
                scope = scope,
                syroNoServer = syroNoServer,
                navController = navController,
                modalSheetState = modalSheetState,
                moreMemeLoader = moreMemeLoader,
                moreCaptionLoader = moreCaptionLoader,
                selectedItem = selectedItem,
                memesList = memesList,
                captionsList = captionsList,
                isTriedFeature = isTriedFeature
            )
        },
        sheetState = modalSheetState,
        sheetShape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
        content = {
            CleverMemeScreen(
                items = items,
                scope = scope,
                tutorialManager = tutorialManager,
                smartActionRepository = smartActionRepository,
                selectedItem = selectedItem,
                memeText = memeText,
                image = image,
                jobState = jobState,
                memeLoader = memeLoader,
                imageDescription = imageDescription,
                isTriedFeature = isTriedFeature,
                captionText = captionText,
                captionLoader = captionLoader,
                screenshotState = screenshotState,
                modalSheetState = modalSheetState,
                moreMemeLoader = moreMemeLoader,
                memesList = memesList,
                captionsList = captionsList,
                modelSheetType = modelSheetType,
                moreCaptionLoader = moreCaptionLoader,
                imagePickerLauncher = imagePickerLauncher,
                permissionLauncher = permissionLauncher,
                navController = navController,
                totalImagesUsed = totalImagesUsed,
                totalImagesUsedInDay = totalImagesUsedInDay,
                selectedPlan = selectedPlan,
                context = context
            )
        }
    )
}
