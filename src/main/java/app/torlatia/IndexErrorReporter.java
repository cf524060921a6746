package app.torlatia;

import app.analytics2.AnalyticsFacade;
import java.util.Map;

/**
 * Reports an index failure to analytics at most once per process.
 */
public final class IndexErrorReporter {

   public static final IndexErrorReporter INSTANCE = new IndexErrorReporter();

   private static volatile boolean indexReported;

   /**
    * Reports the first occurrence of an index failure; later calls do nothing.
    */
   public static void reportIndexFailure(String reason) {
       if (indexReported) {
           return;
       }

       // Set before tracking, so a trackEvent that throws still counts as the one report and is
       // never retried.
       indexReported = true;

       // The stage is always "index"; only the reason varies between callers.
       Map<String, String> eventParams = kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("stage", "index"), new kotlin.Pair<>("reason", reason));

       try {
           AnalyticsFacade.INSTANCE.trackEvent("emoji_kitchen_error", eventParams);

       } catch (Throwable t) {
           // failures are swallowed
       }
   }
}
