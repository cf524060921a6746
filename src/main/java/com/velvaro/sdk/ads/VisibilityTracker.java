/*
 * Keeps a weakly keyed set of views, each with a minimum visible percentage, and reports which of
 * them meet their threshold. A pre-draw listener on the root view's tree and addView both call
 * scheduleVisibilityCheck. That method posts VisibilityRunnable one second later unless a check is
 * already pending. The runnable clears the pending flag, sorts every tracked view through
 * VisibilityChecker, and passes both lists to the current listener. Impression reporting is
 * separate: impressionServedCallAPI sends each ad id's URL at most once, off the calling thread.
 */
package com.velvaro.sdk.ads;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvaro.sdk.ads.util.PrintMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CompletableFuture;

/**
 * Tracks added views and reports which of them are visible, checking one second
 * after a draw is pending.
 */

public class VisibilityTracker {
  private static final long VISIBILITY_CHECK_DELAY_MILLIS = 1000L;

  private VisibilityTrackerListener mVisibilityTrackerListener;
  private final WeakHashMap<View, TrackingInfo> mTrackedViews;
  private final Handler mVisibilityHandler;
  private final VisibilityChecker mVisibilityChecker;
  private final Runnable mVisibilityRunnable;
  private boolean mIsVisibilityCheckScheduled;
  private final ArrayList<String> tmpViewedTilesArr;

  public VisibilityTracker(@NonNull final ViewGroup rootView) {
    mTrackedViews = new WeakHashMap<>();
    // The no-argument Handler binds to the constructing thread's Looper. The tracker must
    // therefore be built on a looper thread, and checks then run on that thread.
    mVisibilityHandler = new Handler();
    mVisibilityChecker = new VisibilityChecker();
    mVisibilityRunnable = new VisibilityRunnable();
    tmpViewedTilesArr = new ArrayList<String>();

    ViewTreeObserver viewTreeObserver = rootView.getRootView().getViewTreeObserver();
    if (viewTreeObserver.isAlive()) {
      // Returning true lets every draw proceed, since each pre-draw only schedules a check.
      viewTreeObserver.addOnPreDrawListener(
              () -> {
                scheduleVisibilityCheck();
                return true;
              });
    }
    else {
      PrintMessage.printDebugMessage("Visibility tracker root view is not alive");
    }
  }

  public void setVisibilityTrackerListener(VisibilityTrackerListener listener) {
    mVisibilityTrackerListener = listener;
  }

  public void impressionServedCallAPI(String adsId, String clientImpressionUrl){
    // Ids already in tmpViewedTilesArr are skipped, so repeated calls for one ad send only one
    // request for the tracker's lifetime.
    if (!tmpViewedTilesArr.contains(adsId)) {
      tmpViewedTilesArr.add(adsId);
      PrintMessage.printDebugMessage(clientImpressionUrl);

      CompletableFuture.runAsync(() -> {
        sendImpressionRequest(clientImpressionUrl);
      });
    }
  }
  /**
   * Blocks on execute, so callers run it off the main thread. Errors are logged, not thrown.
   */
  static void sendImpressionRequest(String url){
    try {
      RetrofitClient.getInstance("").getMyApi().performPostApiCall(url).execute();
    } catch (Exception e) {
      PrintMessage.printDebugMessage(e);
    }
  }

  public void removeVisibilityTrackerListener() {
    mVisibilityTrackerListener = null;
  }


  private void scheduleVisibilityCheck() {
    // This guard keeps at most one check pending, however many draws happen within the second.
    if (mIsVisibilityCheckScheduled) {
      return;
    }

    mIsVisibilityCheckScheduled = true;
    mVisibilityHandler.postDelayed(mVisibilityRunnable, VISIBILITY_CHECK_DELAY_MILLIS);
  }

  public void addView(@NonNull View view, int minPercentageViewed) {
    TrackingInfo trackingInfo = mTrackedViews.get(view);
    if (trackingInfo == null) {
      trackingInfo = new TrackingInfo();
      // Only new views trigger a check. Re-adding a known view just updates its threshold.
      mTrackedViews.put(view, trackingInfo);
      scheduleVisibilityCheck();
    }

    // The view is held weakly here too, because a strong reference in a WeakHashMap value would
    // keep its key from being collected.
    trackingInfo.mRootView = new WeakReference<>(view);
    trackingInfo.mMinVisiblePercent = minPercentageViewed;
  }

  public class VisibilityRunnable implements Runnable {
    private final List<View> mVisibleViews = new ArrayList<>();
    private final List<View> mInvisibleViews = new ArrayList<>();

    @Override
    public void run() {
      // Clearing the flag first lets draws during the callback schedule the next check.
      mIsVisibilityCheckScheduled = false;
      for (final Map.Entry<View, TrackingInfo> entry : mTrackedViews.entrySet()) {
        View view = entry.getKey();
        TrackingInfo trackingInfo = entry.getValue();
        if (mVisibilityChecker.isVisible(view, trackingInfo.mMinVisiblePercent)) {
          mVisibleViews.add(view);
        } else {
          mInvisibleViews.add(view);
        }
      }

      if (mVisibilityTrackerListener != null) {
        mVisibilityTrackerListener.onVisibilityChanged(mVisibleViews, mInvisibleViews);
      }

      // Both lists are reused across runs and cleared right after the callback, so a listener must
      // copy them to keep them.
      mVisibleViews.clear();
      mInvisibleViews.clear();
    }
  }

  public static class TrackingInfo {
    public WeakReference<View> mRootView;
    public int mMinVisiblePercent;
  }

  public static class VisibilityChecker {
    private final Rect mClipRect;

    public VisibilityChecker() {
      mClipRect = new Rect();
    }

    /**
     * Considers the view visible if it is shown, attached, and at least the given
     * percentage of its area is on screen.
     */
    public boolean isVisible(
            @Nullable final View view,
            final int minPercentageViewed) {
      if (view == null
              || view.getVisibility() != View.VISIBLE
              || view.getParent() == null) {
        return false;
      }

      if (!view.getGlobalVisibleRect(mClipRect)) {
        return false;
      }

      // Areas use long to avoid int overflow. A 200x100 view showing 200x50 gives 100*10000 =
      // 1,000,000 against 50*20000 = 1,000,000, so it passes at 50 percent.
      long visibleViewArea = (long) mClipRect.height() * mClipRect.width();
      long totalViewArea = (long) view.getHeight() * view.getWidth();
      // A zero-size view is never reported visible.
      if (totalViewArea <= 0) return false;

      return (100L * visibleViewArea) >= (minPercentageViewed * totalViewArea);
    }
  }

  public interface VisibilityTrackerListener {
    void onVisibilityChanged(List<View> visibleViews, List<View> invisibleViews);
  }
}
