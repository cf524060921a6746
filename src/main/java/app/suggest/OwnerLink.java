/*
 * Listener that only keeps a reference to one PinyinDictionary.
 */
package app.suggest;

public final class OwnerLink implements Listener {
    final PinyinDictionary owner;

    public OwnerLink(PinyinDictionary pinyinDictionary) {
        this.owner = pinyinDictionary;
    }
}
