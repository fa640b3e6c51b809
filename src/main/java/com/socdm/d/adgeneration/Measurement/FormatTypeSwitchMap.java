/*
 * Fills a table once, at class load, that maps each MeasurementConsts.formatType to a case number:
 * nativeVideo is 1, nativeDisplay is 2 and webViewDisplay is 3.
 */
package com.socdm.d.adgeneration.Measurement;

// Maps MeasurementConsts.formatType ordinals to switch case indices.
public abstract class FormatTypeSwitchMap {
    /**
     * The table is indexed by ordinal, and slots for unlisted constants stay 0.
     */
    public static final int[] $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$formatType = new int[MeasurementConsts.formatType.values().length];

    static {
        // A constant absent at run time raises NoSuchFieldError, which is caught so that only its
        // slot stays 0.
        try {
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$formatType[MeasurementConsts.formatType.nativeVideo.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$formatType[MeasurementConsts.formatType.nativeDisplay.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$formatType[MeasurementConsts.formatType.webViewDisplay.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }
}
