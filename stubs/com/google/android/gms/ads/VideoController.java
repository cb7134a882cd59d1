// Stand-in for the ad service's video controller: no ad is loaded, so there is no video.
package com.google.android.gms.ads;

public class VideoController {

    /**
     * The callbacks are dropped here; the real controller calls them as an ad's video plays.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
