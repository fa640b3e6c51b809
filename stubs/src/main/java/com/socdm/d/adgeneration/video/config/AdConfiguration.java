/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.d.adgeneration.video.config;

import java.util.Objects;

/** Player settings; equal when their values are. */
public final class AdConfiguration {
    public final boolean autoPlay;

    public AdConfiguration(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdConfiguration && ((AdConfiguration) o).autoPlay == autoPlay;
    }

    @Override
    public int hashCode() {
        return Objects.hash(autoPlay);
    }
}
