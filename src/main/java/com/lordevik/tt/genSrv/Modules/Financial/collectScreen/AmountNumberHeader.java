/*
 * Builds the same one-row header as the amount-only variant, plus a number field in column 2.
 * Edits to either field are forwarded to AmountNumberListener objects: amount edits go through
 * amountChanged with only the amount set, and number edits go through numberChanged with only the
 * number set. As a UserPanelListener, it also writes totals read from an ITotalAmountNumber back
 * into both fields when user panels change. Setting a field's text fires that field's document
 * listener, so these write-backs also notify the AmountNumberListener objects. All fields are
 * created in initialize from the constructor.
 */
package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * @Purpose: This class is used to display the amount and the number header. It displays the 
 * number field, the negative amount label and also the amount field
 * 
 *
 */
public class AmountNumberHeader extends JPanel implements UserPanelListener {

	private static final long serialVersionUID = 1L;
	/**
	 * One shared border color for both fields.
	 */
	private static final Color m_fieldsColor = new Color(163, 199, 238);
	private JLabel m_userLabel = null;
	private JLabel m_amountPrefix = null;
	private DecimalCurrencyFormatedTextField m_amount = null;
	private DecimalCurrencyFormatedTextField m_number = null;
	private boolean m_displayOnly = false;
	/**
	 * Supplies the totals that the UserPanelListener callbacks write into the fields; when it is
	 * null, those callbacks do nothing.
	 */
	private ITotalAmountNumber m_userDetail = null;
	private String m_title = "";
	private ArrayList<AmountNumberListener> m_listener = null;
	private OperationPanel m_parent = null;
	private boolean m_isNegativeAmount;
	
	/**
	 * Instantiate the amount/number header
	 * 
	 * @param title
	 */
	public AmountNumberHeader(final OperationPanel parent, final String title, final boolean displayOnly, final ITotalAmountNumber userDetail) {
		m_displayOnly = displayOnly;
		m_userDetail = userDetail;
		m_title = title;
		m_parent = parent;
		initialize();
	}

	/** 
	 * Draw the amount/number header
	 */
	private void initialize() {
		setLayout(new GridBagLayout());
		setOpaque(false);
		GridBagConstraints gbcUserLabel = new GridBagConstraints();
		gbcUserLabel.gridx = 0;
		gbcUserLabel.gridy = 0;
		gbcUserLabel.gridheight = 1;
		gbcUserLabel.gridwidth = 1;
		gbcUserLabel.fill = GridBagConstraints.NONE;
		gbcUserLabel.insets = new Insets(5, 3, 10, 0);
		
		GridBagConstraints gbcglue = new GridBagConstraints();
		gbcglue.gridx = 1;
		gbcglue.gridy = 0;
		gbcglue.gridheight = 1;
		gbcglue.gridwidth = 1;
		gbcglue.weightx = 1;
		gbcglue.fill = GridBagConstraints.HORIZONTAL;
		gbcglue.insets = new Insets(5, 3, 10, 0);
		
		// The number field sits between the glue and the sign label, so the sign stays next to the
		// amount.
		GridBagConstraints gbcNumber = new GridBagConstraints();
		gbcNumber.gridx = 2;
		gbcNumber.gridy = 0;
		gbcNumber.gridheight = 1;
		gbcNumber.gridwidth = 1;
		gbcNumber.fill = GridBagConstraints.NONE;
		gbcNumber.insets = new Insets(5, 5, 10, 5);

		GridBagConstraints gbcnegativeLabel = new GridBagConstraints();
		gbcnegativeLabel.gridx = 3;
		gbcnegativeLabel.gridy = 0;
		gbcnegativeLabel.gridheight = 1;
		gbcnegativeLabel.gridwidth = 1;
		gbcnegativeLabel.fill = GridBagConstraints.NONE;
		gbcnegativeLabel.insets = new Insets(5, 3, 10, 0);
				
		GridBagConstraints gbcAmount = new GridBagConstraints();
		gbcAmount.gridx = 4;
		gbcAmount.gridy = 0;
		gbcAmount.gridheight = 1;
		gbcAmount.gridwidth = 1;
		gbcAmount.fill = GridBagConstraints.NONE;
		gbcAmount.insets = new Insets(5, 5, 10, 5);
		
		add(getUserLabel(), gbcUserLabel);
		add(Box.createHorizontalGlue(), gbcglue);
		add(getNumber(), gbcNumber);
		add(getAmountPrefix(), gbcnegativeLabel);
		add(getAmount(), gbcAmount);
	}
	
	/**
	 * Prefix to diplay if it is a negative amount
	 * 
	 * @return JLabel
	 */
	private JLabel getAmountPrefix() {
		if(m_amountPrefix == null) {
			m_amountPrefix  = new JLabel(" ");
		}
		return m_amountPrefix;
	}
	/**
	 * Get the label (title) of the amount
	 * 
	 * @return
	 */
	public JLabel getUserLabel() {
		if(m_userLabel == null) {
			m_userLabel = new JLabel(m_title);
		}
		return m_userLabel;
	}

	/**
	 * Get the amount field, created on first use and kept in the parent's currency
	 * 
	 * @return
	 */
	public DecimalCurrencyFormatedTextField getAmount() {
		if(m_amount == null) {
			m_amount = new DecimalCurrencyFormatedTextField(m_parent.getCurrency(), false, 10, true);
			m_amount.setErrorCollector(ErrorCollector.getInstance());
			m_amount.setBorder(BorderFactory.createLineBorder(getFieldsColor()));
			m_amount.setPreferredSize(new Dimension(100, 20));
			m_amount.setMinimumSize(new Dimension(100, 20));
			if(m_displayOnly) {
				m_amount.setEnabled(false);
				m_amount.setBackground(Color.LIGHT_GRAY);
			}
			m_amount.getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void changedUpdate(final DocumentEvent e) {
					if(m_amount.getUnitValue() != null) {
						amountChanged();
					}
				}
				@Override
				public void insertUpdate(final DocumentEvent e) {
					if(m_amount.getValue() != null) {
						amountChanged();
					}
				}
				@Override
				public void removeUpdate(final DocumentEvent e) {
					if(m_amount.getValue() != null) {
						amountChanged();
					}
				}
			});
		}
		// Reference comparison; the field is switched to the parent's currency whenever getAmount
		// runs after a currency change.
		if(m_amount.getCurrency() != m_parent.getCurrency()) {
			m_amount.setCurrencyUsed(m_parent.getCurrency());
		}
		return m_amount;
	}

	/**
	 * Get the number field, created on first use
	 * 
	 * @return
	 */
	public DecimalCurrencyFormatedTextField getNumber() {
		if(m_number == null) {
			// Unlike the amount field, this one gets no currency and is never resynchronised with
			// the parent.
			m_number = new DecimalCurrencyFormatedTextField(true, 5, false);
			m_number.setErrorCollector(ErrorCollector.getInstance());
			m_number.setBorder(BorderFactory.createLineBorder(getFieldsColor()));
			m_number.setPreferredSize(new Dimension(100, 20));
			m_number.setMinimumSize(new Dimension(100, 20));
			if(m_displayOnly) {
				m_number.setEnabled(false);
				m_number.setBackground(Color.LIGHT_GRAY);
			}
			// All three callbacks here gate on getValue, and a non-null value leads to
			// numberChanged.
			m_number.getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void changedUpdate(final DocumentEvent e) {
					if(m_number.getValue() != null) {
						numberChanged();
					}
				}
				@Override
				public void insertUpdate(final DocumentEvent e) {
					if(m_number.getValue() != null) {
						numberChanged();
					}
				}
				@Override
				public void removeUpdate(final DocumentEvent e) {
					if(m_number.getValue() != null) {
						numberChanged();
					}
				}
			});
		}
			
		return m_number;
	}

	@Override
	public void userPanelAmountChanged(final UserPanelEvent e) {
		if(m_userDetail != null) {	
			// The event's contents are ignored. The total comes from m_userDetail and is formatted
			// with the amount field's own NumberFormat.
			final String formatedTxt = getAmount().getNumberFormat().format(m_userDetail.getTotalAmount());
			getAmount().setText(formatedTxt);
		}
	}

	@Override
	public void userPanelNumberChanged(final UserPanelEvent e) {
		if(m_userDetail != null) {
			// Setting the text replaces the document, which fires the number field's listener and
			// passes the total on through numberChanged.
			final String formatedTxt = getNumber().getNumberFormat().format(m_userDetail.getTotalNumber());
			getNumber().setText(formatedTxt);
		}
	}

	/**
	 * Adding a user leaves both fields unchanged.
	 */
	@Override
	public void userAdded() {		
	}

	@Override
	public void userRemoved(final UserPanelEvent e) {
		if(m_userDetail != null) {
			// Here the totals are written by string concatenation rather than through
			// getNumberFormat, so the field shows the value's toString form; for example, a long
			// total of 1500 becomes the text 1500.
			getAmount().setText("" + m_userDetail.getTotalAmount());
		}

		if(m_userDetail != null) {
			getNumber().setText("" + m_userDetail.getTotalNumber());
		}
	}


    /**
	* @return the listeners on the amount/number
	*/
    private ArrayList<AmountNumberListener> getListeners() {
	// Created on first use. Amount and number notifications share this one list.
	if(m_listener == null) {
	    m_listener = new ArrayList<AmountNumberListener>();
	}
	return m_listener;
}

    public void addAmountNumberListener(final AmountNumberListener l){
	getListeners().add(l);
}

    /**
    * Foward the notification to the user panels
    */
    private void amountChanged(){
	Iterator<AmountNumberListener> it = getListeners().iterator();
	while(it.hasNext()) {
	    AmountNumberListener l = it.next();
	    // Each listener gets its own event with only the amount set, read through getUnitValue.
	    AmountNumberEvent e = new AmountNumberEvent();
	    e.setAmount((Number) this.getAmount().getUnitValue());
	    l.amountChanged(e);
	}
}

    private void numberChanged(){
	Iterator<AmountNumberListener> it = getListeners().iterator();
	while(it.hasNext()) {
	    final AmountNumberListener l = it.next();
	    final AmountNumberEvent e = new AmountNumberEvent();
	    // Number events carry getValue rather than getUnitValue, and their amount stays null.
	    e.setNumber((Number) this.getNumber().getValue());
	    l.numberChanged(e);
	}
}
    
	/**
	 * Display the negative amount icon if necessary
	 * 
	 * @param isNegativeAmount
	 */
	public void setNegativeAmount(final boolean isNegativeAmount) {
		// The sign is shown only in the separate label; neither field's value changes.
		m_isNegativeAmount = isNegativeAmount;
		if(m_isNegativeAmount) {
			m_amountPrefix.setText("-");
		} else {
			m_amountPrefix.setText(" ");
		}
	}

	/**
	 * Get the fields color
	 * 
	 * @return
	 */
	private static Color getFieldsColor() {
		return m_fieldsColor;
	}

	/**
	 * Lock all fields
	 */
	public void lockAllFields() {
		// Both fields exist from initialize, so locking touches each of them.
		m_amount.setEnabled(false);
		m_number.setEnabled(false);
	}
	
	/**
	 * Unlock all fields
	 */
	public void unlockAllFields() {
		m_amount.setEnabled(true);
		m_number.setEnabled(true);
	}
}
