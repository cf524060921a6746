/*
 * Returns the shared Candidates instance as its ConverterSerializer.
 */
package app.currency;

import app.serialization.ConverterSerializer;

public final class CandidatesCompanion {
    public final ConverterSerializer serializer() {
        return Candidates.INSTANCE;
    }
}
