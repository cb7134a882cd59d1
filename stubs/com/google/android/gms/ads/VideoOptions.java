// Stand-in for the ad service's video options: there is no ad video to apply them to.
package com.google.android.gms.ads;

public class VideoOptions {

    public static class Builder {

        /**
         * Ignores startMuted, which the real builder stores in the options.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
