package app.navigation;

import dev.patrickgold.jetpref.datastore.model.PreferenceData;
import com.syrono.ai.keyboard.ime.text.gestures.SwipeAction;

/**
 * Swipe gestures on the keyboard and their thresholds, each under a fixed key in appPrefs.
 */
public final class GesturePrefs {
    final AppPrefs appPrefs;
    private final PreferenceData<SwipeAction> swipeUp;
    private final PreferenceData<SwipeAction> swipeDown;
    private final PreferenceData<SwipeAction> swipeLeft;
    private final PreferenceData<SwipeAction> swipeRight;
    private final PreferenceData<SwipeAction> spaceBarSwipeUp;
    private final PreferenceData<SwipeAction> spaceBarSwipeLeft;
    private final PreferenceData<SwipeAction> spaceBarSwipeRight;
    private final PreferenceData<SwipeAction> spaceBarLongPress;
    private final PreferenceData<SwipeAction> deleteKeySwipeLeft;
    private final PreferenceData<SwipeAction> deleteKeyLongPress;
    private final PreferenceData<Integer> swipeVelocityThreshold;
    private final PreferenceData<Integer> swipeDistanceThreshold;

    public GesturePrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        this.swipeUp = appPrefs.enumPreference("gestures__swipe_up", SwipeAction.SHIFT);
        this.swipeDown = appPrefs.enumPreference("gestures__swipe_down", SwipeAction.HIDE_KEYBOARD);
        this.swipeLeft = appPrefs.enumPreference("gestures__swipe_left", SwipeAction.SWITCH_TO_NEXT_SUBTYPE);
        this.swipeRight = appPrefs.enumPreference("gestures__swipe_right", SwipeAction.SWITCH_TO_PREV_SUBTYPE);
        this.spaceBarSwipeUp = appPrefs.enumPreference("gestures__space_bar_swipe_up", SwipeAction.SWITCH_TO_CLIPBOARD_CONTEXT);
        this.spaceBarSwipeLeft = appPrefs.enumPreference("gestures__space_bar_swipe_left", SwipeAction.MOVE_CURSOR_LEFT);
        this.spaceBarSwipeRight = appPrefs.enumPreference("gestures__space_bar_swipe_right", SwipeAction.MOVE_CURSOR_RIGHT);
        this.spaceBarLongPress = appPrefs.enumPreference("gestures__space_bar_long_press", SwipeAction.SHOW_INPUT_METHOD_PICKER);
        this.deleteKeySwipeLeft = appPrefs.enumPreference("gestures__delete_key_swipe_left", SwipeAction.DELETE_CHARACTERS_PRECISELY);
        this.deleteKeyLongPress = appPrefs.enumPreference("gestures__delete_key_long_press", SwipeAction.DELETE_CHARACTER);
        this.swipeVelocityThreshold = AppPrefs.intPref(appPrefs, "gestures__swipe_velocity_threshold", 1900);
        this.swipeDistanceThreshold = AppPrefs.intPref(appPrefs, "gestures__swipe_distance_threshold", 32);
    }

    public final PreferenceData<SwipeAction> getSwipeUp() {
        return this.swipeUp;
    }

    public final PreferenceData<SwipeAction> getSwipeDown() {
        return this.swipeDown;
    }

    public final PreferenceData<SwipeAction> getSwipeLeft() {
        return this.swipeLeft;
    }

    public final PreferenceData<SwipeAction> getSwipeRight() {
        return this.swipeRight;
    }

    public final PreferenceData<SwipeAction> getSpaceBarSwipeUp() {
        return this.spaceBarSwipeUp;
    }

    public final PreferenceData<SwipeAction> getSpaceBarSwipeLeft() {
        return this.spaceBarSwipeLeft;
    }

    public final PreferenceData<SwipeAction> getSpaceBarSwipeRight() {
        return this.spaceBarSwipeRight;
    }

    public final PreferenceData<SwipeAction> getSpaceBarLongPress() {
        return this.spaceBarLongPress;
    }

    public final PreferenceData<SwipeAction> getDeleteKeySwipeLeft() {
        return this.deleteKeySwipeLeft;
    }

    public final PreferenceData<SwipeAction> getDeleteKeyLongPress() {
        return this.deleteKeyLongPress;
    }

    public final PreferenceData<Integer> getSwipeVelocityThreshold() {
        return this.swipeVelocityThreshold;
    }

    public final PreferenceData<Integer> getSwipeDistanceThreshold() {
        return this.swipeDistanceThreshold;
    }
}
