package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.dialog.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.dialog.AbstractSmaDialog;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.dialog.DialogTaskPanel;
import com.lordevik.tt.genSrv.Components.Utilities.AdvancedTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Unit test class for the <code>DialogTaskPanel</code> class.
 *
 */
public class DialogTaskPanelTest extends AdvancedTestCase
{

    /** The bundle to use in tests. */
    private TranslatableBundle m_bundle = null;

    /** The dialog to use in tests. */
    private AbstractSmaDialog m_dialog = null;

    /** The test task panel. */
    private DialogTaskPanel m_taskPanel = null;

    /**
     * Constructor.
     *
     * @param name test name.
     */
    public DialogTaskPanelTest(String name)
    {
        super(name);
        // The bundle is loaded for ForTestSmaDialog so the button labels checked below come from
        // the same messages the panel uses.
        m_bundle = new TranslatableBundle(ForTestSmaDialog.class);
        m_dialog = new ForTestSmaDialog();
    }

    /**
     * Initialize test object.
     */
    public void setUp()
    {
        m_taskPanel = new DialogTaskPanel(m_dialog, m_bundle);
    }

    /**
     * Un-initialize test object.
     */
    public void tearDown()
    {
        m_taskPanel = null;
    }

    /**
     * Test object instantiation.
     *
     * @throws IllegalArgumentException Should not happen!!
     * @throws IllegalAccessException Should not happen!!
     */
    public void testDialogTaskPanel() throws IllegalArgumentException, IllegalAccessException
    {
        assertTrue(m_taskPanel instanceof JPanel);
        assertEquals(m_dialog, m_taskPanel.getDialog());

        // The buttons are private fields read by reflection through getAs, so renaming
        // m_applyButton or m_cancelButton breaks these tests.
        JButton button = getAs(JButton.class, m_taskPanel, new String[]{"m_applyButton" });
        assertNotNull(button);

        final String applyButtonName = "dialog.task.apply";
        assertEquals(m_bundle.getMessage(applyButtonName), button.getText());

        button = getAs(JButton.class, m_taskPanel, new String[]{"m_cancelButton" });
        assertNotNull(button);

        final String cancelButtonName = "dialog.task.cancel";
        assertEquals(m_bundle.getMessage(cancelButtonName), button.getText());
    }

    /**
     * Test action listener.
     *
     * @throws IllegalArgumentException Should not happen!!
     * @throws IllegalAccessException Should not happen!!
     */
    public void testActionPerformed() throws IllegalArgumentException, IllegalAccessException
    {
        JButton button = getAs(JButton.class, m_taskPanel, new String[]{"m_applyButton" });
        // Only checks that handling apply and cancel does not throw; no outcome is asserted.
        m_taskPanel.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getActionCommand()));

        button = getAs(JButton.class, m_taskPanel, new String[]{"m_cancelButton" });
        m_taskPanel.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getActionCommand()));
    }

    /**
     * Test dialog accessor.
     */
    public void testGetSetDialog()
    {
        assertEquals(m_dialog, m_taskPanel.getDialog());
        m_taskPanel.setDialog(new ForTestSmaDialog());
        // A new dialog instance is set, so the panel must now return an object other than the one
        // given at construction.
        assertNotSame(m_dialog, m_taskPanel.getDialog());
    }

}
