/*
 * Pairs a list of Position points with a target File. It keeps the passed ArrayList itself, so
 * later changes to that list show through getPoints.
 */
package app.gesture;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PointsFile {
    private final List<Position> points;
    private final File target;

    public PointsFile(ArrayList points, File target) {
        this.points = points;
        this.target = target;
    }

    public final List getPoints() {
        return this.points;
    }

    public final File getTarget() {
        return this.target;
    }
}
