/*
 * Tests how the grouping viewer finds the date-range filter inside its composite AND filter. Each
 * test builds an AndFdp holding a NullFdp and a StringFdp, may add a DateRangeFdp, and sets the
 * result on a new ForTestGrouping. It then calls getDateRangeFdpFromComposite by method name
 * through AccessUtility.call, expecting the same filter back, or null when there is none.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.grouping.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.manutest.groups.ForTestGrouping;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.manutest.views.tables.ForTestColumn;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.filters.AndFdp;
import com.lordevik.tt.genSrv.Components.filters.NullFdp;
import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp;
import com.lordevik.tt.genSrv.Components.filters.impl.StringFdp;

import java.text.SimpleDateFormat;

import junit.framework.TestCase;

public class GroupingViewerTest extends TestCase {

    private ForTestGrouping<ForTestColumn> m_forTestGrouping;

    @Override
    protected void setUp() throws Exception {
        m_forTestGrouping = new ForTestGrouping<ForTestColumn>();
    }

    /**
     * Check DateRangeFdp is taken from Composite
     */
    public void testGetDateRangeFdpFromComposite() throws Exception {
        DateRangeFdp dFdp = new DateRangeFdp();
        // Both bounds are parsed with a day/month/year pattern, and the minimum is set to the
        // earlier of the two dates.
        dFdp.setMax(new SimpleDateFormat("dd/MM/yyyy").parse("05/12/2007"));
        dFdp.setMin(new SimpleDateFormat("dd/MM/yyyy").parse("16/07/2007"));
        AndFdp aFdp = prepareCompositeFdp();
        aFdp.addFdp(dFdp);

        m_forTestGrouping.setCompositeFdp(aFdp);
        assertEquals(dFdp, AccessUtility.call(m_forTestGrouping,
                "getDateRangeFdpFromComposite"));
    }

    /**
     * Check DateRangeFdp is NULL from Composite
     */
    public void testGetDateRangeFdpFromCompositeWithoutDateFdp()
            throws Exception {
        AndFdp aFdp = prepareCompositeFdp();
        m_forTestGrouping.setCompositeFdp(aFdp);

        assertNull(AccessUtility.call(m_forTestGrouping,
                "getDateRangeFdpFromComposite"));
    }

    /**
     * Gives the composite two filters of other kinds, so the lookup has to pick the date-range
     * filter out from among them.
     */
    private AndFdp prepareCompositeFdp() {
        StringFdp sFdp = new StringFdp("abc");
        NullFdp nFdp = new NullFdp();
        AndFdp aFdp = new AndFdp();
        aFdp.addFdp(nFdp);
        aFdp.addFdp(sFdp);
        return aFdp;
    }
}
