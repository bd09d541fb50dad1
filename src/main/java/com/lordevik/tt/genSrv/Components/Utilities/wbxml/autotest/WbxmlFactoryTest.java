/*
 * Checks that WbxmlFactory.getInstance, given the Ppml rule set, builds a factory that holds Ppml
 * rules. setUp creates a fresh factory before each test.
 */
package com.lordevik.tt.genSrv.Components.Utilities.wbxml.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.wbxml.Rules;
import com.lordevik.tt.genSrv.Components.Utilities.wbxml.WbxmlFactory;
import com.lordevik.tt.genSrv.Components.Utilities.wbxml.WbxmlRulesEnum;
import com.lordevik.tt.genSrv.Components.Utilities.wbxml.rules.PpmlRules;

import junit.framework.TestCase;

/**
 * Unit tests for the <tt>WbxmlFactory</tt> class
 */
public class WbxmlFactoryTest extends TestCase
{
    //---------------------------------------------------------------------------
    // Members
    //---------------------------------------------------------------------------
    private WbxmlFactory m_wbxmlFactory;

    //---------------------------------------------------------------------------
    // Code
    //---------------------------------------------------------------------------
    protected void setUp() throws Exception    
    {
        super.setUp();
        m_wbxmlFactory = WbxmlFactory.getInstance(WbxmlRulesEnum.Ppml);
    }
    
    /**
     * Check the behaviour of the <tt>getInstance</tt> method
     * @throws Exception If problem was encountered
     */
    public void testGetInstance() throws Exception
    {
        // AccessUtility reads the private m_rules field by name. The first tag-table entry is then
        // compared through equals with that of a newly built PpmlRules, which is enough to tell it
        // apart from the Ticket rules.
        final Rules rules = (Rules) AccessUtility.getField(m_wbxmlFactory, new String[]{"m_rules"});
        assertEquals(new PpmlRules().getTagTable()[0], rules.getTagTable()[0]);
    }
}
