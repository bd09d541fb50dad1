package com.lordevik.tt.genSrv.Components.UIUtilities.tree;

/**
 * listener interface to allow the responding to a change of state in the tree...
 */
public interface TreeStateListener
{
    /**
     * method invoked when the tree state is changed
     */
	void treeStateChanged();	

}
