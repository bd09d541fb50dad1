package com.lordevik.tt.genSrv.Components.filter.autotest;

import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.StrBetwFdp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.StrBetwFilter;

import junit.framework.TestCase;

/**
 * StrBetwFilterTest.
 */
public class StrBetwFilterTest extends TestCase {

    /**
     *
     * Test filter accept with string between bounds.
     *
     */
    public void testAccept() {
        StrBetwFilter filter = null;

        /*
         * init
         */
        try {
            filter = getStrBetwFilter("aaaa", "cccc");
        }
        catch (Exception e) {
            fail("testAccept : pb in init of StrBetwFilter");
            return;
        }

        // Ordering is by string comparison: "bbbb" falls between "aaaa" and "cccc", while "zzzz"
        // sorts after the upper bound.
        assertTrue("testAccept true", filter.accept("bbbb"));
        assertFalse("testAccept false", filter.accept("zzzz"));
    }

    /**
     * Return an initialised StrBetwFilter instance.
     *
     * @return an initialised object of type StrBetwFilter.
     * @param strInf lower bound
     * @param strSup upper bound
     * @exception Exception  if anything goes wrong...
     */
    private StrBetwFilter getStrBetwFilter(String strInf, String strSup)
        throws Exception {

        StrBetwFilter filter = new StrBetwFilter();

        // contruct & init a StrBetwFilter
        StrBetwFdp fdp = new StrBetwFdp(strInf, strSup);
        try {
            filter.init(fdp, null);
            return filter;
        }
        catch (Exception e) {
            throw e;
        }
    }

}
