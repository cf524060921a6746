/*
 * Holds a shared default Options object, built once at class load, and decides per request whether
 * hardware bitmaps are allowed. The static block gathers dispatchers, a default precision, the
 * hardware bitmap config and an enabled flag, and passes them positionally into the Options
 * constructor. isHardwareAllowed maps the request's mode through RequestMappings.ordinalMap and
 * switches on the stored case number.
 */
package app.imageloader2;

import android.graphics.Bitmap;

import kotlin.NoWhenBranchMatchedException;

import ui.size.ScreenSizeProvider;

public abstract class DefaultRequestOptions {

    /**
     * Built once in the static block below and shared by every caller.
     */
    public static final requests.Options defaultOptions;

    static {
        dispatch.IoDispatcher iOThreadPool = async.Dispatchers.IO;
        schedulers.MainCoroutineDispatcher mainDispatcher = platform.MainDispatcherHolder.instance.dispatcher;
        dispatch.MainDispatcher immediateMain = dispatch.MainDispatcher.instance;
        scale.Precision precision = scale.PrecisionDefaults.DEFAULT;
        Bitmap.Config bitmapConfig = ImageUtils.hardwareBitmapConfig;
        requests.Enablement enabled = requests.Enablement.ENABLED;
        // The fetcher, decoder and transformation dispatcher slots share the IO pool. Every argument is
        // positional, so the order must match the Options constructor.
        defaultOptions = new requests.Options(mainDispatcher, iOThreadPool, iOThreadPool, iOThreadPool, precision, 3, bitmapConfig, true, false, null, null, null, enabled, enabled, enabled);
    }

    public static final boolean isHardwareAllowed(coil.request.ImageRequest request) {
        int ordinalOf = request.mode;
        boolean value;
        // The mode becomes an ordinal and is looked up in RequestMappings.ordinalMap, so the cases
        // are that table's stored values 1 to 3; an ordinal left at 0 in the table falls to
        // default and throws.
        switch (RequestMappings.ordinalMap[ordinals.OrdinalTable.ordinalOf(ordinalOf)]) {
            case 1:
                value = false;
                break;
            case 2:
                value = true;
                break;
            case 3:
                // Example: a request that defined no size resolver of its own and whose resolver
                // is a ScreenSizeProvider gives true; any defined resolver gives false.
                value = request.defined.sizeResolver == null && request.sizeResolver instanceof ScreenSizeProvider;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return value;
    }


}
