/*
 * Turns a keyframe list into a concrete Animation. The int type fixed at construction picks the
 * animation class and its mode. The list is handed to MediaControls and read back from its value
 * field in createAnimation.
 */
package animation2;

import animation.Animation;
import animation.KeyframeAnimation;
import animation.ScalarAnimation;
import animation.ShapeAnimation;

import base.MediaControls;

import java.util.List;

public final class AnimatableFactory extends MediaControls {
    public final int type;

    public AnimatableFactory(int i, List list) {
        super(list, 5);
        this.type = i;
    }

    @Override // base.MediaControls
    public final Animation createAnimation() {
        // Type 0 and 2 give KeyframeAnimation modes 0 and 1. Types 1, 3 and 4 give ScalarAnimation
        // modes 0 to 2. Type 5 gives ShapeAnimation. Any other value falls back to
        // KeyframeAnimation mode 2.
        switch (this.type) {
            case 0:
                return new KeyframeAnimation(0, (List) this.value);
            case 1:
                return new ScalarAnimation(0, (List) this.value);
            case 2:
                return new KeyframeAnimation(1, (List) this.value);
            case 3:
                return new ScalarAnimation(1, (List) this.value);
            case 4:
                return new ScalarAnimation(2, (List) this.value);
            case 5:
                return new ShapeAnimation((List) this.value);
            default:
                return new KeyframeAnimation(2, (List) this.value);
        }
    }
}
