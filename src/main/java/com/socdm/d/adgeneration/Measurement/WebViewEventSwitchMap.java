/*
 * Fills a table once, at class load, that maps MeasurementConsts.webViewEvent values to case
 * numbers: loaded is 1 and impression is 2.
 */
package com.socdm.d.adgeneration.Measurement;

// Maps MeasurementConsts.webViewEvent ordinals to switch case indices.
public abstract class WebViewEventSwitchMap {
    /**
     * The table is indexed by ordinal, so any other constant of the enum reads as 0, as does a
     * listed constant that is missing at run time.
     */
    public static final int[] $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$webViewEvent = new int[MeasurementConsts.webViewEvent.values().length];

    static {
        try {
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$webViewEvent[MeasurementConsts.webViewEvent.loaded.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$webViewEvent[MeasurementConsts.webViewEvent.impression.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
    }
}
