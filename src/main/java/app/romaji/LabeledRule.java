/*
 * A serializable rule holding an id, a label and a context count; it passes every token through
 * unchanged. The constructor is the deserialization path, where a bitmask of seen fields decides
 * which values are required and which fall back to defaults. write emits the same three fields in
 * index order.
 */
package app.romaji;

import kotlin.Pair;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class LabeledRule implements ScriptRule {
    public static final LabeledRuleCompanion Companion = new LabeledRuleCompanion();
    private final String id;
    private final String label;
    private final int toRead;

    /**
     * Bits 1 and 2 of seen mark id and label, which are required, and bit 4 marks toRead. Example:
     * seen=3 passes with toRead 0, while seen=5 fails because 5&3 is 1.
     */
    public LabeledRule(String id, int seen, int toRead, String label) {
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, LabeledRuleSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = id;
        this.label = label;
        if ((seen & 4) == 0) {
            this.toRead = 0;
        } else {
            this.toRead = toRead;
        }
    }

    public static final void write(LabeledRule labeledRule, CompositeEncoder compositeEncoder, SerialDescriptor serialDescriptor) {
        compositeEncoder.encodeStringElement(serialDescriptor, 0, labeledRule.id);
        compositeEncoder.encodeStringElement(serialDescriptor, 1, labeledRule.label);
        // toRead is skipped when it equals its default of 0, unless the encoder asks for defaults;
        // this matches the constructor's fallback to 0.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || labeledRule.toRead != 0) {
            compositeEncoder.encodeIntElement(serialDescriptor, 2, labeledRule.toRead);
        }
    }

    /**
     * Both static helpers only forward to the companion object.
     */
    public static final boolean isFullyLabeledId(String composerId) {
        return Companion.isFullyLabeledId(composerId);
    }

    public static final boolean isScriptDelimited(String componentId) {
        return Companion.isScriptDelimited(componentId);
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public int getToRead() {
        return this.toRead;
    }

    @Override
    public Pair apply(String context, String token) {
        return new Pair(0, token);
    }
}
