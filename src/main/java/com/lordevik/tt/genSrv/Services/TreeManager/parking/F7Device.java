package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.Services.AttributeManager.AppliDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManager;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.UserParamAttr;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.StatusManager;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.MemberCreationException;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F5DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgParkId;
import com.lordevik.tt.genSrv.ccf.devices.frame.EviDeviceId;
import com.lordevik.tt.genSrv.ccf.devices.frame.IemDeviceId;
import com.lordevik.tt.genSrv.ccf.devices.frame.NsquareDeviceId;
import com.lordevik.tt.genSrv.ccf.devices.frame.PKFOfficeDeviceId;
import com.lordevik.tt.genSrv.ccf.devices.frame.TvmDeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.object.AccountingModeEnum;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Device of the F7 kind, identified in the tree by an F7DeviceId made of its park code and its own
 * code.
 */
public class F7Device extends Device {
	private static final long serialVersionUID = 6539236749483327433L;
	/**
	 * Shared by all instances and created lazily without synchronization, so two threads may each
	 * build one; both are equivalent.
	 */
	private static ElementFactory m_ef = null;

	public F7Device() {
		super();
	}

	/**
	 * return a Package F7 device id to be downloaded
	 * 
	 * @see com.lordevik.tt.genSrv.Services.TreeManager.parking.Device#getPkgDeviceId(com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection,
	 *      com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkFinder)
	 */
	@Override
	public PkgDeviceId getPkgDeviceId(AttributeManagerConnection attMgrCnx, ParkFinder parkfinder) throws Exception {
		// create a F7 Device Id to be downloaded
		String parkCode = parkfinder.getParkOfDevice(this).getCode();
		// The park code must be numeric, otherwise NumberFormatException is thrown; the version is
		// fixed because none is known at this point.
		return new F7DeviceId(getCode(), Integer.parseInt(parkCode), "UnknownVersion");
	}

	/**
	 * return a Package F7 device id to be downloaded
	 * 
	 * @see com.lordevik.tt.genSrv.Services.TreeManager.parking.Device#getPkgDeviceId(java.lang.String)
	 */
	@Override
	public PkgDeviceId getPkgDeviceId(String parkCode) throws Exception {
		// create a F7 Device Id to be downloaded
		return new F7DeviceId(getCode(), Integer.parseInt(parkCode), "UnknownVersion");
	}

	/**
	 * Creation is refused when any other member already holds the F7 reference or the NSquare, F6,
	 * F5, Evi, Iem, TVM or office reference with the same park and device code.
	 */
	@Override
	public void checkIfMemberCreationIsAllowed(CommonParkTreeHandler treeHandler, IExTreeNode parentNode)
			throws MemberCreationException, Exception {
		// check that code and label are set
		if (getCode().equals("") || getLabel().equals(""))
			throw new MemberCreationException(null, this);

		// Check the F7 identifier
		F7DeviceId f7Ref = (F7DeviceId) treeHandler.getRefForMember(parentNode, this);
		// A member equal to this one is not a conflict, so re-checking an already stored device
		// passes.
		Member member = treeHandler.getMemberIfExist(f7Ref);
		if (member != null && !member.equals(this))
			throw new MemberCreationException(member, this);

		// Check the same identifier for NSquare with corresponding code
		int codeHoro;
		// The other device kinds are keyed by an integer code; a non-numeric F7 code cannot clash
		// with them, so the remaining checks are skipped and creation is allowed.
		try {
			codeHoro = Integer.parseInt(f7Ref.getPDCode());
		} catch (NumberFormatException e) {
			System.out.println("F7 code is not an integer!");
			return;
		}

		// Building the string from the parsed int normalizes the code, so "007" is looked up as
		// "7".
		NsquareDeviceId nSquareRef = new NsquareDeviceId(f7Ref.getParkCode(), "" + codeHoro);
		member = treeHandler.getMemberIfExist(nSquareRef);
		if (member != null && !member.equals(this))
			throw new MemberCreationException(member, this);

		// Check the same identifier for the F6 with corresponding code
		// unknown encoding type
		F6DeviceId f6Ref = new F6DeviceId(codeHoro, f7Ref.getParkCode(), -1);
		member = treeHandler.getMemberIfExist(f6Ref);
		if (member != null && !member.equals(this))
			throw new MemberCreationException(member, this);

		// Check the same identifier for F5 with corresponding code
		F5DeviceId f5Ref = new F5DeviceId(codeHoro);
		member = treeHandler.getMemberIfExist(f5Ref);
		if (member != null && !member.equals(this))
			throw new MemberCreationException(member, this);

		// Check the same identifier for Evi with corresponding code
		EviDeviceId eviRef = new EviDeviceId(f7Ref.getParkCode(), "" + codeHoro);
		member = treeHandler.getMemberIfExist(eviRef);
		if (member != null && !member.equals(this))
			throw new MemberCreationException(member, this);

		// Check the same identifier for Iem with corresponding code
		// unknown encoding version
		IemDeviceId iemRef = new IemDeviceId(f7Ref.getParkCode(), "" + codeHoro, null);
		member = treeHandler.getMemberIfExist(iemRef);
		if (member != null && !member.equals(this))
			throw new MemberCreationException(member, this);

		// Check the same identifier for TVM with corresponding code
		// unknown encoding version
		TvmDeviceId tvmRef = new TvmDeviceId(f7Ref.getParkCode(), "" + codeHoro, null);
		member = treeHandler.getMemberIfExist(tvmRef);
		if (member != null && !member.equals(this))
			throw new MemberCreationException(member, this);

		// Check the same identifier for office with corresponding code
		// unknown encoding version
		PKFOfficeDeviceId officeRef = new PKFOfficeDeviceId(f7Ref.getParkCode(), this.getCode(), null);
		member = treeHandler.getMemberIfExist(officeRef);
		if (member != null && !member.equals(this))
			throw new MemberCreationException(member, this);
	}

	/**
	 * Same checks as checkIfMemberCreationIsAllowed, but returns the first conflicting member
	 * instead of throwing, and null when there is none or the code or label is empty.
	 */
	@Override
	public Member checkIfMemberExist(CommonParkTreeHandler treeHandler, IExTreeNode parentNode) throws Exception {
		// check that code and label are set
		if (getCode().equals("") || getLabel().equals(""))
			return null;

		// Check the F7 identifier
		F7DeviceId f7Ref = (F7DeviceId) treeHandler.getRefForMember(parentNode, this);
		Member member = treeHandler.getMemberIfExist(f7Ref);
		if (member != null && !member.equals(this))
			return member;

		// Check the same identifier for NSquare with corresponding code
		int codeHoro = 0;
		try {
			codeHoro = Integer.parseInt(f7Ref.getPDCode());
		} catch (NumberFormatException e) {
			System.out.println("F7 code is not an integer!");
			return null;
		}

		NsquareDeviceId nSquareRef = new NsquareDeviceId(f7Ref.getParkCode(), "" + codeHoro);
		member = treeHandler.getMemberIfExist(nSquareRef);
		if (member != null && !member.equals(this))
			return member;

		// Check the same identifier for the F6 with corresponding code
		// unknown encoding type
		F6DeviceId f6Ref = new F6DeviceId(codeHoro, f7Ref.getParkCode(), -1);
		member = treeHandler.getMemberIfExist(f6Ref);
		if (member != null && !member.equals(this))
			return member;

		// Check the same identifier for Evi with corresponding code
		EviDeviceId eviRef = new EviDeviceId(f7Ref.getParkCode(), "" + codeHoro);
		member = treeHandler.getMemberIfExist(eviRef);
		if (member != null && !member.equals(this))
			return member;

		// Check the same identifier for Iem with corresponding code
		// unknown encoding version
		IemDeviceId iemRef = new IemDeviceId(f7Ref.getParkCode(), "" + codeHoro, null);
		member = treeHandler.getMemberIfExist(iemRef);
		if (member != null && !member.equals(this))
			return member;

		// Check the same identifier for TVM with corresponding code
		// unknown encoding version
		TvmDeviceId tvmRef = new TvmDeviceId(f7Ref.getParkCode(), "" + codeHoro, null);
		member = treeHandler.getMemberIfExist(tvmRef);
		if (member != null && !member.equals(this))
			return member;

		// Check the same identifier for office with corresponding code
		// unknown encoding version
		PKFOfficeDeviceId officeRef = new PKFOfficeDeviceId(f7Ref.getParkCode(), this.getCode(), null);
		member = treeHandler.getMemberIfExist(officeRef);
		if (member != null && !member.equals(this))
			return member;
		return null;
	}

	/**
	 * Load the F7 device of the given reference, restricted to the elements of
	 * its park in the given tree.
	 * 
	 * @see com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember#loadMember(com.lordevik.tt.genSrv.Components.Utilities.HostContext,
	 *      java.lang.String, com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference)
	 */
	public DefaultParkMember loadMember(HostContext hc, String treeDesc, IExternalReference ref)
			throws ClassCastException, Exception {
		// Single-slot holder so that the anonymous iterator can hand back the loaded member; it
		// stays null when no row matches.
		Object[] result = new Object[1];

		// building select query
		QueryBuilder qb = new QueryBuilder(hc);
		F7DeviceId f7ref = (F7DeviceId) ref;
		// The park is looked up by its code only, so this instance must carry no other fields.
		Park p = new Park(); // must be empty !!
		Park parkmember = (Park) p.loadMember(hc, new PkgParkId(f7ref.getParkCode()), null);
		// A device whose park is not in the database cannot be loaded.
		if (parkmember == null)
			return null;
		Object[] retfields = { ParkRepository.PkfTMElement.ELEMENT_ID, ParkRepository.PkfTMElement.ELEMENT_DESC,
				ParkRepository.PkfTMElement.ELEMENT_CODE };
		Object[] tstfields = { ParkRepository.PkfTMElement.ELEMENT_CODE };
		// The code is compared as an integer, so a non-numeric code throws NumberFormatException
		// before any query runs.
		Object[] valfields = { Integer.valueOf(f7ref.getPDCode()) };
		Object table = "PKF_TM_ELEMENT";
		StringBuffer sb = null;
		sb = new StringBuffer(qb.createEquals(retfields, table, tstfields, valfields, false));
		// Restricts the match to elements of the park's collection for the given tree, because
		// device codes are only unique within a park.
		sb.append(" AND " + ParkRepository.PkfTMElement.ELEMENT_ID + " IN ( "
				+ parkmember.getDbCollection(treeDesc).getQuery() + " )");

		try {
			hc.getDb().executeQuery(sb.toString(), result, new ResultIterator<Object>() {
				/**
				 * @see com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator#process(int,
				 *      java.sql.ResultSet, java.lang.Object)
				 */
				@Override
				public boolean process(int iIndex, ResultSet resultSet, Object obj) throws Exception {
					// Returning false stops after the first row, so only one member is built even
					// if several match.
					Object[] member = (Object[]) obj;
					member[0] = F7Device.this.getElementFactory().newInstance(resultSet);
					return false;
				}
			});

		} catch (Exception e) {
			// The original message and cause are dropped; only the stack trace is kept.
			Exception new_e = new Exception("Enable to load member");
			new_e.setStackTrace(e.getStackTrace());
			throw new_e;
		}
		return (DefaultParkMember) result[0];
	}

	/**
	 * @return the shared factory creating F7 devices from database rows
	 * @throws ClassNotFoundException
	 */
	private ElementFactory getElementFactory() throws ClassNotFoundException {
		if (m_ef == null) {
			// Uses the runtime class, so a subclass gets a factory for its own type, but the field
			// is static and whichever class asks first fixes it for all.
			m_ef = new ElementFactory(Class.forName(this.getClass().getName()));
		}
		return m_ef;
	}

	/**
	 * Sets code and label from the reference, attaches the device under the first node of its park
	 * and then creates its default attributes.
	 */
	@Override
	public void CreateInDefaultPlace(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx,
			IExternalReference memberRef, HostContext hc) throws Exception {
		// The node must be added before the attributes, which are attached to the member.
		F7DeviceId f7DevId = (F7DeviceId) memberRef;
		this.setCode(f7DevId.getPDCode());
		this.setLabel(f7DevId.getAutoDeviceName());
		// Add the device in first node corresponding to its package Id
		IExTreeNode parent = treeHandler.getNodeForMember(treeHandler.getId(), (DefaultParkMember) treeHandler
				.getMember(new PkgParkId(f7DevId.getParkCode())));
		treeHandler.addNode(parent, this, memberRef);
		// create default attributes
		createDefaultAttributes(attMgrCnx, ((Object) f7DevId.getEncodingVersion()).toString());
	}

	/**
	 * Same as CreateInDefaultPlace but updates the existing node and keeps previous attribute
	 * values where the update keeps them.
	 */
	@Override
	public void UpdateInOtherDeviceForMigration(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx,
			IExternalReference memberRef, HostContext hc) throws Exception {
		F7DeviceId f7DevId = (F7DeviceId) memberRef;
		this.setCode(f7DevId.getPDCode());
		this.setLabel(f7DevId.getAutoDeviceName());
		// Update the device node under its park
		treeHandler.updateNodeInNode(f7DevId.getParkCode(), this, memberRef);
		// update default attributes
		updateDefaultAttributes(attMgrCnx, ((Object) f7DevId.getEncodingVersion()).toString());
	}

	@Override
	public void createDefaultAttributes(AttributeManagerConnection attMgrCnx) throws AbortedRequestException, Exception,
			ClassNotFoundException {
		// call version with an empty encoding version
		createDefaultAttributes(attMgrCnx, "");
	}

	@Override
	public void updateDefaultAttributes(AttributeManagerConnection attMgrCnx) throws AbortedRequestException, Exception,
			ClassNotFoundException {
		// call version with an empty encoding version
		updateDefaultAttributes(attMgrCnx, "");
	}

	/**
	 * Rebuilds the attribute set for this device, keeping the address list and user values that
	 * are already set, and gives every attribute this device's unique id.
	 */
	public void updateDefaultAttributes(AttributeManagerConnection attMgrCnx, String encodingVersion)
			throws AbortedRequestException, Exception, ClassNotFoundException {
		List<String> attClassList = new ArrayList<>();
		List<IAttributes> attList = new ArrayList<>();
		// add the parameter attributes handled by this device
		String[] paramAttrsClass = attMgrCnx.getAllParamAttrs();
		// Names are read as "class <name>"; substring(6) strips the "class " prefix, and an
		// unknown class name makes Class.forName throw.
		for (String paramAttr : paramAttrsClass) {
			// class names are given as "class <name>"
			if (paramAttr.equals(UserParamAttr.class.toString())
					|| paramAttr.equals(GenericDeviceParamAttr.class.toString())
					|| paramAttr.equals(MixParamAttr.class.toString())
					|| paramAttr.equals(F6StatusDeviceParamAttr.class.toString())
					|| AppliDeviceParamAttr.class.isAssignableFrom(Class.forName(paramAttr.substring(6)))) {
				// Application attribute classes are registered, but with no default value object.
				attClassList.add(paramAttr);
				IAttributes defaultParam = null;

				if (paramAttr.equals(GenericDeviceParamAttr.class.toString())) {
					// As in createDefaultAttributes, the unique device id is set on this attribute.
					GenericDeviceParamAttr genDevParam = new GenericDeviceParamAttr();
					genDevParam.setFribVersion(encodingVersion);
					genDevParam.setFribApplVersion(0);
					genDevParam.setFribProdVersion(0);
					genDevParam.setId(getUniqueDeviceId());
					defaultParam = genDevParam;
				} else if (paramAttr.equals(MixParamAttr.class.toString())) {
					// The previous MixParamAttr must exist; a null result here would throw.
					MixParamAttr ancParamAttr = (MixParamAttr) attMgrCnx.getAttributes(this,
							MixParamAttr.class.toString());
					MixParamAttr mixParamAttr = new MixParamAttr();
					// The list is copied so the new attribute does not share it with the previous
					// one.
					if (ancParamAttr.getAddressFieldList() != null && !ancParamAttr.getAddressFieldList().isEmpty()) {
						mixParamAttr.setAddressFieldList(new ArrayList<>(ancParamAttr.getAddressFieldList()));
					}
					mixParamAttr.setId(getUniqueDeviceId());
					defaultParam = mixParamAttr;

				} else if (paramAttr.equals(F6StatusDeviceParamAttr.class.toString())) {
					F6StatusDeviceParamAttr statusDeviceParamAttr = new F6StatusDeviceParamAttr();
					statusDeviceParamAttr.setId(getUniqueDeviceId());
					defaultParam = statusDeviceParamAttr;
				} else if (paramAttr.equals(UserParamAttr.class.toString())) {
					UserParamAttr userParamAttr = new UserParamAttr();
					UserParamAttr ancuserParamAttr = (UserParamAttr) attMgrCnx.getAttributes(this,
							UserParamAttr.class.toString());
					// keep the previous user values that are set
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
					// Latitude, longitude and space number of 0 count as unset and are not carried
					// over.
					if (ancuserParamAttr.getLatitude() != 0) { // 0 means not set
						userParamAttr.setLatitude(ancuserParamAttr.getLatitude());
					}
					if (ancuserParamAttr.getLongitude() != 0) { // 0 means not set
						userParamAttr.setLongitude(ancuserParamAttr.getLongitude());
					}
					if (ancuserParamAttr.getSpaceNumber() != 0) {
						userParamAttr.setSpaceNumber(ancuserParamAttr.getSpaceNumber());
					}
					if (ancuserParamAttr.getStartServiceDate() != null) {
						userParamAttr.setStartServiceDate(ancuserParamAttr.getStartServiceDate());
					}
					userParamAttr.setId(getUniqueDeviceId());
					// Clears the migration marker returned by getMigration.
					userParamAttr.setMigration("");
					defaultParam = userParamAttr;
				}

				if (defaultParam != null) {
					attList.add(defaultParam);
				}
			}
		}
		// The class list is stored before the values so the attribute manager knows every class
		// that is changed next.
		attMgrCnx.updateMemberAttributes(this, attClassList);
		attMgrCnx.changeAttributes(this, attList, true);
	}

	/**
	 * Registers the same attribute classes as updateDefaultAttributes, but with fresh values that
	 * only carry the unique device id and, for the generic attribute, the encoding version.
	 */
	public void createDefaultAttributes(AttributeManagerConnection attMgrCnx, String encodingVersion)
			throws AbortedRequestException, Exception, ClassNotFoundException {
		List<String> attClassList = new ArrayList<>();
		List<IAttributes> attList = new ArrayList<>();
		// add the parameter attributes handled by this device
		String[] paramAttrsClass = attMgrCnx.getAllParamAttrs();
		for (String paramAttr : paramAttrsClass) {
			// class names are given as "class <name>"
			if (paramAttr.equals(UserParamAttr.class.toString())
					|| paramAttr.equals(GenericDeviceParamAttr.class.toString())
					|| paramAttr.equals(MixParamAttr.class.toString())
					|| paramAttr.equals(F6StatusDeviceParamAttr.class.toString())
					|| AppliDeviceParamAttr.class.isAssignableFrom(Class.forName(paramAttr.substring(6)))) {
				attClassList.add(paramAttr);
				IAttributes defaultParam = null;

				if (paramAttr.equals(GenericDeviceParamAttr.class.toString())) {
					GenericDeviceParamAttr genDevParam = new GenericDeviceParamAttr();
					genDevParam.setFribVersion(encodingVersion);
					genDevParam.setFribApplVersion(0);
					genDevParam.setFribProdVersion(0);
					genDevParam.setId(getUniqueDeviceId());
					defaultParam = genDevParam;
				} else if (paramAttr.equals(MixParamAttr.class.toString())) {
					MixParamAttr mixParamAttr = new MixParamAttr();
					mixParamAttr.setId(getUniqueDeviceId());
					defaultParam = mixParamAttr;

				} else if (paramAttr.equals(F6StatusDeviceParamAttr.class.toString())) {
					F6StatusDeviceParamAttr statusDeviceParamAttr = new F6StatusDeviceParamAttr();
					statusDeviceParamAttr.setId(getUniqueDeviceId());
					defaultParam = statusDeviceParamAttr;
				} else if (paramAttr.equals(UserParamAttr.class.toString())) {
					UserParamAttr userParamAttr = new UserParamAttr();
					userParamAttr.setId(getUniqueDeviceId());
					defaultParam = userParamAttr;
				}

				if (defaultParam != null) {
					attList.add(defaultParam);
				}
			}
		}
		attMgrCnx.addMemberAttributes(this, attClassList);
		attMgrCnx.changeAttributes(this, attList, true);
	}

	/**
	 * Accepts F7DeviceId and any of its subclasses.
	 */
	@Override
	public boolean isCompatibleExternalRef(IExternalReference ref) {
		Class<?> f7 = F7DeviceId.class;
		return f7.isAssignableFrom(ref.getClass());
	}

	/**
	 * this method should be overridden by subclass if necessary
	 * 
	 * @see com.lordevik.tt.genSrv.Services.TreeManager.parking.Device#cancelCrushedConfigs(com.lordevik.tt.genSrv.Services.RemoteConfigService.StatusManager,
	 *      java.lang.Integer, java.util.Date, java.util.Date)
	 */
	@Override
	public boolean cancelCrushedConfigs(StatusManager manager, Integer configSubSetId, Date applicationDate,
			Date downloadDate) throws Exception {
		// F7 devices never cancel crushed configurations.
		return false;
	}

	/**
	 * this method should be overridden by subclass if necessary
	 * 
	 * @see com.lordevik.tt.genSrv.Services.TreeManager.parking.Device#cancelWAConfig(com.lordevik.tt.genSrv.Services.RemoteConfigService.StatusManager,
	 *      com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus)
	 */
	@Override
	public boolean cancelWAConfig(StatusManager manager, ConfigStatus updatedCfgStatus) throws Exception {
		return manager.cancelWAConfig(updatedCfgStatus);
	}

	@Override
	public boolean areConfigsAppliedInTurn(StatusManager manager, ConfigStatus configA, ConfigStatus configB)
			throws Exception {
		return manager.areNeopsConfigsAppliedInTurn(configA, configB);
	}

	/**
	 * The status attributes are read from the financial server or from the
	 * attribute manager, depending on the host context.
	 */
	@Override
	public boolean isTBased(HostContext hc) {
		F6StatusDeviceParamAttr attributes = null;
		if (hc != null) {
			if (hc instanceof FinancialServer) { // on serveur
				attributes = (F6StatusDeviceParamAttr) ((FinancialServer) hc).getAttributes(this,
						"class com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr");
			} else if (hc instanceof AttributeManager) { // sur UI
				attributes = (F6StatusDeviceParamAttr) ((AttributeManager) hc).getAttributes(this,
						"class com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr", null);
			}
			// A null accounting mode would throw here.
			if (attributes != null && attributes.getAccountingMode().equals(AccountingModeEnum.TB))
				return true;
		}
		return false;
	}

	@Override
	public String getMigration(AttributeManagerConnection attMgrCnx) throws Exception {
		// Throws NullPointerException if the device has no user attribute.
		UserParamAttr attr = (UserParamAttr) attMgrCnx.getAttributes(this, UserParamAttr.class.toString());
		return attr.getMigration();
	}
}
