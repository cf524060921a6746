/* Stand-in for ML Kit (com.google.mlkit:common), which the registry doesn't serve: download conditions (ignored: nothing is fetched). */
package com.google.mlkit.common.model;

public class DownloadConditions {
    private final boolean requireWifi;

    private DownloadConditions(boolean requireWifi) {
        this.requireWifi = requireWifi;
    }

    public boolean isWifiRequired() {
        return requireWifi;
    }

    public static class Builder {
        private boolean requireWifi;

        public Builder requireWifi() {
            requireWifi = true;
            return this;
        }

        public DownloadConditions build() {
            return new DownloadConditions(requireWifi);
        }
    }
}
