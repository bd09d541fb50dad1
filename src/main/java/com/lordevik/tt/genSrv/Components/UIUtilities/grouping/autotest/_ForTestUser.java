/*
 * Implements IUser with no data behind it, so the viewer can be given a user without a user store.
 * Every getter returns null, 0 or false. Every setter and group or module change does nothing.
 * Writes never show up in reads: after putProperty("k", v), getProperty("k") still returns null.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.grouping.autotest;

import com.lordevik.tt.genSrv.Services.UserAdministrator.AuthenticationDataProvider;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IModuleDescriptor;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IModulePermissions;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

public class _ForTestUser implements IUser {

	private static final long serialVersionUID = 1L;

	/**
	 * Every instance reports id 0, so instances cannot be told apart by id.
	 */
	public int getId() {
		return 0;
	}

	public String getName() {
		return null;
	}

	public String getDetailName() {
		return null;
	}

	public String getDescription() {
		return null;
	}

	public Locale getLocale() {
		return null;
	}

	public AuthenticationDataProvider getAuthenticationData() {
		return null;
	}

	public Object getProperty(String strKey) {
		return null;
	}

	public Map getPersonalProperties() {
		return null;
	}

	public Map getEffectiveProperties() {
		return null;
	}

	public void putProperty(String strKey, Object value) {
	}

	public Object removeProperty(String strKey) {
		return null;
	}

	public Collection getPersonalPermissions() {
		return null;
	}

	public Collection getEffectivePermissions() {
		return null;
	}

	/**
	 * Returns null rather than an empty collection, so callers that iterate the groups must check
	 * for null first.
	 */
	public Collection<IUserGroup> getGroups() {
		return null;
	}

	public boolean isMustChangePassword() {
		return false;
	}

	public void setName(String strName) {
	}

	public void setDetailName(String strDetailName) {
	}

	public void setDescription(String strDescription) {
	}

	public void setLocale(Locale locale) {
	}

	public void setMustChangePassword(boolean mustChangePassword) {
	}

	public IModulePermissions addModule(IModuleDescriptor module) {
		return null;
	}

	public void removeModule(IModuleDescriptor module) {
	}

	public void setGroups(Collection<IUserGroup> arg0) {
	}

	public void addToGroup(IUserGroup group) {
	}

	public void removeFromGroup(IUserGroup group) {		
	}

	/**
	 * Always false, so code that branches on super-user rights takes the ordinary path.
	 */
	public boolean isSuperUser() {
		return false;
	}

}
