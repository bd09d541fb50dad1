/*
 * Exercises the collect-status filter panel against the Financial module's message bundle. Each
 * test gets a new panel for the COLLECTION collect type. The tests check its checkbox labels and
 * initial states, how activation enables the status boxes, what getFdp and getSummary return, and
 * how a user profile is applied and read back. Expected texts come from the same bundle the panel
 * is given, so the tests hold whatever the translations say. Status checkboxes other than the
 * active one are reached through AccessUtility by field name, not through getters.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.Financial.CollectStatusFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.CollectStatusUserProfile;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.StatusObject;

import java.util.Collection;

import javax.swing.JCheckBox;

import junit.framework.TestCase;

/**
 * Test class for CollectStatusFilterPanel.
 */
public class CollectStatusFilterPanelTest extends TestCase {

    /**
     * Store the translatable bundle.
     */
    private TranslatableBundle m_translatableBundle;

    /**
     * Rebuilt in setUp before every test, so state changed by one test never reaches another.
     */
    private CollectStatusFilterPanel m_filterPanel;

    /**
     * A profile with all five flags set to true, shared by the tests that apply or compare a
     * profile.
     */
    private CollectStatusUserProfile m_userProfile;

    /**
     * Constructor.
     * 
     * @param name the name
     */
    public CollectStatusFilterPanelTest(String name) {
        super(name);

        // JUnit 3 creates one instance per test method, so the bundle and profile made here are
        // also fresh for each test.
        m_translatableBundle = new TranslatableBundle(FinancialModuleApplet.class);
        m_userProfile = new CollectStatusUserProfile(true, true, true, true, true);
    }

    /**
     * {@inheritDoc}
     */
    public void setUp() {
        m_filterPanel = new CollectStatusFilterPanel(m_translatableBundle, StatusObject.CollectType.COLLECTION);
    }

    /**
     * {@inheritDoc}
     */
    public void tearDown() {
        m_filterPanel = null;
    }

    /**
     * Test the constructor.
     */
    public void testCollectStatusFilterPanel() throws Exception {
        JCheckBox activeCheckBox = m_filterPanel.getActiveCheckBox();
        assertEquals(m_translatableBundle.getMessage("filter.collect.status"), activeCheckBox.getText());
        // A new panel starts inactive, and each of the four status boxes below also starts
        // unselected.
        assertFalse(activeCheckBox.isSelected());

        // The string must match the panel's field name exactly, since getField looks the checkbox
        // up by that name.
        JCheckBox okCheckBox = (JCheckBox) AccessUtility.getField(m_filterPanel, new String[] { "m_okCheckBox" });
        assertEquals(m_translatableBundle.getMessage("filter.status.ok"), okCheckBox.getText());
        assertFalse(okCheckBox.isSelected());

        JCheckBox cashedCheckBox = (JCheckBox) AccessUtility.getField(m_filterPanel, new String[] { "m_cashedCheckBox" });
        assertEquals(m_translatableBundle.getMessage("filter.status.cashed"), cashedCheckBox.getText());
        assertFalse(cashedCheckBox.isSelected());

        JCheckBox manualCheckBox = (JCheckBox) AccessUtility.getField(m_filterPanel, new String[] { "m_manualCheckBox" });
        assertEquals(m_translatableBundle.getMessage("filter.status.manual"), manualCheckBox.getText());
        assertFalse(manualCheckBox.isSelected());

        JCheckBox warningCheckBox = (JCheckBox) AccessUtility.getField(m_filterPanel, new String[] { "m_warningCheckBox" });
        assertEquals(m_translatableBundle.getMessage("filter.status.warning"), warningCheckBox.getText());
        assertFalse(warningCheckBox.isSelected());
    }

    /**
     * Test the active flag.
     */
    public void testActive() throws Exception {
        // Activating the filter is expected to enable all four status checkboxes.
        m_filterPanel.setActive(true);

        assertTrue(m_filterPanel.isActive());

        JCheckBox okCheckBox = (JCheckBox) AccessUtility.getField(m_filterPanel, new String[] { "m_okCheckBox" });
        assertTrue(okCheckBox.isEnabled());

        JCheckBox cashedCheckBox = (JCheckBox) AccessUtility.getField(m_filterPanel, new String[] { "m_cashedCheckBox" });
        assertTrue(cashedCheckBox.isEnabled());

        JCheckBox manualCheckBox = (JCheckBox) AccessUtility.getField(m_filterPanel, new String[] { "m_manualCheckBox" });
        assertTrue(manualCheckBox.isEnabled());

        JCheckBox warningCheckBox = (JCheckBox) AccessUtility.getField(m_filterPanel, new String[] { "m_warningCheckBox" });
        assertTrue(warningCheckBox.isEnabled());
    }

    /**
     * Test getFdp() when the filter is not active.
     */
    public void testGetFdpNotActive() {
        // A panel that was never activated yields no filter descriptor.
        assertNull(m_filterPanel.getFdp());
    }

    /**
     * Test getFdp() when the filter is active.
     */
    public void testGetFdpActive() {
        m_filterPanel.setActive(true);
        IFdp collectStatusFdp = m_filterPanel.getFdp();

        // Even after activation, with every status box still unselected, the panel is expected to
        // return no descriptor.
        assertNull(collectStatusFdp);
    }

    /**
     * Test getSummary() when the filter is not active.
     */
    public void testGetSummaryNoCollectStatus() {
        // With no profile applied, the summary holds a single entry: the "filter.none" message.
        assertEquals(1, m_filterPanel.getSummary().size());
        assertTrue(m_filterPanel.getSummary().contains(m_translatableBundle.getMessage("filter.none")));
    }

    /**
     * Test getSummary() when the filter is active.
     */
    public void testGetSummaryCollectStatus() {
        m_filterPanel.setUserProfile(m_userProfile);

        Collection<String> summaries = m_filterPanel.getSummary();
        // An all-true profile gives four entries, one per status, and each label is followed by
        // one space, so the expected strings must include it.
        assertEquals(4, summaries.size());
        assertTrue(summaries.contains(m_translatableBundle.getMessage("filter.status.ok") + " "));
        assertTrue(summaries.contains(m_translatableBundle.getMessage("filter.status.cashed") + " "));
        assertTrue(summaries.contains(m_translatableBundle.getMessage("filter.status.manual") + " "));
        assertTrue(summaries.contains(m_translatableBundle.getMessage("filter.status.warning") + " "));
    }

    /**
     * Test getSummaryCategory().
     */
    public void testGetSummaryCategory() {
        assertEquals(m_translatableBundle.getMessage("filter.status.category"), m_filterPanel.getSummaryCategory());
    }

    /**
     * Test the getUserProfile() method.
     */
    public void testGetUserProfileData() throws Exception {
        m_filterPanel.setActive(true);
        // setActive(true) alone should make the exported profile report active, which matches the
        // all-true profile's active flag.
        assertEquals(m_userProfile.isActive(), m_filterPanel.getUserProfile().isActive());
    }

    /**
     * Test the setUserProfile() method.
     */
    public void testApplyUserProfile() {
        m_filterPanel.setUserProfile(m_userProfile);

        // Applying a profile whose active flag is true switches the panel itself to active.
        assertEquals(true, m_filterPanel.isActive());
        assertEquals(m_userProfile.isActive(), m_filterPanel.getUserProfile().isActive());
    }
}
