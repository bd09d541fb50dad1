package com.lordevik.tt.genSrv.Components.UIUtilities.tree;

import java.util.EventListener;

/**
 * listener interface to allow the responding to a change of state in a node...
 */
public interface NodeStateListener extends EventListener
{
    /**
     * method invoked when the node state is changed
     * @param node  the node whose state is changed
     * @param newState the new state
     */
	void nodeStateChanged(CheckNode node, int newState);	

}
