/*
 * serializer() hands out the Thresholds$$serializer singleton as an untyped KSerializer.
 */
package app.spelling;

import kotlinx.serialization.KSerializer;

public final class ThresholdsSerializerCompanion {

   public final KSerializer serializer() {
      return Thresholds$$serializer.INSTANCE;
   }
}
