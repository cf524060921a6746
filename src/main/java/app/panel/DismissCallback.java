/*
 * A no-argument callback that reports a failed request with the reason "dismissed". The
 * ServerClient is obtained from the stored delegate's getValue() only when invoke() runs, not at
 * construction.
 */
package app.panel;

import kotlin.Unit;
import Jb.h_2;

import app.analytics.AnalyticsHelpers;
import app.network.ServerClient;

import tracking.TrackedGeneration;

public final class DismissCallback implements Wb.a_2 {

    final TrackedGeneration tracked;
    final h_2 syroNoServerDelegate;

    public DismissCallback(TrackedGeneration trackedGeneration, h_2 lazy) {

        this.tracked = trackedGeneration;
        this.syroNoServerDelegate = lazy;
    }

    @Override
    public final Object invoke() {
        ServerClient syroNoServer = (ServerClient) this.syroNoServerDelegate.getValue();
        AnalyticsHelpers.trackRequestFailure(syroNoServer, this.tracked, "dismissed");
        return B_2.a;
    }
}
