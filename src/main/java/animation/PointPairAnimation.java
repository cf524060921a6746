/*
 * Combines two float animations into one animated point. setProgress pushes the same progress into
 * both, stores their values as x and y in tempPoint, then notifies every listener in list order.
 * getValue and getValueAtTime only copy tempPoint into outPoint.
 */
package animation;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;

import keyframes.Edge;

public final class PointPairAnimation extends AppCompanion {
    public final FloatAnimation xKeyframes;
    public final FloatAnimation yKeyframes;
    public final PointF tempPoint = new PointF();
    public final PointF outPoint = new PointF();

    public PointPairAnimation(FloatAnimation appCompanion, FloatAnimation appCompanion2) {
        super(Collections.EMPTY_LIST);
        this.xKeyframes = appCompanion;
        this.yKeyframes = appCompanion2;
        // Runs once with the inherited progress value, so tempPoint holds real coordinates before
        // the first read.
        setProgress(progress);
    }

    @Override
    public final Object getValue() {
        // The same outPoint object comes back on every call, so a caller that keeps it sees it
        // change on the next read; copy it to keep a value.
        PointF pointF = this.tempPoint;
        this.outPoint.set(pointF.x, 0.0f);
        this.outPoint.set(this.outPoint.x, pointF.y);
        return this.outPoint;
    }

    @Override
    public final Object getValueAtTime(Edge keyframe, float absoluteTime) {
        PointF pointF = this.tempPoint;
        this.outPoint.set(pointF.x, 0.0f);
        this.outPoint.set(this.outPoint.x, pointF.y);
        return this.outPoint;
    }

    @Override
    public final void setProgress(float progress) {
        this.xKeyframes.setProgress(progress);
        this.yKeyframes.setProgress(progress);
        this.tempPoint.set((Float) this.xKeyframes.getValue(), (Float) this.yKeyframes.getValue());
        int i = 0;
        while (true) {
            ArrayList arrayList = this.listeners;
            if (i >= arrayList.size()) {
                return;
            }
            ((AnimationListener) arrayList.get(i)).onValueChanged();
            i++;
        }
    }
}
