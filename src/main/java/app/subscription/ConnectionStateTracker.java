/*
 * Tracks connection attempts by increasing ids and exposes two boolean state flows, gaveUp and
 * answeredWithoutProduct, through read-only wrappers. Both flows start false, and each new attempt
 * passes false to both again. A result is applied only when its id is still the latest, so replies
 * from superseded attempts are dropped. startConnect also records its id as the latest connect,
 * and failConnect checks that id instead of the latest attempt. Example: startConnect returns 1
 * and a later beginAttempt returns 2; failConnect(1) still sets gaveUp, but completeAttempt(1,
 * true) is ignored.
 */
package app.subscription;

public final class ConnectionStateTracker {
    private final app.flow2.L_2 _answeredWithoutProduct;
    private final app.flow2.L_2 _gaveUp;
    private final mc.a0 answeredWithoutProduct;
    private final mc.a0 gaveUp;
    private long latestAttempt;
    private long latestConnect;

    public ConnectionStateTracker() {
        Boolean bool = Boolean.FALSE;
        this._gaveUp = app.flow2.S_2.b(bool);
        this.gaveUp = new app.flow2.M_2(this._gaveUp);
        this._answeredWithoutProduct = app.flow2.S_2.b(bool);
        this.answeredWithoutProduct = new app.flow2.M_2(this._answeredWithoutProduct);
    }

    /**
     * Ids start at 1, because latestAttempt begins at 0 and is incremented before it is returned.
     */
    public final long beginAttempt() {
        this.latestAttempt++;
        app.flow2.L_2 state = this._gaveUp;
        Boolean bool = Boolean.FALSE;
        ((mc.c0) state).getClass();
        ((mc.c0) state).j(null, bool);
        ((mc.c0) this._answeredWithoutProduct).getClass();
        ((mc.c0) this._answeredWithoutProduct).j(null, bool);
        return this.latestAttempt;
    }

    public final mc.a0 answeredWithoutProduct() {
        return this.answeredWithoutProduct;
    }

    public final synchronized void clearGaveUp() {
        app.flow2.L_2 state = this._gaveUp;
        Boolean bool = Boolean.FALSE;
        ((mc.c0) state).getClass();
        ((mc.c0) state).j(null, bool);
    }

    /**
     * Clears gaveUp and sets answeredWithoutProduct to the negation of hasProduct, so a reply
     * without a product raises that flag.
     */
    public final synchronized void completeAttempt(long attemptId, boolean hasProduct) {
        if (attemptId == this.latestAttempt) {
            app.flow2.L_2 state = this._gaveUp;
            Boolean bool = Boolean.FALSE;
            ((mc.c0) state).getClass();
            ((mc.c0) state).j(null, bool);
            app.flow2.L_2 state2 = this._answeredWithoutProduct;
            Boolean valueOf = Boolean.valueOf(!hasProduct);
            ((mc.c0) state2).getClass();
            ((mc.c0) state2).j(null, valueOf);
        }
    }

    public final synchronized void failAttempt(long attemptId) {
        if (attemptId == this.latestAttempt) {
            app.flow2.L_2 state = this._gaveUp;
            Boolean bool = Boolean.TRUE;
            ((mc.c0) state).getClass();
            ((mc.c0) state).j(null, bool);
        }
    }

    /**
     * Compares against latestConnect, so a connect failure still counts after later plain attempts
     * have begun.
     */
    public final synchronized void failConnect(long attemptId) {
        if (attemptId == this.latestConnect) {
            app.flow2.L_2 state = this._gaveUp;
            Boolean bool = Boolean.TRUE;
            ((mc.c0) state).getClass();
            ((mc.c0) state).j(null, bool);
        }
    }

    public final mc.a0 gaveUpFlow() {
        return this.gaveUp;
    }

    public final synchronized boolean isLatestAttempt(long attemptId) {
        return attemptId == this.latestAttempt;
    }

    public final synchronized boolean isLatestConnect(long attemptId) {
        return attemptId == this.latestConnect;
    }

    public final synchronized long startConnect() {
        this.latestConnect = beginAttempt();
        return this.latestConnect;
    }
}
