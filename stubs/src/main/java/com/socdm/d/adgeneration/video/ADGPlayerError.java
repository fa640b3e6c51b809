/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.d.adgeneration.video;

public enum ADGPlayerError {
    NO_AD, CACHE_SERVICE_ERROR, PLAYER_ERROR
}
