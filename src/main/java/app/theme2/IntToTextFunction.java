/*
 * Deferred producer that turns an integer into text and passes it to j0.b_2.v.
 */
package app.theme2;

import kotlin.jvm.functions.Function0;

public final class IntToTextFunction implements Function0 {
    public final int number;

    public IntToTextFunction(int number) {
        this.number = number;
    }

    @Override
    public final Object invoke() {
        // Zero becomes the empty string and any other number becomes its decimal text, so 42 gives
        // "42" and -7 gives "-7".
        return j0.b_2.v(this.number == 0 ? "" : String.valueOf(this.number));
    }
}
