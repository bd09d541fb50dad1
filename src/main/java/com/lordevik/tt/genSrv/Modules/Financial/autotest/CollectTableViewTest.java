/*
 * Builds a collect table view on a generic table model that uses the agent-collects column
 * factory. It checks that the view keeps the model and label it was given. It also checks that the
 * view registers default cell renderers for collect identifiers, status icons, currency amounts
 * and both date types. Finally it checks the footer renderers for currency amounts and Long
 * values. setUp makes a new model and view for each test, and tearDown drops them.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfDateCellRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;
import com.lordevik.tt.genSrv.Modules.Financial.AgentCollectsColumnFactory;
import com.lordevik.tt.genSrv.Modules.Financial.CollectIcon;
import com.lordevik.tt.genSrv.Modules.Financial.CollectIdentifier;
import com.lordevik.tt.genSrv.Modules.Financial.CollectIdentifierRenderer;
import com.lordevik.tt.genSrv.Modules.Financial.CollectStatusRenderer;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTableView;
import com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount;
import com.lordevik.tt.genSrv.Modules.Financial.collectViewer.CurrencyAmountFooterRenderer;
import com.lordevik.tt.genSrv.Modules.Financial.collectViewer.CurrencyAmountRenderer;

import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

import org.jmock.MockObjectTestCase;

/**
 * Test class for CollectTableView().
 */
public class CollectTableViewTest extends MockObjectTestCase {

    private CollectTableView m_tableView = null;
    private GenericTableModel m_model;

    /**
     * Constructor.
     * 
     * @param name the name
     */
    public CollectTableViewTest(String name) {
        super(name);
    }

    /**
     * {@inheritDoc}
     */
    public void setUp() {
        // Passes null as the model's second argument, since the constructor checks below need no
        // data.
        m_model = new GenericTableModel(new AgentCollectsColumnFactory(), null);
        m_tableView = new CollectTableView(m_model, "CollectTableView");
    }

    /**
     * {@inheritDoc}
     */
    public void tearDown() {
        m_tableView = null;
        m_model = null;
    }

    /**
     * Test the CollectTableView() constructor.
     */
    public void testCollectTableView() {
        assertEquals(m_model, m_tableView.getModel());
        assertEquals("CollectTableView", m_tableView.getLabel());

        // Renderers are looked up by column class, so each value type shown in the view needs its
        // own mapping. instanceof also accepts subclasses of the expected renderer.
        assertTrue(m_tableView.getDefaultRenderer(CollectIdentifier.class) instanceof CollectIdentifierRenderer);
        assertTrue(m_tableView.getDefaultRenderer(CollectIcon.class) instanceof CollectStatusRenderer);
        assertTrue(m_tableView.getDefaultRenderer(CurrencyAmount.class) instanceof CurrencyAmountRenderer);
        // java.util.Date and PnDDate are both expected to use the same date renderer type.
        assertTrue(m_tableView.getDefaultRenderer(Date.class) instanceof PkfDateCellRenderer);
        assertTrue(m_tableView.getDefaultRenderer(PnDDate.class) instanceof PkfDateCellRenderer);

        // The footer keeps its own renderer table: currency totals use the footer renderer, while
        // Long values use a DefaultTableCellRenderer or a subclass of it.
        assertTrue(m_tableView.getTableFooter().getDefaultRenderer(CurrencyAmount.class) instanceof CurrencyAmountFooterRenderer);
        assertTrue(m_tableView.getTableFooter().getDefaultRenderer(Long.class) instanceof DefaultTableCellRenderer);
    }

    /**
     * Test prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex).
     */
    public void testPrepareRenderer() {
    }
}
