/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.sdk.adgeneration.mediation;

/** Drives one mediated child; processing while its child loads. */
public class ADGNativeInterface {
    private final ADGNativeInterfaceChild child;

    public ADGNativeInterface(ADGNativeInterfaceChild child) {
        this.child = child;
    }

    public static ADGNativeInterfaceChild c(ADGNativeInterface nativeInterface) {
        return nativeInterface.child;
    }

    public boolean isProcessing() {
        return child != null && child.processing;
    }
}
