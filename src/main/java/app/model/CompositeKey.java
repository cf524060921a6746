/*
 * Key with final fields whose hash mixes only separator, name and label, so items and weight never
 * change it.
 */
package app.model;

import java.util.ArrayList;

public final class CompositeKey {
    public final ArrayList items;
    public final char separator;
    public final double weight;
    public final String label;
    public final String name;

    public CompositeKey(ArrayList items, char separator, double weight, String label, String name) {
        this.items = items;
        this.separator = separator;
        this.weight = weight;
        this.label = label;
        this.name = name;
    }

    /**
     * Computes (separator*31 + name.hashCode())*31 + label.hashCode(), with int overflow wrapping.
     * With separator ',' (44), the sum is 42284 + 31*name.hashCode() + label.hashCode(). A null
     * name or label throws NullPointerException.
     */
    public static int hash(char separator, String name, String label) {
        int partial = (separator * 31 + name.hashCode()) * 31;
        return label.hashCode() + partial;
    }

    @Override
    public final int hashCode() {
        return hash(this.separator, this.name, this.label);
    }
}
