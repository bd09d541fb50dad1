/*
 * Represents the top member of a park tree. It builds the query that lists every F5, F6 and F7
 * device element in a named tree, sorts against other members by label, and supplies a RootNode
 * keyed on its own label. The creation check always rejects it and migration always throws. The
 * placement, attribute and existence hooks do nothing or return null.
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

public class Root extends DefaultParkMember implements IGroup, IDbMember, Serializable
{

   static final long serialVersionUID = 1096222193897071630L;

   @Override
   public DbCollection getDbCollection(String tree_desc)
   {
      // The four tables are joined so that only elements whose class name is one of the three
      // device classes, and whose relation row belongs to the tree with the given description, are
      // returned. No parent filter applies, so matching devices anywhere in that tree are
      // selected.
      StringBuffer query = new StringBuffer("SELECT ");
      query.append(ParkRepository.PkfTMElementsRelations.ELEMENT_ID);
      query.append(" FROM PKF_TM_ELEMENTS_RELATIONS , PKF_TM_TREE , PKF_TM_CLASSES , PKF_TM_ELEMENT WHERE ( " );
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
      query.append(" ");
      query.append(" AND ");
      query.append(ParkRepository.PkfTMElementsRelations.TREE_ID);
      query.append(" = ");
      query.append(ParkRepository.PkfTMTree.TREE_ID);
      query.append(" ");
      query.append(" AND ");
      query.append(ParkRepository.PkfTMTree.TREE_DESC);
      // A null description makes the StringBuffer append the text null, so the literal becomes
      // 'null'.
      query.append(" = ");
      // quotes in the description are doubled so they stay inside the SQL literal
      query.append("'").append(tree_desc == null ? null : tree_desc.replace("'", "''")).append("'");
      return new DbCollection(query.toString());
   }
   
   @Override
   public int compareTo(Object o)
   {
      // Members of other classes are ordered by compareToOtherMember, while two roots are ordered
      // by their labels.
      if (!(o instanceof Root)) { return this.compareToOtherMember(o); }
      return this.compareLabelTo(o);
   }

   @Override
   public String getUserFormattedDesc()
   {
      return this.getLabel();
   }

   /**
    * No topology node exists for a root, so callers always get null.
    */
   public DefaultTreeNode getTopologyNodeForMember()
   {
      return null;
   }

   @Override
   public DefaultTreeNode getNodeForMember()
   {
      // The root's label is passed as the tree description, so it becomes the node's group
      // description.
      return new RootNode(this, this.getLabel());
   }

   @Override
   public void checkIfMemberCreationIsAllowed(CommonParkTreeHandler treeHandler, IExTreeNode parentNode) throws MemberCreationException
   {
      // Creation is never allowed: the exception is thrown on every path. It carries the tree's
      // current member when that can be read; any failure while reading it is swallowed and null
      // is carried instead.
      Member rootMember = null;
      try
      {
         rootMember = treeHandler.getTree().getMember();
      }
      catch (Exception e)
      {
         rootMember = null;
      }
      throw new MemberCreationException(rootMember, this);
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
      // Roots cannot be migrated, so every call throws with the given reference.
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
      // Returning null reports that no matching member exists.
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
