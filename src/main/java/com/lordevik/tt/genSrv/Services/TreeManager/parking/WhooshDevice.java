/*
 * Models a device that can be created from an external PkgDeviceId reference. CreateInDefaultPlace
 * copies the reference's code and name, places the device under its park's node and then writes
 * default attributes. Existence checks turn the device into a reference through the tree handler
 * and look up a member already stored for it. The two attribute methods build one object per
 * handled class among UserParamAttr, GenericDeviceParamAttr and MixParamAttr: creation writes
 * fresh objects, while update rebuilds them and carries some stored values over. Migration is
 * refused, and the creation check never blocks.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixAddressParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.UserParamAttr;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgParkId;
import com.lordevik.tt.genSrv.ccf.devices.frame.WhooshDeviceId;

import java.util.ArrayList;
import java.util.List;

public class WhooshDevice extends ExternalDevice
{
   private static final long serialVersionUID = 6298695656369657287L;

   public WhooshDevice()
   {
      super();
      // Sets the inherited m_tBased flag to true for every instance built through this
      // constructor, clones included.
      m_tBased = true;
   }

   @Override
   public PkgDeviceId getPkgDeviceId(AttributeManagerConnection attMgrCnx, ParkFinder parkFinder) throws Exception
   {
      // Looks up the device's park and delegates to the string overload with that park's code.
      return getPkgDeviceId(parkFinder.getParkOfDevice(this).getCode());
   }

   @Override
   public PkgDeviceId getPkgDeviceId(String parkCode) throws Exception
   {
      // The park code must parse as an int, otherwise NumberFormatException propagates. For
      // example "12" gives park number 12, paired with this device's code.
      return new WhooshDeviceId(Integer.parseInt(parkCode), getCode());
   }

   @Override
   public void checkIfMemberCreationIsAllowed(CommonParkTreeHandler treeHandler, IExTreeNode parentNode) throws Exception
   {
      // Nothing is checked, so creating this device is always allowed.
      return;
   }

   @Override
   public Member checkIfMemberExist(CommonParkTreeHandler treeHandler, IExTreeNode parentNode) throws Exception
   {
      /*
       * check if code or name are empty. If so, don't look for existing member
       */
      if (getCode().equals("") || getLabel().equals(""))
      {
         return null;
      }
      else
      {
         
         // The handler converts this device and its parent node into a reference, which is then
         // used to find an already stored member. The result is cast to PkgDeviceId, so the
         // handler must return that type for this member.
         PkgDeviceId whooshdevRef = (PkgDeviceId)treeHandler.getRefForMember(parentNode, this);
         Member member = treeHandler.getMemberIfExist(whooshdevRef);
         if (member != null)
         {
            // if same, then member we tried to create is same as the one we tried to clone, then return null
            // it will go to the create case
            if (member.equals(this))
            {
               return null;
            }
            else
            {
               // A different member already uses the same reference, so it is returned to the
               // caller as the existing one.
               return  member;
            }
         }
         else
         {
            return null;
         }
      } 
   }

   @Override
   public void CreateInDefaultPlace(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx, IExternalReference memberRef,
         HostContext hc) throws Exception
   {
      // create member match external ref
      PkgDeviceId deviceId = (PkgDeviceId) memberRef;
      // memberRef must be a PkgDeviceId, or the cast above throws ClassCastException. Code and
      // label are set first, so the device already carries the reference's values when addNode
      // receives it.
      this.setCode(deviceId.getPDCode());
      this.setLabel(deviceId.getAutoDeviceName());

      // place device under park node
      IExTreeNode parent = treeHandler.getNodeForMember(treeHandler.getId(), (DefaultParkMember)treeHandler.getMember(new PkgParkId(deviceId.getParkCode())));

      // Attributes are created only after this call returns, so if adding the node throws, no
      // attributes are written.
      treeHandler.addNode(parent, this, memberRef);

      // add default attributes
      createDefaultAttributes(attMgrCnx);
   }

   @Override
   public void UpdateInOtherDeviceForMigration(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx, IExternalReference memberRef,
         HostContext hc) throws Exception
   {    
      
      // These devices cannot be migrated, so every call throws with the given reference.
      throw new MemberNoMigrationException(memberRef);
   }

   @Override
   public void updateDefaultAttributes(AttributeManagerConnection attMgrCnx) throws AbortedRequestException, Exception,
         ClassNotFoundException
   {
      // étape A : liste des classes dont les attributs sont cherches
      List<String> attClassList = new ArrayList<String>();
      
      // étape B : liste dont les valeurs d'attributs sont recuperees
      List<IAttributes> attList = new ArrayList<IAttributes>();
      
      // Names are compared with Class.toString(), which includes the "class " prefix. Only entries
      // in that form select one of the three handled classes, and all others are skipped.
      String paramAttrsClass[] = attMgrCnx.getAllParamAttrs();
 
      for (String paramAttr : paramAttrsClass)
      {
         // remplir la liste uniquement dans le cas où ce sont les classes UserParam/GenericDeviceParam/MixParam qui ont ete choisies
         if(paramAttr.equals(UserParamAttr.class.toString()) || paramAttr.equals(GenericDeviceParamAttr.class.toString())
                  || paramAttr.equals(MixParamAttr.class.toString()))
         {    
            // A name is listed once for each time it occurs in the array, in the order returned.
            attClassList.add(paramAttr);
            
            IAttributes defaultParam = null;
            if (paramAttr.equals(GenericDeviceParamAttr.class.toString()))
            {
               // The generic parameters are rebuilt with blank values on every update, and nothing
               // stored is carried over.
               GenericDeviceParamAttr genDevParam = new GenericDeviceParamAttr();
               genDevParam.setFribVersion("");
               genDevParam.setFribApplVersion(0);
               genDevParam.setFribProdVersion(0);
               // The uid is a single space, not an empty string.
               genDevParam.setUid(" ");
               genDevParam.setId(this.getUniqueDeviceId());
               defaultParam = genDevParam;
            }
            else if (paramAttr.equals(MixParamAttr.class.toString()))
            {
               // The stored MixParamAttr is read only to copy its address field list into a new
               // ArrayList, so the new object does not share the stored list. A null or empty list
               // leaves the new object's default.
               MixParamAttr ancParamAttr = (MixParamAttr)(attMgrCnx.getAttributes(this, MixParamAttr.class.toString()));
               MixParamAttr mixParamAttr = new MixParamAttr();
               if(ancParamAttr.getAddressFieldList() != null && !ancParamAttr.getAddressFieldList().isEmpty())
                  mixParamAttr.setAddressFieldList(new ArrayList<MixAddressParamAttr>(ancParamAttr.getAddressFieldList()));
               mixParamAttr.setId(this.getUniqueDeviceId());
               defaultParam = mixParamAttr;
            }
            else if (paramAttr.equals(UserParamAttr.class.toString()))
            {
               UserParamAttr userParamAttr = new UserParamAttr();
               // Stored user values are copied only when they hold something: strings when
               // non-null and non-empty, numbers when non-zero, and the start date when non-null.
               // For example, a stored latitude of 0 or a comment of "" is not copied, so the new
               // object keeps its own default.
               UserParamAttr ancuserParamAttr = (UserParamAttr)(attMgrCnx.getAttributes(this, UserParamAttr.class.toString()));
               if((ancuserParamAttr.getAddress() != null) && (!ancuserParamAttr.getAddress().isEmpty()) )
                  userParamAttr.setAddress(ancuserParamAttr.getAddress());
               if ((ancuserParamAttr.getComments1() != null) && (!ancuserParamAttr.getComments1().isEmpty()) )
                  userParamAttr.setComments1(ancuserParamAttr.getComments1());
               if ((ancuserParamAttr.getComments2() != null) && (!ancuserParamAttr.getComments2().isEmpty()) )
                  userParamAttr.setComments2(ancuserParamAttr.getComments2());  	    
               if ((ancuserParamAttr.getComments3() != null) && (!ancuserParamAttr.getComments3().isEmpty()) )
                  userParamAttr.setComments3(ancuserParamAttr.getComments3());     	    
               if ((ancuserParamAttr.getComments4() != null) && (!ancuserParamAttr.getComments4().isEmpty()) )
                  userParamAttr.setComments4(ancuserParamAttr.getComments4());
               if(ancuserParamAttr.getLatitude() != 0 )
                  userParamAttr.setLatitude(ancuserParamAttr.getLatitude());
               if(ancuserParamAttr.getLongitude() != 0 )
                  userParamAttr.setLongitude(ancuserParamAttr.getLongitude());
               if(ancuserParamAttr.getSpaceNumber() !=0 )
                  userParamAttr.setSpaceNumber(ancuserParamAttr.getSpaceNumber());
               if(ancuserParamAttr.getStartServiceDate() != null)
                  userParamAttr.setStartServiceDate(ancuserParamAttr.getStartServiceDate());

               // The id and an empty migration value are always set, whatever was stored.
               userParamAttr.setId(this.getUniqueDeviceId());
               userParamAttr.setMigration("");
               defaultParam = userParamAttr;            	
               
            }  
            
            if (defaultParam != null)
               attList.add(defaultParam);    
         }
      }
      
      // étape C : mise a jour des classes d'attributs du membre
      attMgrCnx.updateMemberAttributes(this, attClassList);
      
      // étape D : mise a jour des valeurs des IAttributes
      attMgrCnx.changeAttributes(this, attList, true);
      
   }

   @Override
   public void createDefaultAttributes(AttributeManagerConnection attMgrCnx) throws AbortedRequestException, Exception,
         ClassNotFoundException
   {
      
      // étape A : liste des classes dont les attributs sont cherches
      List<String> attClassList = new ArrayList<String>();
      
      // étape B : liste dont les valeurs d'attributs sont recuperees
      List<IAttributes> attList = new ArrayList<IAttributes>();
      
      // Uses the same class filter as updateDefaultAttributes. Every object is new, with only its
      // id set, apart from the generic parameters' blank version fields and single-space uid.
      String paramAttrsClass[] = attMgrCnx.getAllParamAttrs();
      
      for (String paramAttr : paramAttrsClass)
      {
         
         // remplir la liste uniquement dans le cas où ce sont les classes UserParam/GenericDeviceParam/MixParam qui ont ete choisies
         if(paramAttr.equals(UserParamAttr.class.toString()) || paramAttr.equals(GenericDeviceParamAttr.class.toString())
                  || paramAttr.equals(MixParamAttr.class.toString()))
         {    
            attClassList.add(paramAttr);
            
            IAttributes defaultParam = null;
            if (paramAttr.equals(GenericDeviceParamAttr.class.toString()))
            {
               GenericDeviceParamAttr genDevParam = new GenericDeviceParamAttr();
               genDevParam.setFribVersion("");
               genDevParam.setFribApplVersion(0);
               genDevParam.setFribProdVersion(0);
               genDevParam.setUid(" ");
               genDevParam.setId(this.getUniqueDeviceId());
               defaultParam = genDevParam;
            }
            else if (paramAttr.equals(MixParamAttr.class.toString()))
            {
               MixParamAttr mixParamAttr = new MixParamAttr();
               mixParamAttr.setId(this.getUniqueDeviceId());
               defaultParam = mixParamAttr;
            }
            else if (paramAttr.equals(UserParamAttr.class.toString()))
            {
               UserParamAttr userParamAttr = new UserParamAttr();
               userParamAttr.setId(this.getUniqueDeviceId());
               defaultParam = userParamAttr;            	
               
            }
            if (defaultParam != null)
               attList.add(defaultParam);
         
         }
      }
      
      // The classes are added to the member rather than updated, and this is done before
      // changeAttributes writes the values, the same order the update path uses.
      attMgrCnx.addMemberAttributes(this, attClassList);
      attMgrCnx.changeAttributes(this, attList, true);

   }


   @Override
   public boolean isCompatibleExternalRef(IExternalReference ref)
   {
      // Accepts PkgDeviceId and any subclass; a null reference throws NullPointerException from
      // getClass.
      return PkgDeviceId.class.isAssignableFrom(ref.getClass());
   }

   @Override
   public String getMigration(AttributeManagerConnection attMgrCnx) throws Exception
   {
      // No migration value is reported.
      return null;  
   }
   
   @Override
   public Object clone()
   {
      // The copy is built through the constructor rather than super.clone, so m_tBased is set
      // again and only code, id and label are copied.
      ExternalDevice clone = new WhooshDevice();
      clone.setCode(this.getCode());
      clone.setId(this.getId());
      clone.setLabel(this.getLabel());
      return clone;
   }
}
