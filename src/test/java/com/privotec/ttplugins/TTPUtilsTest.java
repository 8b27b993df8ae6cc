/*
 * Checks that convertAdMobMedName prefixes "admob-" to a network taken from the adapter class's
 * package, else from the source name, falling back to "admob-unknown".
 */
package com.privotec.ttplugins;

import static com.privotec.ttplugins.ttpcore.common.TTPUtils.convertAdMobMedName;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TTPUtilsTest {
    @Test
    public void namesTheNetworkFromTheAdapterClassElseTheSourceName() {
        assertEquals("admob-adcolony", convertAdMobMedName("com.google.ads.mediation.adcolony.AdColonyMediationAdapter", "AdColony"));
        assertEquals("admob-ironsource", convertAdMobMedName("com.google.ads.mediation.ironsource.IronSourceMediationAdapter", null));
        assertEquals("admob-admob", convertAdMobMedName("com.google.ads.mediation.admob.AdMobAdapter", "AdMob Network"));
        // With no mediation package, "Meta Audience Network" is lowercased with its spaces
        // dropped.
        assertEquals("admob-metaaudiencenetwork", convertAdMobMedName("com.example.CustomEventAdapter", "Meta Audience Network"));
        assertEquals("admob-unknown", convertAdMobMedName(null, null));
        // No segment after "mediation" and an empty source name give "admob-unknown".
        assertEquals("admob-unknown", convertAdMobMedName("com.example.mediation", ""));
    }
}
