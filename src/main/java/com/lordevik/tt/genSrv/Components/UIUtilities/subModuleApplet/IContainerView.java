package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.RightModulePanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.ContainerViewListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.IPrintAndExportView;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import javax.swing.JComponent;
import javax.swing.JPanel;

/******************************************************
 * Class IContainerView
 * 
 ******************************************************/

public interface IContainerView 
extends IPrintAndExportView, ContainerViewListener
{
	/*------------------------------------------------------------------------*/
	/*  METHODS																							   */
	/*------------------------------------------------------------------------*/

	/********************************************************
	 * is the access allowed ?
	 ********************************************************/
	
	boolean hasUserAccess(PkfModuleApplet moduleApplet);
	
	/********************************************************
	 * initialize the container view
	 ********************************************************/
	
	void init(final RightModulePanel parent);

	/********************************************************
	 * initialize the container view
	 ********************************************************/
	
	void init(final RightModulePanel parent, JPanel view);

	/********************************************************
	 * return the component on which listens the <br>
	 * ContainerViewListener
	 ********************************************************/
	
	JComponent getComponent();
	
	/********************************************************
	 * add a ContainerViewListener
	 ********************************************************/

	void addListener(final ContainerViewListener listener);
	
	/********************************************************
	 * remove a ContainerViewListener
	 ********************************************************/

	void removeListener(final ContainerViewListener listener);
}
