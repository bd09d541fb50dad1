/*
 * Tests the collect-type filter panel. Each test gets a fresh panel, built in setUp from the
 * financial module's translation bundle and a jMock proxy of IUser that has no expectations set.
 * Private check boxes and the east sub-panel are read by passing their field names as strings to
 * AccessUtility. The tests pin down the default state: the panel is inactive, no type box is
 * selected, getFdp returns null and the summary holds only the "filter.none" text. They also check
 * what changes once setActive(true) is called or the all-true user profile is applied.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.CollectOperationTypeFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTypeFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTypeUserProfile;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;

import java.awt.GridBagLayout;
import java.util.Collection;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

/**
 * Test the {@link CollectTypeFilterPanel} class.
 */
public class CollectTypeFilterPanelTest extends MockObjectTestCase
{
    /** JMock for IUser. */
    private Mock m_user = mock( IUser.class );

    /** Fixture: Translatable bundle. */
    private TranslatableBundle m_translatableBundle = new TranslatableBundle( FinancialModuleApplet.class );

    /** Fixture: User profile. */
    private CollectTypeUserProfile m_userProfile = new CollectTypeUserProfile( true, true, true, true, true, true, true,
                                                                               true, true, true );

    /** Fixture: Filter panel. */
    private CollectTypeFilterPanel m_filterPanel;

    /**
     * Create CollectTypeFilterPanelTest.
     */
    public CollectTypeFilterPanelTest( final String name )
    {
        // JUnit 3 uses this name to pick the single test method that this instance runs.
        super( name );
    }

    /**
     * Set up CollectTypeFilterPanelTest.
     */
    @Override
    public void setUp()
    {
        // The panel is rebuilt before every test, so state left by setActive or setUserProfile in
        // one test never reaches another.
        m_filterPanel = new CollectTypeFilterPanel( m_translatableBundle, (IUser) m_user.proxy() );
    }

    /**
     * Clean the CollectTypeFilterPanelTest.
     */
    @Override
    public void tearDown()
    {
        // Drops the panel reference so the Swing tree can be collected between tests.
        m_filterPanel = null;
    }

    /**
     * Test build panel.
     */
    public void testCollectTypeFilterPanel() throws Exception
    {
        // Check check box build from transaction.
        final JCheckBox activeCheckBox = m_filterPanel.getActiveCheckBox();
        // The master check box takes its label from the "filter.transaction" key and starts
        // unselected on a new panel.
        assertEquals( m_translatableBundle.getMessage( "filter.transaction" ), activeCheckBox.getText() );
        assertFalse( activeCheckBox.isSelected() );

        // Check parking check box
        final JCheckBox parkingCheckBox = (JCheckBox) AccessUtility
                .getField( m_filterPanel, new String[] { "m_parkingCheckBox" } );
        // The field name is only a string, so the compiler does not check it against the panel;
        // renaming m_parkingCheckBox in the panel breaks this lookup only when the test runs.
        assertEquals( m_translatableBundle.getMessage( "optype.parking" ), parkingCheckBox.getText() );
        assertFalse( parkingCheckBox.isSelected() );

        // Check reload check box
        final JCheckBox debit2ReloadCheckBox = (JCheckBox) AccessUtility
                .getField( m_filterPanel, new String[] { "m_reloadCheckBox" } );
        // The field m_reloadCheckBox carries the "optype.debit2reload" label, not a reload key, so
        // a label change must follow that key.
        assertEquals( m_translatableBundle.getMessage( "optype.debit2reload" ), debit2ReloadCheckBox.getText() );
        assertFalse( debit2ReloadCheckBox.isSelected() );

        // Check fine check box
        final JCheckBox fineCheckBox = (JCheckBox) AccessUtility
                .getField( m_filterPanel, new String[] { "m_fineCheckBox" } );
        assertEquals( m_translatableBundle.getMessage( "optype.fine" ), fineCheckBox.getText() );
        assertFalse( fineCheckBox.isSelected() );

        // Check reimburse check box
        final JCheckBox rembCheckBox = (JCheckBox) AccessUtility
                .getField( m_filterPanel, new String[] { "m_reimburseCheckBox" } );
        // The reimburse box is labelled from the short "optype.remb" key.
        assertEquals( m_translatableBundle.getMessage( "optype.remb" ), rembCheckBox.getText() );
        assertFalse( rembCheckBox.isSelected() );

        // Check reclaim caution check box
        final JCheckBox reclaimCheckBox = (JCheckBox) AccessUtility
                .getField( m_filterPanel, new String[] { "m_reclaimCheckBox" } );
        // The reclaim box is labelled from "optype.recovercaution".
        assertEquals( m_translatableBundle.getMessage( "optype.recovercaution" ), reclaimCheckBox.getText() );
        assertFalse( reclaimCheckBox.isSelected() );

        // Check extern service check box
        final JCheckBox externServiceCheckBox = (JCheckBox) AccessUtility
                .getField( m_filterPanel, new String[] { "m_externServiceCheckBox" } );
        assertEquals( m_translatableBundle.getMessage( "optype.externService" ), externServiceCheckBox
                .getText() );
        assertFalse( externServiceCheckBox.isSelected() );

        // Check type panel
        final JPanel collectTypePanel = (JPanel) AccessUtility.getField( m_filterPanel, new String[] { "m_east" } );
        // The east panel that holds the type controls is laid out with GridBagLayout.
        assertTrue( collectTypePanel.getLayout() instanceof GridBagLayout );
        // Exactly three direct children are expected; adding, removing or wrapping a component in
        // the east panel changes this count and fails the test.
        assertEquals( 3, collectTypePanel.getComponentCount() );
    }

    /**
     * Test is active status.
     */
    public void testActive() throws Exception
    {
        // Activating the panel is the only step here; the six type boxes checked below must all be
        // enabled as a result.
        m_filterPanel.setActive( true );
        assertTrue( m_filterPanel.isActive() );

        // Check parking
        final JCheckBox parkingCheckBox = (JCheckBox) AccessUtility
                .getField( m_filterPanel, new String[] { "m_parkingCheckBox" } );
        assertTrue( parkingCheckBox.isEnabled() );

        // Check reload
        final JCheckBox debit2ReloadCheckBox = (JCheckBox) AccessUtility
                .getField( m_filterPanel, new String[] { "m_reloadCheckBox" } );
        assertTrue( debit2ReloadCheckBox.isEnabled() );

        // Check fine check box
        final JCheckBox fineCheckBox = (JCheckBox) AccessUtility
                .getField( m_filterPanel, new String[] { "m_fineCheckBox" } );
        assertTrue( fineCheckBox.isEnabled() );

        // Check reimburse check box
        final JCheckBox rembCheckBox = (JCheckBox) AccessUtility
                .getField( m_filterPanel, new String[] { "m_reimburseCheckBox" } );
        assertTrue( rembCheckBox.isEnabled() );

        // Check reclaim caution check box
        final JCheckBox reclaimCheckBox = (JCheckBox) AccessUtility
                .getField( m_filterPanel, new String[] { "m_reclaimCheckBox" } );
        assertTrue( reclaimCheckBox.isEnabled() );

        // Check extern service check box
        final JCheckBox externServiceCheckBox = (JCheckBox) AccessUtility
                .getField( m_filterPanel, new String[] { "m_externServiceCheckBox" } );
        assertTrue( externServiceCheckBox.isEnabled() );
    }

    /**
     * Test getFdp (when is not active).
     */
    public void testGetFdpNotActive()
    {
        // A panel that was never activated yields no filter at all, so callers of getFdp must
        // handle null.
        assertNull( m_filterPanel.getFdp() );
    }

    /**
     * Test getFdp (when is active).
     */
    public void testGetFdpActive()
    {
        // Once active, the panel builds a filter even though no type box is selected.
        m_filterPanel.setActive( true );
        // The result is declared as IFdp and cast below, so a different IFdp implementation would
        // fail the instanceof check first.
        final IFdp collectTypeFdp = m_filterPanel.getFdp();
        assertTrue( collectTypeFdp instanceof CollectOperationTypeFDP );
        // With every box unselected, each flag read from the filter is false, including the
        // card-debit and cheque-count flags.
        assertFalse( ( (CollectOperationTypeFDP) collectTypeFdp ).isParking() );
        assertFalse( ( (CollectOperationTypeFDP) collectTypeFdp ).isDebit2reload() );
        assertFalse( ( (CollectOperationTypeFDP) collectTypeFdp ).isRemb() );
        assertFalse( ( (CollectOperationTypeFDP) collectTypeFdp ).isReload() );
        assertFalse( ( (CollectOperationTypeFDP) collectTypeFdp ).isRecoverCaution() );
        assertFalse( ( (CollectOperationTypeFDP) collectTypeFdp ).isNumberOfCheck() );
        assertFalse( ( (CollectOperationTypeFDP) collectTypeFdp ).isCardDebit() );
    }

    /**
     * Test getSummary (No type selected).
     */
    public void testGetSummaryNoType()
    {
        // With no profile applied and nothing selected, the summary has one entry, the
        // "filter.none" text, rather than being empty.
        assertEquals( 1, m_filterPanel.getSummary().size() );
        assertTrue( m_filterPanel.getSummary().contains( m_translatableBundle.getMessage( "filter.none" ) ) );
    }

    /**
     * Test getSummary.
     */
    public void testGetSummaryType()
    {
        // The fixture profile sets all ten constructor flags to true, which should select the type
        // boxes.
        m_filterPanel.setUserProfile( m_userProfile );
        final Collection<String> summaries = m_filterPanel.getSummary();
        // Only five summary lines come out even though every profile flag is true.
        assertEquals( 5, summaries.size() );
        // Each entry is the translated label followed by one trailing space, so "optype.parking"
        // text plus a space, not the bare label, is what contains() must match.
        assertTrue( summaries.contains( m_translatableBundle.getMessage( "optype.parking" ) + " " ) );
        assertTrue( summaries.contains( m_translatableBundle.getMessage( "optype.debit2reload" ) + " " ) );
        assertTrue( summaries.contains( m_translatableBundle.getMessage( "optype.fine" ) + " " ) );
        assertTrue( summaries.contains( m_translatableBundle.getMessage( "optype.remb" ) + " " ) );
        assertTrue( summaries.contains( m_translatableBundle.getMessage( "optype.recovercaution" ) + " " ) );
    }

    /**
     * Test getSummaryCategory.
     */
    public void testGetSummaryCategory()
    {
        // The category heading comes from "filter.transaction.category", not from
        // "filter.transaction".
        assertEquals( m_translatableBundle.getMessage( "filter.transaction.category" ), m_filterPanel
                .getSummaryCategory() );
    }

    /**
     * Test getUserProfile after setActive.
     */
    public void testGetUserProfileData() throws Exception
    {
        // The panel is switched on directly here; no profile is applied first.
        m_filterPanel.setActive( true );

        // The profile built from the panel must report active, matching the all-true fixture whose
        // isActive is true.
        assertEquals( m_userProfile.isActive(), m_filterPanel.getUserProfile().isActive() );

    }

    /**
     * Test setUserProfile.
     */
    public void testApplyUserProfile()
    {
        // Applying a profile with its active flag set is enough to switch the panel on, with no
        // call to setActive.
        m_filterPanel.setUserProfile( m_userProfile );

        assertEquals( true, m_filterPanel.isActive() );
        assertEquals( m_userProfile.isActive(), m_filterPanel.getUserProfile().isActive() );
    }

    /**
     * Test the method rebuildTransactionList.
     */
    public void testRebuildTransactionType()
    {
        // Only checks that rebuilding the list on a fresh panel throws nothing; no resulting state
        // is asserted.
        m_filterPanel.rebuildTransactionList();
    }

    /**
     * Test the method forceTransacType.
     */
    public void testForceTransacType()
    {
        // Likewise only checks that forcing the type with false completes without an exception.
        m_filterPanel.forceTransacType( false );
    }
}
