package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbCollection;

/**
 * 
 * <code>IDbMember</code> is the interface of all member that could be loaded by
 * their database id only.
 * 
 */
public interface IDbMember {
	/**
	 * Returns the database collection of this member's elements within the given tree, used as an
	 * IN sub-query when loading members.
	 */
	DbCollection getDbCollection(String treeDesc);
}
