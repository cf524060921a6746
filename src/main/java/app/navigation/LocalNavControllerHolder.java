package app.navigation;

import androidx.compose.runtime.ProvidableCompositionLocal;

import com.syrono.ai.keyboard.app.MainActivityKt;

public abstract class LocalNavControllerHolder {
    /**
     * One shared instance for the whole process: the app's LocalNavController.
     */
    public static final int INITIAL_INDEX = 0;

    public static final ProvidableCompositionLocal getLocalNavController() {
        return MainActivityKt.getLocalNavController();
    }
}
