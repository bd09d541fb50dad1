package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.MemberCreationException;

/**
 * <code>IParkMember</code> is the base interface for all members
 * of the pkftypmonitor which have a code property
 * 
 * @see com.lordevik.tt.genSrv.Services.TreeManager.Member
 */
public interface IParkMember extends Member, Comparable {

	/** 
	 * Return The element code. The code is given by user
	 * and may be not unique.
	 */ 
	public String getCode();
	/**
	 * The code is not required to be unique, so identity checks must also use the parent, as the
	 * device references do with the park code.
	 */
	public void setCode(String code);
	
	/**
     * Return the label to print.
     */
    public String getUserFormattedDesc();
    
	/**
	 * Check if the member creation is allowed. This means that the member, as
	 * a subtree, could be inserted in the node as a new node.
	 * Exception contains detailed information in case of impossibility of creation 
	 * @param treeHandler 
	 * @param parentNode
	 * @throws MemberCreationException Throw this Exception with Member property set if creation is not allowed
	 * @throws Exception  some parameter prevent you from checking
	 */
	public void checkIfMemberCreationIsAllowed(CommonParkTreeHandler treeHandler, IExTreeNode parentNode)
	throws MemberCreationException, Exception;

	/**
	 * Check if the member creation is allowed. This means that the member, as
	 * a subtree, could be inserted in the node as a new node.
	 * Otherwise, the existing member that prevents the creation is returned
	 * @param treeHandler 
	 * @param parentNode
	 * @return null if no member
	 * @throws MemberCreationException 
	 * @throws Exception  some parameter prevent you from checking
	 */
	public Member checkIfMemberExist(CommonParkTreeHandler treeHandler, IExTreeNode parentNode)
	throws MemberCreationException, Exception;
}
