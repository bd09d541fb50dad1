/*
 * Sorts, in place, the grandchildren of a CheckNode by their user objects, rebuilding them as new
 * unselected nodes.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.tree;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * Sorts the grandchildren of a CheckNode by their user objects.
 */

public class CheckNodeSorter {

	public static CheckNode getNodeOfTypesInAscendingOrder( CheckNode checkNodeBadOrder ) {

		CheckNode checkNodeTri = checkNodeBadOrder;
	    CheckNode node1 = null;
	    CheckNode node2 = null;

	    //sort the strings
	    for( int i = 0; i < checkNodeTri.getChildCount() ; i++ ) {
	    	node1 = (CheckNode) checkNodeTri.getChildAt( i );
	        // Natural ordering is used, so user objects must be mutually comparable, and equal
	        // ones merge into one node.
	        Set tree = new TreeSet();
	    	for( int j = 0; j < node1.getChildCount(); j++) {
	    	     node2 = (CheckNode) node1.getChildAt( j );
	    	     tree.add( node2.getUserObject() );
	    		}
	    	node1.removeAllChildren();

	    	//insert strings sorted in node1
	        int j = 0;
	        Iterator itTree = tree.iterator();
	        while(itTree.hasNext()) {
	            // Old check states and deeper descendants are not carried over.
	            node1.insert(new CheckNode(itTree.next(),false),j);
	            j++;
	        }
	        // Re-inserting at index i keeps node1's position and lets insert recompute this node's
	        // state.
	        checkNodeTri.insert(node1,i);
	    }

	    return checkNodeTri;
	}
}
