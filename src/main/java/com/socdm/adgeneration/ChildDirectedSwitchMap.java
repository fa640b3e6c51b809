/*
 * Builds a lookup table once, at class load, that turns a ChildDirectedState into a case number:
 * TRUE is 1, FALSE is 2 and UNSPECIFIED is 3.
 */
package com.socdm.adgeneration;

import com.socdm.d.adgeneration.utils.ChildDirectedState;

// Maps ChildDirectedState ordinals to switch case indices.
public abstract class ChildDirectedSwitchMap {
    /**
     * The table is sized to the enum, so any constant that is not listed keeps the default 0.
     */
    public static final int[] $SwitchMap$com$socdm$d$adgeneration$utils$ChildDirectedState = new int[ChildDirectedState.values().length];

    static {
        // Each entry has its own try, so a constant missing at run time leaves only its slot at 0.
        try {
            $SwitchMap$com$socdm$d$adgeneration$utils$ChildDirectedState[ChildDirectedState.TRUE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$socdm$d$adgeneration$utils$ChildDirectedState[ChildDirectedState.FALSE.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$socdm$d$adgeneration$utils$ChildDirectedState[ChildDirectedState.UNSPECIFIED.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }
}
