/*
 * Checks how the collect identifier cell renderer sets its opacity, colours and text for one table
 * cell, selected and unselected, for a plain value and for a CollectIdentifier. Each test calls
 * getTableCellRendererComponent on the renderer made in setUp, passing an empty JTable whose own
 * colours are the expected values.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Modules.Financial.CollectIdentifier;
import com.lordevik.tt.genSrv.Modules.Financial.CollectIdentifierRenderer;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import junit.framework.TestCase;

public class CollectIdentifierRendererTest extends TestCase
{
    /**
     * Holds no rows; only its plain and selection colours are read, as the colours the renderer is
     * expected to copy.
     */
    private JTable                    m_table                     = new JTable();
    private CollectIdentifierRenderer m_collectIdentifierRenderer = null;
    
    protected void setUp()
    {
        m_collectIdentifierRenderer = new CollectIdentifierRenderer();
    }
    
    protected void tearDown()
    {
        m_collectIdentifierRenderer = null;
    }
    
    public void testCollectIdentifierRenderer()
    {
        // A freshly built renderer is expected to be opaque and aligned to the trailing edge,
        // which follows the component orientation rather than a fixed side.
        assertTrue(m_collectIdentifierRenderer.isOpaque());
        assertEquals(SwingConstants.TRAILING, m_collectIdentifierRenderer.getHorizontalAlignment());
    }
    
    public void testGetTableCellRendererComponentNotInstanceOf()
    {
        Object value = new String("value");
        
        // not selected
        m_collectIdentifierRenderer.getTableCellRendererComponent(m_table, value, false, false, 0, 0);
        
        // For a value that is not a CollectIdentifier, an unselected cell is expected to turn
        // non-opaque, still take the table's selection foreground, and show the value's toString
        // text.
        assertFalse(m_collectIdentifierRenderer.isOpaque());
        assertEquals(m_table.getSelectionForeground(), m_collectIdentifierRenderer.getForeground());
        assertEquals("value", m_collectIdentifierRenderer.getText());
        
        // selected
        m_collectIdentifierRenderer.getTableCellRendererComponent(m_table, value, true, false, 0, 0);
        
        assertTrue(m_collectIdentifierRenderer.isOpaque());
        assertEquals(m_table.getSelectionForeground(), m_collectIdentifierRenderer.getForeground());
        assertEquals(m_table.getSelectionBackground(), m_collectIdentifierRenderer.getBackground());
    }
    
    public void testGetTableCellRendererComponentInstanceOf()
    {
        Object value = new CollectIdentifier(1, Color.BLUE);
        
        // not selected
        m_collectIdentifierRenderer.getTableCellRendererComponent(m_table, value, false, false, 0, 0);
        
        // For a CollectIdentifier built from 1 and blue, an unselected cell is expected to keep
        // the table's plain colours, pass the identifier's colour on as the cell data colour, and
        // show "1".
        assertFalse(m_collectIdentifierRenderer.isOpaque());
        assertEquals(m_table.getForeground(), m_collectIdentifierRenderer.getForeground());
        assertEquals(m_table.getBackground(), m_collectIdentifierRenderer.getBackground());
        assertEquals(Color.BLUE, m_collectIdentifierRenderer.getCellDataColor());
        assertEquals("1", m_collectIdentifierRenderer.getText());
        
        // selected
        m_collectIdentifierRenderer.getTableCellRendererComponent(m_table, value, true, false, 0, 0);
        
        // Rendering again as selected must turn opacity back on, so nothing from the previous
        // unselected call may stick.
        assertTrue(m_collectIdentifierRenderer.isOpaque());
        assertEquals(m_table.getSelectionForeground(), m_collectIdentifierRenderer.getForeground());
        assertEquals(m_table.getSelectionBackground(), m_collectIdentifierRenderer.getBackground());
    }
}
