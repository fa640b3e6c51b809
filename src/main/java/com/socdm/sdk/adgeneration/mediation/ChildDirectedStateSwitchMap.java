/*
 * Holds an int table indexed by ChildDirectedState ordinal: the slot for TRUE is set to 1, the
 * slot for FALSE to 2, and all others stay 0. Each assignment ignores NoSuchFieldError, so an
 * absent constant leaves 0.
 */
package com.socdm.sdk.adgeneration.mediation;

import com.socdm.d.adgeneration.utils.ChildDirectedState;

/**
 * Maps ChildDirectedState ordinals to switch case indices.
 */
public abstract class ChildDirectedStateSwitchMap {

	public static final int[] $SwitchMap$com$socdm$d$adgeneration$utils$ChildDirectedState = new int[ChildDirectedState.values().length];

	static {
		try {
			$SwitchMap$com$socdm$d$adgeneration$utils$ChildDirectedState[ChildDirectedState.TRUE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$socdm$d$adgeneration$utils$ChildDirectedState[ChildDirectedState.FALSE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
	}

}
