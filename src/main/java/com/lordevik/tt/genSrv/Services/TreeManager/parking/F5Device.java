/*
 * Parking device identified by a numeric code that becomes an F5DeviceId. Before creation it
 * rejects an empty code or label, and any other member already registered under the F5 reference
 * or under the F6 or F7 reference built from that code for each park. It can be looked up in the
 * element table by class and code, placed in the handler's tree from an F5 reference, and given
 * default parameter attributes. Migration always throws, and the remaining overrides return null
 * or do nothing.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttr;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.MemberCreationException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkRepository.PkfTMClasses;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkRepository.PkfTMElement;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F5DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgParkId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.io.Serializable;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class F5Device extends Device implements Serializable{
   private static final long serialVersionUID = -6633025007248363898L;
   /**
    * Factory for this class, built lazily by getElementFactory and shared by all instances.
    */
   private static ElementFactory m_ef = null;
   
   public F5Device(){}

   @Override
   public PkgDeviceId getPkgDeviceId(AttributeManagerConnection connection, ParkFinder parkFinder) throws Exception {
      // Both overloads ignore their arguments and parse the code, so a non-numeric code throws
      // NumberFormatException.
      return new F5DeviceId(Integer.parseInt(this.getCode()));
   }

   @Override
   public PkgDeviceId getPkgDeviceId(String codePark) throws Exception {
      return new F5DeviceId(Integer.parseInt(this.getCode()));
   }

   @Override
   public void checkIfMemberCreationIsAllowed(CommonParkTreeHandler treeHandler, IExTreeNode parentNode) throws MemberCreationException, Exception {
      // The code and label must be filled
      if (getCode().equals("") || getLabel().equals(""))
      {
         throw new MemberCreationException(null, this);
      }
      
      // This makes the reference to the F5 device
      F5DeviceId f5Ref = new F5DeviceId(Integer.parseInt(getCode()));
      
      Member member = treeHandler.getMemberIfExist(f5Ref);
      // Finding this same member is no conflict, so a member may pass the check again; any other
      // member is reported in the exception.
      if ((member != null) && (!member.equals(this)))
      {
         throw new MemberCreationException(member, this);
      }

      // We get all parks
      Collection parkList = treeHandler.getMembersMap().getMembersList(PkgParkId.class);
      Iterator iter = parkList.iterator();
      while (iter.hasNext())
      {
         Park park = (Park) iter.next();
         // This compute the reference to the device for each park
         F6DeviceId f6Ref = new F6DeviceId(f5Ref.getPDCodeAsInt(), Integer.parseInt(park.getCode()), -1);
         member = treeHandler.getMemberIfExist(f6Ref);
         if ((member != null) && (!member.equals(this)))
         {
            throw new MemberCreationException(member, this);
         }
         F7DeviceId f7Ref = new F7DeviceId(f5Ref.getPDCode(), Integer.parseInt(park.getCode()), "UnknownVersion");
         member = treeHandler.getMemberIfExist(f7Ref);
         if ((member != null) && (!member.equals(this)))
         {
            throw new MemberCreationException(member, this);
         }
      }      
   }

   public DefaultParkMember loadMember(HostContext hc, String treeDesc, IExternalReference ref) throws ClassCastException, Exception {
      F5DeviceId f5ref = (F5DeviceId)ref;
      
      /* Search Device with same F5 DeviceId */
      QueryBuilder qb = new QueryBuilder(hc);
      // One-slot array carries the callback's result out of the anonymous class; it stays null,
      // and null is returned, when no row matches.
      final Object[] result = new Object[1];

      Object[] retfields = { PkfTMElement.ELEMENT_ID, PkfTMElement.ELEMENT_DESC, PkfTMElement.ELEMENT_CODE };
      Object[] tables = { "PKF_TM_ELEMENT", "PKF_TM_CLASSES" };
      Object[] testfields = { PkfTMElement.CLASS_ID, PkfTMClasses.CLASS_NAME, PkfTMElement.ELEMENT_CODE };

      // Joins element to class by class id, matches the class name to the factory's filter for
      // this class and the element code to the reference's PD code.
      Object[] valuefields = { PkfTMClasses.CLASS_ID, getElementFactory().filter(this.getClass()),
            Integer.valueOf(f5ref.getPDCode()) };
      String deviceresolve = qb.createEquals(retfields, tables, testfields, valuefields, false);
      hc.getDb().executeQuery(deviceresolve, result, new ResultIterator<Object>() {
         @Override
         public boolean process(int iIndex, ResultSet resultSet, Object obj) throws Exception {
            Object[] member = (Object[]) obj;
            member[0] = getElementFactory().newInstance(resultSet);
            // Keeps the first row's instance and returns false, where the tree loaders return true
            // to read on.
            return false;
         }
      });
      return (DefaultParkMember)result[0];
   }
   
   private static ElementFactory getElementFactory()
         throws ClassNotFoundException {
      // Created on first use from this class's own name and reused afterwards.
      if (m_ef == null) {
         m_ef = new ElementFactory(Class
               .forName("com.lordevik.tt.genSrv.Services.TreeManager.parking.F5Device"));
      }
      return m_ef;
   }

   @Override
   public void CreateInDefaultPlace(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx, IExternalReference memberRef, HostContext hc) throws Exception {
      F5DeviceId f5DevId = (F5DeviceId) memberRef;
      // The code becomes the integer PD code as text, e.g. 12 gives "12", the form the creation
      // checks parse back.
      this.setCode("" + f5DevId.getPDCodeAsInt());
      this.setLabel(f5DevId.getAutoDeviceName());
      treeHandler.addNode(treeHandler.getTree(), this, memberRef);
      createDefaultAttributes(attMgrCnx);
   }

   @Override
   public void createDefaultAttributes(AttributeManagerConnection attMgrCnx) throws AbortedRequestException, Exception,
         ClassNotFoundException {
      List<String> attClassList = new ArrayList<String>();
      List<IAttributes> attList = new ArrayList<IAttributes>();
      // Names are compared in Class.toString() form, "class " followed by the full name.
      String[] paramAttrsClass = attMgrCnx.getAllParamAttrs();
      for (String paramAttr : paramAttrsClass) {
         // Of the reported names, user, generic device and mix parameter classes are attached;
         // e.g. user, generic device and another class attach the first two, with a default value
         // only for generic device.
         if (paramAttr.equals(com.lordevik.tt.genSrv.Services.AttributeManager.UserParamAttr.class.toString())
               || paramAttr.equals(com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr.class.toString())
               || paramAttr.equals(com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttr.class.toString())) {
            attClassList.add(paramAttr);
         }
         IAttributes defaultParam = null;
         if (paramAttr.equals(GenericDeviceParamAttr.class.toString())) {
            defaultParam = new GenericDeviceParamAttr();
         } else if (paramAttr.equals(MixParamAttr.class.toString())) {
            defaultParam = new MixParamAttr();
         }
         if (defaultParam != null) {
            attList.add(defaultParam);
         }
      }
      // Classes are attached first, then the default values applied through changeAttributes.
      attMgrCnx.addMemberAttributes(this, attClassList);
      attMgrCnx.changeAttributes(this, attList, true);
   }

   @Override
   public void UpdateInOtherDeviceForMigration(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx, IExternalReference memberRef, HostContext hc) throws Exception {
      // Every call throws; F5 devices are not migrated into another device.
      throw new MemberNoMigrationException(memberRef);
   }

   @Override
   public Member checkIfMemberExist(CommonParkTreeHandler treeHandler, IExTreeNode parentNode) throws Exception {
      // Always null; the conflict checks live in checkIfMemberCreationIsAllowed.
      return null;
   }

   @Override
   public void updateDefaultAttributes(AttributeManagerConnection attMgrCnx) throws Exception {
   }

   @Override
   public String getMigration(AttributeManagerConnection attMgrCnx) throws Exception {
      return null;
   }

}
