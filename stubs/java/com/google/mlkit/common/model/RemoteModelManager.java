/* Stand-in for ML Kit (com.google.mlkit:common), which the registry doesn't serve. The stand-in recogniser's
 * "models" are built in, so a download only marks a model as present (kept in memory for the process). */
package com.google.mlkit.common.model;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class RemoteModelManager {
    private static final RemoteModelManager INSTANCE = new RemoteModelManager();

    private final Map<String, RemoteModel> downloaded = new LinkedHashMap<>();

    public static RemoteModelManager getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> download(RemoteModel model, DownloadConditions conditions) {
        downloaded.put(model.getModelName(), model);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> deleteDownloadedModel(RemoteModel model) {
        downloaded.remove(model.getModelName());
        return Tasks.forResult(null);
    }

    public synchronized Task<Boolean> isModelDownloaded(RemoteModel model) {
        return Tasks.forResult(downloaded.containsKey(model.getModelName()));
    }

    public synchronized <T extends RemoteModel> Task<Set<T>> getDownloadedModels(Class<T> type) {
        Set<T> models = new LinkedHashSet<>();
        for (RemoteModel model : downloaded.values()) {
            if (type.isInstance(model)) {
                models.add(type.cast(model));
            }
        }
        return Tasks.forResult(models);
    }
}
