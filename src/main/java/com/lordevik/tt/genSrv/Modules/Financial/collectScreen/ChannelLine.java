package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * One row of the channel grid, placing five components into the parent panel's GridBagLayout at
 * row m_firstIndex + m_lineNumber and keeping the matching ChannelDetail in the model up to date.
 */
class ChannelLine{
	/**
	 * The default color for the fields for channel
	 */
	private final static Color m_fieldsColor = new Color(163,199,238);
	/**
	 * The parent of the line (the channel panel)
	 */
	private ChannelPanel m_parent = null;
	/**
	 * the index of the first component in the channel
	 */
	private int m_firstIndex = 0;
	/**
	 * The number of the channel
	 */
	private int m_lineNumber = 0;
	/**
	 * if an icon for removing will appear
	 */
	private boolean m_displayIcon = true;
	/**
	 * if the channel is locked ( ie it is possible to modify some values)
	 */
	private boolean m_isLocked = true;
	/**
	 * if the channel is totally locked ( ie it is not possible to modify all values)
	 */
	private boolean m_allLocked = false;
	/**
	 * if the line is available ( ie the manual dispatch lets it be edited)
	 */
	private boolean m_isAvailable = true;
	/**
	 * the button used for removing the channel
	 */
	private JButton m_removeButton = null;
	/**
	 * The strut or the button disposed in the first cell of the line
	 */
	private Component  m_strutOrButton = null;
	/**
	 * The value for the Value field of the channel
	 */
	private DecimalCurrencyFormatedTextField m_valueForValue = null;
	/**
	 * The value of the quantity of the channel
	 */
	private DecimalCurrencyFormatedTextField m_valueForQuantity = null;
	/**
	 * The field value for the total
	 */
	private DecimalCurrencyFormatedTextField m_valueForTotal = null;
	/**
	 * The currency to be used
	 */
	private JComboBox m_currency = null;
	
	
	/**
	 * Create a line of channel
	 * @param parent : the parent of this line 
	 * @param firstIndexAvailable: the first slot for component in this line
	 * @param lineNumber: the current line number
	 * @param displayIcon: the display of icon is set or not
	 * @param isLocked : if the line is locked or not
	 * @param allLocked : if all the fields of the line are locked or not
	 */
	public ChannelLine(ChannelPanel parent, int firstIndexAvailable,int lineNumber,boolean displayIcon,boolean isLocked, boolean allLocked){
		m_parent = parent;
		m_firstIndex = firstIndexAvailable;
		m_lineNumber = lineNumber;
		m_displayIcon = displayIcon;
		m_isLocked = isLocked;
		m_allLocked = allLocked;
		initializeLine();
	}

	/**
	 * Active or desactive a line 
	 * @param available
	 */
	public void setAvailable(boolean available) {
		m_isAvailable = available;
		getRemoveButton().setEnabled(available);
		getValueForValue().setEnabled(available);
		getCurrency().setEnabled(available);
		getValueForquantity().setEnabled(available);
		getValueForTotal().setEnabled(available);
		if(!available){
			getValueForValue().setBackground(Color.LIGHT_GRAY);
			getValueForquantity().setBackground(Color.LIGHT_GRAY);
			getValueForTotal().setBackground(Color.LIGHT_GRAY);
		}
		else{
			getValueForValue().setBackground(Color.WHITE);
			getValueForquantity().setBackground(Color.WHITE);
			getValueForTotal().setBackground(Color.WHITE);			
		}
		// The lock state is applied last, so the remove button, value and currency can end up
		// disabled even when available is true.
		lockField();
	}
	/**
	 * Set the locking of the line 
	 * @param  isLocked
	 */
	public void setLocked(boolean isLocked){
		m_isLocked = isLocked;
	}
	/**
	 * Apply the locking state to the remove button, value and currency fields
	 */
	public void lockField() {
		// A locked flag of true means editable here: the remove button shows and the value and
		// currency stay enabled, unless the line is not available.
		getRemoveButton().setVisible(m_isLocked);
		getValueForValue().setEnabled(m_isLocked && m_isAvailable);
		getCurrency().setEnabled(m_isLocked && m_isAvailable);
		// Full lock overrides the per-line lock, and the quantity and total are disabled too.
		if(m_allLocked)	{
			lockAllFields();
		}
	}
	
	/**
	 * Set the position of the component
	 * @param lineNumber : the number of the line
	 */
	public void setLineNumber(int lineNumber){
		m_lineNumber = lineNumber;
	}
	/**
	 * get the line number
	 * @return: get the line number
	 */
	public int getLineNumber(){
		return m_lineNumber;
	}
	/**
	 * get the position of the component in its container
	 * @return: the position in the container
	 */
	public int getIndexInContainer(){
		// Row 0 holds the header labels, so with firstIndex 1, line 0 sits on grid row 1 and line
		// 3 on row 4.
		return m_firstIndex+getLineNumber();
	}
	
	/**
	 * Initialise a line and add it to the parent panel
	 */
	private void initializeLine() {
		// add all components to the line
		addLine();
		// active or not the line
		setAvailable(m_parent.getChannels().isManualDispatchActivate());
	}
	/**
	 * Initialize the value field for this channel
	 * @return the field to display the value
	 */
	protected DecimalCurrencyFormatedTextField getValueForValue() {
		if (m_valueForValue == null) {
			// getCurrency is created first, so the value field starts in the model's currency.
			PKFCurrency currency = (PKFCurrency) getCurrency().getSelectedItem();
			m_valueForValue = new DecimalCurrencyFormatedTextField(currency,true, 5, true);
			m_valueForValue.setErrorCollector(ErrorCollector.getInstance());
			m_valueForValue.setBorder(BorderFactory.createLineBorder(getFieldsColor()));
			m_valueForValue.getDocument().addDocumentListener(new DocumentListener(){
				@Override
				public void insertUpdate(DocumentEvent e){
					if(m_valueForValue.getValue() != null){
						double amount =  ((Number)(m_valueForValue.getValue())).doubleValue();
						// The size check protects against edits fired before the model has a
						// channel at this index. The quantity listeners and changedUpdate have no
						// such guard.
						if(getModele().getChannels().size() > getLineNumber())
						{
							// Stores the amount in minor units: 12.34 in a currency with 2
							// fraction digits becomes 1234. The product is rounded, so float
							// error like 1233.9999 becomes 1234.
							getModele().getChannel(getLineNumber()).setAmount(Math.round(amount*Math.pow(10,((PKFCurrency)getCurrency().getSelectedItem()).getDefaultFractionDigits())));
						}
						changeTotal();
						m_parent.getChannels().getCreationScreen().fireInputChanges();
					}
				}

				@Override
				public void removeUpdate(DocumentEvent e){
					// Clearing the field does not reset the model amount. A remaining value is
					// stored like in insertUpdate, and listeners are always notified.
					if(m_valueForValue.getValue() != null){
						double amount =  ((Number)(m_valueForValue.getValue())).doubleValue();
						if(getModele().getChannels().size() > getLineNumber())
						{
							getModele().getChannel(getLineNumber()).setAmount(Math.round(amount*Math.pow(10,((PKFCurrency)getCurrency().getSelectedItem()).getDefaultFractionDigits())));
						}
						changeTotal();
					}
					m_parent.getChannels().getCreationScreen().fireInputChanges();
				}

				@Override
				public void changedUpdate(DocumentEvent e){
					// This branch reads getUnitValue rather than getValue, so it converts from a
					// different representation than insertUpdate.
					if(m_valueForValue.getUnitValue() != null){
						double amount =  ((Number)(m_valueForValue.getUnitValue())).doubleValue();
						getModele().getChannel(getLineNumber()).setAmount((long) (amount*Math.pow(10,((PKFCurrency)getCurrency().getSelectedItem()).getDefaultFractionDigits())));
						changeTotal();
						m_parent.getChannels().getCreationScreen().fireInputChanges();
					}
				}
			});

			m_valueForValue.setPreferredSize(new Dimension(80,20));
		}
		return m_valueForValue;
	}
	/**
	 * Get the value for the quantity
	 * @return
	 */
	protected DecimalCurrencyFormatedTextField getValueForquantity() {
		if (m_valueForQuantity == null) {
			m_valueForQuantity = new DecimalCurrencyFormatedTextField(true,8,false);
			m_valueForQuantity.setErrorCollector(ErrorCollector.getInstance());
			m_valueForQuantity.setBorder(BorderFactory.createLineBorder(getFieldsColor()));
			m_valueForQuantity.getDocument().addDocumentListener(new DocumentListener(){
				@Override
				public void insertUpdate(DocumentEvent e){
					if(m_valueForQuantity.getValue() != null){
						long number = ((Number)(m_valueForQuantity.getValue())).longValue();
						getModele().getChannel(getLineNumber()).setNumber(number);
						changeTotal();
						m_parent.getChannels().getCreationScreen().fireInputChanges();
					}
				}

				@Override
				public void removeUpdate(DocumentEvent e){
					if(m_valueForQuantity.getValue() != null){
						long number = ((Number)(m_valueForQuantity.getValue())).longValue();
						getModele().getChannel(getLineNumber()).setNumber(number);
						changeTotal();
						m_parent.getChannels().getCreationScreen().fireInputChanges();
					}
				}

				@Override
				public void changedUpdate(DocumentEvent e){
					if(m_valueForQuantity.getValue() != null){
						long number = ((Number)(m_valueForQuantity.getValue())).longValue();
						getModele().getChannel(getLineNumber()).setNumber(number);
						changeTotal();
						m_parent.getChannels().getCreationScreen().fireInputChanges();
					}
				}
			});
			m_valueForQuantity.setPreferredSize(new Dimension(70,20));
		}
		return m_valueForQuantity;
	}

	/**
	 * Update the total for the channel
	 */
	protected void changeTotal() {
		// changeTotal runs from inside the value and quantity listeners. setValue here can
		// re-enter them when a field is empty.
		Number value = ((Number)getValueForValue().getValue());
		if(value == null){
			value = 0.0;
			getValueForValue().setValue(value);
		}
		Number quantity = (Number)getValueForquantity().getValue();
		if(quantity == null){
			quantity = 0L;
			getValueForquantity().setValue(quantity);
			}
		// The total is unit value times quantity. For example, 2.5 × 4 gives 10.0. A null value or
		// quantity is first written back as 0, which refires the document listeners.
		double total = value.doubleValue()*quantity.longValue();
		getValueForTotal().setValue(total);
	}
	
	
	
	/**
	 * Initialize the field for the total
	 * @return
	 */
	private DecimalCurrencyFormatedTextField getValueForTotal() {
		if (m_valueForTotal == null) {
			PKFCurrency currency = (PKFCurrency) getCurrency().getSelectedItem();
			// 32767 is passed as the field's limit for the read-only total, unlike 5 for the value
			// field.
			m_valueForTotal = new DecimalCurrencyFormatedTextField(currency,true,32767, true);
			m_valueForTotal.setErrorCollector(ErrorCollector.getInstance());
			m_valueForTotal.setBorder(BorderFactory.createLineBorder(getFieldsColor()));
			m_valueForTotal.setBackground(Color.LIGHT_GRAY);
			m_valueForTotal.setPreferredSize(new Dimension(80,20));
			m_valueForTotal.setEditable(false);
			m_valueForTotal.setFocusable(false);
		}
		return m_valueForTotal;
	}
	
	/**
	 * get the component remove or the strut
	 * @return
	 */
	protected Component getStrutOrButton() {
		// Created once. Whether the line shows the button or a 15-pixel strut is fixed by
		// displayIcon at construction.
		if(m_strutOrButton == null){
			if(m_displayIcon){
				m_strutOrButton = getRemoveButton();
			}
			else{
				m_strutOrButton =	Box.createHorizontalStrut(15);
			}
		}
		return m_strutOrButton;
	}
	
	/**
	 * Initializa the combo box for selecting the currency for the line
	 * @return the combobox with all available currencies
	 */
	protected JComboBox getCurrency() {
		if (m_currency == null) {
			m_currency = new JComboBox(PKFCurrency.getPKFCurrencies().toArray());
			m_currency.setBorder(BorderFactory.createLineBorder(getFieldsColor()));
			((JComponent)m_currency.getComponents()[0]).setBorder(BorderFactory.createLineBorder(Color.WHITE));
			m_currency.setOpaque(false);
			m_currency.setRenderer(new DefaultListCellRenderer()
			{
				private static final long serialVersionUID = 1L;
				@Override
				public Component getListCellRendererComponent(JList list,Object value, int index, boolean isSelected,boolean cellHasFocus) {
					JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
					label.setText(((PKFCurrency) value).getSymbol());
					return label;
				}
			});
			m_currency.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						PKFCurrency pkfCurrency = (PKFCurrency) m_currency.getSelectedItem();
						getValueForValue().setCurrencyUsed(pkfCurrency);
						getValueForTotal().setCurrencyUsed(pkfCurrency);
						getModele().getChannel(getLineNumber()).setCurrency(pkfCurrency);
						m_parent.getChannels().getCreationScreen().fireInputChanges();
					}
				}
			});
			m_currency.setPreferredSize(new Dimension(50,20));
            // Selecting the model currency here fires the ItemListener. That listener calls
            // getValueForValue and writes to the model's channel at this line number, so the model
            // channel must already exist when this line is built.
            m_currency.setSelectedItem(getModele().getCurrency()); 
		}
		return m_currency;
	}

	/**
	 * Initialize the remove button for this channel
	 * @return the remove button
	 */

	public JButton getRemoveButton() {
		if (m_removeButton == null) {
			m_removeButton = m_parent.translate(new JButton("removeChannel.button"));
			m_removeButton.setBorder(BorderFactory.createEmptyBorder());
			m_removeButton.setPreferredSize(new Dimension(15, 15));
			m_removeButton.addActionListener(new ActionListener() {		
				@Override
				public void actionPerformed(ActionEvent e) {
					// The line number is read at click time, so renumbering after a removal stays
					// correct.
					m_parent.removeChanel(getLineNumber());
				}
			});
		}
		return m_removeButton;
	}

	/**
	 * Remove the channel from the main interface
	 */
	public void removeLine(){
		// The remove calls must match the five components added in addLine. Otherwise stale cells
		// stay in the grid.
		m_parent.remove(getStrutOrButton());
		m_parent.remove(getValueForValue());
		m_parent.remove(getCurrency());
		m_parent.remove(getValueForquantity());
		m_parent.remove(getValueForTotal());
		m_parent.repaint();
	}
	/**
	 * Add all the component in the line to the channel panel
	 */
	protected void addLine(){
		// create element to add the button or icon at first cell
		GridBagConstraints gbcIcon = new GridBagConstraints();
		gbcIcon.gridx = 0;
		gbcIcon.gridy = getIndexInContainer();
		gbcIcon.gridheight = 1;
		gbcIcon.gridwidth = 1;
		gbcIcon.anchor = GridBagConstraints.CENTER;
		gbcIcon.fill = GridBagConstraints.NONE;
		gbcIcon.insets = new Insets(5, 10, 10, 0);
		// element to place the value input
		GridBagConstraints gbcValueForValue = new GridBagConstraints();
		gbcValueForValue.gridx = 1;
		gbcValueForValue.gridy = getIndexInContainer();
		gbcValueForValue.gridheight = 1;
		gbcValueForValue.gridwidth = 1;
		gbcValueForValue.weightx = 2;
		gbcValueForValue.fill = GridBagConstraints.HORIZONTAL;
		gbcValueForValue.insets = new Insets(5, 3, 10, 0);
		// element to place the currency box
		GridBagConstraints gbcCurrency = new GridBagConstraints();
		gbcCurrency.gridx = 2;
		gbcCurrency.gridy = getIndexInContainer();
		gbcCurrency.gridheight = 1;
		gbcCurrency.gridwidth = 1;
		gbcCurrency.insets = new Insets(5, 4, 10, 5);
		// element to place the value input for the quantity
		GridBagConstraints  gbcValueForQuantity = new GridBagConstraints();
		gbcValueForQuantity.gridx = 3;
		gbcValueForQuantity.gridy = getIndexInContainer();
		gbcValueForQuantity.gridheight = 1;
		gbcValueForQuantity.gridwidth = 1;
		gbcValueForQuantity.weightx = 1;
		gbcValueForQuantity.fill = GridBagConstraints.HORIZONTAL;
		gbcValueForQuantity.insets = new Insets(5, 5, 10, 5);
		// element for getting the total field
		GridBagConstraints  gbcValueForTotal = new GridBagConstraints();
		gbcValueForTotal.gridx = 4;
		gbcValueForTotal.gridy = getIndexInContainer();
		gbcValueForTotal.gridheight = 1;
		gbcValueForTotal.gridwidth = 1;
		gbcValueForTotal.weightx = 2;
		gbcValueForTotal.fill = GridBagConstraints.HORIZONTAL;
		gbcValueForTotal.insets = new Insets(5, 5, 10, 5);
		
		// Each component uses the same gridy, and columns 0 to 4 line up with the header labels in
		// ChannelPanel.
		m_parent.add(getStrutOrButton(), gbcIcon);
		m_parent.add(getValueForValue(), gbcValueForValue);	
		m_parent.add(getCurrency(), gbcCurrency);	
		m_parent.add(getValueForquantity(), gbcValueForQuantity);	
		m_parent.add(getValueForTotal(),gbcValueForTotal);	
	}
	
	/**
	 * get the model 
	 * @return the model for this collect
	 */
	public CollectModel getModele() 	{
		return m_parent.getModele();
	}

	/**
	 * Get the default color for field
	 * @return the field color for all fields
	 */
	private static Color getFieldsColor() {
		return m_fieldsColor;
	}
	
	/**
	 * Lock all fields of the channel
	 */
	public void lockAllFields() {
		getRemoveButton().setVisible(false);
		getValueForValue().setEnabled(false);
		getCurrency().setEnabled(false);
		getValueForquantity().setEnabled(false);
		getValueForTotal().setEnabled(false);
	}
	/**
	 * unlock all fields of channels
	 */
	public void unlockAllFields() {
		getRemoveButton().setVisible(true);
		getValueForValue().setEnabled(true);
		getCurrency().setEnabled(true);
		getValueForquantity().setEnabled(true);
		getValueForTotal().setEnabled(true);
	}

}
