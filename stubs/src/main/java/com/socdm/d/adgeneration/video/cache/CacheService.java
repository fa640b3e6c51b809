/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.d.adgeneration.video.cache;

import java.util.HashMap;
import java.util.Map;

/** Disk cache index: network URL to local file path. */
public final class CacheService {
    private static final Map<String, String> DISK = new HashMap<>();

    public static synchronized void putDiskCache(String url, String path) {
        DISK.put(url, path);
    }

    public static synchronized boolean containsKeyDiskCache(String url) {
        return DISK.containsKey(url);
    }

    public static synchronized String getFilePathDiskCache(String url) {
        return DISK.get(url);
    }
}
