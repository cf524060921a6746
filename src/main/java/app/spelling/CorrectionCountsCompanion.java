/*
 * Hands out the CorrectionCounts$$serializer singleton as an untyped KSerializer.
 */
package app.spelling;

import kotlinx.serialization.KSerializer;

public final class CorrectionCountsCompanion {

   public final KSerializer serializer() {
      return CorrectionCounts$$serializer.INSTANCE;
   }
}
