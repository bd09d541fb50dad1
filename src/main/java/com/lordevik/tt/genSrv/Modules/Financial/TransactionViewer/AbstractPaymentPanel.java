package com.lordevik.tt.genSrv.Modules.Financial.TransactionViewer;

import com.lordevik.tt.genSrv.Modules.Financial.collectViewer.AntialiasedJLabel;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Abstract class to help build the transaction panels
 * 
 */
abstract class AbstractPaymentPanel extends JPanel {

	/** Unique identifier for serialisation */
	private static final long serialVersionUID = 1L;
	
	/** Grid Bag Constraints */
	private GridBagConstraints gbc;

	/** Panel description */
	private String m_title;
	
	/** Font used to display values */
	protected Font m_valuesFont;
	
	/** Font used to display titles */
	protected Font m_titleFont;
	
	/** Font used to display labels */
	protected Font m_labelFont;

	/**
	 * Constructor. </br>
	 * Set the fonts and the title of the panel
	 */
	public AbstractPaymentPanel(String title){
		setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
		
		// Title font keeps the inherited size, while label and value fonts are one point smaller;
		// e.g. a 12pt panel font gives 12pt bold titles and 11pt labels and values.
		m_titleFont = this.getFont().deriveFont( java.awt.Font.BOLD, this.getFont().getSize()  + 0);
		m_labelFont = this.getFont().deriveFont( java.awt.Font.BOLD, this.getFont().getSize()  - 1);
		m_valuesFont = this.getFont().deriveFont( java.awt.Font.PLAIN, this.getFont().getSize()  - 1);
		
		m_title = title;
	}

	/**
	 * Build the GUI
	 */
	public void buildGUI(){
		// Clears earlier content so buildGUI can be called again without stacking a second display
		// panel.
		removeAll();
		JPanel displayPanel = new JPanel(new GridBagLayout());
		displayPanel.setBackground(Color.WHITE);
		
		gbc = new GridBagConstraints();
		gbc.insets = new Insets(2,10,2,10);
		gbc.anchor = GridBagConstraints.LINE_END;

		// The title sits in row 0, column 1; fillPanel receives the same constraints and continues
		// from this row and column.
		gbc.gridy = 0;
		gbc.gridx = 1;
		
		JLabel titleLabel = new AntialiasedJLabel(m_title);
		titleLabel.setFont(m_titleFont);
		displayPanel.add(titleLabel, gbc);
		
		fillPanel(displayPanel, gbc);
		
		add(displayPanel);
		
		// Called after the children change so the layout is recomputed and the new content shown.
		repaint();
		revalidate();		
	}
	
	/**
	 * Method to add data to the panel 
	 * @param displayPanel the panel to add data to
	 * @param gbc the constraints to use
	 */
	abstract void fillPanel(JPanel displayPanel,GridBagConstraints gbc);
}
