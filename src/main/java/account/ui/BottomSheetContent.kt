/*
 * Renders the bottom sheet that matches the FeedbackOption stored in sheetType: a rating sheet, a
 * contact sheet or a confirm sheet. Each sheet gets its click and dismiss callbacks as remembered
 * objects, rebuilt only when one of the inputs they capture changes. All three branches share
 * dialogState, context, coroutineScope and navController. The rating and contact branches also
 * read ratingState or the account email at composition time. An ordinal outside 0 to 2 throws
 * through Analytics.unexpectedBranch.
 */
package account.ui

import account.AccountRepository
import app.navigation.LambdaDispatcher2
import android.content.Context
import common.Analytics
import confirm.ConfirmSheets
import contact.ContactSheets
import coroutines.CoroutineScope
import delegates.PropertyDelegate
import app.signin.ProfileStateHolder
import feedback.FeedbackAction
import flow.ValueFlow
import functions.Lambda0
import functions.Lambda1
import functions.Lambda3
import lang.Lazy
import lang.UnitValue
import material.SheetState
import androidx.navigation.NavHostController
import rating.RatingSheets
import runtime.ComposerImpl
import runtime.Composers
import runtime.MutableState
import support.SupportAction

class BottomSheetContent(
    val sheetType: MutableState<*>,
    val ratingState: MutableState<*>,
    val onRatingChange: Lazy<*>,
    val coroutineScope: CoroutineScope,
    val navController: SheetState,
    val dialogState: MutableState<*>,
    val context: Context,
    val isPremium: Boolean,
    val premiumState: MutableState<*>,
    val appContext: Context,
    val navigator: NavHostController,
    val profileStateHolder: ProfileStateHolder,
    val scrimState: PropertyDelegate,
) : Lambda3 {
    /**
     * The first argument is not read; o2 is the composer and o3 carries the change flags.
     */
    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        val composer = o2 as ComposerImpl
        val intValue = o3 as Int
        // This masks bits 0 and 4. A result of 16 means the relevant parameter is unchanged, and
        // composer.shouldExecute then decides whether to skip.
        val changed = (intValue and 0x11) != 16
        if (composer.shouldExecute(intValue and 1, changed)) {
            // sheetType must hold a FeedbackOption; its ordinal selects the branch below.
            val option = sheetType.value as FeedbackOption
            val empty = Composers.EMPTY
            val dialogState = this.dialogState
            val context = this.context
            val coroutineScope = this.coroutineScope
            val navController = this.navController
            // One sheet per option; each callback is remembered and rebuilt only when its inputs change
            when (option.ordinal) {
                0 -> {
                    // Each branch opens its own replace group with a distinct key and closes it
                    // with end(false). Switching options then discards the old branch's remembered
                    // callbacks instead of reusing mismatched slots.
                    composer.startReplaceGroup(1835571862)
                    val ratingState = this.ratingState
                    // The rating is read from ratingState and shown as the sheet's current value.
                    // RatingClickHandler writes new values back into ratingState.
                    val rating = (ratingState.value as Number).toInt()
                    val onRatingChange = this.onRatingChange
                    val ratingChanged = composer.changedInstance(onRatingChange) or composer.changed(ratingState)
                    // Each rememberedValue call reads the next slot in the group. The order of the
                    // remember blocks in a branch must stay fixed between compositions.
                    var ratingHandler = composer.rememberedValue()
                    if (ratingChanged || ratingHandler === empty) {
                        ratingHandler = RatingClickHandler(0, ratingState, onRatingChange)
                        composer.updateRememberedValue(ratingHandler)
                    }
                    val dismissChanged = composer.changedInstance(coroutineScope) or composer.changed(navController) or
                        composer.changed(dialogState)
                    var dismissAction = composer.rememberedValue()
                    if (dismissChanged || dismissAction === empty) {
                        // The last argument (0, 1 or 2) differs per branch and is passed to
                        // SheetDismissAction.
                        dismissAction = SheetDismissAction(coroutineScope, navController, dialogState, 0)
                        composer.updateRememberedValue(dismissAction)
                    }
                    val feedbackChanged = composer.changedInstance(context) or composer.changedInstance(coroutineScope) or
                        composer.changed(navController) or composer.changed(dialogState)
                    var feedbackAction = composer.rememberedValue()
                    if (feedbackChanged || feedbackAction === empty) {
                        feedbackAction = FeedbackAction(context, coroutineScope, navController, dialogState, 10)
                        composer.updateRememberedValue(feedbackAction)
                    }
                    val isPremium = this.isPremium
                    val premiumState = this.premiumState
                    val appContext = this.appContext
                    val navigator = this.navigator
                    // The submit action captures eight inputs, so a change in any of them,
                    // including a flip of isPremium, rebuilds it.
                    val submitChanged = composer.changed(isPremium) or composer.changedInstance(coroutineScope) or
                        composer.changed(navController) or composer.changed(dialogState) or
                        composer.changedInstance(context) or composer.changed(premiumState) or
                        composer.changedInstance(appContext) or composer.changedInstance(navigator)
                    var submitAction = composer.rememberedValue()
                    if (submitChanged || submitAction === empty) {
                        val action = RatingSubmitAction(
                            isPremium, coroutineScope, navController, dialogState, context, appContext, navigator,
                            premiumState
                        )
                        composer.updateRememberedValue(action)
                        submitAction = action
                    }
                    // All four remembered callbacks are passed to the rating sheet together with
                    // the current rating.
                    RatingSheets.RatingSheet(
                        null, rating, ratingHandler as Lambda1, dismissAction as Lambda0, feedbackAction as Lambda0,
                        submitAction as Lambda0, composer, 0
                    )
                    composer.end(false)
                }
                1 -> {
                    composer.startReplaceGroup(1838330211)
                    // The email is read through the delegated property at index 0, cast to
                    // AccountRepository, as the current value of the profile's email flow. It must
                    // be a non-null String.
                    val email = ((scrimState.getValue(ProfileScreen.`$$delegatedProperties`[0]) as AccountRepository)
                        .profile().emailFlow() as ValueFlow).value as String
                    val contactChanged = composer.changedInstance(context) or composer.changedInstance(profileStateHolder) or
                        composer.changed(dialogState) or composer.changedInstance(coroutineScope) or
                        composer.changed(navController)
                    var contactAction = composer.rememberedValue()
                    if (contactChanged || contactAction === empty) {
                        // The contact callback captures the profile state holder alongside the
                        // shared sheet inputs.
                        val action = LambdaDispatcher2(context, profileStateHolder, dialogState, coroutineScope, navController)
                        composer.updateRememberedValue(action)
                        contactAction = action
                    }
                    val dismissChanged = composer.changedInstance(coroutineScope) or composer.changed(navController) or
                        composer.changed(dialogState)
                    var dismissAction = composer.rememberedValue()
                    if (dismissChanged || dismissAction === empty) {
                        dismissAction = SheetDismissAction(coroutineScope, navController, dialogState, 1)
                        composer.updateRememberedValue(dismissAction)
                    }
                    // The contact sheet receives the email and the two remembered callbacks.
                    ContactSheets.ContactSheet(null, contactAction as Lambda1, email, dismissAction as Lambda0, composer, 0)
                    composer.end(false)
                }
                2 -> {
                    composer.startReplaceGroup(1839700070)
                    val supportChanged = composer.changedInstance(context) or composer.changedInstance(profileStateHolder) or
                        composer.changed(dialogState) or composer.changedInstance(coroutineScope) or
                        composer.changed(navController)
                    var supportAction = composer.rememberedValue()
                    if (supportChanged || supportAction === empty) {
                        // The support action is rebuilt under the same five inputs as the contact
                        // action.
                        val action = SupportAction(context, profileStateHolder, dialogState, coroutineScope, navController, 11)
                        composer.updateRememberedValue(action)
                        supportAction = action
                    }
                    val dismissChanged = composer.changedInstance(coroutineScope) or composer.changed(navController) or
                        composer.changed(dialogState)
                    var dismissAction = composer.rememberedValue()
                    if (dismissChanged || dismissAction === empty) {
                        dismissAction = SheetDismissAction(coroutineScope, navController, dialogState, 2)
                        composer.updateRememberedValue(dismissAction)
                    }
                    // The confirm sheet receives only a confirm callback and a dismiss callback.
                    ConfirmSheets.ConfirmSheet(supportAction as Lambda0, dismissAction as Lambda0, composer, 0)
                    composer.end(false)
                }
                else -> throw Analytics.unexpectedBranch(composer, 613400896, false)
            }
        } else {
            // Skipping leaves the previously shown sheet content unchanged.
            composer.skipToGroupEnd()
        }
        return UnitValue.INSTANCE
    }
}
