/*
 * Checks which events DeviceAttributeFDPEventFilter lets through. Each test builds a fresh filter
 * over an FDP of members with ids 1 to 10. It then passes in either an attribute event for a
 * DummyMember or an unrelated alarm event. The four attribute event types with member ids 1 to 4
 * are expected to pass, while id 11 and the alarm event are expected to be rejected. DummyMember
 * exists only to carry an id, so its other inherited obligations are empty stubs.
 */
package com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.autotest;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.DeviceAttributeFDPEventFilter;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.F6StatusDeviceParamAttrEvent;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.GenericDeviceParamAttrEvent;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.MixParamAttrEvent;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.UserParamAttrEvent;
import com.lordevik.tt.genSrv.Components.filter.MemberFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.callbacks.AlarmAddEvent;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.UserParamAttr;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.CommonParkTreeHandler;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkTreeHandler;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * junit test class for DeviceAttributeEventFilter
 */

public class DeviceAttributeEventFilterTest extends TestCase {
	
	/**
	 * Ids 1 to 4 across the four acceptance tests all fall within the FDP range 1 to 10, so any of
	 * the four event types is expected to pass.
	 */
	public void testAcceptTrueForUserParamAttrEvent() {
		
		UserParamAttrEvent event = new UserParamAttrEvent(new DummyMember(1),new UserParamAttr());
		
		assertTrue("Test accept UserParamAttrEvent", (getDeviceAttributeEventFilter().accept((DispatchableEvent)event)));
		
	}
	
	public void testAcceptTrueForF6StatusParamAttr() {
		
		F6StatusDeviceParamAttrEvent event = new F6StatusDeviceParamAttrEvent(new DummyMember(2),new F6StatusDeviceParamAttr());
		
		assertTrue("Test accept F6StatusDeviceParamAttr", getDeviceAttributeEventFilter().accept((DispatchableEvent)event));
		
	}
	
	public void testAcceptTrueForMixParamAttrEvent(){
		
		MixParamAttrEvent event = new MixParamAttrEvent(new DummyMember(3),new MixParamAttr());
		
		assertTrue("Test accept MixParamAttr", getDeviceAttributeEventFilter().accept((DispatchableEvent)event));
		
	}
	
	public void testAcceptTrueForGenericParamAttrEvent() {
		
		
		GenericDeviceParamAttrEvent event = new GenericDeviceParamAttrEvent(new DummyMember(4),new GenericDeviceParamAttr());
		
		assertTrue("Test accept GenericDeviceParamAttr",getDeviceAttributeEventFilter().accept((DispatchableEvent)event));
	}	
	
	/**
	 * This event type passes when its id is in range, so using id 11, just past the top of 1 to
	 * 10, isolates the member check as the reason for rejection.
	 */
	public void testAcceptFalseForMemberNotInFdpCollection() {
		
		UserParamAttrEvent event = new UserParamAttrEvent(new DummyMember(11),new UserParamAttr());
		
		assertFalse("Test not accept memberid not in the fdp collection", getDeviceAttributeEventFilter().accept((DispatchableEvent)event));
	}
	
	/**
	 * test method to accept event false
	 */
	public void testAcceptFalseForNoDeviceAttributeEvent() {
		
		List dummylist = new ArrayList();
		// An alarm event over an empty list is a DispatchableEvent that is not an attribute event,
		// so rejection here comes from the event type rather than from a member id.
		DispatchableEvent dummy = (DispatchableEvent) new AlarmAddEvent(dummylist);
		
		assertFalse("Test not accept no DeviceAttributeEvent", getDeviceAttributeEventFilter().accept(dummy));
		
	}
	
	/**
	 * get an instance of DeviceAttributeEventFilter
	 * @return DeviceAttributeEventFilter
	 */
	private  DeviceAttributeFDPEventFilter getDeviceAttributeEventFilter(){
		
		// Ids 1 to 10 set the boundary the tests rely on, so changing this range means changing
		// the ids used in the tests above.
		int[]	ids = {1,2,3,4,5,6,7,8,9,10};//list of member ids for IFdp 
		
		IFdp fdp = getMemberFdp(ids);
		
		return new DeviceAttributeFDPEventFilter(fdp);
		
	}
	
	
	
/**
	 * Return a memberfdp containing a list of member with memberids as member id
	 * @param memberids int[]
	 * @return MemberFDP
	 */
	private  MemberFDP getMemberFdp(int[] memberids) {
		
		MemberFDP	fdp= new MemberFDP();
		
		List members = new ArrayList();
		Member member;
		
		for(int i =0; i< memberids.length; i++){
			
			// A fresh final boxed copy per iteration lets each anonymous member capture its own id
			// instead of the loop variable.
			final Integer j = memberids[i];
			
			// Only getId carries data; the other overrides return false, null or do nothing, which
			// is enough for a member that only sits in the FDP list.
			member = new Member(){

				private static final long serialVersionUID = 1L;

				@SuppressWarnings("unchecked")
				public boolean isA(Class type) {
					return false;
				}
			
				@SuppressWarnings("unchecked")
				public boolean equals(Class type,String id){
					return false;
				}
				
				public String getIconName(){
					return null;
				}
				
				public String getLabel(){
					return null;
				}
				
				public void setLabel(String label){
					
					
				}
				
				public String getId(){
					// Gives the id as text, so member 7 reports "7".
					return j.toString();
				}
			};
			
			
			members.add(member);
		}
		
		// All ten members are added in one call after the loop.
		fdp.addMemberList(members);
		
		return fdp;
	}
	
	/**
	 * Class DummyMember to create dummy member 
	 *
	 */
	class DummyMember extends DefaultParkMember {
		
		private static final long serialVersionUID = 1L;
		/**
		 * Holds the id passed to the constructor, boxed from int.
		 */
		Integer id;
		
		/**Constructor
		 * @param i int
		 */
		public DummyMember(int i){
			id = i;
		}
    
		
		/**
		 * Update in another device and server after migration.
		 * @param treeHandler
		 * @param attMgrCnx Attribute Manager cnx
		 * @param iExternalRef the member reference
		 * @param membergroup the host context
		 * @throws Exception
		 */
		public void UpdateInOtherDeviceForMigration(
				final ParkTreeHandler treeHandler,
				final AttributeManagerConnection attMgrCnx,
				final IExternalReference iExternalRef,
				final HostContext membergroup) throws Exception {

		}
		
		/**
		 * @return the id given at construction
		 */
		public Integer getUniqueDeviceId() {
			
			return id;
		}
		

		/**
		 * This and the other no-op or null-returning overrides only fill in DefaultParkMember's
		 * obligations; no test here calls them.
		 */
		public void CreateInDefaultPlace(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx, IExternalReference iExternalRef, HostContext membergroup) throws Exception {
		}
		
		public String getUserFormattedDesc() {
			return null;
		}
		
		public void checkIfMemberCreationIsAllowed(
				CommonParkTreeHandler treeHandler,
				IExTreeNode parentNode)
				throws Exception{
			// do nothing
		}

		/**
		 * Every DummyMember compares equal to any object.
		 */
		public int compareTo(final Object o) {
			return 0;
		}
		
		public void createDefaultAttributes(
				final AttributeManagerConnection attMgrCnx)
				throws Exception {
		}
		
		public Member checkIfMemberExist(
				final CommonParkTreeHandler treeHandler,
				final IExTreeNode parentNode) throws Exception {
			return null;
		}
		
		public void updateDefaultAttributes(
				final AttributeManagerConnection attMgrCnx)
				throws Exception {
		}
		
		public String getMigration(final AttributeManagerConnection attMgrCnx)throws Exception{
			return null;
		}

	} //end of class DummyMember
}
