/*
 * Tests ColorStringRenderer against a bare JTable. It checks the defaults set by the constructor,
 * then calls getTableCellRendererComponent with a plain String and with a ColoredString, each
 * unselected and then selected. A ColoredString's colour becomes the background only when the cell
 * is not selected, and the table's selection colours replace it otherwise.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Modules.Financial.ColorStringRenderer;
import com.lordevik.tt.genSrv.Modules.Financial.ColoredString;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import junit.framework.TestCase;

/**
 * Test the {@link ColorStringRenderer} class.
 */
public class ColorStringRendererTest extends TestCase
{
    /** Table. */
    private JTable m_table = new JTable();

    /** Instance of ColorStringRenderer. */
    private ColorStringRenderer m_colorStringRenderer = null;

    /**
     * Build a new instance of ColorStringRenderer.
     */
    @Override
    protected void setUp()
    {
        // A new renderer per test, so colours set by one rendering call do not leak into another
        // test.
        m_colorStringRenderer = new ColorStringRenderer();
    }

    /**
     * Remove all used instances.
     */
    @Override
    protected void tearDown()
    {
        m_colorStringRenderer = null;
    }

    /**
     * Test the constructor.
     */
    public void testColorStringRenderer()
    {
        // The renderer must paint its own background, or the ColoredString colour would not show.
        assertTrue( m_colorStringRenderer.isOpaque() );
        // Text is aligned to the trailing edge, which is the right side in a left-to-right locale.
        assertEquals( SwingConstants.TRAILING, m_colorStringRenderer.getHorizontalAlignment() );
    }

    /**
     * Test the getTableCellRendererComponent with non ColoredString object.
     */
    public void testGetTableCellRendererComponentNotInstanceOf()
    {
        // A plain String checks the path taken for values that are not ColoredString.
        final Object value = new String( "value" );

        // Selection =false, focus =false
        m_colorStringRenderer.getTableCellRendererComponent( m_table, value, false, false, 0, 0 );
        // Even an unselected cell is expected to use the table's selection foreground.
        assertEquals( m_table.getSelectionForeground(), m_colorStringRenderer.getForeground() );
        // The value's toString text becomes the label text.
        assertEquals( "value", m_colorStringRenderer.getText() );

        // Selection =true, focus =false
        m_colorStringRenderer.getTableCellRendererComponent( m_table, value, true, false, 0, 0 );
        assertEquals( m_table.getSelectionForeground(), m_colorStringRenderer.getForeground() );
        assertEquals( m_table.getSelectionBackground(), m_colorStringRenderer.getBackground() );
    }

    /**
     * Test the getTableCellRendererComponent with ColoredString object.
     */
    public void testGetTableCellRendererComponentInstanceOf()
    {
        final Object value = new ColoredString( "value", Color.BLUE );

        // Selection =false, focus =false
        m_colorStringRenderer.getTableCellRendererComponent( m_table, value, false, false, 0, 0 );
        assertEquals( m_table.getSelectionForeground(), m_colorStringRenderer.getForeground() );

        // For a ColoredString in an unselected cell, its colour, blue here, is used as the
        // background.
        assertEquals( Color.BLUE, m_colorStringRenderer.getBackground() );
        assertEquals( "value", m_colorStringRenderer.getText() );

        // Selection =true, focus =false
        m_colorStringRenderer.getTableCellRendererComponent( m_table, value, true, false, 0, 0 );
        // When the cell is selected, the selection colours win over the ColoredString's own
        // colour.
        assertEquals( m_table.getSelectionForeground(), m_colorStringRenderer.getForeground() );
        assertEquals( m_table.getSelectionBackground(), m_colorStringRenderer.getBackground() );
    }

}
