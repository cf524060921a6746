package app.currency2;

import java.io.Serializable;

/**
 * Marker interface that makes its implementers {@link Serializable}.
 */
public interface SerializableMarker extends Serializable {
}
