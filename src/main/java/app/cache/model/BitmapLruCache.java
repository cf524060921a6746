/*
 * Size-bounded cache whose behaviour is fixed by the constructor used. The ItemHolder constructor
 * sizes each entry by its CacheSlot size and passes each removed slot to the holder's
 * RichMediaItem. The ConfigManager constructor fixes the capacity at 20 and builds missing entries
 * from the measurement database. Each override casts target according to mode, so the two roles
 * never mix.
 */
package app.cache.model;

import app.holder.ItemHolder;
import app.keyboard.action.RichMediaItem;
import com.google.android.gms.common.internal.N_2;
import com.google.android.gms.internal.measurement.zzc;
import lru.BoundedCache;
import measurement.ComponentChecks;
import measurement.ConfigManager;
import measurement.Logger;
import measurement.MeasurementContext;
import measurement.MeasurementDatabase;

// Mode 0 hands evicted bitmaps to the holder's item; mode 1 loads measurement configs on a cache miss.
public final class BitmapLruCache extends BoundedCache {
    /**
     * Only ever 0 or 1. create handles mode 1, while sizeOf and entryRemoved handle mode 0; each
     * passes the other mode to BoundedCache.
     */
    public final int mode;
    public final Object target;

    public BitmapLruCache(ConfigManager manager) {
        super(20);
        this.mode = 1;
        this.target = manager;
    }

    public BitmapLruCache(int maxEntries, ItemHolder owner) {
        super(maxEntries);
        this.mode = 0;
        this.target = owner;
    }

    @Override
    public Object create(Object key) {
        switch (this.mode) {
            case 1: {
                String appId = (String) key;
                N_2.d(appId);
                ConfigManager manager = (ConfigManager) this.target;
                // The manager must be made ready before its host database is read, and
                // ComponentChecks checks the database before loadConfig runs.
                manager.ensureReady();
                N_2.d(appId);
                MeasurementDatabase database = manager.host.database;
                ComponentChecks.ensureInitialized(database);
                com.google.firebase.auth.e_2 record = database.loadConfig(appId);
                zzc evaluator;
                // With no stored record the method returns null and nothing is parsed. Otherwise
                // the bytes in record.c are parsed and stored through updateConfig, and the result
                // is whatever configCache then holds for appId.
                if (record == null) {
                    evaluator = null;
                } else {
                    Logger logger = ((MeasurementContext) manager.context).logger;
                    MeasurementContext.checkInitialized(logger);
                    logger.debug.log(appId, "Populate EES config from database on cache miss. appId");
                    manager.updateConfig(appId, manager.parseConfig(appId, (byte[]) record.c));
                    evaluator = (zzc) manager.configCache.snapshot().get(appId);
                }
                return evaluator;
            }
            default:
                return super.create(key);
        }
    }

    @Override
    public int sizeOf(Object key, Object value) {
        switch (this.mode) {
            case 0:
                return ((CacheSlot) value).size;
            default:
                return super.sizeOf(key, value);
        }
    }

    @Override
    public void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        switch (this.mode) {
            case 0: {
                CacheKey cacheKey = (CacheKey) key;
                CacheSlot slot = (CacheSlot) oldValue;
                ((RichMediaItem)((ItemHolder)this.target).item).put(cacheKey, slot.bitmap, slot.extras, slot.size);
                return;
            }
            default:
                super.entryRemoved(evicted, key, oldValue, newValue);
                return;
        }
    }
}
