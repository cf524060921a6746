/*
 * Wraps an Android MeasurementManager in the shared MeasurementApi base and adds no behavior of
 * its own.
 */
package app.measurement;

import android.adservices.measurement.MeasurementManager;

public final class MeasurementManagerApi extends MeasurementApi {

    public MeasurementManagerApi(MeasurementManager mMeasurementManager) {
        super(mMeasurementManager);
    }
}
