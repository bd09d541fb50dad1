/*
 * F6Device is a parking-tree device member identified by a numeric device code inside a numeric
 * park code. It turns that pair into F6DeviceId references, reading firmware versions from its
 * GenericDeviceParamAttr. Before creation it checks that no other member holds the same
 * park/device pair under several other device id families. It can reload itself from
 * PKF_TM_ELEMENT, limited to its park's collection, through an element factory cached in a static
 * field. It also creates or migrates its default attribute set (user, generic, mix, status)
 * through an AttributeManagerConnection.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixAddressParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.UserParamAttr;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.MemberCreationException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F5DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgParkId;
import com.lordevik.tt.genSrv.ccf.devices.frame.EviDeviceId;
import com.lordevik.tt.genSrv.ccf.devices.frame.IemDeviceId;
import com.lordevik.tt.genSrv.ccf.devices.frame.NsquareDeviceId;
import com.lordevik.tt.genSrv.ccf.devices.frame.PKFOfficeDeviceId;
import com.lordevik.tt.genSrv.ccf.devices.frame.TvmDeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Device member whose external references are F6DeviceId values. Creation and migration first set
 * code and label from the reference, then place the node, then write the attributes.
 */
public class F6Device extends Device
{
    static final private long serialVersionUID = 11948065481365215L;

    /**
     * Shared by every F6Device instance and built lazily by getElementFactory. It is bound to the
     * runtime class of the first instance that needs it, so a subclass calling first fixes the
     * factory for all later callers.
     */
    private static ElementFactory m_ef = null;
    
    public F6Device()
    {
    	super();
    }
    // get specific DeviceId for table devices belonging to a specific parking
    @Override
    public PkgDeviceId getPkgDeviceId(AttributeManagerConnection connection, ParkFinder parkFinder) throws Exception
    {       
        // Resolves the park through parkFinder, then takes the versions stored in
        // GenericDeviceParamAttr minus one. Without a connection it uses the same -1/0 defaults as
        // the String overload.
        int prodVersion;
        int applVersion;
        String parkCode = parkFinder.getParkOfDevice(this).getCode();
        
        if (connection != null)
        {
            GenericDeviceParamAttr attr = (GenericDeviceParamAttr)connection.getAttributes(this, GenericDeviceParamAttr.class.toString());
            // Stored values are one above what F6DeviceId receives, e.g. stored prod 3 and appl 2
            // become 2 and 1.
            prodVersion = attr.getFribProdVersion() - 1;
            applVersion = attr.getFribApplVersion() - 1;
        }
        else
        {
            prodVersion = -1;
            applVersion = 0;
        }
        
        // Both the device code and the park code must be decimal integer text, otherwise
        // Integer.parseInt throws NumberFormatException.
        return new F6DeviceId(Integer.parseInt(getCode()), Integer.parseInt(parkCode), prodVersion, applVersion);
    }
    
    @Override
    public PkgDeviceId getPkgDeviceId(String parkCode) throws Exception
    {                
       // Needs no attribute lookup; the versions are fixed at -1 and 0.
       return new F6DeviceId(Integer.parseInt(getCode()), Integer.parseInt(parkCode), -1, 0);
    }
    /**
     * An empty code or label is rejected with a MemberCreationException holding no member.
     * Otherwise the same park/device pair is looked up as F6, F7, NSquare, F5, Evi, IEM, TVM and
     * Office references. The first member found that is not this one is reported, so later
     * families are not checked after a conflict.
     */
    @Override
    public void checkIfMemberCreationIsAllowed(CommonParkTreeHandler treeHandler, IExTreeNode parentNode) throws MemberCreationException, Exception
    {
        if((getCode().equals("")) || (getLabel().equals("")))
        {
            throw new MemberCreationException(null, this);
        }
        else
        {
            // check device reference in f6 database
            F6DeviceId f6Ref = (F6DeviceId)treeHandler.getRefForMember(parentNode, this);
            Member member = treeHandler.getMemberIfExist(f6Ref);
            if (member != null && !member.equals(this))
                throw new MemberCreationException(member, this);

            // check device reference in f7 database
            F7DeviceId f7Ref = new F7DeviceId(f6Ref.getPDCode(), f6Ref.getParkCode(), "UnknownVersion");
            member = treeHandler.getMemberIfExist(f7Ref);
            if (member != null && !member.equals(this))
                throw new MemberCreationException(member, this);

            // check device reference in NSquare database
            NsquareDeviceId nSquareRef = new NsquareDeviceId(f6Ref.getParkCode(), f6Ref.getPDCode());
            member = treeHandler.getMemberIfExist(nSquareRef);
            if (member != null && !member.equals(this))
                throw new MemberCreationException(member, this);

    	    // check device reference in F5 database
            F5DeviceId f5Ref = new F5DeviceId(Integer.parseInt(f6Ref.getPDCode()));
            member = treeHandler.getMemberIfExist(f5Ref);
            if (member != null && !member.equals(this))
                throw new MemberCreationException(member, this);
    	    
    	    // check device reference in EvidataFormatFamilly database
            member = treeHandler.getMemberIfExist(new EviDeviceId(f6Ref.getParkCode(),f6Ref.getPDCode()));
            if (member != null && !member.equals(this))
                throw new MemberCreationException(member, this);

    	    // check device reference in Intelligent Electronic Meter familly database
            member = treeHandler.getMemberIfExist(new IemDeviceId(f6Ref.getParkCode(),f6Ref.getPDCode(), null));
            if (member != null && !member.equals(this))
                throw new MemberCreationException(member, this);

    	    // check device reference in TVM familly database
            member = treeHandler.getMemberIfExist(new TvmDeviceId(f6Ref.getParkCode(),f6Ref.getPDCode(), null));
            if (member != null && !member.equals(this))
                throw new MemberCreationException(member, this);

    	    // check device reference in Office familly database
            member = treeHandler.getMemberIfExist(new PKFOfficeDeviceId(f6Ref.getParkCode(),f6Ref.getPDCode(), null));
            if (member != null && !member.equals(this))
                throw new MemberCreationException(member, this);
        }
        // no problem (MemberCreationException not generated)
           
    }
    /**
     * Uses the same lookups as checkIfMemberCreationIsAllowed but returns the conflicting member
     * instead of throwing, and null for an empty code or label. No F5DeviceId lookup is made here,
     * so a device conflicting only in the F5 family gives null here but an exception there.
     */
    @Override
    public Member checkIfMemberExist(CommonParkTreeHandler treeHandler, IExTreeNode parentNode) throws Exception
    {
        if((getCode().equals("")) || (getLabel().equals("")))
        {
            return null;
        }
        else
        {
            // check device reference in f6 database
            F6DeviceId f6Ref = (F6DeviceId)treeHandler.getRefForMember(parentNode, this);
            Member member = treeHandler.getMemberIfExist(f6Ref);
            if (member != null && !member.equals(this))
                return member;

            // check device reference in f7 database
            F7DeviceId f7Ref = new F7DeviceId(f6Ref.getPDCode(), f6Ref.getParkCode(), "UnknownVersion");
            member = treeHandler.getMemberIfExist(f7Ref);
            if (member != null && !member.equals(this))
                return member;

            // check device reference in NSquare database
            NsquareDeviceId nSquareRef = new NsquareDeviceId(f6Ref.getParkCode(), f6Ref.getPDCode());
            member = treeHandler.getMemberIfExist(nSquareRef);
            if (member != null && !member.equals(this))
                return member;

    	    // check device reference in EvidataFormatFamilly database
            member = treeHandler.getMemberIfExist(new EviDeviceId(f6Ref.getParkCode(),f6Ref.getPDCode()));
            if (member != null && !member.equals(this))
                return member;

    	    // check device reference in Intelligent Electronic Meter familly database
            member = treeHandler.getMemberIfExist(new IemDeviceId(f6Ref.getParkCode(),f6Ref.getPDCode(), null));
            if (member != null && !member.equals(this))
                return member;

    	    // check device reference in TVM familly database
            member = treeHandler.getMemberIfExist(new TvmDeviceId(f6Ref.getParkCode(),f6Ref.getPDCode(), null));
            if (member != null && !member.equals(this))
                return member;

    	    // check device reference in Office familly database
            member = treeHandler.getMemberIfExist(new PKFOfficeDeviceId(f6Ref.getParkCode(),f6Ref.getPDCode(), null));
            if (member != null && !member.equals(this))
                return member;
        }

        // Reached when none of the checked families holds a member other than this one.
        return null;

    }
    /* redefine this method if a F6Device contains other members */
    public DefaultParkMember loadMember(final HostContext hc, final String treeDesc, final IExternalReference ref) throws ClassCastException, Exception
    {
    	// Single-slot holder that the anonymous ResultIterator can write into; it stays null when
    	// no row matches.
    	final Object[] result = new Object[1];

    	final QueryBuilder qb = new QueryBuilder(hc);

    	// The reference must be an F6DeviceId; any other type raises ClassCastException.
    	final F6DeviceId f6ref = (F6DeviceId)ref;

    	Park p = new Park ();
    	// The park is loaded first, because its collection query restricts the element search. A
    	// missing park returns null without querying.
    	Park parkmember = (Park) p.loadMember(hc, new PkgParkId(f6ref.getParkCode()), null);
    	if (parkmember == null)
    		return null;

    	Object[] retfields = new Object[] {ParkRepository.PkfTMElement.ELEMENT_ID, 
    			ParkRepository.PkfTMElement.ELEMENT_DESC, ParkRepository.PkfTMElement.ELEMENT_CODE};
    	Object[] tstfields = new Object[] {ParkRepository.PkfTMElement.ELEMENT_CODE};
    	// The device code is compared as an Integer, so non-numeric code text throws
    	// NumberFormatException before any query runs.
    	Object[] valfields = new Object[] {Integer.valueOf(f6ref.getPDCode())};
    	Object table = "PKF_TM_ELEMENT";

    	// The QueryBuilder equality query selects id, description and code where the code matches.
    	// The AND clause below narrows it further.
    	StringBuffer sb = new StringBuffer(qb.createEquals(retfields,
    			table, tstfields, valfields, false));

    	// Keeps only element ids inside the park's collection for treeDesc, so the same device
    	// code in another park is not returned.
    	sb.append(" AND " + ParkRepository.PkfTMElement.ELEMENT_ID + " IN ( " + parkmember.getDbCollection(treeDesc).getQuery() + " )");

    	try
    	{
    		hc.getDb().executeQuery(sb.toString(), result, new ResultIterator<Object>(){
    			@Override
    			public boolean process(int iIndex, ResultSet resultSet, Object obj)
    			throws Exception{
    				Object[] member = (Object[])obj;
    				// Each processed row replaces result[0] with a fresh instance from the
    				// factory, so only the last row processed survives.
    				member[0] = getElementFactory().newInstance( resultSet );
    				return false;
    			}});
    	}
    	catch ( Exception e )
    	{
    		// Any failure, including one from the factory, is rethrown as a plain Exception that
    		// keeps only the original stack trace, not its type or message.
    		final Exception newE = new Exception ( "Enable to load member" );
    		newE.setStackTrace ( e.getStackTrace () );
    		throw newE;
    	}

    	// Null when no row matched; otherwise the factory's instance must be a DefaultParkMember,
    	// or the cast fails.
    	return (DefaultParkMember) result[0];
    }

    /**
     * An element factory
     * 
     * @return
     * @throws ClassNotFoundException
     */
    private ElementFactory getElementFactory () throws ClassNotFoundException
    {
    	// Created on first use from the runtime class of this instance, looked up by name through
    	// Class.forName.
    	if ( m_ef == null )
    		m_ef = new ElementFactory ( Class.forName ( this.getClass ().getName () ) );
    	return m_ef;
    }

    /**
     * Sets the code to the decimal form of the int device code, so 42 gives "42". The label comes
     * from the reference's automatic name. The node is attached under the park member found by
     * park code, and default attributes then carry the reference's encoding version.
     */
    @Override
    public void  CreateInDefaultPlace(ParkTreeHandler  treeHandler,  AttributeManagerConnection  attMgrCnx, IExternalReference memberRef,  HostContext hc) throws Exception{
        F6DeviceId f6DevId = (F6DeviceId)memberRef;
        setCode("" + f6DevId.getPDCodeAsInt());
        setLabel(f6DevId.getAutoDeviceName());
        IExTreeNode parent = treeHandler.getNodeForMember(treeHandler.getId(),
                (DefaultParkMember)treeHandler.getMember(new PkgParkId(f6DevId.getParkCode())));

        treeHandler.addNode(parent, this, memberRef);
        // The double cast through Object lets getEncodingVersion's result be treated as
        // PkgEncodingVersion; a value of another class fails at runtime with ClassCastException.
        createDefaultAttributes(attMgrCnx, (PkgEncodingVersion)(Object)f6DevId.getEncodingVersion());
        
    }
    /**
     * Migration counterpart of CreateInDefaultPlace. It resets code and label the same way and
     * moves the node by park code. It then calls updateDefaultAttributes, which keeps the user and
     * mix data already stored.
     */
    @Override
    public void  UpdateInOtherDeviceForMigration(ParkTreeHandler  treeHandler,  AttributeManagerConnection  attMgrCnx, IExternalReference memberRef,  HostContext hc) throws Exception{
        F6DeviceId f6DevId = (F6DeviceId)memberRef;
        setCode("" + f6DevId.getPDCodeAsInt());
        setLabel(f6DevId.getAutoDeviceName());
        treeHandler.updateNodeInNode(f6DevId.getParkCode(),this, memberRef);     
        updateDefaultAttributes(attMgrCnx, (PkgEncodingVersion)(Object)f6DevId.getEncodingVersion());
        
    }
    /**
     * With no reference available, the version defaults to prod -1 and appl -1.
     */
    @Override
    public void createDefaultAttributes(AttributeManagerConnection  attMgrCnx) throws AbortedRequestException, Exception, ClassNotFoundException
    {
        createDefaultAttributes(attMgrCnx, PkgEncodingVersion.getInstance(-1, -1));
    }
    /**
     * Walks every param attribute class name the connection reports and keeps the four handled
     * ones. Names are compared with Class.toString(), which is "class " plus the qualified name,
     * so the connection must report names in that form. Each kept class gets a fresh attribute
     * with this device's unique id. The classes are registered before the values are written.
     */
    public void createDefaultAttributes(AttributeManagerConnection  attMgrCnx, final PkgEncodingVersion encodingVersion) throws AbortedRequestException, Exception, ClassNotFoundException
    {
        IAttributes defaultParam;
        String []paramAttrsClass;
        String []paramAttrs;
        // One timestamp serves the whole pass, so every attribute built here gets the same
        // received date.
        Timestamp datePC = new Timestamp(new Date().getTime());
        List<String> attClassList = new ArrayList<String>();
        List<IAttributes> attList = new ArrayList<IAttributes>();

        paramAttrs = attMgrCnx.getAllParamAttrs();
        paramAttrsClass = new String[paramAttrs.length];
        for(int i=0;i<paramAttrs.length;i++)
        {
            // paramAttrsClass is an element-by-element copy, so both arrays hold the same names.
            paramAttrsClass[i] = paramAttrs[i];
            if (   paramAttrsClass[i].equals (UserParamAttr.class.toString ())
                    || paramAttrsClass[i].equals (GenericDeviceParamAttr.class.toString ())
                    || paramAttrsClass[i].equals (MixParamAttr.class.toString ())
                    || paramAttrsClass[i].equals (F6StatusDeviceParamAttr.class.toString()))
            {
                attClassList.add(paramAttrs[i]);
            }
            defaultParam = null;
            if(paramAttrsClass[i].equals(GenericDeviceParamAttr.class.toString()))
            {
                // ADT with missing fields : inserted GenericDeviceParamAttr will be useless but removable 
                GenericDeviceParamAttr genDevParam = new GenericDeviceParamAttr();
                genDevParam.setFribVersion(encodingVersion.toString());           // set string format V<n>
                genDevParam.setFribApplVersion(encodingVersion.getApplVersion()); // set int value for web service
                // The prod and appl ints go in unchanged, so the -1/-1 default is stored as -1/-1.
                genDevParam.setFribProdVersion(encodingVersion.getProdVersion());
                genDevParam.setReceivedParamDate(datePC);
                genDevParam.setId(getUniqueDeviceId());
                defaultParam = genDevParam;

            }
            else if (paramAttrsClass[i].equals (MixParamAttr.class.toString ()))
            {
                final MixParamAttr mixParamAttr = new MixParamAttr ();
                mixParamAttr.setId(getUniqueDeviceId());
                defaultParam = mixParamAttr;
            }
            else if (paramAttrsClass[i].equals (F6StatusDeviceParamAttr.class.toString ()))
            {
                final F6StatusDeviceParamAttr statusDeviceParamAttr = new F6StatusDeviceParamAttr ();
                statusDeviceParamAttr.setId(getUniqueDeviceId());
                defaultParam = statusDeviceParamAttr;
            }
            else if (paramAttrsClass[i].equals (UserParamAttr.class.toString ()))
            {
                final UserParamAttr userParamAttr = new UserParamAttr ();
                userParamAttr.setId(getUniqueDeviceId());
                defaultParam = userParamAttr;
            }
            if (defaultParam != null)
            {
                attList.add(defaultParam);
            }
        }

        // Associates the handled attribute classes with this member before their values are set in
        // the next step.
        attMgrCnx.addMemberAttributes(this, attClassList);

        // Writes the new attribute objects. A class reported by the connection but not handled
        // above contributes nothing to either list.
        attMgrCnx.changeAttributes(this, attList, true);


    }

	/**
	 * Accepts F6DeviceId or any subclass of it; a null reference throws NullPointerException at
	 * getClass().
	 */
	@Override
	public boolean isCompatibleExternalRef(IExternalReference ref) {
		final Class <? extends PkgDeviceId> f6 = F6DeviceId.class;
		
		return f6.isAssignableFrom( ref.getClass() );
	}    
    @Override
    public  void updateDefaultAttributes(AttributeManagerConnection  attMgrCnx) throws AbortedRequestException, Exception, ClassNotFoundException
    {
        // Same -1/-1 default version as createDefaultAttributes.
        updateDefaultAttributes(attMgrCnx, PkgEncodingVersion.getInstance(-1, -1));
    }
    /**
     * Like createDefaultAttributes, but the mix and user attributes start from this member's
     * stored ones. Both must exist, since their getters are called with no null check. The class
     * list goes through updateMemberAttributes instead of addMemberAttributes.
     */
    public  void updateDefaultAttributes(AttributeManagerConnection  attMgrCnx, final PkgEncodingVersion encodingVersion) throws AbortedRequestException, Exception, ClassNotFoundException
    {
    	IAttributes defaultParam;
    	String []paramAttrsClass;
    	String []paramAttrs;
    	Timestamp datePC = new Timestamp(new Date().getTime());
    	List<String> attClassList = new ArrayList<String>();
    	List<IAttributes> attList = new ArrayList<IAttributes>();

    	paramAttrs = attMgrCnx.getAllParamAttrs();
    	paramAttrsClass = new String[paramAttrs.length];
		    	for(int i=0;i<paramAttrs.length;i++)
		    	{
		    		paramAttrsClass[i] = paramAttrs[i];
		    		if (   paramAttrsClass[i].equals (UserParamAttr.class.toString ())
		    				|| paramAttrsClass[i].equals (GenericDeviceParamAttr.class.toString ())
		    				|| paramAttrsClass[i].equals (MixParamAttr.class.toString ())
		    				|| paramAttrsClass[i].equals (F6StatusDeviceParamAttr.class.toString()))
		    		{
		    			attClassList.add(paramAttrs[i]);
		    		}
		    		defaultParam = null;
		    		if(paramAttrsClass[i].equals(GenericDeviceParamAttr.class.toString()))
		    		{
		    			// ADT with missing fields : inserted GenericDeviceParamAttr will be useless but removable 
		    			GenericDeviceParamAttr genDevParam = new GenericDeviceParamAttr();
		    			genDevParam.setFribVersion(encodingVersion.toString());           // set string format V<n>
		    			genDevParam.setFribApplVersion(encodingVersion.getApplVersion()); // set int value for web service
		    			genDevParam.setFribProdVersion(encodingVersion.getProdVersion());
		    			genDevParam.setReceivedParamDate(datePC);
		    			genDevParam.setId(getUniqueDeviceId());
		    			defaultParam = genDevParam;

		    		}
		    		else if (paramAttrsClass[i].equals (MixParamAttr.class.toString ()))
		    		{
		    			// Reads the mix attribute already stored for this member so its address
		    			// fields survive the rebuild.
		    			final MixParamAttr ancParamAttr=(MixParamAttr) attMgrCnx.getAttributes(this, MixParamAttr.class.toString());
		    			MixParamAttr mixParamAttr = new MixParamAttr ();
		    			if (ancParamAttr.getAddressFieldList()!=null && !ancParamAttr.getAddressFieldList().isEmpty()) {
		    				// Copies into a new ArrayList so the new attribute does not share the
		    				// list object with the old one. An empty or null list leaves the new
		    				// attribute's default in place.
		    				mixParamAttr.setAddressFieldList(new ArrayList<MixAddressParamAttr>(ancParamAttr.getAddressFieldList()));
		    			} 
		    			mixParamAttr.setId(getUniqueDeviceId());
		    			defaultParam = mixParamAttr;
		    		}
		    		else if (paramAttrsClass[i].equals (F6StatusDeviceParamAttr.class.toString ()))
		    		{
		    			final F6StatusDeviceParamAttr statusDeviceParamAttr = new F6StatusDeviceParamAttr ();
		    			statusDeviceParamAttr.setId(getUniqueDeviceId());
		    			defaultParam = statusDeviceParamAttr;
		    		}
		    		else if (paramAttrsClass[i].equals (UserParamAttr.class.toString ()))
		    		{
		    			final UserParamAttr userParamAttr = new UserParamAttr ();
		    			// Previous user data is carried over field by field; empty text, zero
		    			// numbers and a null date count as unset and are not copied.
		    			final UserParamAttr ancuserParamAttr =(UserParamAttr) attMgrCnx.getAttributes(this, UserParamAttr.class.toString());
		    			if (ancuserParamAttr.getAddress() != null && !ancuserParamAttr.getAddress().isEmpty()) {
		    				userParamAttr.setAddress(ancuserParamAttr.getAddress());
		    			}
		    			if (ancuserParamAttr.getComments1() != null && !ancuserParamAttr.getComments1().isEmpty()) {
		    				userParamAttr.setComments1(ancuserParamAttr.getComments1());
		    			}
		    			if (ancuserParamAttr.getComments2() != null && !ancuserParamAttr.getComments2().isEmpty()) {
		    				userParamAttr.setComments2(ancuserParamAttr.getComments2());
		    			}
		    			if (ancuserParamAttr.getComments3() != null && !ancuserParamAttr.getComments3().isEmpty()) {
		    				userParamAttr.setComments3(ancuserParamAttr.getComments3());
		    			}
		    			if (ancuserParamAttr.getComments4() != null && !ancuserParamAttr.getComments4().isEmpty()) {
		    				userParamAttr.setComments4(ancuserParamAttr.getComments4());
		    			}
		    			// A stored latitude of exactly 0 is treated as unset and not carried over,
		    			// and the same holds for longitude and space number.
		    			if (ancuserParamAttr.getLatitude() != 0) {
		    				userParamAttr.setLatitude(ancuserParamAttr.getLatitude());
		    			}
		    			if (ancuserParamAttr.getLongitude() != 0) {
		    				userParamAttr.setLongitude(ancuserParamAttr.getLongitude());
		    			}
		    			if (ancuserParamAttr.getSpaceNumber() != 0) {
		    				userParamAttr.setSpaceNumber(ancuserParamAttr.getSpaceNumber());
		    			}
		    			if (ancuserParamAttr.getStartServiceDate() != null) {
		    				userParamAttr.setStartServiceDate(ancuserParamAttr.getStartServiceDate());
		    			}
		    			userParamAttr.setId(getUniqueDeviceId());
		    			// Migration text is reset to empty, which is what getMigration then
		    			// returns for this member.
		    			userParamAttr.setMigration("");
		    			defaultParam = userParamAttr;
		    		}
		    		if (defaultParam != null)
		    		{
		    			attList.add(defaultParam);
		    		}
		    	}

    	// Updates the existing class association instead of adding it, since the member already
    	// has attributes.
    	attMgrCnx.updateMemberAttributes(this, attClassList);

    	attMgrCnx.changeAttributes(this, attList, true);


    }

	@Override
	public String getMigration(AttributeManagerConnection attmgr) throws Exception {
		// Reads the migration text from this member's UserParamAttr; the attribute must exist, as
		// its getter is called without a null check.
		UserParamAttr attr = (UserParamAttr)attmgr.getAttributes(this, UserParamAttr.class.toString());
		return attr.getMigration();
	}

}
