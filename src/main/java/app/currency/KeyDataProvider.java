/*
 * Interface for computing a CharacterKey from an evaluator and producing its text form.
 */
package app.currency;

public interface KeyDataProvider {
    CharacterKey compute(ComputingEvaluator evaluator);

    String asString(boolean isForDisplay);
}
