/*
 * Tree node type for circuit members; adds nothing beyond DefaultTreeNode.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

public class CircuitTreeNode extends DefaultTreeNode
{
    private static final long serialVersionUID = 1005032073977647078L;
    public CircuitTreeNode(DefaultParkMember m)
    {
	    super(m);
    }
}
