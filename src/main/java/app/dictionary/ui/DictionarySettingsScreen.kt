/*
 * Renders the dictionary settings body inside the padding it receives. It builds a background
 * column whose layer takes a click handler, then an optional sync banner or backup prompt, then
 * section tabs and the dictionary content. Every callback passed down is kept in a slot read with
 * composerImpl.M(). It is rebuilt only when that slot holds the sentinel j0.j_2.a or when one of
 * the values it captures reports a change. The j0.W_2 fields are handed to those handlers, so the
 * same instances are read here and captured there.
 */
package app.dictionary.ui

import android.content.Context
import app.Services
import app.grammar.SettingAction
import app.cloudsync.SourceType
import app.cloudsync.SyncUi
import app.compose.util.StateUtils
import app.dictionary.DictionaryScreen
import app.state.StateSetter
import app.sync.SyncManager
import app.theme.AppColors
import app.userdictionary.UserDictionaryManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import g0.w1_2

/**
 * Keeps only constructor references and no state of its own. Each call brings the padding, the
 * composer and an int of flags.
 */
class DictionarySettingsScreen(
    val onEnableClick: B.e_2?,
    val onDismissClick: B.e_2?,
    val context: Context?,
    val titleResId: Int,
    val minValue: Int,
    val maxValue: Int,
    val sliderValue: j0.W_2,
    val isEnabled: Boolean,
    val languageState: j0.W_2,
    val regionState: j0.W_2,
    val filterState: j0.W_2,
    val sortState: j0.W_2,
    val sourceState: j0.W_2,
    val modeState: j0.W_2,
    val scope: jc.B_2?,
    val repository: UserDictionaryManager?,
    val coroutineContext: Jb.h_2?,
    val countState: j0.W_2,
    val textStyle: V0.W0?,
    val isDictionaryReady: j0.W_2,
    val backupEnabledState: j0.W_2,
    val itemsState: j0.W_2,
    val titleState: j0.W_2,
    val snapshotState: j0.U_2?,
    val previewState: j0.W_2
) : Function3<I.o0_2, j0.k, Int, Unit> {

    override fun invoke(innerPadding: I.o0_2, composer: j0.k, intValue: Int) {
        var flags = intValue
        // When the bits in 6 are clear, flags gains 4 if composerImpl.g reports innerPadding as
        // changed and 2 otherwise. For example, intValue 0 with a changed padding becomes 4.
        if (flags and 6 == 0) {
            flags = flags or if ((composer as j0.o_2).g(innerPadding)) 4 else 2
        }
        val composerImpl = composer as j0.o_2

        // The body runs only when composerImpl.P accepts bit 1 and the test flags and 0x13 != 18
        // holds. Flags 4 masks to 0, so the test is true. Flags 18 masks to 18, which sends
        // control to composerImpl.S() instead.
        if (composerImpl.P(flags and 1, flags and 0x13 != 18)) {
            val modifier = v0.p_2.a
            val backgroundModifier = androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.d_2.c, innerPadding),
                AppColors.lightColor(),
                C0.L_2.a
            )
            // The click handler is rebuilt when either click callback reports a change or the slot
            // still holds the sentinel. A new onEnableClick or onDismissClick therefore reaches
            // the layer on the next pass.
            val layerChanged = composerImpl.i(onEnableClick) or composerImpl.i(onDismissClick)
            var settingAction: Any? = composerImpl.M()
            val empty = j0.j_2.a
            if (layerChanged || settingAction === empty) {
                settingAction = ClickHandlers(
                    onEnableClick,
                    onDismissClick,
                    0
                )
                composerImpl.j0(settingAction)
            }
            val drawModifier = androidx.compose.ui.graphics.a_2.a(
                backgroundModifier,
                settingAction as Function1<*, *>
            )
            // The policy, composite key hash, local map and content modifier are read before the
            // node starts, and the setters below push them in this order. The hash setter runs
            // only when composerImpl.O is true or the stored value differs from compositeKeyHash2.
            val columnPolicy2 = I.x_2.a(
                I.l.c,
                v0.c_2.C,
                composerImpl,
                0
            )
            val compositeKeyHash2 = composerImpl.P
            val localMap2 = composerImpl.m()
            val contentModifier2 = v0.a_2.c(composerImpl, drawModifier)
            val factory2 = U0.j_2.b
            composerImpl.c0()
            if (composerImpl.O) composerImpl.l(factory2)
            else composerImpl.m0()
            j0.b_2.C(U0.j_2.g, composerImpl, columnPolicy2)
            j0.b_2.C(U0.j_2.f, composerImpl, localMap2)
            val setter3 = U0.j_2.j
            if (composerImpl.O || composerImpl.M() != compositeKeyHash2) {
                HintSetter.setCompositeKeyHash(compositeKeyHash2, composerImpl, compositeKeyHash2, setter3)
            }
            j0.b_2.C(U0.j_2.d, composerImpl, contentModifier2)
            // The banner decision is computed only when context reports a change or the slot holds
            // the sentinel. A later change in SyncManager.shouldShowSyncBanner() is not seen until
            // context changes.
            val contextChanged = composerImpl.g(context)
            var settingAction2: Any? = composerImpl.M()
            if (contextChanged || settingAction2 === empty) {
                Services.syncManager(context).value as SyncManager
                settingAction2 = SyncManager.shouldShowSyncBanner()
                composerImpl.j0(settingAction2)
            }
            val booleanValue = settingAction2 as Boolean
            // The banner takes precedence over the backup prompt. With the dictionary not ready
            // and the banner flag true, only SyncBanner is shown; the prompt needs the banner flag
            // false and the remote flag true.
            if (!(isDictionaryReady.value as Boolean) && booleanValue) {
                composerImpl.Y(-918508265)
                SyncUi.SyncBanner(
                    SourceType.DICTIONARY,
                    androidx.compose.foundation.layout.a_2.s(modifier, 0f, 4f, 0f, 6f, 5),
                    composerImpl,
                    54
                )
                composerImpl.p(false)
            } else {
                // Unlike the banner flag, this remote config value is read on every pass through
                // this branch.
                if (!(isDictionaryReady.value as Boolean) && FirebaseRemoteConfig.getInstance().getBoolean("frc_enable_backup_dictionary_2")) {
                    composerImpl.Y(-918202357)
                    var backupAction: Any? = composerImpl.M()
                    // This action is built only while the slot holds the sentinel. A later change
                    // to backupEnabledState does not rebuild it; the same state instance stays
                    // captured.
                    if (backupAction === empty) {
                        backupAction = SettingAction(
                            13,
                            backupEnabledState
                        )
                        composerImpl.j0(backupAction)
                    }
                    StateUtils.BackupPrompt(
                        null,
                        backupAction as Function0<*>,
                        titleResId,
                        composerImpl,
                        48
                    )
                    w1_2.f(
                        null,
                        0f,
                        AppColors.dividerColor(),
                        composerImpl,
                        384,
                        3
                    )
                } else composerImpl.Y(-960486047)
                // Both outcomes of the inner test open a group with composerImpl.Y, so this single
                // p(false) follows either of them.
                composerImpl.p(false)
            }
            val q = sliderValue
            // The selected tab is the integer value of sliderValue. The values handed on as tabs
            // come from minValue and maxValue, in that order.
            val selectedTab = (q.value as Number).toInt()
            val list = android.support.v4.media.session.a_2.e0(
                arrayOf<Int>(
                    minValue,
                    maxValue
                )
            )
            val changedQ = composerImpl.g(q)
            var selectAction: Any? = composerImpl.M()
            if (changedQ || selectAction === empty) {
                // Selection goes through StateSetter bound to sliderValue, rebuilt only when
                // sliderValue itself reports a change.
                selectAction = StateSetter(4, q)
                composerImpl.j0(selectAction)
            }
            DictionaryScreen.SectionTabs(
                selectedTab,
                list,
                selectAction as Function1<*, *>,
                composerImpl,
                0
            )
            // The tab is read again after SectionTabs, so the tabs and Content both follow the
            // same sliderValue state.
            val contentTab = (q.value as Number).toInt()
            val items = itemsState.value as List<*>?
            val title = titleState.value as String?
            val changedY = composerImpl.g(languageState) or composerImpl.g(regionState)
            val changedW1 = changedY or composerImpl.g(filterState)
            val changedW2 = changedW1 or composerImpl.g(sortState)
            val changedW3 = changedW2 or composerImpl.g(sourceState)
            val snapshotValueChanged = changedW3 or composerImpl.g(modeState)
            var settingAction3: Any? = composerImpl.M()
            if (snapshotValueChanged || settingAction3 === empty) {
                settingAction3 = ActionClickHandler(
                    snapshotState,
                    languageState,
                    regionState,
                    filterState,
                    sortState,
                    previewState,
                    sourceState,
                    modeState
                )
                composerImpl.j0(settingAction3)
            }
            val kFunction1 = settingAction3 as Function1<*, *>
            // ScreenHandler is rebuilt when scope, repository, context or coroutineContext reports
            // a change through composerImpl.i. It is also rebuilt when one of the listed states or
            // textStyle does so through composerImpl.g.
            val changedCoroutineScope = composerImpl.i(scope)
            val changedUserDictionaryManager = changedCoroutineScope or composerImpl.i(repository)
            var screenChanged: Boolean = changedUserDictionaryManager or composerImpl.i(context)
            screenChanged = screenChanged or composerImpl.i(coroutineContext)
            screenChanged = screenChanged or composerImpl.g(modeState)
            screenChanged = screenChanged or composerImpl.g(filterState)
            screenChanged = screenChanged or composerImpl.g(sortState)
            screenChanged = screenChanged or composerImpl.g(countState)
            screenChanged = screenChanged or composerImpl.g(regionState)
            screenChanged = screenChanged or composerImpl.g(textStyle)
            var screenAction: Any? = composerImpl.M()
            if (screenChanged || screenAction === empty) {
                screenAction = ScreenHandler(
                    scope,
                    context,
                    repository,
                    coroutineContext,
                    backupEnabledState,
                    textStyle,
                    modeState,
                    filterState,
                    sortState,
                    countState,
                    regionState
                )
                composerImpl.j0(screenAction)
            }
            val screenFunction = screenAction as Function1<*, *>
            // ItemHandler's rebuild depends on these seven states. The trailing 0 goes unchanged
            // to its constructor.
            val changed2 = composerImpl.g(languageState) or composerImpl.g(filterState) or composerImpl.g(sortState) or composerImpl.g(
                countState
            ) or composerImpl.g(regionState) or composerImpl.g(sourceState) or composerImpl.g(modeState)
            var itemAction: Any? = composerImpl.M()
            if (changed2 || itemAction === empty) {
                itemAction = ItemHandler(
                    snapshotState,
                    languageState,
                    filterState,
                    sortState,
                    countState,
                    regionState,
                    previewState,
                    sourceState,
                    modeState,
                    0
                )
                composerImpl.j0(itemAction)
            }
            // Content receives the tab read after SectionTabs, the current items and title, the
            // enabled flag and the three cached handlers.
            DictionaryScreen.Content(
                contentTab,
                items,
                title,
                isEnabled,
                kFunction1,
                screenFunction,
                itemAction as Function0<*>,
                composerImpl,
                0
            )
            // This p(true) pairs with the c0 call that opened the column node.
            composerImpl.p(true)
        } else composerImpl.S()

    }
}
