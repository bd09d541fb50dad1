package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import java.awt.Dimension;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 *  Asbtract class of all panel used with the payment mean.
 *
 */
public abstract class PaymentMeanPanel extends JPanel 
{
	/**
	 * The creation screen linked to the panel
	 */
	private CreationScreen m_creationScreen = null;
	
	/**
	 * Panel used with payment mean.
	 * <P>
	 * This kind of panel are used by all the payment mean. They all need
	 * to be linked to a <B>CreationScreen</B>. 
	 * @param creationScreen <def>(CreationScreen)</def> the creation screen linked to the panel.
	 */
	public PaymentMeanPanel(CreationScreen creationScreen)
	{
		super();
		m_creationScreen = creationScreen;
		// GridBagLayout is set here for every subclass; a subclass that calls setLayout again
		// replaces it.
		setLayout(new GridBagLayout());
		// The panel starts at zero size until a layout manager sizes it.
		setSize(new Dimension(0,0));
	}
	
	/**
	 * Return the creation screen linked to this panel
	 * @return <code>CreationScreen</code> the creation screen linked to this panel
	 */
	public CreationScreen getCreationScreen() 
	{
		return m_creationScreen;
	}

	/**
	 * Set the creation screen linked to this panel
	 * @param creationScreen the creation screen linked to this panel
	 */
	public void setCreationScreen(CreationScreen creationScreen) 
	{
		m_creationScreen = creationScreen;
	}

	
	
}
