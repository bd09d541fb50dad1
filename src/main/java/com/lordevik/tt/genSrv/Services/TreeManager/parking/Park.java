/*
 * A park is the group member at the top of the parking tree, stored as a row in PKF_TM_ELEMENT. It
 * can list its F5, F6 and F7 devices through SQL, load itself from the DB by park code, and check
 * that no park with the same code exists. It is never created automatically, has no default
 * attributes and does not migrate. Instances share one lazily built ElementFactory held in a
 * static field.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbCollection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.IGroup;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.MemberCreationException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgParkId;

import java.io.Serializable;
import java.sql.ResultSet;

public class Park extends DefaultParkMember implements IGroup, IDbMember, Serializable{

  private static final long serialVersionUID = 4164837758725334392L;
  /**
   * Shared by all Park instances and filled on first use by getElementFactory.
   */
  private static ElementFactory m_ef = null;

  /**
   * Selects the ids of F5, F6 and F7 elements in the tree named tree_desc whose parent is this
   * park, or whose parent is a grandchild of this park. For example, both park → device and park →
   * A → B → device match.
   */
  public DbCollection getDbCollection(String tree_desc) {
  // quotes are doubled so the tree description stays inside its SQL literal
  String escapedTreeDesc = tree_desc == null ? null : tree_desc.replace("'", "''");
  return new DbCollection(
  "SELECT "+ParkRepository.PkfTMElementsRelations.ELEMENT_ID+" FROM PKF_TM_ELEMENTS_RELATIONS , PKF_TM_TREE , " +
  "PKF_TM_CLASSES , PKF_TM_ELEMENT WHERE ( "+ParkRepository.PkfTMClasses.CLASS_NAME+" = 'com.lordevik.tt.genSrv.Services.TreeManager.parking.F5Device' " +
  "OR "+ParkRepository.PkfTMClasses.CLASS_NAME+" = 'com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device' OR "+ParkRepository.PkfTMClasses.CLASS_NAME+
  " = 'com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device' ) AND "+ParkRepository.PkfTMElement.CLASS_ID+" = "+
  ParkRepository.PkfTMClasses.CLASS_ID+" AND "+ParkRepository.PkfTMElement.ELEMENT_ID+" = "+ParkRepository.PkfTMElementsRelations.ELEMENT_ID+
  " AND "+ParkRepository.PkfTMElementsRelations.TREE_ID+" = "+ParkRepository.PkfTMTree.TREE_ID+" AND "+ParkRepository.PkfTMTree.TREE_DESC+
  " = '"+escapedTreeDesc+"' AND ( "+ParkRepository.PkfTMElementsRelations.PARENT_ELEMENT_ID+ " = "+getId()+" OR "+
  ParkRepository.PkfTMElementsRelations.PARENT_ELEMENT_ID+ " IN ( SELECT "+ParkRepository.PkfTMElementsRelations.ELEMENT_ID+
  " FROM PKF_TM_ELEMENTS_RELATIONS WHERE "+ParkRepository.PkfTMElementsRelations.PARENT_ELEMENT_ID+
  " IN ( SELECT "+ParkRepository.PkfTMElementsRelations.ELEMENT_ID+" FROM PKF_TM_ELEMENTS_RELATIONS WHERE "+
  ParkRepository.PkfTMElementsRelations.PARENT_ELEMENT_ID+ " = "+getId()+" ) ) )");
 }
  /**
   * Parks are ordered among themselves by code. Comparison with any other member type is delegated
   * to compareToOtherMember.
   */
  public int compareTo(Object o) {
   if(!(o instanceof Park)) {
     return    compareToOtherMember(o);
   }
   else{
     return compareCodeTo(o);
   }
 }

 public String getUserFormattedDesc() {
   return getCode()+"-"+getLabel();
   }

   public DefaultTreeNode getNodeForMember() {
     return new ParkingTreeNode(this);
   }

   /**
    * Integer.parseInt runs before the empty-code test, so an empty or non-numeric code ends with
    * NumberFormatException. Unlike the device checks, any existing park with this code is
    * rejected, including this member itself.
    */
   public void checkIfMemberCreationIsAllowed(CommonParkTreeHandler treeHandler, IExTreeNode parentNode) throws MemberCreationException, Exception{
    PkgParkId ref = new PkgParkId(Integer.parseInt(getCode()));
    com.lordevik.tt.genSrv.Services.TreeManager.Member member = treeHandler.getMemberIfExist(ref);
    if(getCode().equals("")||(getLabel().equals("")))
     throw new MemberCreationException(null,this);
    if(member != null)
          throw new MemberCreationException(member, this);
    return ;
   }


   /**
    * ref must be a PkgParkId. The query joins element and class rows on class id and keeps rows
    * whose class name is the factory's filter for this class and whose element code equals the
    * park code.
    */
   public DefaultParkMember loadMember(HostContext hc, IExternalReference ref, String treeDesc)
   throws ClassCastException, Exception  {
     final Object[] result = new Object[1];
     final QueryBuilder qb = new QueryBuilder(hc);
     int cod_park = ((PkgParkId)ref).getCodPark();
     final Object[] retfields = new Object[] {
       ParkRepository.PkfTMElement.ELEMENT_ID,
       ParkRepository.PkfTMElement.ELEMENT_DESC,
       ParkRepository.PkfTMElement.ELEMENT_CODE,
     };

     final Object[] tables = new Object[] {
       "PKF_TM_ELEMENT",
       "PKF_TM_CLASSES"
     };

     final Object[] testfields = new Object[] {
       ParkRepository.PkfTMElement.CLASS_ID,
       ParkRepository.PkfTMClasses.CLASS_NAME,
       ParkRepository.PkfTMElement.ELEMENT_CODE
     };

     final Object[] valuefields = new Object[] {
       ParkRepository.PkfTMClasses.CLASS_ID,
       getElementFactory().filter(getClass()),
       cod_park
     };


     String parkresolve = qb.createEquals(retfields,tables,testfields,valuefields, false);

     // The one-element array is passed as the iterator's info object, so the anonymous class can
     // store the built member in it. If no row arrives, result[0] stays null and null is returned.
     hc.getDb().executeQuery(parkresolve,
         result, new ResultIterator<Object>() {
           public boolean process(int iIndex, ResultSet resultSet, Object p_oInfo) throws Exception {
             Object[] member = (Object[]) p_oInfo;
             member[0] = getElementFactory().newInstance(resultSet);
             return false;
           }
         }
     );
     return (DefaultParkMember)result[0];
   }

   /**
    * Built from the class of the first instance that calls it and reused from then on for every
    * Park.
    */
   private ElementFactory getElementFactory() throws ClassNotFoundException {
     if(m_ef == null) {
       m_ef = new ElementFactory(Class.forName(getClass().getName()));
     }
     return m_ef;
   }


   /**
    * Automatic creation is not allowed for a park.
    *
    * @param memberRef reference to device
    * @param hc host context
    */
   public void CreateInDefaultPlace(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx, IExternalReference memberRef, HostContext hc) throws Exception
   {
     // Parks must be created explicitly, so this always throws.
     throw new Exception("Park auto creation not allowed");
   }

   public void UpdateInOtherDeviceForMigration(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx, IExternalReference memberRef, HostContext hc) throws Exception
   {
     throw new MemberNoMigrationException(memberRef);
   }

   /**
    * Parks carry no default attributes, so this does nothing, like updateDefaultAttributes below.
    */
   public void createDefaultAttributes(AttributeManagerConnection attMgrCnx) throws Exception
   {
   }

   /**
    * Always reports no existing member; the duplicate-park check is done by
    * checkIfMemberCreationIsAllowed.
    */
   public Member checkIfMemberExist(CommonParkTreeHandler treeHandler, IExTreeNode parentNode) throws Exception {
     return null;
   }

   public void updateDefaultAttributes(AttributeManagerConnection attMgrCnx) throws Exception {
   }
   public String getMigration(AttributeManagerConnection attMgrCnx) throws Exception
   {
     return null;
   }
}
