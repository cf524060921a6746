/*
 * Combines two path sources, one per axis, into a single animatable point. createAnimation builds
 * both path animations and pairs them. isStatic reports static only when both sides report static.
 */
package animation2;

import animation.Animation;
import animation.PathAnimation;
import animation.PointPairAnimation;

import java.util.List;

public final class SplitPathValue implements AnimatableValue {
    public final PathValueFactory xPath;
    public final PathValueFactory yPath;

    public SplitPathValue(PathValueFactory pathValueFactory, PathValueFactory pathValueFactory2) {
        this.xPath = pathValueFactory;
        this.yPath = pathValueFactory2;
    }

    @Override // animation2.AnimatableValue
    public Animation createAnimation() {
        // The casts hold because PathValueFactory.createAnimation returns a PathAnimation.
        return new PointPairAnimation((PathAnimation) this.xPath.createAnimation(), (PathAnimation) this.yPath.createAnimation());
    }

    @Override // animation2.AnimatableValue
    public List getKeyframes() {
        // Keyframes live in the two component paths, so asking this combined value for a single
        // list always throws.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override // animation2.AnimatableValue
    public boolean isStatic() {
        return this.xPath.isStatic() && this.yPath.isStatic();
    }
}
