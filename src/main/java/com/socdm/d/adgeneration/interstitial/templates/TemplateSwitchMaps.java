/*
 * Builds two static int tables that turn TemplateFactory.TemplateType and
 * TemplateFactory.TemplateOrientation ordinals into the case numbers 1 and 2, so a switch can
 * branch on a small int. Each table has one slot per constant of its enum, taken from
 * values().length. Both tables are filled once, in the static block.
 */
package com.socdm.d.adgeneration.interstitial.templates;

/**
 * Ordinal lookup tables used by switches over the TemplateFactory enums.
 */
public abstract class TemplateSwitchMaps {
    public static final int[] $SwitchMap$com$socdm$d$adgeneration$interstitial$templates$TemplateFactory$TemplateType = new int[TemplateFactory.TemplateType.values().length];
    public static final int[] $SwitchMap$com$socdm$d$adgeneration$interstitial$templates$TemplateFactory$TemplateOrientation;

    static {
        try {
            // Each assignment has its own try, so a NoSuchFieldError for one constant leaves only
            // that slot at 0, which matches no case, and the other assignments still run. For
            // example, FULL_SCREEN still maps to 2 if 300x250_1 is absent.
            $SwitchMap$com$socdm$d$adgeneration$interstitial$templates$TemplateFactory$TemplateType[TemplateFactory.TemplateType.TEMPLATE_TYPE_300x250_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$socdm$d$adgeneration$interstitial$templates$TemplateFactory$TemplateType[TemplateFactory.TemplateType.TEMPLATE_TYPE_FULL_SCREEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$socdm$d$adgeneration$interstitial$templates$TemplateFactory$TemplateOrientation = new int[TemplateFactory.TemplateOrientation.values().length];
        try {
            $SwitchMap$com$socdm$d$adgeneration$interstitial$templates$TemplateFactory$TemplateOrientation[TemplateFactory.TemplateOrientation.PORTRAIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$socdm$d$adgeneration$interstitial$templates$TemplateFactory$TemplateOrientation[TemplateFactory.TemplateOrientation.LANDSCAPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
