/*
 * Shows collect lines in a table with renderers chosen by cell class and a bold footer row for
 * totals. Row backgrounds depend on the model's ordering. When no column ordering is active, each
 * collect database id gets one of two alternating colors, so the lines of one collect form a
 * visible band. Under a column ordering, rows use the plain table background. The id-to-color map
 * is static, shared by every instance, and emptied whenever the model reports a change.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfDateCellRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.collectViewer.CurrencyAmountFooterRenderer;
import com.lordevik.tt.genSrv.Modules.Financial.collectViewer.CurrencyAmountRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class CollectTableView extends JTableView 
{
    private static final long serialVersionUID = -4837721883296590501L;
    private static final Color[] m_tableColor = new Color[]{Color.WHITE, new Color(240,240,240) };
    /**
     * Maps a collect database id to its index in m_tableColor. It is filled lazily during
     * rendering, in the order rows are first painted.
     */
    private static Map<Integer, Integer> m_ColorById = new HashMap<Integer, Integer>();
    /**
     * The index handed out last. It starts at 1 so that the first collect colored gets index 0,
     * which is white.
     */
    private static int m_lastColorIndex = 1;
    
	public CollectTableView(GenericTableModel dm, String label) {
		super(dm, label);
		
		// creation of special footer Renderers for Total line footer
    	TranslatableBundle bundle = new TranslatableBundle(FinancialModuleApplet.class);

		TableCellRenderer collectdefautRenderer = new CollectIdentifierRenderer();
		TableCellRenderer collectStatusRenderer = new CollectStatusRenderer();
		TableCellRenderer currencyAmountRenderer = new CurrencyAmountRenderer(bundle);
		TableCellRenderer dateRenderer = new PkfDateCellRenderer();
		
		this.setDefaultRenderer(CollectIdentifier.class, collectdefautRenderer );
		this.setDefaultRenderer(CollectIcon.class, collectStatusRenderer );
		this.setDefaultRenderer(CurrencyAmount.class, currencyAmountRenderer );
		this.setDefaultRenderer(Date.class, dateRenderer);
		this.setDefaultRenderer(PnDDate.class, dateRenderer);
		
		//	setting Default Renderers for last row Renderers
		Font tableFooterFont = getTableFooter().getFont();
		// ORing in the existing style keeps italic if the footer font already had it, while adding
		// bold.
		final Font rendererFont = tableFooterFont.deriveFont(Font.BOLD | tableFooterFont.getStyle());
		
		CurrencyAmountFooterRenderer currencyR = new CurrencyAmountFooterRenderer();
		currencyR.setFont(rendererFont);
		getTableFooter().setDefaultRenderer(CurrencyAmount.class, currencyR);

		// footer renderer for Long columns
	     DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
			private static final long serialVersionUID = -7604755664540752747L;

			public Component getTableCellRendererComponent ( JTable table, Object value,
						boolean isSelected, boolean hasFocus, int row, int column ) {
					Component c = super.getTableCellRendererComponent( table, value,
										isSelected, hasFocus, row, column );
					c.setFont( rendererFont );
					// Opaque only when selected, so unselected footer cells do not paint their own
					// background.
					if (isSelected) {
						setOpaque(true);
					} else {
						setOpaque(false);
					}
					return c;
				}
			};
	     renderer.setHorizontalAlignment(DefaultTableCellRenderer.TRAILING);
	     this.getTableFooter().setDefaultRenderer(Long.class, renderer );
	}
	

	/* (non-Javadoc)
	 * @see javax.swing.event.TableModelListener#tableChanged(javax.swing.event.TableModelEvent)
	 */
    public void tableChanged(TableModelEvent e) {
    	// forget the colors assigned to the collects
    	m_ColorById.clear();
    	// Clearing before the superclass call means the rows repainted after the change get their
    	// colors assigned afresh.
    	super.tableChanged(e);
    }


	/* (non-Javadoc)
	 * @see javax.swing.JTable#prepareRenderer(javax.swing.table.TableCellRenderer, int, int)
	 */
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row,
			int column) {
		Component comp = super.prepareRenderer(renderer, row, column);
		if( null == comp )
			return null;
		// A value of -1 means no column ordering is in effect, which this method treats as the
		// merged list grouped by collect.
		int columnIndex = ((GenericTableModel)getModel()).getLastOrderedColumn();
		if (columnIndex == -1) {
			// case of merged list, alternate colors between groups of same collect
			if( !isRowSelected(row) ) {
				// Only reached for unselected rows, which leaves the selection background set by
				// super.prepareRenderer in place.
				CollectTableLine line = (CollectTableLine) ((GenericTableModel)getModel()).getElementAtRow(row);
				Integer colorIndex = m_ColorById.get(line.getCollectDBId());
				if( null == colorIndex ){
					// With two colors this alternates. Starting from 1, (1+1)%2 = 0 gives white to
					// the first new collect, the next new collect gets 1 (gray), and the one after
					// gets 0 again.
					m_lastColorIndex = (1 + m_lastColorIndex) % m_tableColor.length ;
					colorIndex = m_lastColorIndex;
					m_ColorById.put(line.getCollectDBId(),colorIndex);
				}			
				comp.setBackground(m_tableColor[colorIndex.intValue()]);
			}
		} else {
			// reset the color information we keep 
			m_lastColorIndex = 1;
			// case of list order by another field
			if( !isRowSelected(row) ) {
				// Needed because a renderer component is reused for many cells and may still carry
				// a band color from an earlier call.
				comp.setBackground(getBackground());
			}
		}
	    return comp;
	}

}
