/*
 * Forwards a state change to one of two SubtypeManager handlers, chosen by the kind fixed at
 * construction, so one class serves two observers. Kind 0 passes a Boolean to wireSubtypeList; any
 * other kind passes a String to restoreSubtypeList.
 */
package app.subtype;

import xb.StateObserver;

public final class ChangeObserver implements StateObserver {
    public final int kind;
    public final SubtypeManager subtypeManager;

    public ChangeObserver(SubtypeManager subtypeManager, int kind) {
        this.kind = kind;
        this.subtypeManager = subtypeManager;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // Unboxing throws if the value is null or not a Boolean.
                boolean isCountriesV2Enabled = ((Boolean) obj).booleanValue();
                SubtypeManager.wireSubtypeList(this.subtypeManager, isCountriesV2Enabled);
                break;
            default:
                SubtypeManager subtypeManager = this.subtypeManager;
                String json = (String) obj;
                SubtypeManager.restoreSubtypeList(subtypeManager, json);
                break;
        }
    }
}
