/*
 * Wraps another sink so that I/O failures in write, flush and close are not thrown. Each
 * IOException sets hadError and is passed to onError. Once hadError is set, write calls give the
 * byte count to source.f0 instead of the delegate.
 */
package cache;

import app.scaffold.DriveSyncCompanion;

import Dc.J_2;
import Dc.k;
import Dc.r_2;

import java.io.IOException;

public final class FaultHidingSink extends r_2 {

    public boolean hadError;
    public final DriveSyncCompanion onError;

    public FaultHidingSink(J_2 delegate, DriveSyncCompanion function1) {

        super(delegate);

        this.onError = function1;
    }

    @Override
    public final void U(k source, long byteCount) {
        
        // After the first failure, the delegate is never written to again. The source is still
        // handed byteCount through f0.
        if (this.hadError) {
            source.f0(byteCount);
        } else {
            try {
                // The delegate declares no checked exception; this keeps the IOException handler legal
                if (false) {
                    throw (IOException) null;
                }
                super.U(source, byteCount);
            } catch (IOException e) {
                this.hadError = true;
                this.onError.invoke(e);
            }
        }
    }

    @Override
    public final void flush() {

        // Unlike write, flush and close still reach the delegate after an earlier error. Each new
        // failure calls onError again.
        try {
            if (false) {
                throw (IOException) null;
            }
            super.flush();
        } catch (IOException e) {
            this.hadError = true;
            this.onError.invoke(e);
        }
    }

    @Override
    public final void close() {
        try {
            if (false) {
                throw (IOException) null;
            }
            super.close();
        } catch (IOException e) {
            this.hadError = true;
            this.onError.invoke(e);
        }
    }
}
