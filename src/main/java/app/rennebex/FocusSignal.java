package app.rennebex;

/** Whether a focus signal holds, and whether the host itself is focused. */
public final class FocusSignal {
    private final boolean signal;
    private final boolean hostFocused;

    /**
     * Both parameters are booleans, so passing them in the wrong order compiles silently.
     */
    public FocusSignal(boolean signal, boolean hostFocused) {
        this.signal = signal;
        this.hostFocused = hostFocused;
    }

    public final boolean getHostFocused() {
        return hostFocused;
    }

    public final boolean getSignal() {
        return signal;
    }
}
