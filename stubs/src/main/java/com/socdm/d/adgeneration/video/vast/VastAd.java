/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.d.adgeneration.video.vast;

import java.util.ArrayList;
import java.util.List;

public final class VastAd {
    private final String bestMediaFileNetworkUrl;
    private String bestMediaFileDiskUrl;
    private final List<String> verifications = new ArrayList<>();

    public VastAd(String bestMediaFileNetworkUrl) {
        this.bestMediaFileNetworkUrl = bestMediaFileNetworkUrl;
    }

    public String getBestMediaFileNetworkUrl() {
        return bestMediaFileNetworkUrl;
    }

    public String getBestMediaFileDiskUrl() {
        return bestMediaFileDiskUrl;
    }

    public void setBestMediaFileDiskUrl(String url) {
        bestMediaFileDiskUrl = url;
    }

    public List<String> getVerifications() {
        return verifications;
    }
}
