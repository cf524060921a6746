/*
 * Describes a keyboard key by its label, code, popup set, group id and key type, and adds a
 * spacing-character test to the KeyDataProvider contract.
 */
package app.currency;

import app.keyboard.KeyType;
import app.keyboard.popup.PopupSet;

public interface CharacterKey extends KeyDataProvider {
    InstanceHolder Companion = InstanceHolder.$$INSTANCE;

    // Space, ideographic space, zero-width non-joiner and tatweel count as spacing characters.
    default boolean isSpacingCharacter() {
        // Only CHARACTER keys qualify, so a key of another type with code 32 returns false.
        return getType() == KeyType.CHARACTER && (getCode() == 32 || getCode() == 12288 || getCode() == 8204 || getCode() == 1600);
    }

    String getLabel();

    int getCode();

    PopupSet<CharacterKey> getPopup();

    int getGroupId();

    KeyType getType();
}
