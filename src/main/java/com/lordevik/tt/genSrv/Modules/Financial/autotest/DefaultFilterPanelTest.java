package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.LocaleTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.DefaultFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

/**
 * DefaultFilterPanel is abstract, so it is tested through an anonymous subclass with empty
 * user-profile methods.
 */
public class DefaultFilterPanelTest extends LocaleTestCase {
    
    /** current translatable bundle */
    private TranslatableBundle m_translatableBundle;
    
    /** tested filter panel */
    private DefaultFilterPanel<String> m_filterPanel;
    
    /**
     * setUp.
     */
    public void setUp() throws Exception {
        // Uses the UK locale so that the "filter.none" message resolves the same way in every
        // test.
        super.setUp(Locale.UK);

        m_translatableBundle = new TranslatableBundle(
            FinancialModuleApplet.class);
        
        m_filterPanel = new DefaultFilterPanel<String>(m_translatableBundle) {            

            // The anonymous panel is Serializable, so it declares a serialVersionUID.
            private static final long serialVersionUID = 1L;

            /* (non-Javadoc)
             * @see 
             * com.lordevik.tt.genSrv.Components.filters.IFilterPanel#setUserProfile
             * (java.lang.Object)
             */
            public void setUserProfile(final String userProfile) {
            }

            /* (non-Javadoc)
             * @see 
             * com.lordevik.tt.genSrv.Components.filters.IFilterPanel#getUserProfile
             * ()
             */
            public String getUserProfile() {
                return null;
            }
            
        };
    }
    
    /**
     * tearDown.
     */
    public void tearDown() throws Exception {
        super.tearDown();
        
        m_filterPanel = null;
    }
    
    /**
     * Constructor test.
     */
    public void testDefaultFilterPanel() {
        assertEquals(m_translatableBundle, m_filterPanel.getTranslatableBundle());
    }
    
    /**
     * test checkDisplaySummary method. Simple GUI does not change when modifying
     * the filter. No need to check all methods of AbstractFilterPanel again.
     */
    public void testCheckDisplaySummary() {   
        // the given collection
        Collection<String> displays = new ArrayList<String>();
        
        // empty
        assertFalse(m_filterPanel.
            checkDisplaySummary(displays).isEmpty());
        // An empty collection is replaced by the "filter.none" message, so the summary is never
        // empty.
        assertTrue(m_filterPanel.
            checkDisplaySummary(displays).contains(m_translatableBundle.getMessage("filter.none")));
        // not empty collection
        displays.clear();
        // A non-empty collection is returned with its own entries.
        displays.add("String");
        
        assertTrue(m_filterPanel.
            checkDisplaySummary(displays).contains("String"));
    }
    
    /**
     * test set translatable bundle given a null one.
     */
    public void testTranslatableBundle() {
        // Passing null falls back to a default bundle that still resolves "filter.none" to the
        // same text.
        m_filterPanel.setTranslatableBundle(null);
        // the translatable bundle is set default
        assertEquals(m_translatableBundle.getMessage("filter.none"), 
            m_filterPanel.getTranslatableBundle().getMessage("filter.none"));
        m_filterPanel.setTranslatableBundle(m_translatableBundle);
        assertEquals(m_translatableBundle, m_filterPanel.getTranslatableBundle());
        
    }
}
