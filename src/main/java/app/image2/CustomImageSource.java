/*
 * Lists two image sources, remote and local, each carrying a fixed lowercase string value that
 * getValue returns.
 */
package app.image2;

import kotlin.enums.EnumEntries;

public enum CustomImageSource {
    CUSTOM_IMAGE_REMOTE("custom_image_remote"),
    CUSTOM_IMAGE_LOCAL("custom_image_local");

    /**
     * Kotlin enum entries list built once from values(), in declaration order.
     */
    private static final EnumEntries<CustomImageSource> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private final String value;

    CustomImageSource(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
