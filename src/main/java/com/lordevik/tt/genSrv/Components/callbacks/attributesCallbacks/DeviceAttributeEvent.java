/*
 * Base for device attribute change events. It holds the park member the change concerns and
 * exposes that member's device id. It carries a new-member flag that starts false until a caller
 * sets it, and it decides relation by comparing the member.
 */
package com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.pkf.DeviceRetrievable;

public abstract class DeviceAttributeEvent extends DispatchableEvent
		implements DeviceRetrievable {
	private static final long serialVersionUID = 1240162370564969234L;
	private DefaultParkMember m_member;
	private boolean m_isNewMember;

	public DeviceAttributeEvent(DefaultParkMember member) {
		this.m_member = member;
		this.m_isNewMember = false;
	}

	public Integer getUniqueDeviceId() {
		return this.m_member.getUniqueDeviceId();
	}

	public DefaultParkMember getMember() {
		return this.m_member;
	}

	public boolean isNewMember() {
		return this.m_isNewMember;
	}

	public void setNewMemberFlag(boolean isNewMember) {
		this.m_isNewMember = isNewMember;
	}

	/**
	 * Only Member instances can match, and equality is decided by the stored member's equals. Any
	 * other object type yields false.
	 */
	public boolean isRelatedTo(Object object) {
		if ((object instanceof Member)) {
			Member member = (Member) object;
			return this.m_member.equals(member);
		}
		return false;
	}
}
