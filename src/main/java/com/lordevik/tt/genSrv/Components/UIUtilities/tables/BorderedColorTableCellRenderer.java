package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.GlobalState;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicObject;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.LastComObject;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a cell filled with a colour: the value itself when it is a {@link Color}, the colour of
 * the state of an indicator or of a global state, the colour of a last communication, the table
 * background otherwise. A selected cell keeps its colour and gets a border in the selection
 * colour. The text is left to subclasses, which set it before or after calling this renderer.
 */
public class BorderedColorTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	/** Colour the cell is filled with. */
	protected Color m_background;

	/** Border of a cell not selected; subclasses may set their own before rendering. */
	protected Border unselectedBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);

	/**
	 * Opaque so that the background colour fills the whole cell.
	 */
	public BorderedColorTableCellRenderer() {
		super();
		setOpaque(true);
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// Only a Color value clears the text; for any other value the text of the previous call
		// stays unless a subclass sets it.
		if (value instanceof Color) {
			m_background = (Color) value;
			setText("");
		} else if (value instanceof IndicObject && ((IndicObject<?>) value).getState() != null) {
			m_background = ((IndicObject<?>) value).getState().getColorIndic();
		} else if (value instanceof GlobalState && ((GlobalState) value).getState() != null) {
			m_background = ((GlobalState) value).getState().getColorIndic();
		} else if (value instanceof LastComObject && ((LastComObject) value).getColor() != null) {
			m_background = ((LastComObject) value).getColor();
		} else {
			m_background = table.getBackground();
		}
		// The background is kept even when the cell is selected, so selection shows only as the
		// 2-pixel border.
		setBackground(m_background);
		setForeground(table.getForeground());
		if (isSelected) {
			setBorder(BorderFactory.createLineBorder(table.getSelectionBackground(), 2));
		} else {
			// unselectedBorder is read on every call, so a subclass that changes it affects the
			// next render.
			setBorder(unselectedBorder);
		}
		return this;
	}
}
