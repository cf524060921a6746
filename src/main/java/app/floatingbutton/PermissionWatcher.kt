package app.floatingbutton

import android.content.Context
import androidx.compose.runtime.MutableState
import app.storage.PrefsDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Verificação da acessibilidade na etapa de permissões, antes de [refreshPermissionState]:
 * - zera [a11yStuck] e não faz mais nada se a acessibilidade já estiver ligada;
 * - se o serviço ainda constar como concedido, consulta de novo 8 vezes, a cada 500 ms;
 *   assim que ligar, chama [refreshPermissionState] e encerra;
 * - se continuar desligado depois dessas tentativas, marca [a11yStuck].
 */
suspend fun PermissionWatcher(
    a11yStuck: MutableState<Boolean>,
    a11yOn: MutableState<Boolean>,
    context: Context,
    navController: L3.o_2,
    overlayOn: MutableState<Boolean>,
    a11yGrantPossible: MutableState<Boolean>,
    overlayGrantedThisVisit: MutableState<Boolean>,
    prevBothOn: MutableState<Boolean>,
    prefs: PrefsDelegate
) {
    // Cleared before any early return, so a flag left from an earlier check never survives one
    // that ends early.
    a11yStuck.value = false
    if (a11yOn.value) {
        return
    }
    // Sem concessão registrada não há o que esperar: mantém o estado sem pista de correção.
    val stillGranted = withContext(Dispatchers.IO) { ObtainStateLambda(context) }
    if (!stillGranted) {
        return
    }
    // Waits at most 8 × 500 ms = 4 s in all before giving up.
    repeat(8) {
        delay(500)
        // Polls off the main thread, since each read goes to the system settings.
        val on = withContext(Dispatchers.IO) { ObtainSettingsLambda(context) }
        if (on) {
            // Leaves a11yStuck false, because the method returns right after this refresh.
            refreshPermissionState(
                context, navController, overlayOn, a11yOn,
                a11yGrantPossible, overlayGrantedThisVisit, prevBothOn, prefs
            )
            return
        }
    }
    a11yStuck.value = true // continua desligado após todas as tentativas
}
