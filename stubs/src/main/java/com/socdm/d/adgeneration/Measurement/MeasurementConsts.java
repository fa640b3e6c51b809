/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.d.adgeneration.Measurement;

public final class MeasurementConsts {
    public enum formatType { nativeVideo, nativeDisplay, webViewDisplay }

    public enum mediaEvents {
        impression, start, firstQuartile, midpoint, thirdQuartile, complete, pause, resume,
        bufferStart, bufferEnd, volumeChangeOn, volumeChangeOff, skipped, finish
    }

    public enum nativeEvent { loaded, impression }

    public enum webViewEvent { loaded, impression }
}
