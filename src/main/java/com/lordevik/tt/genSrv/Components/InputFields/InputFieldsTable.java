package com.lordevik.tt.genSrv.Components.InputFields;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.Container;
import java.awt.Dimension;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * This class handle a JTable with some non editable columns(first columns) and
 * some editable columns(next columns).
 * 
 * <P>
 * This class use column input field : See
 * {@link ColumnInputField ColumnInputField } to see abut what column input
 * field is.
 * 
 * <P>
 * A column input field is associated to each editable column and manage the
 * column display and all the interaction with the user according to a
 * {@link ColumnInputField.ColumnInputFieldModel ColumnInputFieldModel }
 * instance attached to the column input field.
 * 
 * <P>
 * Each column has a unique index, the first columns have a contiguous range of
 * index. The starting index of editable columns is the size of non editable
 * columns.
 * 
 *  <P>
 * This class use one model to manage data for the rows of the table. This model is
 * linked to the table with configurable columns
 * {@link InputFieldsTable#InputFieldsTable(InputHost, Container, DbField[], ColumnInputField.ColumnInputFieldModel[], InputFieldsTableModel)
 * see}
 * {@link InputFieldsTableModel InputFieldsTableModel }.
 * 
 */

public class InputFieldsTable
{

	private JTable              m_fldTable;
	private JScrollPane         m_scrollPane;
	private DefaultTableModel   m_modelTable;

    public static final char  SEPARATOR = ';';
    public static final char  EQUALS    = '=';
	private static final int DEFAULT_PANE_WIDTH = 600;

    private InputFieldsTableModel            m_inputFieldsTableModel;
    private ColumnInputField.ColumnInputFieldModel[] m_columnInputFieldModels;
    private ColumnInputField[]      m_columnInputFields;

    /**
     * Interface for a model which can provide the specific entry for the
     * {@link com.lordevik.tt.genSrv.Components.InputFields.InputFieldsTable InputFieldsTable }
     */
    public interface InputFieldsTableModel
    {
        int getLeftColumnsNumber();
        String getLeftColumnHeader(int id);
        Object getDescription(Object key,int columnIndex);
		Collection getLeftColumnsKeys();
    }

    /**
     * 
     * @param host the
     *            {@link com.lordevik.tt.genSrv.Components.InputFields.InputHost InputHost }
     * @param c the Container where to put the table
     * @param dbField a potentially heterogeneous array (the whole array for one instance)
     * @param columnInputFieldModels Table describing the column input fields
     * @param inputFieldsTableModel the model providing the rows of the table
     */

    public InputFieldsTable(
        InputHost host,
        Container c,
        DbField[] dbField,
        ColumnInputField.ColumnInputFieldModel[] columnInputFieldModels,
        InputFieldsTableModel inputFieldsTableModel
    )
    {
    	// The host is cast to ModuleApplet to reach getMessage, so any other InputHost
    	// implementation fails here with a ClassCastException.
    	ModuleApplet app = (ModuleApplet)host;

		m_columnInputFieldModels = columnInputFieldModels;
		m_inputFieldsTableModel = inputFieldsTableModel;

		// isCellEditable reads m_columnInputFields, which is only assigned further down; Swing
		// must not ask about editability before the loop below has filled the array.
		m_modelTable = new DefaultTableModel() {
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				int nbLeftColumns = m_inputFieldsTableModel.getLeftColumnsNumber();
				if (columnIndex >= nbLeftColumns) {
					// Maps a table column to its column input field, e.g. with 2 left columns,
					// table column 3 is field 1.
					int columnInputFieldId = columnIndex - nbLeftColumns;
					return m_columnInputFields[columnInputFieldId].isEditable();
				}
				return false;
			}
	    };
        m_fldTable = new JTable(m_modelTable);
		// Left columns are added first so that editable column i lands at table index i +
		// getLeftColumnsNumber(), the index handed to each ColumnInputField.
		for (int i = 0 ; i < m_inputFieldsTableModel.getLeftColumnsNumber(); i++) {
			m_modelTable.addColumn(app.getMessage(m_inputFieldsTableModel.getLeftColumnHeader(i)));
		}

		m_columnInputFields = new ColumnInputField[m_columnInputFieldModels.length];
        for (int i = 0 ; i < m_columnInputFieldModels.length; i++) {
            m_modelTable.addColumn(app.getMessage(m_columnInputFieldModels[i].getRightColumnName()));
			// dbField must be at least as long as columnInputFieldModels; entry i is paired with
			// model i.
			m_columnInputFields[i] = new ColumnInputField(host, m_fldTable, i + m_inputFieldsTableModel.getLeftColumnsNumber(),
														  m_columnInputFieldModels[i].getRightColumnName(), dbField[i],
														  m_columnInputFieldModels[i]);
        }

		m_scrollPane = new JScrollPane(m_fldTable);
		m_scrollPane.setPreferredSize(
			new Dimension(DEFAULT_PANE_WIDTH,m_scrollPane.getPreferredSize().height));
		m_scrollPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

		JPanel panelTable = new JPanel();
		panelTable.add(m_scrollPane);
        c.add(panelTable);

		// The viewport is sized to show 15 rows at the current row height, keeping the default
		// width.
		Dimension size = m_fldTable.getPreferredScrollableViewportSize();
		int sizeH = m_fldTable.getRowHeight();
		m_fldTable.setPreferredScrollableViewportSize(new Dimension(size.width,sizeH * 15));

		// Runs after the columns exist, because initColumns looks them up by index in the column
		// model.
		initColumns();
    }

	/**
	 * Return the scrollpane containing the table
	 */
	public JScrollPane getScrollPane()
	{
		return m_scrollPane;
	}

    /**
     * Initialize the table data using a
     * {@link com.lordevik.tt.genSrv.Components.InputFields.InputFieldsTable.InputFieldsTableModel InputFieldsTableModel }
     */
    public void initColumns() {
        // Rows are removed from the last one down so the remaining indexes stay valid while
        // deleting; this makes the method safe to call again to reload.
        int nbrows = m_modelTable.getRowCount();
        for (int i = nbrows - 1; i >= 0; i--) {
            m_modelTable.removeRow(i);
        }
		// Editors and renderers are set per call, so a reload picks up whatever the models return
		// at that moment.
		for (int i = 0 ; i < m_columnInputFields.length; i++) {
			int idx = m_columnInputFields[i].getColumnIndex();
			TableColumn tc = m_fldTable.getColumnModel().getColumn(idx);
			tc.setCellEditor(m_columnInputFieldModels[i].getRightColumnEditor());
			tc.setCellRenderer(m_columnInputFieldModels[i].getRightColumnRenderer());
		}

		// One row per key: the left descriptions followed by the default right values
		Collection list_keys = m_inputFieldsTableModel.getLeftColumnsKeys();
		for (Iterator iterator = list_keys.iterator(); iterator.hasNext(); ) {
			Vector v = new Vector();
			Object key = iterator.next();
			for (int i = 0 ; i < m_inputFieldsTableModel.getLeftColumnsNumber(); i++) {
				v.add(m_inputFieldsTableModel.getDescription(key, i));
			}
			for (int i = 0 ; i < m_columnInputFieldModels.length; i++) {
				v.add(m_columnInputFieldModels[i].getDefaultRightValue());
			}
			m_modelTable.addRow(v);
		}

    }

}
