/*
 * Checks that a freshly built ForTestSmaDialog, a concrete AbstractSmaDialog, starts with the
 * expected window defaults: its title, modality, decorations, close action, position and
 * visibility. setUp builds a new dialog before each test and tearDown drops it, so no state
 * carries from one test to the next.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.dialog.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.dialog.AbstractSmaDialog;

import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

import junit.framework.TestCase;

/**
 * Unit test class for the <code>AbstractSmaDialog</code> class.
 *
 */
public class AbstractSmaDialogTest extends TestCase
{

    /** The dialog to use in tests. */
    private AbstractSmaDialog m_dialog = null;

    /**
     * Constructor.
     *
     * @param name test name.
     */
    public AbstractSmaDialogTest(String name)
    {
        super(name);
    }

    /**
     * Initialize test object.
     */
    public void setUp()
    {
        m_dialog = new ForTestSmaDialog();
    }

    /**
     * Un-initialize test object.
     */
    public void tearDown()
    {
        m_dialog = null;
    }

    /**
     * Test object instantiation.
     */
    public void testAbstractSmaDialog()
    {
        // Same text as ForTestSmaDialog.DIALOG_TITLE; if that constant changes, this assertion
        // fails.
        final String dialogTitle = "SubModuleApplet-Dialog";
        assertTrue(m_dialog instanceof JDialog);
        assertEquals(dialogTitle, m_dialog.getTitle());
        assertTrue(m_dialog.isModal());
        assertFalse(m_dialog.isAlwaysOnTop());
        assertFalse(m_dialog.isResizable());
        assertFalse(m_dialog.isUndecorated());
        assertEquals(WindowConstants.DISPOSE_ON_CLOSE, m_dialog.getDefaultCloseOperation());
        // Passes only while construction leaves the dialog at the screen origin.
        assertEquals(new Point(0, 0), m_dialog.getLocation());
        // A new dialog must stay hidden until a caller shows it.
        assertFalse(m_dialog.isVisible());
    }


}
