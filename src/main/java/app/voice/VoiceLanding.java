/*
 * Immutable value of three flags with equality, hash and string form over all three. isReadyFor
 * combines a caller flag with typesText and heardWords, while saysHeardNothing is exposed only
 * through its getter.
 */
package app.voice;

import util.Outlines;

public final class VoiceLanding {
    private final boolean saysHeardNothing;
    private final boolean typesText;
    private final boolean heardWords;

    /**
     * Parameter order is typesText, saysHeardNothing, heardWords, which differs from the field
     * declaration order.
     */
    public VoiceLanding(boolean typesText, boolean saysHeardNothing, boolean heardWords) {
        this.typesText = typesText;
        this.saysHeardNothing = saysHeardNothing;
        this.heardWords = heardWords;
    }

    public final boolean getTypesText() {
        return this.typesText;
    }

    /**
     * True only when {@code z} holds, the field types text and words were heard.
     */
    public final boolean isReadyFor(boolean z) {
        return z && this.typesText && this.heardWords;
    }

    public final boolean getSaysHeardNothing() {
        return this.saysHeardNothing;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VoiceLanding)) {
            return false;
        }
        VoiceLanding voiceLanding = (VoiceLanding) obj;
        if (this.typesText != voiceLanding.typesText) {
            return false;
        }
        if (this.saysHeardNothing != voiceLanding.saysHeardNothing) {
            return false;
        }
        return this.heardWords == voiceLanding.heardWords;
    }

    public final int hashCode() {
        // typesText's hash times 31 goes to hashStep with saysHeardNothing, then heardWords' hash
        // is added, so all three fields that equals compares take part.
        return Boolean.hashCode(this.heardWords) + Outlines.hashStep(Boolean.hashCode(this.typesText) * 31, this.saysHeardNothing, 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("VoiceLanding(typesText=");
        sb.append(this.typesText);
        sb.append(", saysHeardNothing=");
        sb.append(this.saysHeardNothing);
        sb.append(", heardWords=");
        // The heardWords value and the closing parenthesis are handed to appendAndClose to finish
        // the text.
        return Outlines.appendAndClose(sb, this.heardWords, ')');
    }
}
