/*
 * Abstract action that carries a mutable list of Swing actions alongside its own bundle-driven
 * name, icon and descriptions. The list starts empty and is exposed by reference, so callers fill
 * it through getItemList or replace it whole with setItemList.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

/******************************************************
 * Class ItemMenu
 * 
 ******************************************************/

public abstract class ItemMenu
extends SmaAbstractAction
{
	/*------------------------------------------------------------------------*/
	/*  CONSTANT																						   */
	/*------------------------------------------------------------------------*/

	private static final long serialVersionUID = 3791415190136951691L;
	
	/*------------------------------------------------------------------------*/
	/*  ATTRIBUTE																						   */
	/*------------------------------------------------------------------------*/

	private List<AbstractAction> m_itemList;
	
	/*------------------------------------------------------------------------*/
	/*  CONSTRUCTOR																						   */
	/*------------------------------------------------------------------------*/

	public ItemMenu(TranslatableBundle bundle)
	{
		super(bundle);
		// Created after super, so any setter run by SmaAbstractAction's constructor sees the list
		// still null.
		m_itemList = new ArrayList<AbstractAction>();
	}
	
	/*------------------------------------------------------------------------*/
	/*  METHODS																							   */
	/*------------------------------------------------------------------------*/

	/********************************************************
	 * Perform the action
	 ********************************************************/
	
	public void actionPerformed(final ActionEvent e)
	{
	}

	/*------------------------------------------------------------------------*/
	/*  ACCESSORS																						   */
	/*------------------------------------------------------------------------*/

	/********************************************************
	 * Return the itemList
	 ********************************************************/
	
	public List<AbstractAction> getItemList()
	{
		// Returns the live list, not a copy: additions made by the caller show up in later calls.
		return m_itemList;
	}
	
	/********************************************************
	 * Set the itemList
	 ********************************************************/
	
	public void setItemList(List<AbstractAction> itemList)
	{
		// Replaces the reference without copying; a null argument makes getItemList return null
		// afterwards, and the caller's later changes to the passed list remain visible here.
		m_itemList = itemList;
	}
	
}
