/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.sdk.adgeneration.mediation;

public class GADAdMobMediation extends ADGNativeInterfaceChild {
}
