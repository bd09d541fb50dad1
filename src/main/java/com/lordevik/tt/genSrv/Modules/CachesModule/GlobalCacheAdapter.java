/*
 * Overrides each AbstractGlobalCache hook it declares with a body that does no work and touches no
 * field. Lookups return null, including the boxed Boolean and Integer answers and every collection
 * and map getter. Only the two primitive boolean state queries return true. Mutators, event
 * callbacks and listener registration discard their arguments. So a value passed to a save or set
 * method here is never returned by the matching getter, and callers of the shown getters must be
 * ready for null.
 */
package com.lordevik.tt.genSrv.Modules.CachesModule;

import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShift;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardTypes;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Empty cache implementation: every lookup returns null (or true for the
 * state queries) and every change is ignored.
 */
public class GlobalCacheAdapter extends AbstractGlobalCache {

    @Override
    public String getLabel(DefaultParkMember n) {
		// No lookup is done: the result is null for every member, null included.
		return null;
    }

    @Override
    public Member getMember(String treeDesc, Class<? extends Member> memberClass, String alphaCode) {
		// The tree description, class filter and code are all ignored, so even a member present in
		// the real tree yields null.
		return null;
    }

    @Override
    public Member getMember(String treeDesc, String id) {
		return null;
    }

    @Override
    public Device getDevice(String uniqueSilverId) {
		// Null for every id, so a caller cannot tell an unknown device from this adapter's lack of
		// data.
		return null;
    }
    
    @Override
    public Park getParkForMember (Member m) {
    	// Both park lookups, by member and by child member id, answer null.
    	return null;
    }

    @Override
    public Park getParkForMember (int childMemberId) {
    	return null;
    }
    
    @Override
    public List<Park> getParks () {
    	// Null rather than an empty list, so iterating the result directly throws a
    	// NullPointerException.
    	return null;
    }
    
    @Override
    public Collection<Device> getDevicesOfMember(Member memberParent) {
    	// As with getParks, a for-each over this null collection fails.
    	return null;
    }
    
    /**
     * The add, remove, change and move overrides below declare no checked exceptions and have no
     * effect on any tree.
     */
    @Override
    public void addMember(String treeDesc, Member mParent, Member mChild){
    	
    }
    
    @Override
    public Member createMember(String treeDesc, Class<? extends Member> clazz){
    	// No instance of clazz is built, and null is returned.
    	return null;
    }
    
    @Override
    public void removeMember(String treeDesc, Member m){
    }
    
    @Override
    public void changeMember(String treeDesc, Member m){
    	
    }
    
    @Override
    public void moveMember(String treeDesc, Member newParent, Member m){
    	
    }
    
    @Override
    public DefaultTreeNode getTree(String treeDesc){
    	// No root is available, and getNode below answers null for any id as well.
    	return null;
    }
    
    @Override
    public DefaultTreeNode getNode(Integer elementId, String treeDesc){
    	return null;
    }
    
    @Override
    public List<Class <? extends Member>> getAllowedChildrenList(String treeDesc, Class<? extends Member> member){
    	// Null, not an empty list, for every tree and member type.
    	return null;
	}

    /*
     *  (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.CachesModule.IGlobalCache#isMemberAutoCreationActivated(Integer)
     */
	@Override
	public Boolean isMemberAutoCreationActivated(Integer parkId){
		// The boxed result is null rather than false, so unboxing it into a boolean throws a
		// NullPointerException.
		return null;
	}
	
	/*
     *  (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.CachesModule.IGlobalCache#activateMemberAutoCreation(Integer, boolean)
     */
	@Override
	public void activateMemberAutoCreation(Integer parkId, boolean autoCreation){

	}
	

	/*
     *  (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.CachesModule.IGlobalCache#getParkAutoCreationModesMap()
     */
	@Override
	public Map<Integer, Boolean> getParkAutoCreationModesMap(){
		// Consistent with isMemberAutoCreationActivated: there is no map and no per-park mode.
		return null;
		
	}

    /**
     * All seven node callbacks below drop their arguments, and nothing reaches any listener.
     */
    @Override
    public void nodeForbidden(IExTreeNode forbiddenTreeNode, IExTreeNode parentNode) {

    }

    @Override
    public void nodeDeleted(IExTreeNode deletedTreeNode, IExTreeNode parentTreeNode) {

    }

    @Override
    public void nodeAdded(IExTreeNode addedTreeNode, IExTreeNode parentTreeNode) {

    }

    @Override
    public void nodeMoved(IExTreeNode movedTreeNode, IExTreeNode oldParentTreeNode,
            IExTreeNode newParentTreeNode) {

    }

    @Override
    public void nodeChanged(IExTreeNode newTreeNode, IExTreeNode oldTreeNode,
            IExTreeNode parentTreeNode) {

    }

    @Override
    public void remainAuthorizedPDNumber(int pdNumber) {

    }

    @Override
    public void nodeGlobal(String treeId) {

    }

    /**
     * No reference to the listener is kept, so removeNodeEventListener has nothing to undo.
     */
    @Override
    public void addTreeNodeEventListener(ICacheListener l) {

    }

    @Override
    public void removeNodeEventListener(ICacheListener l) {

    }

	@Override
	public Map<Integer, IAttributes> getAttributesMap(String attrClass) {
	
		// Null for every attribute class, and the two getAttributes overloads behave the same way.
		return null;
	}

	@Override
	public IAttributes getAttributes(Member m, String attrClass) {

		return null;
	}

	@Override
	public List<IAttributes> getAttributes(Member m, List<String> attrClasses) {
		
		return null;
	}
	
	/**
	 * Neither the attribute list nor isNewMember has any effect.
	 */
	@Override
	public void changeAttributes (Member m, List<IAttributes> attributes, boolean isNewMember) {
		
	}

	@Override
	public List<IAttributes> addMemberAttributes(Member m,List<String> attributes){
		// Null, not the list of newly added attributes.
		return null;
	}
	
	@Override
	public List<String> getNetworkTypeList() {

		return null;
	}

    /**
     * HashMap is declared here where IGlobalCache names Map, which Java allows as a covariant
     * return type. The value is still null.
     */
    @Override
    public HashMap<Integer, String> getNetworkTypeIdToLabelMap() {

        return null;
    }

    @Override
    public HashMap<String, Integer> getNetworkTypeLabelToIdMap() {

        return null;
    }

    @Override
    public String getTarifTypeForMember(Member m) {
    	
        // The tariff, currency and time zone lookups for members and devices below all return
        // null.
        return null;
    }
    
    @Override
    public String getCurrencyForDevice(Device d) {
    	
        return null;
    }

    @Override
    public TimeZone getTimeZoneForDevice(Device d) {

        return null;
    }
    
	@Override
	public PKFCurrency getPkfCurrencyForDevice(int deviceID) {
		// A numeric device id is taken here rather than a Device, and the result is null for any
		// id.
		return null;
	}

    @Override
    public String getAdressForMember(Member m) {

        return null;
    }
    
    @Override
    public String getAlphaNumericCodeForMember(Member m){

		return null;
	}

	@Override
	public Map<Integer, String> getTranslatedUsersGroups(Locale locale, String treeDesc) {
		// Each of the four translated group overloads, by tree description or by Park, returns
		// null.
		return null;
	}

	@Override
	public CardTypes getTranslatedCardsGroups(Locale locale, String treeDesc) {
		return null;
	}

	@Override
	public Map<Integer, String> getTranslatedUsersGroups(Locale locale, Park park) {
		return null;
	}

	@Override
	public CardTypes getTranslatedCardsGroups(Locale locale, Park park) {
		return null;
	}

	/**
	 * The map and CardTypes passed to the two setters are discarded, so the getters above still
	 * return null afterwards.
	 */
	@Override
	public void setTranslatedUsersGroups(Locale locale, String treeDesc, Map<Integer, String> hashmap) {
		
	}

	@Override
	public void setTranslatedCardsGroups(Locale locale, String treeDesc, CardTypes cardsgroups) {
		
	}

	@Override
	public List<ParamType> getDownloadingParamTypes() {
		return null;
	}

	@Override
	public Map<Integer, String> getTranslatedParamTypes(Locale locale) {
		return null;
	}


	/**
	 * The currency code is dropped, and getParkCurrencyCode returns null for any park id.
	 */
	@Override
	public void saveParkCurrencyCode(Park park, Integer currencyCode){
	}
	
	@Override
	public Integer getParkCurrencyCode (Integer parkId) {
		return null;
	}
	
	@Override
	public Boolean isRCSConnected() {
		// Null rather than false, so a caller testing this with a primitive boolean throws on
		// unboxing.
		return null;
	}
	
	@Override
    public Map<Integer, TimeShift> getTimeShifts() {
		return null; 
	}
	
	@Override
    public String getServerTimeZoneID() {
		return null;
	}
	
	/**
	 * The time shift is discarded, and getTimeShifts keeps returning null.
	 */
	@Override
	public void saveTimeShift(TimeShift t2u){
		
	}
	
	/**
	 * Payment means and financial option getters return null whatever was passed to their save
	 * methods.
	 */
	@Override
	public Integer getParkPaymentmeans (Integer parkId) {
		return null;
	}
	
	@Override
	public Integer getFinancialParkOption (Integer parkId) {
		return null;
	}
	
	@Override
	public void saveFinancialParkOption (Integer parkId, Integer financialOptions) {
	}
	
	@Override
	public void saveParkPaymentmeans (Integer parkId, Integer financialOptions) {
	}

	@Override
	public ICacheFields getFieldsForDevice(Integer uniqueDeviceId) {
		// Null for every device. The update and delete methods below change nothing.
		return null;
	}
	
	@Override
	public void updateFieldsForDevice(Integer uniqueDeviceId){
		
	}
	
	@Override
	public void deleteFieldsForMember(Integer memberId){
		
	}

	@Override
	public boolean getConnectionStateForMember(Member m) {
		// Returns true for every member, null included, so a caller sees every member as
		// connected.
		return true;
	}

	@Override
	public boolean getBlacklistedStateForMember(Member m) {
		// Also true for every member. Unlike the lookups above, these primitive booleans can never
		// be null.
		return true;
	}
    

}
