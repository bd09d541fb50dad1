package com.lordevik.tt.cmmtool.tour;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.util.Properties;

import org.junit.Test;

/**
 * A saved intervention group with no horos (an empty ListHorodateurs) is restored (run from the
 * repository root, as the tool is).
 */
public class TourTest {

    @Test
    public void groupWithNoHorosIsRestored() {
        Properties prop = new Properties();
        prop.setProperty("Tournee.0.Groupe.0.typeIntervention", "Releve");
        // The value is empty rather than the key missing, and the group must still be restored,
        // with an empty array of horos.
        prop.setProperty("Tournee.0.Groupe.0.ListHorodateurs", "");
        InterventionGroup[] groups = Tour.restoreIntervGroups("Tournee.0", new PropertyReader(prop));
        assertEquals(1, groups.length);
        assertEquals(0, groups[0].getHorosArray().length);
    }
}
