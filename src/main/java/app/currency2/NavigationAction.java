/*
 * Runs one of two navigations for a captured id when invoked as a Function0. Modes 0 and 1 fill
 * the "ext/view/{id}" route template with the id through AppHelpers.applyArgsVarargs and hand the
 * result, together with the owner, to L3.o_2.d. Any other mode calls
 * EmailVerificationKt.navigateAfterVerification with the owner and the id.
 */
package app.currency2;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.navigation.ExtRoutes;
import app.signin2.EmailVerificationKt;
import app.ui2.AppHelpers;

/**
 * Opens the extension view for the captured id, or passes the id on to the
 * navigation that follows email verification.
 */
public final class NavigationAction implements Function0 {
   public final int mode;
   public final L3.o_2 owner;
   public final String targetId;

    public NavigationAction(final L3.o_2 owner, final String targetId, final int mode) {
      this.mode = mode;
               this.owner = owner;
               this.targetId = targetId;
    }

    @Override
    public final Object invoke() {
      // Cases 0 and 1 are identical, so the choice between them has no effect.
      switch (this.mode){
         case 0: {
            ExtRoutes routes = ExtRoutes.INSTANCE;
            Pair[] args = new Pair[1];
            String id = this.targetId;
            // ExtRoutes.INSTANCE is only dereferenced by getClass(); the route text comes from the
            // literal template.
            routes.getClass();
            args[0] = new Pair("id", id);
            String route = AppHelpers.applyArgsVarargs("ext/view/{id}", args);
            L3.o_2.d(this.owner, route);
            return Unit.INSTANCE;
         }
         case 1: {
            ExtRoutes routes = ExtRoutes.INSTANCE;
            Pair[] args = new Pair[1];
            String id = this.targetId;
            routes.getClass();
            args[0] = new Pair("id", id);
            String route = AppHelpers.applyArgsVarargs("ext/view/{id}", args);
            L3.o_2.d(this.owner, route);
            return Unit.INSTANCE;
         }
         default: {
            EmailVerificationKt.navigateAfterVerification(this.owner, this.targetId);
            return Unit.INSTANCE;
         }
      }

    }
}
