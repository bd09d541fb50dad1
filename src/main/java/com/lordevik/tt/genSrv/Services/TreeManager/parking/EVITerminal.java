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
import com.lordevik.tt.genSrv.ccf.devices.frame.PKFOfficeDeviceId;
import com.lordevik.tt.genSrv.ccf.devices.frame.TvmDeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.util.ArrayList;
import java.util.List;

/**
 * Tree member for an EVI terminal; every tree reference it resolves to is an EviDeviceId built
 * from the park code and this member's code.
 */
public class EVITerminal extends Device {

    /**
     * Kept fixed so that serialized instances stay compatible across
     * versions of this class.
     */
    private static final long serialVersionUID = 6021773614481174917L;

    public EVITerminal() {
        super();
        // EVI terminals are created with m_tBased set to false by this constructor.
        m_tBased = false;
    }

    /* ----------------------------------------------------------- */
    /**
    * Return the pkg device Id for this Evi
    */
    public PkgDeviceId getPkgDeviceId(AttributeManagerConnection attMgrCnx,
                                      ParkFinder pkFinder) throws Exception {
        // The park code is parsed as an integer, so a park whose code is not numeric makes this
        // throw NumberFormatException.
        String parkCode = pkFinder.getParkOfDevice(this).getCode();
        return new EviDeviceId(Integer.parseInt(parkCode), getCode());
    }

    /* ----------------------------------------------------------- */
    /**
     * Return the pkg device Id for this device
     * This id depend of the parkcode and the code of the present element
     */
    public PkgDeviceId getPkgDeviceId(String parkCode) throws Exception {
        // Same id as the finder-based overload, but the caller supplies the park code; "12" with
        // code "3" gives an EviDeviceId for park 12, code 3.
        return new EviDeviceId(Integer.parseInt(parkCode), getCode());
    }

    /* ----------------------------------------------------------- */

    public void checkIfMemberCreationIsAllowed(CommonParkTreeHandler treeHandler,
                                               IExTreeNode parentNode) throws MemberCreationException {
        // A member with an empty code or label is rejected before any lookup, with no existing
        // member to report.
        if (getCode().equals("") || getLabel().equals("")) {
            throw new MemberCreationException(null, this);
        }
        Member member = null;
        // The parent's reference is cast to EviDeviceId, so its park code is reused to probe every
        // other device kind below.
        EviDeviceId eviRef =
            (EviDeviceId)treeHandler.getRefForMember(parentNode,
            this);
        //check if an evi Term with a ref "park/code" Exist.
        member = treeHandler.getMemberIfExist(eviRef);
        // One park/code pair may be held by only one device of any kind; each probe below fails on
        // the first other member already using it.
        if (member != null && !member.equals(this))//if exist and not equal to this
        throw new MemberCreationException(member, this);
            
        //check if an nSquare with a ref "park/code" Exist.
        NsquareDeviceId nSquareRef =
            new NsquareDeviceId(eviRef.getParkCode(), getCode());
        member = treeHandler.getMemberIfExist(nSquareRef);
        if (member != null && !member.equals(this))//if exist and not equal to this
        throw new MemberCreationException(member, this);


        //check if an F7 with a park/code/station version Exist.
        F7DeviceId f7Ref =
            new F7DeviceId(getCode(), eviRef.getParkCode(), "UnknownVersion");
        // The station version is not known here, so a fixed placeholder version is used for the F7
        // probe.
        member = treeHandler.getMemberIfExist(f7Ref);
        if (member != null && !member.equals(this))//if exist and not equal to this	
        throw new MemberCreationException(member, this);

        //check if an F6 with a park/code Exist.
        F6DeviceId f6Ref =
            new F6DeviceId(Integer.parseInt(getCode()), eviRef.getParkCode(),
            -1);
        // The code is parsed as an integer for the F6 id, so a non-numeric code throws
        // NumberFormatException here rather than MemberCreationException.
        member = treeHandler.getMemberIfExist(f6Ref);
        if (member != null && !member.equals(this))//if exist and not equal to this
        throw new MemberCreationException(member, this);
            
        //check if an IEM device with park/code exist
        member =
            treeHandler.getMemberIfExist(new IemDeviceId(eviRef.getParkCode(),
                                                         getCode(), null));
        if (member != null && !member.equals(this))//if exist and not equal to this
        throw new MemberCreationException(member, this);
            
        //check if an TVM with a park/code Exist.
        member =
            treeHandler.getMemberIfExist(new TvmDeviceId(eviRef.getParkCode(),
                                                         getCode(), null));
        if (member != null && !member.equals(this))//if exist and not equal to this
        throw new MemberCreationException(member, this);
            
        //check if an PKF OFFICE device with park/code exist
        member =
            treeHandler.getMemberIfExist(new PKFOfficeDeviceId(eviRef.getParkCode(),
                                                               getCode(),
                                                               null));
        if (member != null && !member.equals(this))//if exist and not equal to this
        throw new MemberCreationException(member, this);
    }

    /****************************************************************************/
    public void CreateInDefaultPlace(ParkTreeHandler treeHandler,
                                     AttributeManagerConnection attMgrCnx,
                                     IExternalReference memberRef,
                                     HostContext hc) throws Exception {

        // The reference must be a PkgDeviceId; its code and auto device name become this member's
        // code and label.
        PkgDeviceId eviTermId = (PkgDeviceId)memberRef;
        setCode(eviTermId.getPDCode());
        setLabel(eviTermId.getAutoDeviceName());

        // The new node goes under the park node whose PkgParkId matches the reference's park code.
        IExTreeNode parent =
            treeHandler.getNodeForMember(treeHandler.getId(), (DefaultParkMember)treeHandler.getMember(new PkgParkId(eviTermId.getParkCode())));

        // Creation of the node
        treeHandler.addNode(parent, this, memberRef);
            
        // Attributes are created after the node is added, since they are attached to this member.
        createDefaultAttributes(attMgrCnx);
    }

    public void createDefaultAttributes(AttributeManagerConnection attMgrCnx) throws AbortedRequestException,
                                                                              Exception,
                                                                              ClassNotFoundException {
        List<String> attClassList = new ArrayList<String>();
        List<IAttributes> attList = new ArrayList<IAttributes>();

        // Only the three parameter attribute classes registered with the manager are attached; any
        // others it lists are ignored.
        String[] paramAttrsClass = attMgrCnx.getAllParamAttrs();

        int length = paramAttrsClass.length;
        for (int i = 0; i < length; i++) {
            String paramAttr = paramAttrsClass[i];
            if (paramAttr.equals(UserParamAttr.class.toString()) ||
                paramAttr.equals(GenericDeviceParamAttr.class.toString()) ||
                paramAttr.equals(MixParamAttr.class.toString())) {
                attClassList.add(paramAttr);
                IAttributes defaultParam = null;
                // Only UserParamAttr gets a default value, keyed by this device's unique id; the
                // other two classes are attached with no values.
                if(paramAttr.equals(UserParamAttr.class.toString()))
                {
                    UserParamAttr userParamAttr = new UserParamAttr();
                    userParamAttr.setId(this.getUniqueDeviceId());
                    defaultParam=userParamAttr;
                }
                if(defaultParam!=null)
                {
                    attList.add(defaultParam);
                }

            }
        }

        // Classes are registered before values are changed, so the UserParamAttr value lands on an
        // attached class.
        attMgrCnx.addMemberAttributes(this, attClassList);
        attMgrCnx.changeAttributes(this, attList, true);
    }

    public boolean isCompatibleExternalRef(IExternalReference ref) {
        return EviDeviceId.class.isAssignableFrom(ref.getClass());
    }

    /****************************************************************************/
    public void UpdateInOtherDeviceForMigration(ParkTreeHandler treeHandler,
                                                AttributeManagerConnection attMgrCnx,
                                                IExternalReference memberRef,
                                                HostContext hc) throws Exception {
        // EVI terminals cannot be migrated into another device; every call throws.
        throw new MemberNoMigrationException(memberRef);

    }

    /* ----------------------------------------------------------- */
    /**
     * Check if the new member to add in the tree as a child of the given parent
     * already exists
     *
     * @return the member that already exists, null if this member was not in
     * the tree
     */
    public Member checkIfMemberExist(CommonParkTreeHandler treeHandler,
                                     IExTreeNode parentNode) throws Exception {
        // Members with an empty code or label are never reported as duplicates.
        if (getCode().equals("") || getLabel().equals(""))
            return null;
        Member member = null;
        // Same probe order as checkIfMemberCreationIsAllowed, but the first conflicting member is
        // returned instead of thrown.
        EviDeviceId eviRef =
            (EviDeviceId)treeHandler.getRefForMember(parentNode,
            this);
        //check if an evi Term with a ref "park/code" Exist.
        member = treeHandler.getMemberIfExist(eviRef);
        if (member != null && !member.equals(this)) //if exist and not equal to this
            return member;

            
        //check if an nSquare with a ref "park/code" Exist.
        NsquareDeviceId nSquareRef =
            new NsquareDeviceId(eviRef.getParkCode(), getCode());
        member = treeHandler.getMemberIfExist(nSquareRef);
        if (member != null && !member.equals(this)) //if exist and not equal to this
            return member;

        //check if an F7 with a park/code/station version Exist.
        F7DeviceId f7Ref =
            new F7DeviceId(getCode(), eviRef.getParkCode(), "UnknownVersion");
        member = treeHandler.getMemberIfExist(f7Ref);
        if (member != null && !member.equals(this)) //if exist and not equal to this	
            return member;

        //check if an F6 with a park/code Exist.
        F6DeviceId f6Ref =
            new F6DeviceId(Integer.parseInt(getCode()), eviRef.getParkCode(),
            -1);
        member = treeHandler.getMemberIfExist(f6Ref);
        if (member != null && !member.equals(this)) //if exist and not equal to this
            return member;
            
        //check if an IEM device with park/code exist
        member =
            treeHandler.getMemberIfExist(new IemDeviceId(nSquareRef.getParkCode(),
                                                         getCode(), null));
        if (member != null && !member.equals(this)) //if exist and not equal to this
            return member;
            
        //check if an TVM with a park/code Exist.
        member =
            treeHandler.getMemberIfExist(new TvmDeviceId(nSquareRef.getParkCode(),
                                                         getCode(), null));
        if (member != null && !member.equals(this)) //if exist and not equal to this
            return member;

        //check if a PKF OFFICE device with a park/code Exist.
        member =
            treeHandler.getMemberIfExist(new PKFOfficeDeviceId(nSquareRef.getParkCode(),
                                                               getCode(),
                                                               null));
        if (member != null && !member.equals(this)) //if exist and not equal to this
            return member;


		
        return null;
    }

    public String getMigration(AttributeManagerConnection attMgrCnx) throws Exception {
        return null;
    }

    public void updateDefaultAttributes(AttributeManagerConnection attMgrCnx) throws Exception {
    }

}
