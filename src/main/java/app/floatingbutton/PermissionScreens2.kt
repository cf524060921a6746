/*
 * Composables for the floating-button permission route. PermissionRoute holds a granted flag,
 * seeded from canDrawOverlays and updated by PermissionRefresh when the back stack entry resumes
 * and through ResumeEffect. While the flag is true it shows ReadyStepCard; otherwise it shows
 * PermissionStepCard. Both cards are white Scaffolds that route navigation callbacks into their
 * top and bottom bars.
 */
package app.floatingbutton

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import dev.patrickgold.jetpref.datastore.model.observeAsState
import androidx.navigation.NavBackStackEntry
import com.syrono.ai.keyboard.app.LocalNavController
import app.floatingbutton.OnBackStackEntryResumed as OnEntryResumed
import com.syrono.ai.keyboard.app.florisPreferenceModel as cachedFactory
import app.rennebex.WaColors as AppColors
import app.rennebex.AccessibilityServiceChecker as RenneBexStatus
import androidx.compose.ui.res.stringResource
import com.syrono.ai.keyboard.R

/** Etapa de permissões enquanto a concessão ainda não está completa. */
@Composable
fun PermissionStepCard(onBack: () -> Unit, onContinue: () -> Unit) {
    // The Scaffold's padding is forwarded to the content so it is laid out clear of both bars.
    Scaffold(
        containerColor = AppColors.white,
        topBar = {
            drawTopAppBar(stringResource(R.string.fb_title), onBack)
        },
        bottomBar = {
            PermissionBottomBar(onContinue)
        },
        content = { padding ->
            PermissionStepContent(padding)
        }
    )
}

/**
 * Rota da etapa de permissões: mostra a etapa Pronto quando tudo está concedido,
 * senão a etapa de concessão; o estado é atualizado por [PermissionRefresh].
 */
@Composable
fun PermissionRoute(backStackEntry: NavBackStackEntry) {
    val nav = LocalNavController.current
    val context = LocalContext.current
    // Without a key, remember keeps this state across recompositions, so only the
    // PermissionRefresh callbacks change it. That is what switches the screen after a return from
    // settings.
    val granted = remember { mutableStateOf(RenneBexStatus.canDrawOverlays(context)) }
    // Keying on context reuses one callback per context. Modes 1 and 2 separate the entry-resume
    // hook from the ResumeEffect hook.
    OnEntryResumed(backStackEntry, remember(context) { PermissionRefresh(context, granted, 1) })
    ResumeEffect(remember(context) { PermissionRefresh(context, granted, 2) })
    if (granted.value) {
        // Nav action modes 1 and 2 serve the Ready step's back and done buttons, and modes 3 and 4
        // serve the Permission step's back and continue buttons. Each is remembered per nav
        // controller.
        ReadyStepCard(
            remember(nav) { RenneBexNavAction(nav, 1) },
            remember(nav) { RenneBexNavAction(nav, 2) }
        )
    } else {
        PermissionStepCard(
            remember(nav) { RenneBexNavAction(nav, 3) },
            remember(nav) { RenneBexNavAction(nav, 4) }
        )
    }
}

/** Etapa Pronto: o título e o texto seguem a preferência do botão flutuante. */
@Composable
fun ReadyStepCard(onBack: () -> Unit, onDone: () -> Unit) {
    val context = LocalContext.current
    val prefs by cachedFactory()
    // The preference is observed as State, so the top bar and content recompose when the user
    // flips the floating-button switch.
    val enabled = prefs.renneBex.userEnabled.observeAsState()
    Scaffold(
        containerColor = AppColors.white,
        topBar = {
            ReadyTopBar(onBack, prefs, context, enabled)
        },
        bottomBar = {
            ReadyBottomBar(onDone)
        },
        content = { padding ->
            ReadyStepContent(padding, enabled)
        }
    )
}
