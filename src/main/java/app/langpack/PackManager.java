/*
 * Contract for managing language packs. It covers setup with initialize, a suspending
 * downloadPack, listing and querying packs, clearing the cache, cleanup, saving tags, and a
 * version with a boolean flag.
 */
package app.langpack;

import android.content.Context;
import app.autocorrect.PredictionManager;
import app.dictionary.ui.UiActionLambda;
import Nb.Continuation;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface PackManager {
  void cleanup(Context context);

  /**
   * Takes its Continuation last and returns Object. The reporter is a StateCallback, the same type
   * that posts DOWNLOADING progress for a pack.
   */
  Object downloadPack(
      Context androidContext,
      PredictionManager settingsStore,
      String lang,
      int timeoutMs,
      StateCallback reporter,
      NavGraph networkMonitor,
      UiActionLambda properties,
      Continuation $completion);

  void initialize(Context context, PredictionManager predictionManager);

  void clearCache(Context androidContext);

  Map queryPacks(Context androidContext, String username, String date);

  void saveTags(String str, LinkedHashMap entryList);

  List getPackList();

  void setVersion(Long version, boolean value);

  Long getVersion();

  String getLocale();
}
