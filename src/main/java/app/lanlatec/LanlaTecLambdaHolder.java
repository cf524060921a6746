/*
 * Class loading wraps a LanguageSettingsContent created with 28 in one r0.c_2, and getLambda hands
 * back that single object each time.
 */
package app.lanlatec;

import app.currency2.LanguageSettingsContent;

// Holds the cached composable lambda of the word tune screen.
public final class LanlaTecLambdaHolder {
   private static Wb.f_2 lambda;
   public static final LanlaTecLambdaHolder INSTANCE;

   static {
      LanlaTecLambdaHolder holder = new LanlaTecLambdaHolder();
      INSTANCE = holder;
        LanguageSettingsContent languageSettingsContent = new LanguageSettingsContent(28);
        // r0.c_2 must implement Wb.f_2 for this assignment to compile.
        lambda = new r0.c_2(languageSettingsContent, false, -230329288);
   }

   public static Wb.f_2 getLambda() {
      return lambda;
   }
}
