/*
 * Class loading builds one r0.c_2 from a LambdaFactory6 created with 6, false and a fixed int, and
 * getLambda returns that same object on every call.
 */
package app.cloudsync;

import app.signin2.LambdaFactory6;

// Holds the cached composable lambda of the sync screen.
public final class SyncLambdaHolder {
   private static Wb.e_2 lambda;
   public static final SyncLambdaHolder INSTANCE;

   static {
      SyncLambdaHolder holder = new SyncLambdaHolder();
      INSTANCE = holder;
      LambdaFactory6 factory = new LambdaFactory6(6);
      lambda = new r0.c_2(factory, false, -1403270684);
   }

   public static Wb.e_2 getLambda() {
      return lambda;
   }
}
