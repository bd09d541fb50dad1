package com.lordevik.tt.genSrv.Modules.Financial.TransactionViewer;

import com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount;
import com.lordevik.tt.genSrv.Modules.Financial.collectViewer.AntialiasedJLabel;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * Panel to add the right bottom total to a payment panel
 * 
 */
public class TotalPaymentsPanel extends JPanel {

	/** Unique identifier for serialisation */
	private static final long serialVersionUID = 1L;
	
	/** Integer containing the actual total */
	private Integer m_totalAmount; 
	
	/** Currency of the payments */
	private PKFCurrency m_currency;

	/** Grid Bag Constraints */
	private GridBagConstraints gbc;
	
	/** Font used to display values */
	protected Font m_font;
	
	/**
	 * Constructor
	 * @param totalAmount Integer containing the actual total
	 * @param currency Currency of the payments
	 */
	public TotalPaymentsPanel(Integer totalAmount,PKFCurrency currency){
		// Layout is set up later in buildGUI.
		super();
		m_totalAmount = totalAmount;
		m_currency = currency;
	}
	
	/**
	 * Build the GUI
	 */
	public void buildGUI(){
		// buildGUI can be called again; old children are removed and the layout is replaced.
		removeAll();
		setLayout(new GridBagLayout());
		setBackground(Color.WHITE);
		gbc = new GridBagConstraints();

		gbc.gridx = 1;
		gbc.gridy = 1;
		
		gbc.insets = new Insets(0,0,0,0);
		gbc.anchor = GridBagConstraints.PAGE_START;
		// REMAINDER with a horizontal fill and weightx 1.0 stretches the separator across the full
		// width of the panel.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0d;
		JSeparator separator = new JSeparator();
		separator.setBorder(BorderFactory.createLineBorder(Color.blue, 10));
		add(separator, gbc);

		JLabel totalLabel = new AntialiasedJLabel("");
		// A null total shows an empty label, while a zero total is formatted as an amount.
		if (m_totalAmount==null){
			totalLabel.setText("");
		}
		else{
			totalLabel.setText(new CurrencyAmount(m_currency,m_totalAmount.intValue()).toString());
		}
		
		gbc.gridx = 1;
		gbc.gridy ++;
		
		gbc.anchor = GridBagConstraints.LINE_END;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		
		gbc.fill = GridBagConstraints.NONE;
		add(totalLabel, gbc);		
		
		// A fixed 20 pixel maximum height keeps a vertical BoxLayout parent from stretching the
		// total row taller.
		setMaximumSize(new Dimension	(5000,20));
		
		repaint();
		revalidate();				
	}
}
