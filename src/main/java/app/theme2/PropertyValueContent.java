/*
 * Compose content lambda that shows one property value as a token chip, using the defined
 * variables, or skips itself when the composer allows it.
 */
package app.theme2;

import androidx.compose.runtime.Composer;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.core.ParcelComposeUtils;
import app.valuespec.PlanState;

public final class PropertyValueContent implements Function2 {
    final PlanState propertyValue;
    final Map<String, PlanState> definedVariables;

    public PropertyValueContent(PlanState propertyValue, Map map) {
        this.propertyValue = propertyValue;
        this.definedVariables = map;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // The low two bits of changed decide mustCompose: changed 6 gives 6 & 3 = 2, so false;
        // changed 7 gives 3, so true with forceFlag 1.
        boolean mustCompose = (changed & 3) != 2;
        int forceFlag = changed & 1;
        j0.o_2 composerImpl = (j0.o_2) composer;
        // Skip the content when the composer reports nothing to recompose.
        if (composerImpl.P(forceFlag, mustCompose)) {
            // The two nulls and the trailing 0 and 12 are passed unchanged to TokenChip along with
            // this composer.
            ParcelComposeUtils.TokenChip(this.propertyValue, this.definedVariables, null, null, composerImpl, 0, 12);
        } else {
            composerImpl.S();
        }
        return Unit.INSTANCE;
    }
}
