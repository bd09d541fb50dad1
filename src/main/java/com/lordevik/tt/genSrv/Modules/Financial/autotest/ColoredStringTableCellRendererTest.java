/*
 * Tests ColoredStringTableCellRenderer, which installs BasicColoredStringRendererUI and keeps a
 * ColoredString's colour in a separate cell-data-colour property instead of setting the
 * background. The tests render a plain String and a blue ColoredString into a bare JTable,
 * unselected and then selected. In each case they check that colour property, the foreground and
 * background, the text, and that the renderer returns itself as the component.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Modules.Financial.BasicColoredStringRendererUI;
import com.lordevik.tt.genSrv.Modules.Financial.ColoredString;
import com.lordevik.tt.genSrv.Modules.Financial.ColoredStringTableCellRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import junit.framework.TestCase;

/**
 * Test the {@link ColoredStringTableCellRenderer} class.
 */
public class ColoredStringTableCellRendererTest extends TestCase
{
    /** Table. */
    private JTable m_table = new JTable();

    /** Instance of ColoredStringTableCellRenderer. */
    private ColoredStringTableCellRenderer m_colorStringTableCellRenderer = null;

    /**
     * Build a new instance of ColoredStringTableCellRenderer.
     */
    @Override
    protected void setUp()
    {
        // A fresh renderer per test, because each rendering call overwrites its colour and
        // cell-data-colour state.
        m_colorStringTableCellRenderer = new ColoredStringTableCellRenderer();
    }

    /**
     * Remove all used instances.
     */
    @Override
    protected void tearDown() throws Exception
    {
        m_colorStringTableCellRenderer = null;
        // The table is emptied and released after each test, and the superclass teardown runs
        // last.
        m_table.removeAll();
        m_table = null;
        super.tearDown();
    }

    /**
     * Test the constructor.
     */
    public void testColoredStringTableCellRenderer()
    {
        // The constructor installs the custom UI delegate that can draw the cell data colour.
        assertTrue( m_colorStringTableCellRenderer.getUI() instanceof BasicColoredStringRendererUI );
        assertTrue( m_colorStringTableCellRenderer.isOpaque() );
        assertEquals( SwingConstants.TRAILING, m_colorStringTableCellRenderer.getHorizontalAlignment() );
        // No cell data colour is set until a ColoredString is rendered or the setter is called.
        assertNull( m_colorStringTableCellRenderer.getCellDataColor() );
    }

    /**
     * Test the getTableCellRendererComponent with non ColoredString object.
     */
    public void testGetTableCellRendererComponentNotInstanceOf()
    {
        final Object value = new String( "value" );
        Component renderer;

        // Selection =false, focus =false
        renderer = m_colorStringTableCellRenderer.getTableCellRendererComponent( m_table, value, false, false, 0, 0 );
        // A plain String leaves the cell data colour null, and the unselected foreground is the
        // table's normal foreground.
        assertNull( m_colorStringTableCellRenderer.getCellDataColor() );
        assertEquals( m_table.getForeground(), m_colorStringTableCellRenderer.getForeground() );
        assertEquals( "value", m_colorStringTableCellRenderer.getText() );
        // The method returns the renderer itself, so one component instance is reused for every
        // cell.
        assertEquals( m_colorStringTableCellRenderer, renderer );

        // Selection =true, focus =false
        m_colorStringTableCellRenderer.getTableCellRendererComponent( m_table, value, true, false, 0, 0 );
        assertNull( m_colorStringTableCellRenderer.getCellDataColor() );
        // When the cell is selected, both foreground and background switch to the table's
        // selection colours.
        assertEquals( m_table.getSelectionForeground(), m_colorStringTableCellRenderer.getForeground() );
        assertEquals( m_table.getSelectionBackground(), m_colorStringTableCellRenderer.getBackground() );
        assertEquals( m_colorStringTableCellRenderer, renderer );
    }

    /**
     * Test the getTableCellRendererComponent with ColoredString object.
     */
    public void testGetTableCellRendererComponentInstanceOf()
    {
        final Object value = new ColoredString( "value", Color.BLUE );
        Component renderer;

        // Selection =false, focus =false
        renderer = m_colorStringTableCellRenderer.getTableCellRendererComponent( m_table, value, false, false, 0, 0 );
        // The ColoredString's blue goes into the cell data colour, not into the background.
        assertEquals( Color.BLUE, m_colorStringTableCellRenderer.getCellDataColor() );
        assertEquals( m_table.getForeground(), m_colorStringTableCellRenderer.getForeground() );
        // The background stays the table's normal background, so the colour is left to the UI
        // delegate.
        assertEquals( m_table.getBackground(), m_colorStringTableCellRenderer.getBackground() );
        assertEquals( "value", m_colorStringTableCellRenderer.getText() );
        assertEquals( m_colorStringTableCellRenderer, renderer );

        // Selection =true, focus =false
        m_colorStringTableCellRenderer.getTableCellRendererComponent( m_table, value, true, false, 0, 0 );
        // When the same value is rendered as selected, the cell data colour is cleared to null, so
        // selection hides the data colour.
        assertNull( m_colorStringTableCellRenderer.getCellDataColor() );
        assertEquals( m_table.getSelectionForeground(), m_colorStringTableCellRenderer.getForeground() );
        assertEquals( m_table.getSelectionBackground(), m_colorStringTableCellRenderer.getBackground() );
    }

    /**
     * Test the setCellDataColor.
     */
    public void testDataCellColor()
    {
        // The setter and getter round-trip the colour directly, without rendering a cell.
        m_colorStringTableCellRenderer.setCellDataColor( Color.BLUE );
        assertEquals( Color.BLUE, m_colorStringTableCellRenderer.getCellDataColor() );
    }
}
