/*
 * Builds a one-row panel holding a title label, stretchable glue, a sign label and a currency
 * amount field, and passes edits of that field on to registered AmountNumberListener objects as
 * events carrying the amount's unit value. The constructor calls initialize, which creates every
 * child component. The amount field is created lazily by getAmount. On each call, getAmount also
 * matches the field's currency to the parent OperationPanel's current currency. setNegativeAmount,
 * lockAllFields and unlockAllFields use the fields directly, so they rely on initialize having
 * run.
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
 * @Purpose: This class is used to display the amount header. It displays the 
 * negative amount label a nd also the amount field
 * 
 *
 */
public class AmountHeader extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final Color m_fieldsColor = new Color(163, 199, 238);
	private JLabel m_userLabel = null;
	private JLabel m_amountPrefix = null;
	private DecimalCurrencyFormatedTextField m_amount = null;
	private boolean m_displayOnly = false;
	private String m_title = "";
	/**
	 * Created lazily by getListeners. There is no duplicate check, so a listener added twice is
	 * notified twice.
	 */
	private ArrayList<AmountNumberListener> m_listener = null;
	/**
	 * Source of the currency for the amount field, read again on every getAmount call.
	 */
	private OperationPanel m_parent = null;
	private boolean m_isNegativeAmount;
	
	/**
	 * Instantiate the amount header
	 * 
	 * @param title
	 */
	public AmountHeader(OperationPanel parent, final String title, final boolean displayOnly) {
		m_displayOnly = displayOnly;
		m_title = title;
		m_parent = parent;
		// Creates all child components, so the methods that use m_amount and m_amountPrefix
		// directly never find them null after construction.
		initialize();
	}

	/** 
	 * Draw the amount header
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
		// Only the glue has weight, so it takes all spare width and pushes the sign label and
		// amount field to the right edge.
		gbcglue.weightx = 1;
		gbcglue.fill = GridBagConstraints.HORIZONTAL;
		gbcglue.insets = new Insets(5, 3, 10, 0);
		
		GridBagConstraints gbcnegativeLabel = new GridBagConstraints();
		// Column 2 is left empty here; AmountNumberHeader uses the same columns and puts its
		// number field there.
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
		// Built once; later calls go straight to the currency check below.
		if(m_amount == null) {
			m_amount = new DecimalCurrencyFormatedTextField(m_parent.getCurrency(), false, 10, true);
			m_amount.setErrorCollector(ErrorCollector.getInstance());
			m_amount.setBorder(BorderFactory.createLineBorder(getFieldsColor()));
			// With fill NONE, the layout falls back to the minimum size when space is short, so
			// both sizes are set to keep the field at 100 by 20.
			m_amount.setPreferredSize(new Dimension(100, 20));
			m_amount.setMinimumSize(new Dimension(100, 20));
			// Display-only fields are disabled and grayed at creation. unlockAllFields can still
			// enable them later.
			if(m_displayOnly) {
				m_amount.setEnabled(false);
				m_amount.setBackground(Color.LIGHT_GRAY);
			}
			m_amount.getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void changedUpdate(final DocumentEvent e) {
					// Attribute changes are gated on getUnitValue, while inserts and removals
					// below are gated on getValue. A null value sends no notification.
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
		// The currency is compared by reference. The field is therefore updated the next time
		// getAmount runs after the parent changes currency, including during each notification.
		if(m_amount.getCurrency() != m_parent.getCurrency()) {
			m_amount.setCurrencyUsed(m_parent.getCurrency());
		}
		return m_amount;
	}


        /**
	 * @return the listeners on the amount
	 */
	private ArrayList<AmountNumberListener> getListeners() {
		if(m_listener == null) {
			m_listener = new ArrayList<AmountNumberListener>();
		}
		return m_listener;
	}

	public void addAmountNumberListener(final AmountNumberListener l){
		getListeners().add(l);
	}

	/**
	 * Foward the notification to the user panel
	 */
	private void amountChanged(){
		Iterator<AmountNumberListener> it = getListeners().iterator();
		while(it.hasNext()) {
			AmountNumberListener l = it.next();
			// Each listener gets a fresh event that carries only the amount; its number stays
			// null.
			AmountNumberEvent e = new AmountNumberEvent();
			e.setAmount((Number) this.getAmount().getUnitValue());
			l.amountChanged(e);
		}
	}
        
	/**
	 * Display the negative amount icon if necessary
	 * 
	 * @param isNegativeAmount
	 */
	public void setNegativeAmount(final boolean isNegativeAmount) {
		// The sign lives in the separate label beside the field, so the field's own value is never
		// negated here.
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
		// This header has only the amount field to lock.
		m_amount.setEnabled(false);
	}
	
	/**
	 * Unlock all fields
	 */
	public void unlockAllFields() {
		m_amount.setEnabled(true);
	}

	
}
