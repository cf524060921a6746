/*
 * Wraps a value in MediaControls and builds a PathAnimation from it; the value must be a List or
 * createAnimation throws ClassCastException.
 */
package animation2;

import animation.Animation;
import animation.PathAnimation;

import base.MediaControls;

import java.util.List;

public final class PathValueFactory extends MediaControls {
    public PathValueFactory(Object obj, int i) {
        super(obj, i);
    }

    @Override // base.MediaControls
    public final Animation createAnimation() {
        return new PathAnimation((List) this.value);
    }
}
