/*
 * Defines a tree member that shows its label as its description and orders itself by label against
 * other ParkMembers, deferring to the inherited comparison for any other object. It can be
 * dragged, refuses creation when its label is empty, and creates or updates nothing for default
 * placement or default attributes. It reports no existing member and no migration, and refuses
 * migration to another device by throwing.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.MemberCreationException;

public class ParkMember extends DefaultParkMember
{

	private static final long	serialVersionUID	= 1L;

	@Override
	protected int compareToOtherMember(Object o)
	{
		return super.compareToOtherMember(o);
	}

	@Override
	public String getUserFormattedDesc()
	{
		return getLabel();
	}

	@Override
	public int compareTo(Object o)
	{
		// Two ParkMembers compare by label; anything else goes through compareToOtherMember, which
		// here only delegates to the superclass.
		if (!(o instanceof ParkMember)) { return compareToOtherMember(o); }
		return compareLabelTo(o);
	}

	@Override
	public boolean isDragable()
	{
		return true;
	}

	@Override
	public void checkIfMemberCreationIsAllowed(CommonParkTreeHandler treeHandler, IExTreeNode parentNode) throws MemberCreationException, Exception
	{
		// An empty label is the only case rejected here; the exception carries no existing member
		// and this member as the new one.
		if (getLabel().equals("")) { throw new MemberCreationException(null, this); }
	}

	@Override
	public void CreateInDefaultPlace(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx, IExternalReference memberRef, HostContext hc) throws Exception
	{
	}

	@Override
	public DefaultTreeNode getNodeForMember()
	{
		return new DefaultTreeNode(this);
	}

	@Override
	public void createDefaultAttributes(AttributeManagerConnection attMgrCnx) throws Exception
	{
	}

	@Override
	public void UpdateInOtherDeviceForMigration(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx, IExternalReference memberRef, HostContext hc) throws Exception
	{
		// Migration is always refused, and the exception carries the reference that was asked for.
		throw new MemberNoMigrationException(memberRef);
	}

	@Override
	public Member checkIfMemberExist(CommonParkTreeHandler treeHandler, IExTreeNode parentNode) throws Exception
	{
		// No parent ever yields an existing member for this type.
		return null;
	}

	@Override
	public void updateDefaultAttributes(AttributeManagerConnection attMgrCnx) throws Exception
	{
	}

	@Override
	public String getMigration(AttributeManagerConnection attMgrCnx) throws Exception
	{
		return null;
	}
}
