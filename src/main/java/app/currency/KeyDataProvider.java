package app.currency;

/**
 * CharacterKey extends this, so every character key also answers findKey and getDescription.
 */
public interface KeyDataProvider {
    CharacterKey findKey(AcceptanceRate acceptanceRate);

    String getDescription(boolean z);
}
