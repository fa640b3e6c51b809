/*
 * Holds two Boolean flags, both starting as Boolean.FALSE rather than null.
 */
package com.socdm.adgeneration;

public final class BooleanFlags {
    public Boolean first;
    public Boolean second;

    public BooleanFlags() {
        first = Boolean.FALSE;
        second = Boolean.FALSE;
    }
}
