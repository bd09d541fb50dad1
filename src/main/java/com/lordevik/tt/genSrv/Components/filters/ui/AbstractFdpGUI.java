package com.lordevik.tt.genSrv.Components.filters.ui;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import javax.swing.JPanel;

/*
 *******************************************************************************************************************
 * Description : for each kind of fdp, an IFdpGUI compatible user interface.
 ******************************************************************************************************************* 
 */
abstract public class AbstractFdpGUI
extends JPanel
implements IFdpGUI
{
   /**
    * These fields are static but not final, so reassigning them changes the mode values for every
    * GUI.
    */
   public static int STR_CONSULT	=0;	//!< Filter only CONSULT mode 
	public static int STR_CREATE	=1;	//!< Filter only CREATE mode

	//! Translatable Bundle for Abstract Filters
	protected	TranslatableBundle	m_bundle;
	//! whether the values have been modified
	protected 	boolean				m_isValuesChange = false;
	//! GUI mode
	protected	int					m_style	= STR_CONSULT;


	/**
	 * initialize the bundle with context to translate it.
	 * 
	 * @param bundle
	 */
	public void	init(TranslatableBundle bundle)
	{
		// The bundle must be set before initImpl runs, because subclasses read it while
		// initialising.
		m_bundle= bundle;
		initImpl();
	};

	public void setStyle(int style) { m_style = style; }
	public int  getStyle() { return m_style;}
	
	public void setChanged(boolean change)
	{
		m_isValuesChange = change;
	}

	public boolean isChanged() { return m_isValuesChange; }

	//! to let subclasses initialize their implementation after the bundle has been set.
	protected abstract void	initImpl();
	//! to be redefined in subclasses to check the entered data
	protected abstract boolean checkData();
}
