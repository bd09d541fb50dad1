package com.lordevik.tt.genSrv.Components.InputFields;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.Utilities.TableUtilities;

import java.awt.Color;
import java.awt.Container;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * BitSet storing booleans<p>
 *
 * The bits are displayed and edited in a TableModel.
 * In addition to User data, a boolean column is added
 *
 */
public class FlagSetInputField extends AbstractInputField
	{

	/** The user model, carrying data */
	public interface UserModel extends TableModel
		{
		/**
		 * Get the feldIndex origin
		 * @param row jtable row
		 */
		public int getDataIndex(int row);
		}


	/** The JTable full */
	private JTable m_fld;

	/** Combined model of JTable */
	private DataModel m_model;

	/** User defined model */
	private UserModel m_userModel;

	/**
	 * Default Color of the field, used to restore colour after having been set
	 * to GRAY if field is BLANK
	 */
	private Color m_defaultColor;

	/** True when allowed to edit */
	private boolean m_isEditable = false;

	/** If true, no boolean available */
	private boolean m_isBlank = false;

	/** Current state of flags when screen is blank */
	private boolean m_defaultState = false ;

	/** Array holding current values of checkboxes */
	private Boolean m_vals[];

	/** String passed to caller when call to valueCheck is successful */
	private String m_strVal;

	/** String representing initial value, for change detection */
	private String m_strInitialVal;

	/** Set to true by setDefaultValue */
	private boolean m_isDefault;

	/**
	 * Constructor <p>
	 * @param host the host applet using the component <p>
	 * @param c the container <p>
	 * @param strUIid unique ID for the component <p>
	 * @param dbField the database descriptor <p>
	 * @param iNbFlags number of flags in bithset <p>
	 * @param model User model <p>
	 */
	public FlagSetInputField(InputHost host,
					 Container c,
					 String strUIid,
					 DbField dbField,
					 int iNbFlags,
					 UserModel model)
		{
		// This constructor delegates with the database column name taken from the descriptor.
		this(host,c,strUIid,dbField.getField(),iNbFlags,model);
		}


	/**
	 * Constructor <p>
	 * @param host the host applet using the component
	 * @param c the container
	 * @param strUIid unique ID for the component <p>
	 * @param strDBid field ID as used in Database <p>
	 * @param iNbFlags number of flag. <p>
	 * @param model User model <p>
	 */
	public FlagSetInputField(InputHost host,
					 Container c,
					 String strUIid,
					 String strDBid,
					 int iNbFlags,
					 UserModel model)
		{
		super(host,strUIid,strDBid);
		// The number of flags fixes the array length. Stored strings longer than this throw an
		// exception in setValue.
		m_vals = new Boolean[iNbFlags];
		m_userModel = model;

		m_model = new DataModel();
		if (!isIgnored()) {
			m_fld = new JTable(m_model);
			// The viewport height is sized to show every flag row.
			TableUtilities.setViewportRows(m_fld,iNbFlags);
			JScrollPane jsp = new JScrollPane(m_fld);
			JPanel p = new JPanel();
			p.setBorder(BorderFactory.createTitledBorder(getMessage(strUIid)));
			p.add(jsp);
			c.add(p);
			m_defaultColor = m_fld.getBackground();
		}

		}

	// =========================================================================
	//  Private class
	// =========================================================================


	/** Model combining user data and boolean values */
	class DataModel extends AbstractTableModel
		{
		public int getColumnCount()
			{
			// The flag checkbox is one extra column placed after all of the user's columns.
			return m_userModel.getColumnCount()+1;
			}

		public int getRowCount()
			{
			return m_userModel.getRowCount();
			}

		public Object getValueAt(int row, int col)
			{
			if (isUserColumn(col))
				return m_userModel.getValueAt(row,col);
			else
				return m_vals[m_userModel.getDataIndex(row)];
			}

		public String getColumnName(int col)
			{
				// The extra flag column also asks the user model for its name, so that model must
				// answer for the index equal to its column count.
				return m_userModel.getColumnName(col);
			}

		public Class getColumnClass(int col)
			{
			if (isUserColumn(col))
				return m_userModel.getColumnClass(col);
			else
				return Boolean.class;
			}
		public boolean isCellEditable(int row, int col)
			{
			if (isUserColumn(col))
				return m_userModel.isCellEditable(row,col);
			else
				return m_isEditable;
			}

		public void setValueAt(Object aValue, int row, int col)
			{
			if (isUserColumn(col))
				m_userModel.setValueAt(aValue,row,col);
			// The flag is set only for the flag column, whose values are Boolean.
			else
				m_vals[m_userModel.getDataIndex(row)] = (Boolean) aValue;
			// Any edit clears the blank state set by a null value.
			m_isBlank = false;
			}

		private boolean isUserColumn(int col)
			{
			return col < m_userModel.getColumnCount();
			}

		}


	/**
	 * Set default state when setValue() is called with n null argument<p>
	 *
	 * @param state New default state<p>
	 */
	public void setDefaultState(boolean state)
		{
		m_defaultState = state;
		}

	/**
	 * Interprets the database entry for this field <p>
	 * @param res Current record in db query. the record is not changed by this <p>
	 * @return the value the value of the field. <p>
	 */
	public Object interpretValue(ResultSet res) throws SQLException
		{
		return res.getString(m_strDBid);
		}

	/**
	 * Sets the new value in the field<p>
	 * @param obj the value to be displayed in the field. <p>
	 */
	public void setValue(Object obj)
		{
		setValue(obj, false);
		}

	/**
	 * Sets the default value all fields.
	 */
	public void setDefaultValue()
		{
		// null values cannot occur
		Arrays.fill(m_vals, Boolean.valueOf(m_defaultState));
		setValue("", true);
		}

	/**
	 * Sets the new value in the field<p>
	 * @param obj the value to be displayed in the field. <p>
 	 * @param isDefault true if this is a setDefaultValue only
	 */
	private void setValue(Object obj, boolean isDefault)
		{
		m_isDefault = isDefault;
		if (obj==null) {
			// A null value sets every flag to the default state and marks the field as blank in
			// the grey colour.
			for (int i=0; i<m_vals.length; i++)
				m_vals[i] = m_defaultState;
			m_isBlank = true;
			m_fld.setBackground(getMultipleValueColor());
			}
		else {
			String strVal = (String) obj;
			// Any character other than '1' counts as false. A shorter string leaves the remaining
			// flags as they were, or null if they were never set.
			for (int i=0; i<strVal.length(); i++)
				m_vals[i] = (strVal.charAt(i)=='1');
			m_isBlank = false;
			m_fld.setBackground(m_defaultColor);
			}
		// The table is refreshed because the flag array is changed directly, outside the model.
		m_model.fireTableDataChanged();
		}

	/**
	 * return  Retrieve the value of the field <p>
	 */
	public Object getValue()
		{
		return m_strVal;
		}

	/**
	 * Sets the field editable or read only
	 * @param flg true/false depending if read only and editable
	 */
	public void setEditable(boolean flg)
		{
		m_isEditable = flg;
		}

	/**
	 * Checks whether a value is shown
	 * @return true if the title was used by mnultipleImport
	 */
	public boolean isBlank()
		{
		return m_isBlank;
		}

	/**
	 * Do the required validations and set m_strVal. <p>
	 * @return always true
	 */
	public boolean isValid()
		{
		m_strVal = makeStringRepresentation();
		return true;
		}

	/**
	 *  Called by AppletImpl before starting an "Update", "New" or "Delete" and also
	 *  by "doGet" (after a "Cancel") in order to record the current values of the form
	 *  fields in the primary table. These values will later be used in order to detect
	 *  changes and to decided whether or not to update the primary record when doing
	 *  the database export. <p>
	 */
	public void resetChanged()
		{
		m_strInitialVal = makeStringRepresentation();
		}

	/**
	 * Returns true if the content of the field has changed with respect to what
	 * has been recorded by resetChanged(). This is intended to be called only after a
	 * call to valueCheckOrNull() <p>
	 */
	public boolean hasChanged()
		{
		return !makeStringRepresentation().equals(m_strInitialVal) || m_isDefault;
		}

	// =========================================================================
	//  Private methods
	// =========================================================================

	/**
	 * Returns the representation of the state of flags
	 * @return String representing flag character array
	 */
	private String makeStringRepresentation()
		{
		StringBuffer sb = new StringBuffer();
		for (int i=0; i<m_vals.length; i++)
			sb.append(Boolean.TRUE.equals(m_vals[i]) ? "1" : "0");
		return sb.toString();
		}

	}
