/*
 * A module filter that warns the current user, and may end the application, when a park they can
 * see already has more connected clients than its allowed maximum. `filter` loads the maximum per
 * park, counts for each park how many connected users can see it, then checks the current user's
 * parks in order; the first one over its limit blocks the user unless they are a super user. A
 * block hides the modules listed as closed in the profile, shows a warning dialog, and exits if
 * `Main.askForExit` agrees. `init` must run first; without both service connections, `filter` does
 * nothing.
 */
package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filter.ParkFdp;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.UserAdministrator.FDPAssignList;
import com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserSessionInfo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

public class ParkCnxNbModuleFilter implements IModuleFilter {

	/**
	 * Both connections are created in `init`; they stay null if that fails, which turns `filter`
	 * into a no-op.
	 */
	private AttributeManagerConnection m_attrMgr = null;
	private TreeManagerConnection m_treeMgr = null;
	/**
	 * Park id to maximum client count, reloaded on each `filter` call;
	 * `getActualVisibleParksForUser` also uses its keys as the fallback park set.
	 */
	private Map<Integer, Integer> m_maxConnectedClientMap;
	private static String WARNING_PANEL_MESSAGE = "tooManyClientsPerParkMessage";
	private static String WARNING_PANEL_TITLE = "tooManyClientsPerParkTitle";

	@Override
	public void init(PropertyReader rdr) {
		try {
			m_attrMgr = new AttributeManagerConnection();
			m_treeMgr = new TreeManagerConnection();
		} catch (Exception e) {
			ApplicationContext.handleException(e);
		}
	}

	@Override
	public void filter(Collection modules) {
		// if attrMgr cannot be reached yet, simply return immediately.
		if (m_attrMgr == null || m_treeMgr == null)
			return;
		Collection<UserSessionInfo> infos = null;
		try {
			// Loaded before any park lookup, because `getActualVisibleParksForUser` falls back on
			// this map's keys.
			m_maxConnectedClientMap = m_attrMgr.getMaxConnectedClientMap();
			infos = Main.g_login.getUserAdministrator().getAllConnectedUsersSessionInfo();
			Map<Integer, Integer> parkToCurrentlyConnectedClientMap = new HashMap<Integer, Integer>();
			Iterator<UserSessionInfo> iter = infos.iterator();
			while (iter.hasNext()) {
				UserSessionInfo currentInfo = iter.next();
				// Only sessions reporting connected are counted; for example, user A seeing parks
				// {1,2} and user B seeing {2} give the counts {1:1, 2:2}.
				if (currentInfo.isConnected()) {
					String userName = currentInfo.getUsername();
					Object[] allowedParkIdsForUser = getActualVisibleParksForUser(userName);
					for (int i = 0; i < allowedParkIdsForUser.length; i++) {
						Integer parkId = (Integer) allowedParkIdsForUser[i];
						Integer count = parkToCurrentlyConnectedClientMap.get(parkId);
						if (count == null) {
							count = 0;
						}
						count++;
						parkToCurrentlyConnectedClientMap.put(parkId, count);
					}
				}
			}

			// check now new user to run
			String newUserName = ApplicationContext.getUserName();
			Object[] allowedParkIdsForUser = getActualVisibleParksForUser(newUserName);
			String firstBlockingPark = null;
			boolean isUserAuthorized = true;
			for (int i = 0; i < allowedParkIdsForUser.length; i++) {
				Integer curPark = (Integer) allowedParkIdsForUser[i];
				Integer maxClients = m_maxConnectedClientMap.get(curPark);
				Integer currentClients = parkToCurrentlyConnectedClientMap.get(curPark);
				// Compares counts of already connected clients against the maximum; a park missing
				// from either map is not checked.
				if (currentClients != null && maxClients != null && currentClients > maxClients) {
					isUserAuthorized = false;
					// The blocking park's label is looked up by its id, for use in the warning
					// message.
					Park park = (Park) m_treeMgr.getMember("PARK", Park.class, String.valueOf(curPark));
					firstBlockingPark = park.getLabel();
					break;
				}
			}
			IUser newUser = Main.getUserAdministrator().getUser(newUserName);
			boolean isSuperUser = newUser.isSuperUser();

			// Super users pass even when a park is over its limit, although the limit check above
			// has already run for them.
			isUserAuthorized = isUserAuthorized || isSuperUser;
			if (!isUserAuthorized) {
				// last filter before triggering informing dialog, apply
				// filter to user closed module list
	        	List<String> moduleToBeClosedInUserProfile = (List<String>) Main.g_userProfile.getProfileValue(ModuleList.USER_PROFILE_CLOSED_MODULES_KEY);
                Iterator<Module> iter1 = modules.iterator();
                while (iter1.hasNext()) {
                    Module mod = iter1.next();
                    String modName = mod.getClassName();
                    if (moduleToBeClosedInUserProfile != null && moduleToBeClosedInUserProfile.contains(modName)) {
                        mod.setModuleVisible(false);
                    }
                }			    
				
				String msg = MessageFormat.format(Main.getMessage(WARNING_PANEL_MESSAGE), firstBlockingPark);
				String title = Main.getMessage(WARNING_PANEL_TITLE);
				JOptionPane.showMessageDialog(Main.g_mainFrame, msg, title, JOptionPane.WARNING_MESSAGE);
				// If the user declines to exit, `filter` returns normally and loading carries on
				// with the visibility set above.
				if (Main.askForExit()) {
					Main.exit();
					return;
				}
			}

		} catch (Exception e) {
			// Any failure is reported, and the user is not blocked.
			ApplicationContext.handleException(e);
		}
	}

	/**
	 * Returns the park ids the user can see through the last `ParkFdp` in their filter list,
	 * skipping null parks; a user with no `ParkFdp` gets every park that has a configured maximum.
	 */
	private Object[] getActualVisibleParksForUser(String userName) {
		IUser user = null;
        try {
			user = Main.getUserAdministrator().getUser(userName);
		} catch (Exception e) {
			ApplicationContext.handleException(e);
		}

		ParkFdp fdp = null;
		FDPAssignList fdpList = (FDPAssignList) user.getEffectiveProperties().get("fdpList");
		if (fdpList != null) {
			Iterator<GenericFilterDataProvider> iter = fdpList.iterator();
			while (iter.hasNext()) {
				GenericFilterDataProvider element = iter.next();
				// The loop keeps going, so when several `ParkFdp` entries exist, the last one
				// wins.
				if (element instanceof ParkFdp) {
					fdp = (ParkFdp) element;
				}
			}
		}
		Object[] allowedParkIdsForUser = null;
		if (fdp != null) {
			//if ParkFdp is assigned to this user we fill in the relevant parks			
			Collection<Park> parks = fdp.getFilteredParks();
			List<Integer> parkIds = new ArrayList<Integer>();
			Iterator<Park> iter = parks.iterator();
			while (iter.hasNext()) {
				Park currPark = iter.next();
				if (currPark != null) {
					parkIds.add(currPark.getUniqueDeviceId());
				}
			}
			allowedParkIdsForUser = parkIds.toArray();

		} else {
			allowedParkIdsForUser = m_maxConnectedClientMap.keySet().toArray();
		}
		return allowedParkIdsForUser;
	}
}
