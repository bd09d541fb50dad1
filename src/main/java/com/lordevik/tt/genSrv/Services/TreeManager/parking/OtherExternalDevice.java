/*
 * Checks, creates and maintains "other external" devices in the parking tree.
 * checkIfMemberCreationIsAllowed and checkIfMemberExist run the same ordered lookups: the device's
 * own reference, then F7, F6, Nsquare, Evi, Iem, Tvm and PKFOffice ids in the same park. The first
 * method throws on the first conflict and the second returns the conflicting member.
 * CreateInDefaultPlace fills code and label from the external reference, attaches the device under
 * its park node and then calls createDefaultAttributes. updateDefaultAttributes rebuilds the same
 * three parameter attribute classes and carries over values already set. Migration is refused.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.UserParamAttr;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.MemberCreationException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgParkId;
import com.lordevik.tt.genSrv.ccf.devices.frame.EviDeviceId;
import com.lordevik.tt.genSrv.ccf.devices.frame.IemDeviceId;
import com.lordevik.tt.genSrv.ccf.devices.frame.NsquareDeviceId;
import com.lordevik.tt.genSrv.ccf.devices.frame.OtherExternalDeviceId;
import com.lordevik.tt.genSrv.ccf.devices.frame.PKFOfficeDeviceId;
import com.lordevik.tt.genSrv.ccf.devices.frame.TvmDeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.util.ArrayList;
import java.util.List;

public abstract class OtherExternalDevice extends ExternalDevice {

  /**
   * Generated serial UID
   */
  private static final long serialVersionUID = -2725028111323706922L;
  /**
   * <p>
   * Standard constructor.
   * </p>
   */
  public OtherExternalDevice() {
    super();
    m_tBased = true;

  }
  /**
   * Rejects an empty code or label first, then rejects any member in the session or DB that
   * clashes with this device under one of eight id kinds. A match with this same member is
   * ignored, so checking an existing device again does not fail. The checks stop at the first
   * clash, and that member is passed to the exception.
   */
  public void checkIfMemberCreationIsAllowed(CommonParkTreeHandler treeHandler, IExTreeNode parentNode) throws Exception
  {
    //if code or label = ""
    if (getCode().equals("") || (getLabel().equals("")))
      throw new MemberCreationException(null, this);

    // The handler must return an OtherExternalDeviceId for this member, or the cast throws
    // ClassCastException. Its park code scopes every lookup below.
    OtherExternalDeviceId externalRef = (OtherExternalDeviceId)treeHandler.getRefForMember(parentNode, this);
    com.lordevik.tt.genSrv.Services.TreeManager.Member member = null;

    //Test if externalRef exists in DB and in Session
    member = treeHandler.getMemberIfExist(externalRef);
    if ((member != null) && (!member.equals(this)))
      throw new MemberCreationException(member, this);

    //Test if f7 With same Code exists in Session and in DB
    F7DeviceId f7Ref = new F7DeviceId(getCode(), externalRef.getParkCode(), "UnknownVersion");
    member = treeHandler.getMemberIfExist(f7Ref);
    if ((member != null) && (!member.equals(this)))
      throw new MemberCreationException(member, this);

    //Test if f6 With same Code exists in Session and in DB
    Integer codeParsed = null;
    // F6 ids are numeric. A code such as "0042" is looked up as 42, while a code such as "A12"
    // cannot be parsed, so the F6 check is skipped for it.
    try {
      codeParsed = Integer.parseInt(getCode());
      member = treeHandler.getMemberIfExist(new F6DeviceId(codeParsed.intValue(), externalRef.getParkCode(), -1));
    } catch (NumberFormatException e) {
      member = null; //wrong format code
    }

    if ((member != null) && (!member.equals(this)))
      throw new MemberCreationException(member, this);

    //Test if Nsquare With same PdCode exists in Session and in DB
    member = treeHandler.getMemberIfExist(new NsquareDeviceId(externalRef.getParkCode(), externalRef.getPDCode()));
    if ((member != null) && (!member.equals(this)))
      throw new MemberCreationException(member, this);

    //Test if Evi With same code exists in Session and in DB
    member = treeHandler.getMemberIfExist(new EviDeviceId(externalRef.getParkCode(), this.getCode()));
    if ((member != null) && (!member.equals(this)))
      throw new MemberCreationException(member, this);

    //***IEM
    //Test if Iem With same code exists in Session and in DB
    member = treeHandler.getMemberIfExist(new IemDeviceId(externalRef.getParkCode(), this.getCode(),null));
    if ((member != null) && (!member.equals(this)))
      throw new MemberCreationException(member, this);

    //***TVM
    //Test if Tvm With same code exists in Session and in DB
    member = treeHandler.getMemberIfExist(new TvmDeviceId(externalRef.getParkCode(), this.getCode(),null));
    if ((member != null) && (!member.equals(this)))
      throw new MemberCreationException(member, this);

    //***PKFOFFICE
    //Test if PKFOffice With same code exists in Session and in DB
    member = treeHandler.getMemberIfExist(new PKFOfficeDeviceId(externalRef.getParkCode(), this.getCode(),null));
    if ((member != null) && (!member.equals(this)))
      throw new MemberCreationException(member, this);
  }

  /**
   * Runs the same lookups, in the same order, as checkIfMemberCreationIsAllowed, but returns the
   * first conflicting member instead of throwing. It returns null when code or label is empty, or
   * when nothing clashes.
   */
  public Member checkIfMemberExist(CommonParkTreeHandler treeHandler, IExTreeNode parentNode) throws Exception
  {
    //if code or label = ""
    if (getCode().equals("") || (getLabel().equals("")))
      return null;

    OtherExternalDeviceId extRef = (OtherExternalDeviceId)treeHandler.getRefForMember(parentNode, this);
    com.lordevik.tt.genSrv.Services.TreeManager.Member member = null;

    //Test if externalRef exists in DB and in Session
    member = treeHandler.getMemberIfExist(extRef);
    if ((member != null) && (!member.equals(this)))
      return member;

    //Test if f7 With same Code exists in DB
    F7DeviceId f7Ref = new F7DeviceId(getCode(), extRef.getParkCode(), "UnknownVersion");
    member = treeHandler.getMemberIfExist(f7Ref);
    if ((member != null) && (!member.equals(this)))
      return member;

    //Test if f6 With same Code exists in DB
    Integer codeParsed = null;
    try {
      codeParsed = Integer.parseInt(getCode());
      member = treeHandler.getMemberIfExist(new F6DeviceId(codeParsed.intValue(), extRef.getParkCode(), -1));
    } catch (NumberFormatException e) {
      member = null; //wrong format code
    }

    if ((member != null) && (!member.equals(this)))
      return member;

    //Test if Nsquare With same PdCode exists in DB
    member = treeHandler.getMemberIfExist(new NsquareDeviceId(extRef.getParkCode(), extRef.getPDCode()));
    if ((member != null) && (!member.equals(this)))
      return member;

    member = treeHandler.getMemberIfExist(new EviDeviceId(extRef.getParkCode(), this.getCode()));
    if ((member != null) && (!member.equals(this)))
      return member;

    member = treeHandler.getMemberIfExist(new IemDeviceId(extRef.getParkCode(), this.getCode(),null));
    if ((member != null) && (!member.equals(this)))
      return member;

    member = treeHandler.getMemberIfExist(new TvmDeviceId(extRef.getParkCode(), this.getCode(),null));
    if ((member != null) && (!member.equals(this)))
      return member;

    member = treeHandler.getMemberIfExist(new PKFOfficeDeviceId(extRef.getParkCode(), this.getCode(),null));
    if ((member != null) && (!member.equals(this)))
      return member;

    return null;
  }

  /**
   * memberRef must be an OtherExternalDeviceId. The code comes from its PD code and the label from
   * its automatic device name.
   */
  public void CreateInDefaultPlace(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx, IExternalReference memberRef, HostContext hc) throws Exception
  {
    // fill infos
    OtherExternalDeviceId deviceId = (OtherExternalDeviceId) memberRef;
    this.setCode(deviceId.getPDCode());
    this.setLabel(deviceId.getAutoDeviceName());

    // Gets the needed parent element and add other external device
    IExTreeNode parent = treeHandler.getNodeForMember(treeHandler.getId(),
        (DefaultParkMember)treeHandler.getMember(
            new PkgParkId(deviceId.getParkCode())));

    // The node is added first, and the default attributes are then created with the reference's
    // specific device type, which becomes the Frib version of the generic attributes.
    treeHandler.addNode(parent, this, memberRef);
    this.createDefaultAttributes(attMgrCnx, deviceId.getSpecificDeviceType());
  }

  public void UpdateInOtherDeviceForMigration(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx, IExternalReference memberRef, HostContext hc) throws Exception
  {
    throw new MemberNoMigrationException(memberRef);
  }

  /**
   * Rebuilds the generic, mix and user parameter attributes for this member. The generic values
   * are reset, while mix and user values already stored are carried over. Any other class name
   * returned by getAllParamAttrs is ignored. The class list is registered with
   * updateMemberAttributes before changeAttributes writes the new objects.
   */
  public void updateDefaultAttributes(AttributeManagerConnection attMgrCnx) throws AbortedRequestException, Exception, ClassNotFoundException
  {
    List<String> attClassList = new ArrayList<String>();
    List<IAttributes> attList = new ArrayList<IAttributes>();
    String[] paramAttrsClass = attMgrCnx.getAllParamAttrs();
    for (String paramAttr : paramAttrsClass)
    {
      // Class.toString() gives "class " followed by the full name, so the names from
      // getAllParamAttrs are matched in that form.
      if (paramAttr.equals(UserParamAttr.class.toString())
          || paramAttr.equals(GenericDeviceParamAttr.class.toString())
          || paramAttr.equals(MixParamAttr.class.toString()))
      {
        attClassList.add(paramAttr);

        IAttributes defaultParam = null;
        if (paramAttr.equals(GenericDeviceParamAttr.class.toString()))
        {
          GenericDeviceParamAttr genDevParam = new GenericDeviceParamAttr();
          // The generic attributes start again with an empty Frib version and zero application and
          // product versions. Any device type stored by createDefaultAttributes is not kept.
          genDevParam.setFribVersion("");
          genDevParam.setFribApplVersion(0);
          genDevParam.setFribProdVersion(0);
          genDevParam.setUid(" ");
          genDevParam.setId(getUniqueDeviceId());
          defaultParam = genDevParam;
        }
        else if(paramAttr.equals(MixParamAttr.class.toString()))
        {
          // Reads the mix attributes currently stored for this member. The address field list is
          // copied into a new list only when it is non-empty.
          MixParamAttr ancParamAttr = (MixParamAttr)attMgrCnx.getAttributes(this, MixParamAttr.class.toString());
          MixParamAttr mixParamAttr = new MixParamAttr();
          if (ancParamAttr.getAddressFieldList() != null && !ancParamAttr.getAddressFieldList().isEmpty())
          {
            mixParamAttr.setAddressFieldList(new ArrayList<>(ancParamAttr.getAddressFieldList()));
          }

          mixParamAttr.setId(getUniqueDeviceId());
          defaultParam = mixParamAttr;
        }
        else if(paramAttr.equals(UserParamAttr.class.toString()))
        {
          UserParamAttr userParamAttr = new UserParamAttr();
          // Reads the user attributes currently stored. Only set values are copied: non-empty
          // strings, a non-null start date, and numbers other than zero.
          UserParamAttr ancuserParamAttr = (UserParamAttr)attMgrCnx.getAttributes(this, UserParamAttr.class.toString());

          if (ancuserParamAttr.getAddress() != null && !ancuserParamAttr.getAddress().isEmpty())
          {
            userParamAttr.setAddress(ancuserParamAttr.getAddress());
          }
          if (ancuserParamAttr.getComments1() != null && !ancuserParamAttr.getComments1().isEmpty())
          {
            userParamAttr.setComments1(ancuserParamAttr.getComments1());
          }
          if (ancuserParamAttr.getComments2() != null && !ancuserParamAttr.getComments2().isEmpty())
          {
            userParamAttr.setComments2(ancuserParamAttr.getComments2());
          }
          if (ancuserParamAttr.getComments3() != null && !ancuserParamAttr.getComments3().isEmpty())
          {
            userParamAttr.setComments3(ancuserParamAttr.getComments3());
          }
          if (ancuserParamAttr.getComments4() != null && !ancuserParamAttr.getComments4().isEmpty())
          {
            userParamAttr.setComments4(ancuserParamAttr.getComments4());
          }
          // Zero counts as unset here, so a stored latitude of exactly 0 is not carried over, and
          // the same holds for longitude and space number.
          if (ancuserParamAttr.getLatitude() != 0)
          {
            userParamAttr.setLatitude(ancuserParamAttr.getLatitude());
          }
          if (ancuserParamAttr.getLongitude() != 0)
          {
            userParamAttr.setLongitude(ancuserParamAttr.getLongitude());
          }
          if (ancuserParamAttr.getSpaceNumber() != 0)
          {
            userParamAttr.setSpaceNumber(ancuserParamAttr.getSpaceNumber());
          }
          if (ancuserParamAttr.getStartServiceDate() != null)
          {
            userParamAttr.setStartServiceDate(ancuserParamAttr.getStartServiceDate());
          }

          userParamAttr.setId(getUniqueDeviceId());
          // Migration is always set to the empty string on update.
          userParamAttr.setMigration("");
          defaultParam = userParamAttr;
        }
        if (defaultParam != null)
        {
          attList.add(defaultParam);
        }
      }
    }
    attMgrCnx.updateMemberAttributes(this, attClassList);
    attMgrCnx.changeAttributes(this, attList, true);
  }

  /**
   *
   * @param attMgrCnx AttributeManagerConnection
   * @param deviceType device type stored as version of the generic device attributes
   * @throws Exception - if any problem occurs while adding attributes
   */
  public void createDefaultAttributes(AttributeManagerConnection attMgrCnx, String deviceType) throws AbortedRequestException, Exception, ClassNotFoundException
  {
    // Builds the first set of generic, mix and user parameter attributes for a new member and
    // registers the class list with addMemberAttributes. Only the generic attributes get a value
    // beyond the device id: deviceType as their Frib version.
    List<String> attClassList = new ArrayList<String>();
    List<IAttributes> attList = new ArrayList<IAttributes>();

    String[] paramAttrsClass = attMgrCnx.getAllParamAttrs();
    for (String paramAttr : paramAttrsClass)
    {
      if (paramAttr.equals(UserParamAttr.class.toString())
          || paramAttr.equals(GenericDeviceParamAttr.class.toString())
          || paramAttr.equals(MixParamAttr.class.toString()))
      {
        attClassList.add(paramAttr);

        IAttributes defaultParam = null;
        if (paramAttr.equals(GenericDeviceParamAttr.class.toString()))
        {
          GenericDeviceParamAttr genDevParam = new GenericDeviceParamAttr();
          genDevParam.setFribVersion(deviceType);
          genDevParam.setFribApplVersion(0);
          genDevParam.setFribProdVersion(0);
          genDevParam.setUid(" ");
          genDevParam.setId(getUniqueDeviceId());
          defaultParam = genDevParam;
        }
        else if(paramAttr.equals(MixParamAttr.class.toString()))
        {
          MixParamAttr mixParamAttr = new MixParamAttr();
          mixParamAttr.setId(getUniqueDeviceId());
          defaultParam = mixParamAttr;
        }
        else if(paramAttr.equals(UserParamAttr.class.toString()))
        {
          UserParamAttr userParamAttr = new UserParamAttr();
          userParamAttr.setId(getUniqueDeviceId());
          defaultParam = userParamAttr;
        }
        if (defaultParam != null)
        {
          attList.add(defaultParam);
        }
      }
    }
    attMgrCnx.addMemberAttributes(this, attClassList);
    attMgrCnx.changeAttributes(this, attList, true);
  }

  public void createDefaultAttributes(AttributeManagerConnection attMgrCnx) throws AbortedRequestException, Exception, ClassNotFoundException
  {
    // Used when no device type is known, so the Frib version is left empty.
    createDefaultAttributes(attMgrCnx, "");
  }


  /**
   * Any reference whose class is PkgDeviceId or a subclass of it is accepted.
   */
  public boolean isCompatibleExternalRef(IExternalReference ref) {
    return PkgDeviceId.class.isAssignableFrom(ref.getClass());
  }
  /**
  * Standard getter for migration attribute
  * @return value
  */
  public Boolean isMigrationAllowed()
  {
    // Migration is always refused for these devices, matching UpdateInOtherDeviceForMigration,
    // which throws.
    return Boolean.valueOf(false);
  }
  public String getMigration(AttributeManagerConnection attMgrCnx) throws Exception
  {
    return null;
  }

}
