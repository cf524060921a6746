/*
 * Holds the app's whole preference model in one PreferenceModel named by PREF_NAME, split into 26
 * groups that each receive this model in the constructor. Groups such as UserPrefs and
 * RenneBexPrefs register their own entries into it. The static helpers booleanPref, floatPref,
 * intPref, longPref and stringPref create one typed entry with a key and a default, register it on
 * the given model and return it, and these are the calls the groups use to fill themselves.
 * resetAll restores a batch of entries to their defaults and then reports that same batch to
 * DatastoreLoadGuard3.
 */
package app.navigation;

import dev.patrickgold.jetpref.datastore.model.BooleanPreferenceData;
import dev.patrickgold.jetpref.datastore.model.FloatPreferenceData;
import dev.patrickgold.jetpref.datastore.model.IntPreferenceData;
import dev.patrickgold.jetpref.datastore.model.LongPreferenceData;
import dev.patrickgold.jetpref.datastore.model.PreferenceData;
import dev.patrickgold.jetpref.datastore.model.PreferenceModel;
import dev.patrickgold.jetpref.datastore.model.StringPreferenceData;

import java.io.File;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class AppPrefs extends PreferenceModel {
    /**
     * Name passed to the PreferenceModel superclass; getPrefName returns this same constant.
     */
    private static final String PREF_NAME = "florisboard-app-prefs";
    /**
     * Static handle to the PrefFiles singleton, the same instance that prefFile delegates to.
     */
    public static final PrefFiles Companion = PrefFiles.INSTANCE;
    private final AiTaskSyncState aiTask;
    private final UserPrefs user;
    private final DevicePreferences device;
    private final AssistantPreferences chatGpt;
    private final InternalPrefs internal;
    private final EmailVerificationPrefs emailVerification;
    private final GuidedTutorialPrefs guidedTutorial;
    private final SubscriptionPrefs subscription;
    private final OfferPrefs subscriptionOffer;
    private final AdvancedSettings advanced;
    private final ClipboardPreferences clipboard;
    private final CorrectionPreferences correction;
    private final DevToolsPreferences devtools;
    private final SuggestionPrefs2 dictionary;
    private final GesturePrefs gestures;
    private final GlidePrefs glide;
    private final InputFeedbackPrefs inputFeedback;
    private final KeyboardPrefs keyboard;
    private final LocalizationPrefs localization;
    private final EmojiPrefs media;
    private final RenneBexPrefs renneBex;
    private final SmartBarPrefs smartbar;
    private final SpellingPrefs spelling;
    private final SuggestionPrefs suggestion;
    private final ThemePrefs theme;
    private final RatingPrefs rating;

    /**
     * The superclass is set up with PREF_NAME first, then the groups are built in the listed
     * order. Groups that register entries in their constructors, as UserPrefs does, therefore add
     * them to this model in this order.
     */
    public AppPrefs() {
        super(PREF_NAME);
        this.aiTask = new AiTaskSyncState(this);
        this.user = new UserPrefs(this);
        this.device = new DevicePreferences(this);
        this.chatGpt = new AssistantPreferences(this);
        this.internal = new InternalPrefs(this);
        this.emailVerification = new EmailVerificationPrefs(this);
        this.guidedTutorial = new GuidedTutorialPrefs(this);
        this.subscription = new SubscriptionPrefs(this);
        this.subscriptionOffer = new OfferPrefs(this);
        this.advanced = new AdvancedSettings(this);
        this.clipboard = new ClipboardPreferences(this);
        this.correction = new CorrectionPreferences(this);
        this.devtools = new DevToolsPreferences(this);
        this.dictionary = new SuggestionPrefs2(this);
        this.gestures = new GesturePrefs(this);
        this.glide = new GlidePrefs(this);
        this.inputFeedback = new InputFeedbackPrefs(this);
        this.keyboard = new KeyboardPrefs(this);
        this.localization = new LocalizationPrefs(this);
        this.media = new EmojiPrefs(this);
        this.renneBex = new RenneBexPrefs(this);
        this.smartbar = new SmartBarPrefs(this);
        this.spelling = new SpellingPrefs(this);
        this.suggestion = new SuggestionPrefs(this);
        this.theme = new ThemePrefs(this);
        this.rating = new RatingPrefs(this);
    }

    /**
     * Calls reset(true) on each entry in turn, then copies the list into a PreferenceData array
     * and passes that array to DatastoreLoadGuard3.addResetKeys, so the guard hears about the
     * batch only after every reset has run. An empty list resets nothing and passes an empty
     * array. A non-PreferenceData element fails the cast in the loop with a ClassCastException,
     * and a null element fails with a NullPointerException; in both cases later entries are not
     * reset and addResetKeys is not called.
     */
    public static void resetAll(List list) {
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((PreferenceData) it.next()).reset(true);
            arrayList.add(kotlin.Unit.INSTANCE);
        }
        DatastoreLoadGuard3 datastoreLoadGuard3 = DatastoreLoadGuard3.INSTANCE;
        PreferenceData[] prefArr = (PreferenceData[]) list.toArray(new PreferenceData[0]);
        // addResetKeys receives a fresh copy of the array, not the one built from the list.
        PreferenceData[] prefArrCopy = Arrays.copyOf(prefArr, prefArr.length);
        datastoreLoadGuard3.addResetKeys(prefArrCopy);
    }

    /**
     * Creates a boolean entry under key with defaultValue, registers it on appPrefs and returns
     * it. A null appPrefs throws a NullPointerException at getClass, before anything is created or
     * registered. floatPref, intPref, longPref and stringPref follow the same steps for their
     * types.
     */
    public static final BooleanPreferenceData booleanPref(AppPrefs appPrefs, String key, boolean defaultValue) {
        appPrefs.getClass();
        BooleanPreferenceData pref = new BooleanPreferenceData(appPrefs, key, defaultValue);
        appPrefs.register(pref);
        return pref;
    }

    public static final FloatPreferenceData floatPref(AppPrefs appPrefs, String key, float defaultValue) {
        appPrefs.getClass();
        FloatPreferenceData floatPref = new FloatPreferenceData(appPrefs, key, defaultValue);
        appPrefs.register(floatPref);
        return floatPref;
    }

    public static final String getPrefName() {
        return PREF_NAME;
    }

    /** The file the model named name keeps its values in, inside dir. */
    public static final File prefFile(File dir, String name) {
        return PrefFiles.INSTANCE.prefFile(dir, name);
    }

    public static final IntPreferenceData intPref(AppPrefs appPrefs, String key, int defaultValue) {
        appPrefs.getClass();
        IntPreferenceData pref = new IntPreferenceData(appPrefs, key, defaultValue);
        appPrefs.register(pref);
        return pref;
    }

    public static final LongPreferenceData longPref(AppPrefs appPrefs, String key, long defaultValue) {
        appPrefs.getClass();
        LongPreferenceData pref = new LongPreferenceData(appPrefs, key, defaultValue);
        appPrefs.register(pref);
        return pref;
    }

    /**
     * UserPrefs passes an empty string as the default for each of its text entries.
     */
    public static final StringPreferenceData stringPref(AppPrefs appPrefs, String key, String defaultValue) {
        appPrefs.getClass();
        StringPreferenceData stringPref = new StringPreferenceData(appPrefs, key, defaultValue);
        appPrefs.register(stringPref);
        return stringPref;
    }

    public final EmailVerificationPrefs getEmailVerification() {
        return this.emailVerification;
    }

    public final GesturePrefs getGestures() {
        return this.gestures;
    }

    public final GlidePrefs getGlide() {
        return this.glide;
    }

    public final GuidedTutorialPrefs getGuidedTutorial() {
        return this.guidedTutorial;
    }

    public final InputFeedbackPrefs getInputFeedback() {
        return this.inputFeedback;
    }

    public final InternalPrefs getInternal() {
        return this.internal;
    }

    public final KeyboardPrefs getKeyboard() {
        return this.keyboard;
    }

    public final LocalizationPrefs getLocalization() {
        return this.localization;
    }

    public final EmojiPrefs getMedia() {
        return this.media;
    }

    public final RatingPrefs getRating() {
        return this.rating;
    }

    public final SmartBarPrefs getSmartbar() {
        return this.smartbar;
    }

    public final SpellingPrefs getSpelling() {
        return this.spelling;
    }

    public final SubscriptionPrefs getSubscription() {
        return this.subscription;
    }

    public final OfferPrefs getSubscriptionOffer() {
        return this.subscriptionOffer;
    }

    public final SuggestionPrefs getSuggestion() {
        return this.suggestion;
    }

    public final ThemePrefs getTheme() {
        return this.theme;
    }

    public final UserPrefs getUser() {
        return this.user;
    }

    public final RenneBexPrefs getRenneBex() {
        return this.renneBex;
    }

    public final AdvancedSettings getAdvanced() {
        return this.advanced;
    }

    public final AiTaskSyncState getAiTask() {
        return this.aiTask;
    }

    public final AssistantPreferences getChatGpt() {
        return this.chatGpt;
    }

    public final ClipboardPreferences getClipboard() {
        return this.clipboard;
    }

    public final CorrectionPreferences getCorrection() {
        return this.correction;
    }

    public final DevicePreferences getDevice() {
        return this.device;
    }

    public final DevToolsPreferences getDevtools() {
        return this.devtools;
    }

    /**
     * The dictionary group is typed SuggestionPrefs2 and is a separate instance from the one
     * getSuggestion returns.
     */
    public final SuggestionPrefs2 getDictionary() {
        return this.dictionary;
    }
}
