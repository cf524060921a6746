/*
 * Exposes the shared PlanSaverHolder instance as Companion to any code that uses this interface.
 */
package app.paywall;

public interface PlanConstants {
    PlanSaverHolder Companion = PlanSaverHolder.INSTANCE;
}
