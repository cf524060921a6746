/*
 * Contract for animatable properties: build an Animation, expose keyframes, report staticness.
 */
package animation2;

import animation.Animation;

import java.util.List;

public interface AnimatableValue {
    Animation createAnimation();

    List getKeyframes();

    boolean isStatic();
}
