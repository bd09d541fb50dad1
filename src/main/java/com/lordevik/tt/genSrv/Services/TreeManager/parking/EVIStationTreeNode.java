/*
 * Tree node type for EVI station members, behaving exactly as DefaultTreeNode.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

public class EVIStationTreeNode extends DefaultTreeNode
{
    private static final long serialVersionUID = -5986196452155255054L;

    public EVIStationTreeNode(DefaultParkMember m)
	{
	    super(m);
	}
}
