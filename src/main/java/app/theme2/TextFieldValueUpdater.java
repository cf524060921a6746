/*
 * A confirm callback for numeric input. If result is a PointerEmptyHolder it only sets showError
 * to true; otherwise it parses the text in input and writes it into target states. Kind 0 writes
 * an int to the one target chosen by the CornerPosition in firstTarget, then clears firstTarget.
 * Kind 1 writes an int to the first four targets, and any other kind writes a new s1.f_2 to each
 * of them. Both of those then set fifthTarget to null.
 */
package app.theme2;

import androidx.compose.runtime.MutableState;
import app.pointers.PointerEmptyHolder;
import app.pointers.PointerPoolHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TextFieldValueUpdater implements Function0 {

    public final int kind;
    public final PointerPoolHolder result;
    public final MutableState showError;
    public final MutableState input;
    /**
     * Holds a CornerPosition for kind 0 but receives the parsed number for every other kind, so
     * its content type depends on kind.
     */
    public final MutableState firstTarget;
    public final MutableState secondTarget;
    public final MutableState thirdTarget;
    public final MutableState fourthTarget;
    public final MutableState fifthTarget;

    public TextFieldValueUpdater(int kind, PointerPoolHolder result, MutableState showError, MutableState input,
            MutableState firstTarget, MutableState secondTarget, MutableState thirdTarget, MutableState fourthTarget,
            MutableState fifthTarget) {
        this.kind = kind;
        this.result = result;
        this.showError = showError;
        this.input = input;
        this.firstTarget = firstTarget;
        this.secondTarget = secondTarget;
        this.thirdTarget = thirdTarget;
        this.fourthTarget = fourthTarget;
        this.fifthTarget = fifthTarget;
    }

    // Applies the parsed input, or flags an error when validation failed.
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // No parsing happens on this path, so input is left as typed and no target
                // changes.
                if (this.result instanceof PointerEmptyHolder) {
                    this.showError.setValue(Boolean.TRUE);
                } else {
                    // Integer.parseInt throws NumberFormatException for text such as "" or "1.5".
                    // The result check is the only guard, so result must not be a
                    // PointerEmptyHolder unless input parses.
                    int parsed = Integer.parseInt((String) this.input.getValue());
                    CornerPosition corner = (CornerPosition) this.firstTarget.getValue();
                    int position;
                    if (corner == null) {
                        position = -1;
                    } else {
                        // A null corner gives -1 and an unfilled table slot gives 0, and neither
                        // matches 1 to 4, so no target is written. For example, TOP_END gives 2
                        // and writes thirdTarget, and BOTTOM_START gives 4 and writes fifthTarget.
                        position = PositionSwitchMap.$EnumSwitchMapping$0[corner.ordinal()];
                    }
                    if (position != 1) {
                        if (position != 2) {
                            if (position != 3) {
                                if (position == 4) {
                                    this.fifthTarget.setValue(parsed);
                                }
                            } else {
                                this.fourthTarget.setValue(parsed);
                            }
                        } else {
                            this.thirdTarget.setValue(parsed);
                        }
                    } else {
                        this.secondTarget.setValue(parsed);
                    }
                    // firstTarget is cleared even when no target matched, so every accepted input
                    // resets the chosen corner.
                    this.firstTarget.setValue(null);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                if (this.result instanceof PointerEmptyHolder) {
                    this.showError.setValue(Boolean.TRUE);
                } else {
                    int parsed = Integer.parseInt((String) this.input.getValue());
                    this.firstTarget.setValue(parsed);
                    this.secondTarget.setValue(parsed);
                    this.thirdTarget.setValue(parsed);
                    this.fourthTarget.setValue(parsed);
                    this.fifthTarget.setValue(null);
                }
                return Unit.INSTANCE;
            }
            default: {
                if (this.result instanceof PointerEmptyHolder) {
                    this.showError.setValue(Boolean.TRUE);
                } else {
                    // Accepts text such as "2" or "1.5". Each of the four targets gets its own new
                    // s1.f_2 rather than one shared instance.
                    float parsed = Float.parseFloat((String) this.input.getValue());
                    this.firstTarget.setValue(new s1.f_2(parsed));
                    this.secondTarget.setValue(new s1.f_2(parsed));
                    this.thirdTarget.setValue(new s1.f_2(parsed));
                    this.fourthTarget.setValue(new s1.f_2(parsed));
                    this.fifthTarget.setValue(null);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
