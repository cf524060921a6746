/*
 * A decoder that is also a composite decoder and additionally returns a JsonElement through
 * getElement.
 */
package json;

import encoding.CompositeDecoder;
import encoding.Decoder;

public interface JsonElementHolder extends Decoder, CompositeDecoder {
    JsonElement getElement();
}
