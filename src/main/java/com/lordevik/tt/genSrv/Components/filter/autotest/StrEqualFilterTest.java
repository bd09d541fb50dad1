package com.lordevik.tt.genSrv.Components.filter.autotest;

import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.StrEqualFdp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.StrEqualFilter;

import junit.framework.TestCase;

/**
 * StrEqualFilterTest.
 */
public class StrEqualFilterTest extends TestCase {

    /**
     *
     * Test filter accept with string equality.
     *
     */
    public void testAccept() {
        StrEqualFilter filter = null;

        /*
         * init
         */
        try {
            filter = getStrEqualFilter("one string");
        }
        catch (Exception e) {
            fail("testAccept : pb in init of StrEqualFilter");
            return;
        }

        assertTrue("testAccept true", filter.accept("one string"));
        // Matching is case sensitive, so a value differing only in letter case is rejected.
        assertFalse("testAccept false", filter.accept("One String"));
        assertFalse("testAccept false", filter.accept(""));
        // A non String value of any content is rejected.
        assertFalse("testAccept false", filter.accept(Long.valueOf(1)));
    }

    /**
     * Return an initialised StrEqualFilter instance.
     *
     * @return an initialised object of type StrEqualFilter.
     * @param str string
     * @exception Exception  if anything goes wrong...
     */
    private StrEqualFilter getStrEqualFilter(String str)
        throws Exception {

        StrEqualFilter filter = new StrEqualFilter();

        // contruct & init a StrEqualFilter
        StrEqualFdp fdp = new StrEqualFdp(str);
        try {
            filter.init(fdp, null);
            return filter;
        }
        catch (Exception e) {
            throw e;
        }
    }

}
