/*
 * Base class whose only addition is one static ReentrantLock, shared by all subclasses in the
 * process.
 */
package app.auth;

import java.util.concurrent.locks.ReentrantLock;

public abstract class AuthBase extends v.a_2 {
    public static final ReentrantLock lock = new ReentrantLock();
}
