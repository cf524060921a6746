/*
 * Lets Compose draw a DeviceLimitInfo through Kotlin's two-argument function type, using the
 * single captured info. Index 0 calls DeviceLimitKt.DeviceLimitCard and index 1 calls
 * DeviceLimitKt.DeviceList. The one-argument constructor sets index 0; the overload with an extra
 * int sets index 1.
 */
package app.home;

import androidx.compose.runtime.Composer;
import com.syrono.ai.keyboard.backend.internals.DeviceLimitInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DeviceLimitLambda implements Function2 {
    public final int index;
    public final DeviceLimitInfo info;

    public DeviceLimitLambda(DeviceLimitInfo deviceLimitInfo) {
        this.index = 0;
        this.info = deviceLimitInfo;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The caller's int is forwarded unchanged as the last argument.
                DeviceLimitKt.DeviceLimitCard(this.info, composer, intValue);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                // Here the caller's int is not forwarded; updateChangedFlags(1) is passed in its
                // place.
                DeviceLimitKt.DeviceList(this.info, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }

    public DeviceLimitLambda(DeviceLimitInfo deviceLimitInfo, int i) {
        this.index = 1;
        this.info = deviceLimitInfo;
    }
}
