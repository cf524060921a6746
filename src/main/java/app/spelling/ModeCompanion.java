/*
 * serializer() hands out the RefusalReason$$serializer singleton as an untyped KSerializer.
 */
package app.spelling;

import kotlinx.serialization.KSerializer;

public final class ModeCompanion {

   public final KSerializer serializer() {
      return RefusalReason$$serializer.INSTANCE;
   }
}
