/*
 * Tests that UserProfilPanel builds its list and its four buttons, using the AdvancedTestCase
 * getAs helper to fetch panel members by name. Each button's text is compared with a message from
 * a bundle tied to UserProfilPanel. A new panel is built with a null controller before every test.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.dialog.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.autotest.ForTestFilterPkfModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.dialog.UserProfilPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.FilterController;
import com.lordevik.tt.genSrv.Components.Utilities.AdvancedTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;

public class UserProfilPanelTest extends AdvancedTestCase {

    private TranslatableBundle m_bundle = null;

    private PkfModuleApplet m_parent = null;

    private UserProfilPanel m_userProfilPanel = null;

    /**
     * @param name
     *            the name of the test.
     */
    public UserProfilPanelTest(String name) {
        super(name);

        // The expected button texts are read through this bundle rather than written as literals,
        // so the test follows the messages for the current locale.
        this.m_bundle = new TranslatableBundle(UserProfilPanel.class);

        this.m_parent = new ForTestFilterPkfModuleApplet();
    }

    /**
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    public void setUp() {
        // The cast picks the constructor overload that takes a FilterController. Passing null
        // means only construction and component setup are checked here, not behaviour that needs a
        // controller.
        m_userProfilPanel = new UserProfilPanel(m_parent, (FilterController) null);
    }

    /**
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    public void tearDown() {
        m_userProfilPanel = null;
    }

    /**
     * Test the Constructor
     */
    public void testPkfDialog() {
        assertTrue(m_userProfilPanel instanceof JPanel);
    }

    /**
     * Test all components GUI
     */
    public void testPkfDialogGui() throws IllegalArgumentException, IllegalAccessException {

        // Test profil list
        JList profilList = getAs(JList.class, m_userProfilPanel, new String[] { "m_profilList" });
        // The names given to getAs must match the UserProfilPanel members they refer to, so
        // renaming one of those members breaks this test.
        this.assertNotNull(profilList);

        // Test New button
        JButton newButton = getAs(JButton.class, m_userProfilPanel, new String[] { "m_newButton" });
        this.assertNotNull(newButton);
        // Each button's text must equal the bundle message for its key, for example
        // user.profil.new for the New button. A missing or changed message makes this comparison
        // fail.
        this.assertEquals(this.m_bundle.getMessage("user.profil.new"), newButton.getText());

        // Test Remove button
        JButton removeButton = getAs(JButton.class, m_userProfilPanel, new String[] { "m_removeButton" });
        this.assertNotNull(removeButton);
        // This is the same check for the Remove button, against the user.profil.remove message.
        this.assertEquals(this.m_bundle.getMessage("user.profil.remove"), removeButton.getText());

        // Test SelectAll button
        JButton selectAllButton = getAs(JButton.class, m_userProfilPanel, new String[] { "m_selectAllButton" });
        this.assertNotNull(selectAllButton);
        // The SelectAll button text must match the user.profil.selectAll message.
        this.assertEquals(this.m_bundle.getMessage("user.profil.selectAll"), selectAllButton.getText());

        // Test DeselectAll button
        JButton deselectAllButton = getAs(JButton.class, m_userProfilPanel, new String[] { "m_deselectAllButton" });
        this.assertNotNull(deselectAllButton);
        // The DeselectAll button text must match the user.profil.deselectAll message.
        this.assertEquals(this.m_bundle.getMessage("user.profil.deselectAll"), deselectAllButton.getText());

    }

    /**
     * Placeholder for the action tests
     */
    public void testActionPerformed() throws IllegalArgumentException, IllegalAccessException {
    }
}
