package com.lordevik.tt.cmmtool.data.intervention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * The signed intervention file of ini/ parses against cmmtool/dtd/configuration.dtd, passes its
 * signature check and gives its commands (run from the repository root, as the tool is).
 */
public class InterventionManagerTest {

    @Test
    public void signedCfgLoads() {
        Intervention[] interventions = InterventionManager.getInterventions(true);
        // The load errors are read after getInterventions has loaded the signed file from ini/.
        assertFalse(InterventionManager.hasloadErrors());
        // The file holds one intervention, Releve, with two commands, so editing it changes these
        // counts.
        assertEquals(1, interventions.length);
        assertEquals("Releve", interventions[0].getName());
        assertEquals(2, interventions[0].getCmdSelection().length);
    }
}
