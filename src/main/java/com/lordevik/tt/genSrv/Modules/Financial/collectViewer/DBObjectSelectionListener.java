package com.lordevik.tt.genSrv.Modules.Financial.collectViewer;

import java.util.EventListener;

/**
 * This interface allows you to catch the selection of a database object
 * like a collect or a float. It will give you only a reference to this object,
 * so you can adapt the listener when your are using it as you want.
 * You should call this class using {@link CollectViewerPanel#addDBObjectSelectionListener(DBObjectSelectionListener)}.
 *
 */
public interface DBObjectSelectionListener extends EventListener{

	/**
	 * This method will be called when a database object is selected by the user.
	 * @param objectSelected The object which has been selected. This method may be used only to check the type of the object and hence to get the correct interface.
	 */
	public void DBObjectSelected(Object objectSelected); 
	/**
	 * Called when a selected database object has been changed, with that object as its argument.
	 */
	public void DBObjectModified(Object objectSelected);
}
