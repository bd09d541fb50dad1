/*
 * Checks the SectionHeaderExp constructors and its simple properties. The constructor cases share
 * assertSectionHeaderExp for the title, the two gradient colours and the shadow flag, then count
 * child components. A header built without a toolbar, or with a null one, has no children; a real
 * toolbar adds exactly one. The property tests set a value on a header from the no-argument
 * constructor and read it back.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.SectionHeaderExp;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JToolBar;

import junit.framework.TestCase;

/**
 * <p>
 * Tests cases for SectionHeaderExp
 * </p>
 */
public class SectionHeaderExpTest extends TestCase {

    /**
     * Section header under test
     */
    private SectionHeaderExp header = null;

    /**
     * Test constructor null title
     */
    public void testSectionHeaderExpTitleNull() {
        header = new SectionHeaderExp(null, Color.blue, Color.black);
        // A null title is expected to read back as the empty string, not as null.
        this.assertSectionHeaderExp("", Color.blue, Color.black);
        assertEquals(0, header.getComponentCount());
    }

    /**
     * Test constructor title
     */
    public void testSectionHeaderExpTitle() {
        header = new SectionHeaderExp("Title", Color.blue, Color.black);
        this.assertSectionHeaderExp("Title", Color.blue, Color.black);
        assertEquals(0, header.getComponentCount());
    }

    /**
     * Test constructor null toolbar
     */
    public void testSectionHeaderExpToolbarNull() {
        header = new SectionHeaderExp("Title", Color.blue, Color.black, null);
        this.assertSectionHeaderExp("Title", Color.blue, Color.black);
        // Passing a null toolbar must behave like the three-argument constructor and add no child.
        assertEquals(0, header.getComponentCount());
    }

    /**
     * Test constructor
     */
    public void testSectionHeaderExpToolbar() {
        header = new SectionHeaderExp("Title", Color.blue, Color.black, new JToolBar());
        this.assertSectionHeaderExp("Title", Color.blue, Color.black);
        // The toolbar passed in is the header's only child.
        assertEquals(1, header.getComponentCount());
    }

    public void testTitle() {
        header = new SectionHeaderExp();
        header.setTitle("Title");
        assertEquals("Title", header.getTitle());
    }

    public void testIcon() {
        final Icon icon = new ImageIcon();
        header = new SectionHeaderExp();
        header.setIcon(icon);
        assertEquals(icon, header.getIcon());
    }

    public void testToolBar() {
        final JToolBar toolBar = new JToolBar();
        header = new SectionHeaderExp();
        header.setToolBar(toolBar);
        assertEquals(toolBar, header.getToolBar());
    }

    public void testIconTextGap() {
        header = new SectionHeaderExp();
        header.setIconTextGap(10);
        assertEquals(10, header.getIconTextGap());
    }

    /**
     * Asserts
     * 
     * @param title title
     * @param startColor start color
     * @param endColor end color
     */
    private void assertSectionHeaderExp(final String title, final Color startColor, final Color endColor) {
        assertTrue(header instanceof JComponent);
        assertEquals(title, header.getTitle());
        assertEquals(startColor, header.startcolor);
        assertEquals(endColor, header.endcolor);
        // The shadow flag is expected to be on by default for every constructor that uses this
        // helper.
        assertTrue(header.isUseShadow());
    }
}
