/*
 * Park tree member for an EVI station, a group ranked after NSquareDevice and before EVITerminal.
 * It queries its child elements within a named tree, orders itself by label among stations and
 * builds an EVIStationTreeNode. Before creation it requires a code and a label and, when the
 * station is already stored, rechecks each Device under its tree node. Migration is refused and
 * the remaining hooks do nothing.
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

public class EVIStation extends DefaultParkMember implements IGroup, IDbMember, Serializable
{
    private static final long serialVersionUID = -8576677133648690465L;

    /**
     * Returns ids of elements whose parent element is this station, restricted to the tree whose
     * description matches; the id is inserted as a bare number.
     */
    @Override
    public DbCollection getDbCollection(String tree_desc)
    {
        // single quotes in the tree description are doubled so the SQL literal stays intact
        return new DbCollection("SELECT " + ParkRepository.PkfTMElementsRelations.ELEMENT_ID
                + " FROM PKF_TM_ELEMENTS_RELATIONS , PKF_TM_TREE"
                + " WHERE " + ParkRepository.PkfTMElementsRelations.PARENT_ELEMENT_ID + " = " + getId() + " AND "
                + ParkRepository.PkfTMElementsRelations.TREE_ID + " = " + ParkRepository.PkfTMTree.TREE_ID + " AND "
                + ParkRepository.PkfTMTree.TREE_DESC + " = '" + String.valueOf(tree_desc).replace("'", "''") + "'");
    }

    /**
     * Stations order by label among themselves; against a Circuit the ranks 8 and 3 give 5, so the
     * station sorts after.
     */
    @Override
    public int compareTo(Object o)
    {
        if (!(o instanceof EVIStation))
        {
            return compareToOtherMember(o);
        }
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
        return new EVIStationTreeNode(this);
    }

    /**
     * Rejects an empty code or label. Otherwise it ends quietly when the id is null, resolves to
     * no member, or has no node in the parent's group, and Integer.valueOf requires decimal id
     * text.
     */
    @Override
    public void checkIfMemberCreationIsAllowed(CommonParkTreeHandler treeHandler, IExTreeNode parentNode)
        throws MemberCreationException, Exception
    {
        if ((getCode().equals("")) || (getLabel().equals("")))
        {
            throw new MemberCreationException(null, this);
        }
        if (this.getId() == null)
        {
            return;
        }
        DefaultParkMember pMember = CommonParkTreeHandler.getMemberForID(Integer.valueOf(this.getId()));
        if (pMember == null)
        {
            return;
        }
        DefaultTreeNode node = treeHandler.getNodeForMember(((DefaultTreeNode) parentNode).getNodeGroupDesc(), pMember);
        if (node == null)
        {
            return;
        }

        // Every Device under the station's node is checked in turn, and the first rejection aborts
        // the whole check.
        List devices = node.getMemberList(Device.class);
        Iterator iter = devices.iterator();
        while (iter.hasNext())
        {
            Device device = (Device) iter.next();
            device.checkIfMemberCreationIsAllowed(treeHandler, parentNode);
        }
    }

    @Override
    public void CreateInDefaultPlace(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx,
                                     IExternalReference memberRef, HostContext hc) throws Exception
    {
        return;
    }

    @Override
    public void createDefaultAttributes(AttributeManagerConnection attMgrCnx) throws Exception
    {
    }

    /**
     * Station migration is never allowed; the reference goes into the exception.
     */
    @Override
    public void UpdateInOtherDeviceForMigration(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx,
                                                IExternalReference memberRef, HostContext hc) throws Exception
    {
        throw new MemberNoMigrationException(memberRef);
    }

    /**
     * Null means no existing member was found to reuse.
     */
    @Override
    public Member checkIfMemberExist(CommonParkTreeHandler treeHandler, IExTreeNode parentNode) throws Exception
    {
        return null;
    }

    @Override
    public void updateDefaultAttributes(AttributeManagerConnection attMgrCnx) throws Exception
    {
    }

    /**
     * Stations provide no migration text.
     */
    @Override
    public String getMigration(AttributeManagerConnection attMgrCnx) throws Exception {
        return null;
    }
}
