/*
 * NSquareDevice is a parking-tree device whose external reference is an NsquareDeviceId built from
 * the numeric code of its park and its own code. Before creation it looks for any other member
 * with the same code in the same park, across several device reference kinds, and either throws or
 * returns the first one found. When created or migrated from a reference, it takes its code and
 * label from that reference, then writes or rewrites attribute objects for three parameter
 * classes. createDefaultAttributes builds fresh values, while updateDefaultAttributes carries over
 * selected earlier values and stamps the current unique device id.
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
 * Overrides the Device hooks used by the park tree handlers for creation checks, placement,
 * migration and attribute setup of this device kind.
 */
public class NSquareDevice extends Device {
	
	private static final long serialVersionUID = 6298695656369657287L;

	public NSquareDevice() {
        // Every instance gets the inherited m_tBased flag set to true at construction, before any
        // tree or attribute call.
        m_tBased  = true;
	}
	
	@Override
	public PkgDeviceId getPkgDeviceId(AttributeManagerConnection attMgrCnx,ParkFinder parkFinder)
		throws Exception {
		// The park is found through the ParkFinder, and its code must be a decimal string, because
		// parseInt throws NumberFormatException otherwise. For example, park code "12" gives the
		// id (12, getCode()).
		String  parkCode = parkFinder.getParkOfDevice(this).getCode();
		
		return new NsquareDeviceId(Integer.parseInt(parkCode),getCode());
	}

    @Override
    public PkgDeviceId getPkgDeviceId(String parkCode)
            throws Exception 
    {
        
        // Same id construction as above, but the caller supplies the park code, so no park lookup
        // is made.
        return new NsquareDeviceId(Integer.parseInt(parkCode),getCode());
    }	

	@Override
	public void checkIfMemberCreationIsAllowed(CommonParkTreeHandler treeHandler,IExTreeNode parentNode)
			throws MemberCreationException,Exception {
		// Found members are compared with this device, so finding this very device under a
		// reference is never treated as a clash.
		Member member = null;
        Integer codeParsed = null;
		// An empty code or label rejects creation outright, with no existing member passed to the
		// exception.
		if (getCode().equals("") || this.getLabel().equals(""))
			throw new MemberCreationException(null,this);
			
        // look for a N-Square device at the same place
        NsquareDeviceId nSquareRef = (NsquareDeviceId)treeHandler.getRefForMember(parentNode, this);
        // The N-Square reference comes from the tree handler for this parent node, and its park
        // code then scopes every later lookup.
        member = treeHandler.getMemberIfExist(nSquareRef);
        if (member != null && ! member.equals(this)) {
        	throw new MemberCreationException(member,this);
        }
        
        // look for a F7 device with the same code
        F7DeviceId f7Ref = new F7DeviceId(getCode(),nSquareRef.getParkCode(),"UnknownVersion");
        // Checks for an F7 device with the same code in the same park. The version string passed
        // is fixed, not read from any device.
        member = treeHandler.getMemberIfExist(f7Ref);
        if (member != null && ! member.equals(this)) {
        	throw new MemberCreationException(member,this);
        }

        // look for a F6 device with the same code
        try {
            // The F6 reference needs an integer code. A non-numeric code such as "A12" makes
            // parseInt throw, and the catch then skips the F6 check by leaving member null.
            codeParsed = Integer.parseInt(getCode());
            member = treeHandler.getMemberIfExist(new F6DeviceId(codeParsed, nSquareRef.getParkCode(),-1));
        }
        catch (NumberFormatException e) {
        	member = null;
        }
        if (member != null && ! member.equals(this)) {
        	throw new MemberCreationException(member,this);
        }

        // look for a Evi device with the same code
        member = treeHandler.getMemberIfExist(new EviDeviceId(nSquareRef.getParkCode(),getCode()));
        // The Evi, IEM, TVM and PKF office checks follow the same pattern, so the first clash in
        // this fixed order is the member reported in the exception.
        if (member != null && ! member.equals(this)) {
        	throw new MemberCreationException(member,this);
        }
        
        // look for an IEM device with the same code
        member = treeHandler.getMemberIfExist(new IemDeviceId(nSquareRef.getParkCode(),getCode(),null));
        if (member != null && ! member.equals(this)) {
        	throw new MemberCreationException(member,this);
        }
        
        // look for a TVM device with the same code
        member = treeHandler.getMemberIfExist(new TvmDeviceId(nSquareRef.getParkCode(),getCode(),null));
        if (member != null && ! member.equals(this)) {
        	throw new MemberCreationException(member,this);
        }
        
        // look for a PKF office device with the same code
        member = treeHandler.getMemberIfExist(new PKFOfficeDeviceId(nSquareRef.getParkCode(),getCode(),null));
        if (member != null && ! member.equals(this)) {
        	throw new MemberCreationException(member,this);
        }
		
	}

	@Override
	public Member checkIfMemberExist(CommonParkTreeHandler treeHandler, IExTreeNode parentNode) 
	throws Exception 
	{
		// Runs the same sequence of lookups as checkIfMemberCreationIsAllowed, but returns the
		// first conflicting member instead of throwing.
		Member member = null;
        Integer codeParsed = null;
		// With an empty code or label there is nothing to look up, so null is returned, the same
		// result as "no clash".
		if (getCode().equals("") || this.getLabel().equals(""))
			return null;
			
        // look for a N-Square device at the same place
        NsquareDeviceId nSquareRef = (NsquareDeviceId)treeHandler.getRefForMember(parentNode, this);
        member = treeHandler.getMemberIfExist(nSquareRef);
        if (member != null && ! member.equals(this)) {
        	return member;
        }
        
        // look for a F7 device with the same code
        F7DeviceId f7Ref = new F7DeviceId(getCode(),nSquareRef.getParkCode(),"UnknownVersion");
        member = treeHandler.getMemberIfExist(f7Ref);
        if (member != null && ! member.equals(this)) {
        	return member;
        }

        // look for a F6 device with the same code
        try {
            // A non-numeric code skips only the F6 lookup, and the remaining lookups still run.
            codeParsed = Integer.parseInt(getCode());
            member = treeHandler.getMemberIfExist(new F6DeviceId(codeParsed, nSquareRef.getParkCode(),-1));
        }
        catch (NumberFormatException e) {
        	member = null;
        }
        if (member != null && ! member.equals(this)) {
        	return member;
        }

        // look for a Evi device with the same code
        member = treeHandler.getMemberIfExist(new EviDeviceId(nSquareRef.getParkCode(),getCode()));
        if (member != null && ! member.equals(this)) {
        	return member;
        }
        
        // look for an IEM device with the same code
        member = treeHandler.getMemberIfExist(new IemDeviceId(nSquareRef.getParkCode(),getCode(),null));
        if (member != null && ! member.equals(this)) {
        	return member;
        }
        
        // look for a TVM device with the same code
        member = treeHandler.getMemberIfExist(new TvmDeviceId(nSquareRef.getParkCode(),getCode(),null));
        if (member != null && ! member.equals(this)) {
        	return member;
        }
        
        // look for a PKF office device with the same code
        member = treeHandler.getMemberIfExist(new PKFOfficeDeviceId(nSquareRef.getParkCode(),getCode(),null));
        if (member != null && ! member.equals(this)) {
        	return member;
        }
		
        // Reached only when no lookup found a member other than this device.
        return null;
	}
	
    @Override
    public void CreateInDefaultPlace(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx,
        IExternalReference memberRef,HostContext hc)
        throws Exception 
    {
        NsquareDeviceId nSquareDevId;
        
        // memberRef must be an NsquareDeviceId, or the cast throws ClassCastException.
        // isCompatibleExternalRef tests exactly this.
        nSquareDevId = (NsquareDeviceId)memberRef;
        // Code and label are taken from the reference before the node is added, so the tree node
        // is inserted with them already set.
        setCode(nSquareDevId.getPDCode());
        setLabel(nSquareDevId.getAutoDeviceName());
        // put the device in its default place
        IExTreeNode parent = treeHandler.getNodeForMember(treeHandler.getId(),(DefaultParkMember)treeHandler.getMember(
            new PkgParkId(nSquareDevId.getParkCode())));
        // Attributes are created only after addNode returns, so if adding the node throws, no
        // attributes are written.
        treeHandler.addNode(parent, this, memberRef);
        createDefaultAttributes(attMgrCnx);
    }

	@Override
	public void UpdateInOtherDeviceForMigration(ParkTreeHandler treeHandler,
			AttributeManagerConnection attMgrCnx, IExternalReference memberRef, HostContext hc) throws Exception {
		 NsquareDeviceId nSquareDevId;
	        
	        // The migration path makes the same cast and takes the same fields as
	        // CreateInDefaultPlace. It then updates the existing node under the park found by its
	        // park code, instead of adding a new one.
	        nSquareDevId = (NsquareDeviceId)memberRef;
	        setCode(nSquareDevId.getPDCode());
	        setLabel(nSquareDevId.getAutoDeviceName());
	        // update the device node under its park
	        treeHandler.updateNodeInNode(nSquareDevId.getParkCode(), this, memberRef);
	        // Rewrites the attributes instead of adding them, keeping the earlier user and address
	        // data.
	        updateDefaultAttributes(attMgrCnx);
		
	}
	
	@Override
	public void updateDefaultAttributes(AttributeManagerConnection attMgrCnx) 
    throws AbortedRequestException,Exception,ClassNotFoundException {
        List<String> attClassList = new ArrayList<String>();
        List<IAttributes> attList = new ArrayList<IAttributes>();
        String[]        paramAttrsClass;
        GenericDeviceParamAttr  genDevParam;
        IAttributes             defaultParam;
        UserParamAttr           userParamAttr;
        UserParamAttr            ancuserParamAttr;
        MixParamAttr            mixParamAttr;

        // in case of migration, set the new device id to the previous attributes
        
        paramAttrsClass = attMgrCnx.getAllParamAttrs();
        // Only three parameter classes are kept, and any other class name reported by the
        // attribute manager is ignored. Class names are compared with Class.toString(), which is
        // "class " followed by the qualified name, so the strings returned by getAllParamAttrs
        // must use that form to match.
        for (String paramAttr :paramAttrsClass) {
            if (paramAttr.equals(UserParamAttr.class.toString()) ||
                paramAttr.equals(GenericDeviceParamAttr.class.toString()) ||
                paramAttr.equals(MixParamAttr.class.toString())) {
                attClassList.add(paramAttr);
                
                // create some default values for parameters
                defaultParam = null;
                // Generic device parameters are reset to defaults, with the unique device id set
                // as in createDefaultAttributes.
                if (paramAttr.equals(GenericDeviceParamAttr.class.toString())) {
                    genDevParam = new GenericDeviceParamAttr();
                    genDevParam.setFribVersion("");
                    genDevParam.setFribApplVersion(0);
                    genDevParam.setFribProdVersion(0);
                    genDevParam.setId(getUniqueDeviceId());
                    genDevParam.setUid(" ");
                    defaultParam = genDevParam;
                } else if (paramAttr.equals(MixParamAttr.class.toString())) {
                	// The earlier MixParamAttr is read before it is replaced. Its address list is
                	// copied into a new ArrayList only when it is non-null and non-empty, so the
                	// new object does not share the old list.
                	MixParamAttr ancParamAttr = (MixParamAttr)attMgrCnx.getAttributes(this, MixParamAttr.class.toString());
                	mixParamAttr = new MixParamAttr();
                	if(ancParamAttr.getAddressFieldList()!=null &&! ancParamAttr.getAddressFieldList().isEmpty()) {
                		mixParamAttr.setAddressFieldList(new ArrayList<MixAddressParamAttr>(ancParamAttr.getAddressFieldList()));
                	}
                	mixParamAttr.setId(getUniqueDeviceId());
                	defaultParam = mixParamAttr;
                } else if (paramAttr.equals(UserParamAttr.class.toString())) {
                	userParamAttr = new UserParamAttr();
                	// The earlier UserParamAttr is read first. Each field is copied only when it
                	// is set: strings must be non-null and non-empty, numbers non-zero, and the
                	// date non-null. For example, a stored latitude of 0 counts as unset, so the
                	// new object keeps its own default.
                	ancuserParamAttr = (UserParamAttr)attMgrCnx.getAttributes(this, UserParamAttr.class.toString());
                	if(ancuserParamAttr.getAddress()!=null && !ancuserParamAttr.getAddress().isEmpty()) {     
                		userParamAttr.setAddress(ancuserParamAttr.getAddress()); 
                	}
                	if(ancuserParamAttr.getComments1()!=null && !ancuserParamAttr.getComments1().isEmpty()) {   
                		userParamAttr.setComments1(ancuserParamAttr.getComments1());
                	}
                	if(ancuserParamAttr.getComments2()!=null && !ancuserParamAttr.getComments2().isEmpty()) {
                		userParamAttr.setComments2(ancuserParamAttr.getComments2());
                	}
                	if(ancuserParamAttr.getComments3()!=null && !ancuserParamAttr.getComments3().isEmpty()) {
                		userParamAttr.setComments3(ancuserParamAttr.getComments3());
                	}
                	if(ancuserParamAttr.getComments4()!=null && !ancuserParamAttr.getComments4().isEmpty()) {
                		userParamAttr.setComments4(ancuserParamAttr.getComments4());
                	}
                	if(ancuserParamAttr.getLatitude()!=0) {
                		userParamAttr.setLatitude(ancuserParamAttr.getLatitude());
                	}
                	if(ancuserParamAttr.getLongitude()!=0) {
                		userParamAttr.setLongitude(ancuserParamAttr.getLongitude());
                	}
                	if(ancuserParamAttr.getSpaceNumber()!=0) {
                		userParamAttr.setSpaceNumber(ancuserParamAttr.getSpaceNumber());
                	}
                	if(ancuserParamAttr.getStartServiceDate()!=null) {
                		userParamAttr.setStartServiceDate(ancuserParamAttr.getStartServiceDate());
                	}
                	// The carried-over values get the current unique device id. The migration
                	// field is set to an empty string, which getMigration then returns.
                	userParamAttr.setId(getUniqueDeviceId());
                	userParamAttr.setMigration("");
                	defaultParam = userParamAttr;
                }
                // Each of the three matched classes assigns a new object, so every class name
                // added to attClassList also gets an entry in attList.
                if (defaultParam != null) 
                    attList.add(defaultParam);
            }
        }
        // The member's class list is updated before the values are changed, the same order as
        // createDefaultAttributes but with updateMemberAttributes instead of addMemberAttributes.
        attMgrCnx.updateMemberAttributes(this, attClassList);
        attMgrCnx.changeAttributes(this, attList, true);
    }

	@Override
    public void createDefaultAttributes(AttributeManagerConnection attMgrCnx) 
    throws AbortedRequestException,Exception,ClassNotFoundException {
        List<String> attClassList = new ArrayList<String>();
        List<IAttributes> attList = new ArrayList<IAttributes>();
        String[]        paramAttrsClass;
        GenericDeviceParamAttr  genDevParam;
        IAttributes             defaultParam;
        UserParamAttr           userParamAttr;
        MixParamAttr            mixParamAttr;
        
        paramAttrsClass = attMgrCnx.getAllParamAttrs();
        for (String paramAttr :paramAttrsClass) {
            if (paramAttr.equals(UserParamAttr.class.toString()) ||
                paramAttr.equals(GenericDeviceParamAttr.class.toString()) ||
                paramAttr.equals(MixParamAttr.class.toString())) {
                attClassList.add(paramAttr);
                
                // create some default values for parameters
                defaultParam = null;
                // Generic device parameters start with version fields set to "" and zeros, the
                // unique device id, and a single space as uid.
                if (paramAttr.equals(GenericDeviceParamAttr.class.toString())) {
                    genDevParam = new GenericDeviceParamAttr();
                    genDevParam.setFribVersion("");
                    genDevParam.setFribApplVersion(0);
                    genDevParam.setFribProdVersion(0);
                    genDevParam.setId(getUniqueDeviceId());
                    genDevParam.setUid(" ");
                    defaultParam = genDevParam;
                } else if (paramAttr.equals(MixParamAttr.class.toString())) {
                	// New mix and user parameter objects get only the unique device id, and
                	// nothing is carried over, unlike updateDefaultAttributes.
                	mixParamAttr = new MixParamAttr();
                	mixParamAttr.setId(getUniqueDeviceId());
                	defaultParam = mixParamAttr;
                } else if (paramAttr.equals(UserParamAttr.class.toString())) {
                	userParamAttr = new UserParamAttr();
                	userParamAttr.setId(getUniqueDeviceId());
                	defaultParam = userParamAttr;
                }
                if (defaultParam != null) 
                    attList.add(defaultParam);
            }
        }
        // The classes are registered for this member first, then their values are written with
        // changeAttributes.
        attMgrCnx.addMemberAttributes(this, attClassList);
        attMgrCnx.changeAttributes(this, attList, true);
    }
	

	@Override
	public boolean isCompatibleExternalRef(IExternalReference ref) {
		// isAssignableFrom accepts NsquareDeviceId and any subclass. A null ref throws
		// NullPointerException at getClass().
		return NsquareDeviceId.class.isAssignableFrom(ref.getClass());
	}

	@Override
	public String getMigration(AttributeManagerConnection attMgrCnx) throws Exception {
		// Reads the migration field from the stored UserParamAttr, the field that
		// updateDefaultAttributes sets to an empty string.
		UserParamAttr attr = (UserParamAttr) attMgrCnx.getAttributes(this, UserParamAttr.class.toString());
		return attr.getMigration();
	}

	
}
