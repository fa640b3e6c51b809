/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.d.adgeneration.interstitial.templates;

public final class TemplateFactory {
    public enum TemplateType { TEMPLATE_TYPE_300x250_1, TEMPLATE_TYPE_FULL_SCREEN }

    public enum TemplateOrientation { PORTRAIT, LANDSCAPE }
}
