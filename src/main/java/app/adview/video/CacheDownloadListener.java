/*
 * Handles the end of a media-file caching download and turns it into a ready or failed signal on
 * the ad manager. It returns early when d yields null, which it logs as already reset. It reports
 * CACHE_SERVICE_ERROR when the download failed or when the disk cache has no entry for the best
 * media URL. Otherwise it points the VAST ad at the cached file path and calls onReadyToPlayAd.
 */
package app.adview.video;

import com.socdm.d.adgeneration.utils.LogUtils;
import com.socdm.d.adgeneration.video.ADGPlayerAdManager;
import com.socdm.d.adgeneration.video.ADGPlayerError;
import com.socdm.d.adgeneration.video.cache.CacheService;
import com.socdm.d.adgeneration.video.cache.CachingDownloadTask;
import com.socdm.d.adgeneration.video.vast.VastAd;

public final class CacheDownloadListener implements CachingDownloadTask.CachingDownloadTaskListener {

    public final ADGPlayerAdManager adManager;
    public final VastAd vastAd;

    public CacheDownloadListener(ADGPlayerAdManager adManager, VastAd vastAd) {
        this.adManager = adManager;
        this.vastAd = vastAd;
    }

    @Override
    public final void onComplete(boolean isSuccess) {
        if (ADGPlayerAdManager.d(adManager) == null) {
            LogUtils.e("Already reset.");
            return;
        }

        if (!isSuccess) {
            LogUtils.e("CachingDownloadTask error.");
            adManager.onFailedToPlayAd(ADGPlayerError.CACHE_SERVICE_ERROR);
            return;
        }

        String bestMediaFileNetworkUrl = vastAd.getBestMediaFileNetworkUrl();
        boolean updatedCacheKey;
        // The disk path is set only when the cache holds the network URL, so onReadyToPlayAd is
        // reached only with a disk URL in place.
        if (CacheService.containsKeyDiskCache(bestMediaFileNetworkUrl)) {
            vastAd.setBestMediaFileDiskUrl(CacheService.getFilePathDiskCache(bestMediaFileNetworkUrl));
            updatedCacheKey = true;
        } else {
            updatedCacheKey = false;
        }

        if (!updatedCacheKey) {
            LogUtils.e("updateBestMediaFileDiskUrl error.");
            adManager.onFailedToPlayAd(ADGPlayerError.CACHE_SERVICE_ERROR);
            return;
        }

        adManager.onReadyToPlayAd();
    }
}
