package com.lordevik.tt.genSrv.Components.InputFields;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * Input field saved a String but edited through a double list box<p>
 *
 */
public class DoubleListInputField extends AbstractInputField
{

	/** Model to populate fields (right and default combo) */
	public interface DoubleListModel
	{
		/** Message key for left pane */
		public String getMessageLeft();

		/** Message key for right pane */
		public String getMessageRight();

		/** Get value from a key */
		public String getValue(Integer iKey);

		/** Get value key from a value */
		public Integer getValueKey(String sVal);

		/** Iterate over all values. Returns value for index 'iIdx'(0-N). */
		public String getAllValue(int iIdx);

		/** Iterate over all values. returns total number of values */
		public int getAllSize();

		/** Return true if default value is used */
		public boolean isDefaultValueUsed();

		/** Initial value at opening of the form */
		public int getInitialDefaultValue();
	}

	/** Listener drop down change */
	class ActionAddRemove implements ActionListener
	{
	public void actionPerformed(ActionEvent e)
			{
			// One listener handles all three controls, so each event is routed by its source.
			if (e.getSource() == m_buttonAdd)
				buttonAdd();
			else if (e.getSource() == m_buttonRemove)
				buttonRemove();
			else if (e.getSource() == m_comboDefault)
				defaultValueSelected();
			}
	}

	/** Component left list */
	private JList m_fldLeft;

	/** Component right list */
	private JList m_fldRight;

	/** Model left list */
	private DefaultListModel m_modelLeft;

	/** Model right model */
	private DefaultListModel m_modelRight;

	/** Add button */
	private JButton m_buttonAdd;

	/** Remove button */
	private JButton m_buttonRemove;

	/** Default value label */
	private JLabel m_labelDefault;

	/**
	 * Component defining default value among list of elements selected in left part
	 */
	private JComboBox m_comboDefault;

 	/** Selected default value */
    private int m_intDefaultValue;

	/** Width of the two list boxes */
	static final int DEFAULT_PANE_WIDTH = 150;

   /** Model for the component */
    private DoubleListModel m_doubleListModel;

	/**
	 * Default color of the field, used to restore colour after having been set to
	 * GRAY if field is BLANK
	 */
	private Color m_defaultColor;

	/** True when allowed to edit */
	private boolean m_isEditable = false;

	/** If true, this means there was more than one line for this button */
	private boolean m_isBlank = false;

	/** String passed to caller when call to valueCheck is successful */
	private String m_strVal;

	/** String representing initial value, for change detection */
	private String m_strInitialVal;

	/** Set to true by setDefaultValue */
	private boolean m_isDefault;

	/**
	 * Constructor. <p>
	 * @param host the host applet using the component
	 * @param c the container
	 * @param sID unique ID for the component <p>
	 * @param dbField the database descriptor <p>
	 * @param model Model for the double list component <p>
	 */
	public DoubleListInputField(InputHost host, Container c, String sID, DbField dbField, DoubleListModel model)
	{
		super(host,sID,dbField.getField());
		// The host must be a ModuleApplet because it is used to translate the button and label
		// texts.
		ModuleApplet app = (ModuleApplet) host;

		// set remote response model
		m_doubleListModel = model;
		// An ignored field builds no components, so the list models, buttons and combo stay null
		// for it.
		if (!isIgnored()) {
			// Create the model allowing to update the list box content
			m_modelLeft = new DefaultListModel();
			m_modelRight = new DefaultListModel();
			m_fldLeft = new JList(m_modelLeft);
			m_fldRight = new JList(m_modelRight);
			JScrollPane jspLeft = new JScrollPane(m_fldLeft);
			JScrollPane jspRight = new JScrollPane(m_fldRight);
			// force width
			Border bv = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
			jspLeft.setPreferredSize(new Dimension(DEFAULT_PANE_WIDTH, jspLeft.getPreferredSize().height));
			jspLeft.setBorder(bv);
			jspRight.setPreferredSize(new Dimension(DEFAULT_PANE_WIDTH, jspRight.getPreferredSize().height));
			jspRight.setBorder(bv);

			JPanel pLeft = new JPanel();
			pLeft.setBorder(BorderFactory.createTitledBorder(getMessage(m_doubleListModel.getMessageLeft())));
			pLeft.add(jspLeft);
			c.add(pLeft);

			// Add and Remove button in the middle
			ActionListener action = new ActionAddRemove();
			JPanel pButton;
			// Four rows hold add, remove, the default label and the combo. Without a default, only
			// add and remove are shown.
			if (model.isDefaultValueUsed())
				pButton = new JPanel(new GridLayout(4,1));
			else
				pButton = new JPanel(new GridLayout(2,1));

			m_buttonAdd     = app.translate(new JButton("btnAdd"));
			m_buttonAdd.addActionListener(action);
			pButton.add(m_buttonAdd);

			m_buttonRemove  = app.translate(new JButton("btnRemove"));
			m_buttonRemove.addActionListener(action);
			pButton.add(m_buttonRemove);

			// only if default value is used, add components
			if (model.isDefaultValueUsed()) {
				m_labelDefault  = app.translate(new JLabel("lblDefault"));
				pButton.add(m_labelDefault);

				m_comboDefault = new JComboBox();
				m_comboDefault.addActionListener(action);
				pButton.add(m_comboDefault);
			}

			c.add(pButton);

			JPanel pRight = new JPanel();
			pRight.setBorder(BorderFactory.createTitledBorder(getMessage(m_doubleListModel.getMessageRight())));
			pRight.add(jspRight);
			c.add(pRight);

			// Change min size, otherwise list box disappear if not used (col length 0)
			m_fldLeft.setMinimumSize(new Dimension(pLeft.getWidth(), pLeft.getHeight()));
			// The panels have not been laid out yet, so their width and height here are still
			// zero.
			m_fldRight.setMinimumSize(new Dimension(pRight.getWidth(), pRight.getHeight()));

			// The background is kept so it can be restored after the grey colour used for multiple
			// values.
			m_defaultColor = m_fldLeft.getBackground();

			// Initial value
			m_intDefaultValue = model.getInitialDefaultValue();
		}
	}

	/**
	 * Has no effect: in the case of Double List Input field, it does not make sense
	 * to make the list boxes gray
	 *
	 * @param state new default state<p>
	 */
	@Deprecated
	public void setDefaultState(boolean state)
	{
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
		setValue("", true);
	}

	/**
	 * Sets the new value in the fields<p>
	 * @param obj the value to be displayed in the field. <p>
 	 * @param isDefault true if this is a setDefaultValue only
	 */
	private void setValue(Object obj, boolean isDefault)
	{
		// Any call that comes from setDefaultValue makes hasChanged report true until the next
		// value is set.
		m_isDefault = isDefault;

		// Rebuild Combo only if default value is used
		if (m_doubleListModel.isDefaultValueUsed()) {
			// The combo is refilled with every value, so a default can be picked from any item.
			// Refilling it fires the action listener.
			int iKeptDefault = m_intDefaultValue;
			m_comboDefault.removeAllItems();  // TODO always clear or only if sValue is not null
			for (int i = 0; i < m_doubleListModel.getAllSize(); i++) {
				m_comboDefault.addItem(m_doubleListModel.getAllValue(i));
				}
			m_intDefaultValue = iKeptDefault;
		}
		m_modelLeft.clear();
		m_modelRight.clear();
		// Editing is re-applied with the last known flag, which keeps the buttons in step after a
		// rebuild.
		setEditable(m_isEditable);

		// The right list starts with every value, and each stored id is then moved over to the
		// left.
		for (int i = 0; i < m_doubleListModel.getAllSize(); i++) {
			m_modelRight.addElement(m_doubleListModel.getAllValue(i));
		}

		// A null value shows the lists in the multiple-value colour and marks the field as
		// default. The default id kept from before stays unchanged.
		if (obj == null) {
			m_isDefault = true;
			m_fldLeft.setBackground(getMultipleValueColor());
			m_fldRight.setBackground(getMultipleValueColor());
		} else {
			m_fldLeft.setBackground(m_defaultColor);
			m_fldRight.setBackground(m_defaultColor);
			// Populate list with values. Each value separated by ';' and has form
			// [Def=]<Index>[;]. Must also move the element from right list to
			// left list.
			String sVal = (String) obj;
			Integer[] arrInt = DoubleListStringConverter.readValuesIdFrom(sVal);

			for (int i = 0; i < arrInt.length; i++) {
				// Ids that the model cannot resolve are skipped without any message.
				String sCh = m_doubleListModel.getValue(arrInt[i]);
				if (sCh != null) {
					m_modelLeft.addElement(sCh);
					removeRight(sCh);
				}
			}
			// Resolve default value
			m_intDefaultValue = DoubleListStringConverter.readDefaultValueFrom(sVal);
		}

		// Select item default value in combo box
		if (m_doubleListModel.isDefaultValueUsed()) {
			// With no stored default, the first combo entry is selected. That selection fires
			// defaultValueSelected, which moves that entry into the left list.
			if (m_intDefaultValue != DoubleListStringConverter.UNDEFINED_DEFAULT_VALUE)
				m_comboDefault.setSelectedItem(m_doubleListModel.getValue(m_intDefaultValue));
			else
				m_comboDefault.setSelectedIndex(0);
		}
	}

	/**
	 * Remove from right list the element selected in left list<p>
	 *
	 * @param str Content of the element to delete<p>
	 */
	private void removeRight(String str)
	{
		for (int i = 0; i < m_modelRight.size(); i++) {
			String sRight = (String) m_modelRight.elementAt(i);
			// Only the first matching element is removed, so duplicate display values each need
			// their own match.
			if (sRight.equals(str)) {
				m_modelRight.removeElementAt(i);
				break;
			}
		}
	}

	/**
	 * return Retrieve the value of the field <p>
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
		m_buttonAdd.setEnabled(m_isEditable);
		m_buttonRemove.setEnabled(m_isEditable);
		if (m_comboDefault != null)
			m_comboDefault.setEnabled(m_isEditable);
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
		// Validation never fails here. It only snapshots the left list into the returned value.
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
		// A field that was just set to its default counts as changed even when the string is
		// unchanged.
		return !makeStringRepresentation().equals(m_strInitialVal) || m_isDefault;
	}

	// ==================================================================================
	// Private methods
	// ==================================================================================

	/**
	 * Create the string based on element of the left list.<p>
	 * The string is made of as follow :
	 * [Def=DefaultIdx]<;Idx1><;Idx2><...><;IdxN>
	 *
	 * @return String representing the change couple of values<p>
	 */
	private String makeStringRepresentation()
	{
		// Convert element from the left list into array of int
		int nbElement = m_modelLeft.size();
		Integer[] arrayInt = new Integer[nbElement];
		for (int i = 0; i < nbElement; i++) {
			String sVal = (String) m_modelLeft.elementAt(i);
			// The model must map every left-list entry back to a key. An entry with no key would
			// fail when the string is built.
			arrayInt[i] = m_doubleListModel.getValueKey(sVal);
		}

		// The default id is written first and removed from the list. The string is therefore the
		// same whatever the position of the default entry on the left.
		return DoubleListStringConverter.createStringFrom(arrayInt, m_intDefaultValue);
	}

	/**
	 * Add one or more elements in the left list.<p>
	 * Add one or more selected elements form right list to the left list. The
	 * added elements are removed from the right list.
	 */
	private void buttonAdd()
	{
		Object[] arrSelect = m_fldRight.getSelectedValues();
		for (int i = 0; i < arrSelect.length; i++) {
			if (arrSelect[i] != null) {
				String sVal = (String) arrSelect[i];
				m_modelLeft.addElement(sVal);
				// removeElement drops only the first equal entry from the right list.
				m_modelRight.removeElement(sVal);
			}
		}
	}

	/**
	 * Remove one or more elements from the left list.<p>
	 * Move one or more selected elements from the left list back to the right
	 * list. The default value cannot be removed.
	 */
	private void buttonRemove()
	{
		Object[] arrSelect = m_fldLeft.getSelectedValues();
		for (int i = 0; i < arrSelect.length; i++) {
			if (arrSelect[i] != null) {
				String sVal = (String) arrSelect[i];
				Integer iVal = m_doubleListModel.getValueKey(sVal);
				// The current default entry stays on the left, which keeps the stored default
				// among the selected values.
				if (iVal.intValue() != m_intDefaultValue) {
					m_modelRight.addElement(sVal);
					m_modelLeft.removeElement(sVal);
				}
			}
		}
	}

	/**
	 * Change the default value
	 */
	private void defaultValueSelected()
	{
		String sSelect = (String) m_comboDefault.getSelectedItem();
		if (sSelect != null) {
		   	// The chosen default is forced into the left list if it was not already there, so the
		   	// default is always one of the selected values.
		   	m_intDefaultValue = m_doubleListModel.getValueKey(sSelect).intValue();

		   	// update list. move selected element from right list to left list
			for (int i = 0; i < m_modelRight.size(); i++) {
				String sRight = (String) m_modelRight.elementAt(i);
				if (sRight.equals(sSelect)) {
					m_modelRight.removeElementAt(i);
					break;
				}
			}
			if (!m_modelLeft.contains(sSelect))
				m_modelLeft.addElement(sSelect);
		}
	}
}
