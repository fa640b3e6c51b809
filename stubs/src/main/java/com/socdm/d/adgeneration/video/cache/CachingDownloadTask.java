/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.d.adgeneration.video.cache;

public final class CachingDownloadTask {
    public interface CachingDownloadTaskListener {
        void onComplete(boolean isSuccess);
    }
}
