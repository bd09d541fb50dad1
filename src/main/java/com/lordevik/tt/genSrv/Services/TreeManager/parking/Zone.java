/*
 * Represents a zone grouping in a park tree. Its query lists the F5, F6 and F7 device elements of
 * a named tree whose parent is itself a child of this zone. The creation check rejects a zone with
 * an empty code or label. Otherwise it has each device below the zone's existing node run its own
 * check. Zones sort by label among themselves, get a ZoneTreeNode and refuse migration, and they
 * do nothing for placement and attributes.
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

public class Zone extends DefaultParkMember implements IGroup, IDbMember, Serializable
{
   static final long serialVersionUID = -3433734905753322761L;

   @Override
   public DbCollection getDbCollection(String tree_desc)
   {
      // Uses the same joins, device-class filter and quote doubling as Root's query. A null
      // description becomes the literal 'null' here too.
      StringBuffer query = new StringBuffer("SELECT ");
      query.append(ParkRepository.PkfTMElementsRelations.ELEMENT_ID);
      query.append(" FROM PKF_TM_ELEMENTS_RELATIONS , PKF_TM_TREE , PKF_TM_CLASSES , PKF_TM_ELEMENT WHERE ( ");
      query.append(ParkRepository.PkfTMClasses.CLASS_NAME).append(" = 'com.lordevik.tt.genSrv.Services.TreeManager.parking.F5Device' ");
      query.append("OR ");
      query.append(ParkRepository.PkfTMClasses.CLASS_NAME).append(" = 'com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device' ");
      query.append("OR ");
      query.append(ParkRepository.PkfTMClasses.CLASS_NAME).append(" = 'com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device' )");
      query.append(" AND ");
      query.append(ParkRepository.PkfTMElement.CLASS_ID);
      query.append(" = ");
      query.append(ParkRepository.PkfTMClasses.CLASS_ID);
      query.append(" AND ");
      query.append(ParkRepository.PkfTMElement.ELEMENT_ID);
      query.append(" = ");
      query.append(ParkRepository.PkfTMElementsRelations.ELEMENT_ID);
      query.append(" AND ");
      query.append(ParkRepository.PkfTMElementsRelations.TREE_ID);
      query.append(" = ");
      query.append(ParkRepository.PkfTMTree.TREE_ID);
      query.append(" AND ");
      query.append(ParkRepository.PkfTMTree.TREE_DESC);
      query.append(" = ");
      // quotes in the description are doubled so they stay inside the SQL literal
      query.append("'").append(tree_desc == null ? null : tree_desc.replace("'", "''")).append("'");
      query.append(" AND ");
      // Restricts results to elements whose parent is a direct child of this zone. With zone id 7,
      // an element qualifies when its parent element appears in a relation row naming 7 as parent.
      // The subquery itself does not filter by tree.
      query.append(ParkRepository.PkfTMElementsRelations.PARENT_ELEMENT_ID);
      query.append(" IN ( SELECT ").append(ParkRepository.PkfTMElementsRelations.ELEMENT_ID).append(" FROM PKF_TM_ELEMENTS_RELATIONS WHERE ").append(
            ParkRepository.PkfTMElementsRelations.PARENT_ELEMENT_ID).append(" = ").append(getId()).append(" )");
      return new DbCollection(query.toString());
   }

   @Override
   public int compareTo(Object o)
   {
      // Members of other classes are ordered by compareToOtherMember, while two zones are ordered
      // by label.
      if (!(o instanceof Zone)) { return this.compareToOtherMember(o); }
      return this.compareLabelTo(o);
   }

   @Override
   public String getUserFormattedDesc()
   {
      return this.getLabel();
   }

   @Override
   public DefaultTreeNode getNodeForMember()
   {
      // No group description is passed here, unlike RootNode.
      return new ZoneTreeNode(this);
   }

   /*
    * Throws if code or label is empty. Otherwise, if the member and its node
    * exist, checks creation for each device below that node.
    */
   @Override
   public void checkIfMemberCreationIsAllowed(CommonParkTreeHandler treeHandler, IExTreeNode parentNode) throws MemberCreationException, Exception
   {
      if (!(getCode().equals("") || getLabel().equals("")))
      {
         /*
          * Get the stored member for this id; nothing to check if it does not exist.
          */
         DefaultParkMember pMember = CommonParkTreeHandler.getMemberForID (Integer.valueOf(getId()));
         if (pMember == null)
            return;
         else
         {
            /*
             * get node of the member. If not null, get list of devices below then test each device
             */
            DefaultTreeNode node = treeHandler.getNodeForMember ((((DefaultTreeNode)parentNode).getNodeGroupDesc()), pMember);
            if (node == null)
            {
               return;
            }
            else
            {
               // Each device check receives the zone's parentNode rather than the zone's own node.
               // The first device that throws stops the loop and its exception propagates.
               List devices = node.getMemberList (Device.class);
               for (Iterator iter = devices.iterator() ; iter.hasNext() ; )
               {
                  Device device = (Device)iter.next();
                  device.checkIfMemberCreationIsAllowed(treeHandler, parentNode);
               }
            }
         }
      }
      else
      {
         // The exception carries no existing member, only this zone.
         throw new MemberCreationException(null, this);
      }
      return;
   }

   @Override
   public void CreateInDefaultPlace(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx, IExternalReference memberRef,
         HostContext hc) throws Exception
   {
      // do nothing
   }

   @Override
   public void UpdateInOtherDeviceForMigration(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx,
         IExternalReference memberRef, HostContext hc) throws Exception
   {
      // Zones cannot be migrated, so every call throws with the given reference.
      throw new MemberNoMigrationException(memberRef);
   }

   @Override
   public void createDefaultAttributes(AttributeManagerConnection attMgrCnx) throws Exception
   {
      // do nothing
   }

   @Override
   public Member checkIfMemberExist(CommonParkTreeHandler treeHandler, IExTreeNode parentNode) throws Exception
   {
      // Always null, so no existing zone is ever reported.
      return null;
   }

   @Override
   public void updateDefaultAttributes(AttributeManagerConnection attMgrCnx) throws Exception
   {
      // do nothing
   }

   @Override
   public String getMigration(AttributeManagerConnection attMgrCnx) throws Exception
   {
      return null;
   }
}
