/*
 * Coroutine body that works on a DiskLruCache under the cache's own lock. It reads the journal of
 * an initialized, open cache, then rebuilds the journal once 2000 or more redundant operations
 * have built up. invoke makes a fresh copy bound to the given continuation through create, then
 * runs invokeSuspend on it.
 */
package cache;

import app.compose.util.ComposeHelpers;

import Jb.B_2;

import Ob.a_2;

import Pb.i_2;

import java.io.IOException;

public final class JournalInitTask
        extends i_2
        implements Wb.e_2 {

    public final DiskLruCache cache;

    public JournalInitTask(DiskLruCache cache, Nb.d_2 continuation) {
        super(2, continuation);
        this.cache = cache;
    }

    @Override
    public final Nb.d_2 create(Object value, Nb.d_2 continuation) {
        return new JournalInitTask(this.cache, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((JournalInitTask) create((jc.B_2) scope, (Nb.d_2) continuation))
                .invokeSuspend(B_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {

        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        ComposeHelpers.throwIfFailure(result);
        DiskLruCache cache = this.cache;

        synchronized (cache) {

            // Before initialization or after close, the task does no work and just returns.
            if (cache.initialized && !cache.closed) {

                try {
                    // The callee declares no checked exception; this keeps the IOException handler legal
                    if (false) {
                        throw (IOException) null;
                    }
                    // A read failure only sets hasJournalErrors. The rebuild check below still
                    // runs.
                    cache.readJournal();
                } catch (IOException unused) {
                    cache.hasJournalErrors = true;
                }

                try {
                    if (false) {
                        throw (IOException) null;
                    }

                    // For example, 1999 redundant operations leave the journal as it is, while
                    // 2000 trigger rebuildJournal.
                    if (cache.redundantOpCount >= 2000) {
                        cache.rebuildJournal();
                    }

                } catch (IOException unused2) {
                    // A failed rebuild is flagged, and journalWriter is swapped for one built by
                    // Dc.b_2.c over a new Dc.g_2.
                    cache.mostRecentRebuildFailed = true;
                    cache.journalWriter = Dc.b_2.c(new Dc.g_2());
                }
            }

            return B_2.a;
        }
    }
}
