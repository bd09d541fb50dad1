/*
 * Park tree member for a circuit, a group ranked after Zone and before the device classes. It
 * queries its child elements within a named tree, orders itself by label among circuits and builds
 * a CircuitTreeNode for display. Creation requires a code and a label and, for a circuit already
 * stored, repeats the check on each Device under its node. Migration is refused and the other
 * hooks do nothing.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbCollection;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.IGroup;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.MemberCreationException;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class Circuit extends DefaultParkMember implements IGroup, IDbMember, Serializable
{
    static final long serialVersionUID = 2865624366424514686L;
	/**
	 * Selects ids of elements whose parent is this circuit, limited to the tree whose description
	 * equals tree_desc; a null tree_desc becomes the text "null".
	 */
	@Override
	public DbCollection getDbCollection(String tree_desc)
	{
		// single quotes in the tree description are doubled so the SQL literal stays intact
		return new DbCollection("SELECT " + ParkRepository.PkfTMElementsRelations.ELEMENT_ID   + " FROM PKF_TM_ELEMENTS_RELATIONS , PKF_TM_TREE" + 
				                   " WHERE " + ParkRepository.PkfTMElementsRelations.PARENT_ELEMENT_ID + " = " + getId() + 
				                   " AND " + ParkRepository.PkfTMElementsRelations.TREE_ID + " = " + ParkRepository.PkfTMTree.TREE_ID + 
				                   " AND " + ParkRepository.PkfTMTree.TREE_DESC + " = '" + String.valueOf(tree_desc).replace("'", "''") + "'");
	}
	/**
	 * Circuits order by label; against any other member the MEMBER_ORDER rank decides, e.g.
	 * circuit (3) against Zone (2) gives 1, so the circuit sorts after.
	 */
	@Override
	public int compareTo(Object o)
	{
		if(!(o instanceof Circuit))
			return compareToOtherMember(o);
		return compareLabelTo(o);
	}
	
	@Override
    public String getUserFormattedDesc()
    {
	  return getLabel();
    }
    @Override
	public DefaultTreeNode getNodeForMember()
	{
		return new CircuitTreeNode(this);
	}
	/**
	 * An empty code or label is rejected first; a null id, an id with no loaded member, or no node
	 * in the parent's tree group ends the check quietly.
	 */
	@Override
	public void checkIfMemberCreationIsAllowed(CommonParkTreeHandler treeHandler, IExTreeNode parentNode) throws MemberCreationException, Exception
	{
		if((getCode().equals(""))||(getLabel().equals("")))
			throw new MemberCreationException(null,this);
		if (this.getId() == null)
			return;
		DefaultParkMember pMember = CommonParkTreeHandler.getMemberForID(Integer.valueOf(this.getId()));
		if (pMember == null)
			return;
		DefaultTreeNode node = treeHandler.getNodeForMember(((DefaultTreeNode)parentNode).getNodeGroupDesc(), pMember);
		if (node == null)
			return;
		
		// Each device under the stored circuit's node runs its own creation check, and the first
		// failure propagates.
		List devices = node.getMemberList(Device.class);
		Iterator iter = devices.iterator();
		while(iter.hasNext())
		{
			Device device = (Device)iter.next();
			device.checkIfMemberCreationIsAllowed(treeHandler, parentNode);
		}
	}
	
	@Override
	public void CreateInDefaultPlace(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx,
			IExternalReference memberRef, HostContext hc) throws Exception
	{
		return;
	}

	/**
	 * Circuits cannot be migrated; this always throws with the given reference.
	 */
	@Override
	public void UpdateInOtherDeviceForMigration(ParkTreeHandler treeHandler,
			AttributeManagerConnection attMgrCnx,
			IExternalReference memberRef, HostContext hc) throws Exception
	{
		throw new MemberNoMigrationException(memberRef);
	}

	/**
	 * Null reports that no existing member was found.
	 */
	@Override
	public Member checkIfMemberExist(CommonParkTreeHandler   treeHandler,
			                         IExTreeNode             parentNode
			                        ) throws Exception
	{
		return null;
	}

	@Override
	public void createDefaultAttributes(AttributeManagerConnection attMgrCnx) throws Exception
	{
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
