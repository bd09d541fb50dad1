package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Components.UIUtilities.I18NPopupMenu;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Skeleton.IModule;

import java.awt.event.ActionListener;

/**
 * Providing popup menu appearance for node edition.
 */
public interface IElementPopupMenu {

	/*
	 * IDs of contextuals menu items
	 */
	/*
	 * ID of contextual menu for adding an element.
	 */
	public static final String ADD = "add";

	/*
	 * ID of contextual menu for deleted an element.
	 */
	public static final String DELETE = "delete";

	/*
	 * ID of contextual menu for migration to NSquare.
	 */
	public static final String MIGRATION_NSQUARE = "migrationnsquare";

	/*
	 * ID of contextual menu for migration to Neops.
	 */
	public static final String MIGRATION_NEOPS = "migrationneops";

	/*
	 * ID of contextual menu for migration to Frib6.
	 */
	public static final String MIGRATION_FRIB6 = "migrationfrib6";

	/*
	 * ID of contextual menu for migration no.
	 */
	public static final String NO_MIGRATION = "nomigration";

	/**
	 * Initialises the menu.
	 * 
	 * @param messageBundle
	 *            holds internationalised strings
	 * @param module
	 *            hosting this component.
	 */
	public void init(TranslatableBundle messageBundle, IModule module);

	/**
	 * Returns swing popup menu.
	 * 
	 * @return swing menu.
	 */
	public I18NPopupMenu getPopupMenu();

	/**
	 * Returns swing popup menu for migration. Certain options are disabled when
	 * import (or migration) is underway.
	 * 
	 * @return swing menu.
	 */
	public I18NPopupMenu getPopupMenuForMigration();

	
	/**
	 * Returns swing popup menu with its items enabled according to the given flags.
	 * 
	 * @return swing menu.
	 */
	public I18NPopupMenu getPopupMenuWithValues(boolean add, boolean del);

	/**
	 * Sets the node concerned by menu. Used for node menu action.
	 * 
	 * @param node
	 *            the node
	 */
	void setNode(IExTreeNode node);

	/**
	 * Gets the node concerned by menu or node concerned. Used for node menu
	 * action.
	 * 
	 * @return the node
	 */
	IExTreeNode getNode();

	/**
	 * Returns class.
	 */
	public Class<? extends DefaultParkMember> getMemberClass();

	/**
	 * Adds the listener to be notified of menu user selections (from the
	 * popup menu itself).
	 * 
	 * @param newListener
	 *            source to handle the actions from.
	 */
	public void addMenuItemListener(ActionListener newListener);

	/**
	 * Removes the listener.
	 * 
	 * @param listener
	 *            this object shall not handle the menu actions any more.
	 */
	public void removeMenuItemListener(ActionListener listener);

	/**
	 * Sets configuration properties to be used in the Park Editor module.
	 * 
	 * @param properties
	 *            the property set.
	 */
	public void setPropertyReader(PropertyReader properties);

	/**
	 * Returns the property reader for the current context.
	 * 
	 * @return current property reader instance.
	 */
	public PropertyReader getPropertyReader();

}
