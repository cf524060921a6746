/*
 * Collects image request settings and builds an ImageRequest from them. The first constructor
 * starts from DefaultRequestOptions with nothing set. The second copies an existing request,
 * taking precision, size, placeholder, error, transformation and memory policy from its overrides
 * rather than its resolved values. It keeps the lifecycle, size fallback and flags only when the
 * context is the same one. build resolves each field left null or 0 from the defaults, finds a
 * lifecycle from the context, fills in empty headers, tags and parameters, and records the
 * builder's raw values in an AutocorrectLevel.
 */
package coil.request;

import app.imageloader2.CollectionUtils;
import app.imageloader2.DefaultRequestOptions;
import app.scaffold.ChecksumHelper;

import collections.EmptyList;
import collections.MapUtils;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashMap;
import java.util.Map;

import coroutines.A11yDispatcher;

import helpers.CloseHelper;

import okhttp3.Headers;

import transition.CrossfadeTransitionFactory;
import transition.TransitionFactory;

import ui.size.ScreenSizeProvider;
import ui.size.SizeProvider;
import ui.size.ViewSizeProvider;

public final class RequestBuilder {
    public final Context context;
    /**
     * Fallback options that build reads for every field left null or 0 here, and the only source
     * for the bitmap config and the dispatchers.
     */
    public AutocommitProfile defaults;
    public Object data;



    public ChecksumHelper target;



    /**
     * 0 means unset; build then uses defaults.precision.
     */
    public int precision;



    public final EmptyList eventListeners;
    /**
     * null means unset; build then uses defaults.size.
     */
    public TransitionFactory size;
    public final Headers.Builder headersBuilder;



    /**
     * null when built from scratch; build then uses LanguageDictionaryChecker.EMPTY.
     */
    public final LinkedHashMap tags;



    public final boolean allowHardware;


    /**
     * Boxed so that null can mean unset; build then falls back to the defaults'
     * placeholderEnabled.
     */
    public Boolean placeholderEnabled;


    public final boolean crossfadeEnabled;


    public CacheEntry placeholder;


    public CacheEntry error;


    /**
     * Only the copy constructor sets this; when it is null, build uses Candidates2.EMPTY.
     */
    public final AutoCorrectTrigger parameters;

    public SizeProvider transformation;

    /**
     * 0 means unset; build then takes flags, and uses 2 if flags is also 0.
     */
    public int memoryPolicy;


    /**
     * null makes build look for a lifecycle owner in the context chain.
     */
    public Lifecycle lifecycle;


    /**
     * Used by build only when transformation is null; it is copied from a request only when the
     * context is the same.
     */
    public SizeProvider transformationFallback;

    /**
     * Fallback memory policy, used when memoryPolicy is 0; it is copied only when the context is
     * the same.
     */
    public int flags;

    public RequestBuilder(Context context) {
        this.context = context;
        this.defaults = DefaultRequestOptions.defaultOptions;
        this.data = null;
        this.target = null;
        this.precision = 0;
        this.eventListeners = EmptyList.INSTANCE;
        this.size = null;
        this.headersBuilder = null;
        this.tags = null;
        this.allowHardware = true;
        this.placeholderEnabled = null;
        this.crossfadeEnabled = true;


        this.placeholder = null;
        this.error = null;
        this.parameters = null;
        this.transformation = null;
        this.memoryPolicy = 0;
        this.lifecycle = null;
        this.transformationFallback = null;
        this.flags = 0;
    }

    public RequestBuilder(ImageRequest request, Context context2) {
        this.context = context2;
        this.defaults = request.defaults;
        this.data = request.data;
        this.target = request.target;
        // Reading the overrides keeps unset values at null or 0, so a rebuilt request still falls
        // back to defaults for anything that was never set explicitly.
        AutocorrectLevel overrides = request.overrides;
        this.precision = overrides.precision;
        this.eventListeners = request.eventListener;
        this.size = overrides.size;
        // Headers go into a new okhttp builder and tags into a LinkedHashMap, both created for
        // this builder.
        this.headersBuilder = request.headers.newBuilder();
        this.tags = MapUtils.toLinkedHashMap(request.tags.values);
        this.allowHardware = request.allowHardware;
        this.placeholderEnabled = overrides.placeholderEnabled;
        this.crossfadeEnabled = request.crossfadeEnabled;




        this.placeholder = overrides.placeholder;
        this.error = overrides.error;
        this.parameters = new AutoCorrectTrigger(request.parameters);
        this.transformation = overrides.transformation;
        this.memoryPolicy = overrides.memoryPolicy;
        // The check is by identity. For a different context, lifecycle, size fallback and flags
        // reset to null and 0, so build derives them again from context2.
        if (request.context == context2) {
            this.lifecycle = request.lifecycle;
            this.transformationFallback = request.transformationFallback;
            this.flags = request.flags;
            return;
        }
        this.lifecycle = null;
        this.transformationFallback = null;
        this.flags = 0;
    }


    public final ImageRequest build() {
        Object requestData = this.data;
        // Null data becomes the NullRequestData marker, so the built request never holds null
        // data.
        if (requestData == null) {
            requestData = NullRequestData.INSTANCE;
        }
        Object resolvedData = requestData;
        ChecksumHelper requestTarget = this.target;
        AutocommitProfile options = this.defaults;
        // The builder has no bitmap config field, so the config always comes from the defaults.
        Bitmap.Config config = options.bitmapConfig;
        int requestPrecision = this.precision;
        // Example: precision 0 here and 2 in the defaults gives 2; any nonzero value set here is
        // used as it is.
        if (requestPrecision == 0) {
            requestPrecision = options.precision;
        }
        int resolvedPrecision = requestPrecision;
        TransitionFactory requestSize = this.size;
        TransitionFactory resolvedSize = requestSize == null ? options.size : requestSize;
        Headers.Builder builder = this.headersBuilder;
        Headers headers = null;
        if (builder != null) {
            headers = builder.build();
        }
        if (headers == null) {
            headers = CollectionUtils.emptyHeaders;
        } else {
            // The value is read but not used.
            Bitmap.Config hardwareConfig = CollectionUtils.hardwareHeaders;
        }
        LinkedHashMap tagMap = this.tags;
        LanguageDictionaryChecker tagsHolder;
        // Tags are passed through CloseHelper.readOnlyCopy before wrapping; with no map, the
        // shared EMPTY holder is used.
        if (tagMap != null) {
            Map readOnlyTags = CloseHelper.readOnlyCopy(tagMap);
            tagsHolder = new LanguageDictionaryChecker(readOnlyTags);
        } else {
            tagsHolder = null;
        }
        LanguageDictionaryChecker resolvedTags = tagsHolder;
        if (resolvedTags == null) {
            resolvedTags = LanguageDictionaryChecker.EMPTY;
        }
        Boolean bool = this.placeholderEnabled;
        boolean booleanValue = bool != null ? bool.booleanValue() : options.placeholderEnabled;
        // The defaults' allowHardware is passed to ImageRequest alongside the builder's own
        // allowHardware, as a separate argument.
        boolean defaultAllowHardware = this.defaults.allowHardware;
        CacheEntry resolvedPlaceholder = this.placeholder;
        Lifecycle foundLifecycle = null;
        if (resolvedPlaceholder == null) {
            resolvedPlaceholder = this.defaults.placeholder;
        }
        CacheEntry resolvedError = this.error;
        if (resolvedError == null) {
            resolvedError = this.defaults.error;
        }
        // The fallback entry and the four dispatchers have no builder fields and always come from
        // the defaults.
        CacheEntry fallbackEntry = this.defaults.transformationFallback;
        A11yDispatcher interceptorCoroutineContext = this.defaults.interceptorDispatcher;
        A11yDispatcher fetcherCoroutineContext = this.defaults.fetcherDispatcher;
        A11yDispatcher decoderCoroutineContext = this.defaults.decoderDispatcher;
        A11yDispatcher transformationCoroutineContext = this.defaults.transformationDispatcher;
        Lifecycle resolvedLifecycle = this.lifecycle;
        if (resolvedLifecycle == null) {
            // Unwraps the context until a lifecycle owner is found.
            Context context2 = this.context;
            // Example: a ContextWrapper around a LifecycleOwner yields that owner's lifecycle
            // after one unwrap, while reaching a context that is neither ends the loop with null.
            while (true) {
                if (context2 instanceof LifecycleOwner) {
                    foundLifecycle = ((LifecycleOwner) context2).getLifecycle();
                    break;
                } else if (context2 instanceof ContextWrapper) {
                    context2 = ((ContextWrapper) context2).getBaseContext();
                } else {
                    foundLifecycle = null;
                    break;
                }
            }
            // With no owner in the chain, the request uses GlobalLifecycle, which always reports
            // RESUMED.
            if (foundLifecycle == null) {
                resolvedLifecycle = GlobalLifecycle.INSTANCE;
            } else {
                resolvedLifecycle = foundLifecycle;
            }
        }
        // Order of choice: the explicit transformation, then the fallback copied for the same
        // context, then a new ScreenSizeProvider for this context.
        SizeProvider sizeProvider = this.transformation;
        if (sizeProvider == null) {
            SizeProvider fallbackProvider = this.transformationFallback;
            if (fallbackProvider == null) {
                sizeProvider = new ScreenSizeProvider(this.context);
            } else {
                sizeProvider = fallbackProvider;
            }
        }
        // Trace, when transformation is not a ViewSizeProvider: memoryPolicy 0 with flags 0 gives
        // 2, memoryPolicy 0 with flags 3 gives 3, and a nonzero memoryPolicy is kept as it is.
        int resolvedMemoryPolicy = this.memoryPolicy;
        if (resolvedMemoryPolicy == 0) {
            int intValue = this.flags;
            if (intValue == 0) {
                SizeProvider requestProvider = this.transformation;
                ViewSizeProvider viewSizeProvider = requestProvider instanceof ViewSizeProvider ? (ViewSizeProvider) requestProvider : null;
                if (viewSizeProvider != null) {
                    // A view size provider is not supported here.
                    throw null;
                }
                intValue = 2;
            }
            resolvedMemoryPolicy = intValue;
        }
        AutoCorrectTrigger trigger = this.parameters;
        Candidates2 parametersHolder = null;
        // Parameters are copied read-only only when present, so builders made by the first
        // constructor always get Candidates2.EMPTY.
        if (trigger != null) {
            Map readOnlyParameters = CloseHelper.readOnlyCopy(trigger.values);
            parametersHolder = new Candidates2(readOnlyParameters);
        }
        Candidates2 resolvedParameters = parametersHolder;
        if (resolvedParameters == null) {
            resolvedParameters = Candidates2.EMPTY;
        }
        // The AutocorrectLevel holds the builder's raw values, zeros and nulls included, which the
        // copy constructor later reads back as the overrides.
        return new ImageRequest(this.context, resolvedData, requestTarget, config, resolvedPrecision, this.eventListeners, resolvedSize, headers, resolvedTags, this.allowHardware, booleanValue, defaultAllowHardware, this.crossfadeEnabled, resolvedPlaceholder, resolvedError, fallbackEntry, interceptorCoroutineContext, fetcherCoroutineContext, decoderCoroutineContext, transformationCoroutineContext, resolvedLifecycle, sizeProvider, resolvedMemoryPolicy, resolvedParameters, new AutocorrectLevel(this.transformation, this.memoryPolicy, this.size, this.precision, this.placeholderEnabled, this.placeholder, this.error), this.defaults);
    }

    /**
     * Replaces any size with a CrossfadeTransitionFactory built with 100, so build uses it instead
     * of defaults.size.
     */
    public final void setDefaultSize() {
        this.size = new CrossfadeTransitionFactory(100);
    }
}
