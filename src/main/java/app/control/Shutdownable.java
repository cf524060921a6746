/*
 * Contract for something that can be told to stop and asked whether it has finished stopping.
 */
package app.control;

public interface Shutdownable {

    void shutdown();

    boolean isTerminated();
}
