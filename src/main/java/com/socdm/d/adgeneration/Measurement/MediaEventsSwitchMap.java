/*
 * Fills a table once, at class load, that turns each MeasurementConsts.mediaEvents value into a
 * fixed case number from 1 to 14. The numbers follow the order of the assignments below, not the
 * enum's declaration order, so switches keyed on them stay stable if the enum is reordered. With
 * every listed constant present, each number from 1 to 14 appears exactly once.
 */
package com.socdm.d.adgeneration.Measurement;

// Maps MeasurementConsts.mediaEvents ordinals to switch case indices.
public abstract class MediaEventsSwitchMap {
    /**
     * The array has one slot per enum constant, indexed by ordinal, and any constant not assigned
     * below reads as 0.
     */
    public static final int[] $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents = new int[MeasurementConsts.mediaEvents.values().length];

    static {
        // Each assignment has its own try, so one constant missing at run time leaves only its
        // slot at 0 while the others are still filled.
        try {
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.impression.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.start.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.firstQuartile.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            // For example, array[midpoint.ordinal()] is 4 wherever midpoint sits in the enum.
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.midpoint.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            // The progress events start, firstQuartile, midpoint and thirdQuartile take
            // consecutive codes from 2 to 5, and complete takes 6.
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.thirdQuartile.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.complete.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.pause.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.resume.ordinal()] = 8;
        } catch (NoSuchFieldError e8) {
        }
        try {
            // The buffering events get the adjacent codes 9 and 10.
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.bufferStart.ordinal()] = 9;
        } catch (NoSuchFieldError e9) {
        }
        try {
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.bufferEnd.ordinal()] = 10;
        } catch (NoSuchFieldError e10) {
        }
        try {
            // Volume on and volume off are separate constants, with codes 11 and 12.
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.volumeChangeOn.ordinal()] = 11;
        } catch (NoSuchFieldError e11) {
        }
        try {
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.volumeChangeOff.ordinal()] = 12;
        } catch (NoSuchFieldError e12) {
        }
        try {
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.skipped.ordinal()] = 13;
        } catch (NoSuchFieldError e13) {
        }
        try {
            // finish takes the highest code, 14.
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.finish.ordinal()] = 14;
        } catch (NoSuchFieldError e14) {
        }
    }
}
