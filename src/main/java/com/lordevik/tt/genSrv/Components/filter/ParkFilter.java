package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.NodeEvent;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.RemainAuthorizedPDNumberEvent;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DbUniqueId;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.pkf.DeviceRetrievable;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Filter that keeps tree nodes and devices belonging to one of the chosen Parks, resolving a Park
 * through either a tree manager connection or the global cache.
 */
public class ParkFilter implements IFilter {
	/** The FDP holding data about the filter. */
	private ParkFdp m_fdp;
	
	
	private GlobalCache m_globalCache = null;
	
  /**
   * Static and created once, so every instance shares the one connection made on the first init
   * without a login.
   */
  private static TreeManagerConnection m_treeManagerConnection = null; 
	
	private static final String ID_PARK = "PARK";
	
	

	/** @see com.lordevik.tt.genSrv.Components.filters.IFilter#init(com.lordevik.tt.genSrv.Components.filters.IFdp, com.lordevik.tt.genSrv.Components.filters.IFdpResolver)
	 */
	@Override
	public void init(IFdp fdp, IFdpResolver resolver) throws Exception {
		// Without a login a tree manager connection is used; with one, the global cache is used.
		// Exactly one of the two sources is set afterwards.
		m_fdp = (ParkFdp)fdp;
		
		// if we have a filter on a dross
		if (Main.g_login == null) {
	    if (m_treeManagerConnection == null) {
	      m_treeManagerConnection = new TreeManagerConnection();
	    }
		} else {
		  // else if we have a filter on the boss
		  m_globalCache = GlobalCache.getInstance();
		}
	}

	/**
	 *  @see com.lordevik.tt.genSrv.Components.filters.IFilter#accept(java.lang.Object)
	 */
	@Override
	public boolean accept(Object obj) {
		// Accept-all and the tree root short-cut everything before any lookup is done.
		if (m_fdp.isAcceptAll())
			return true;
			
		// If it is The root dont filter !
		if (obj instanceof Root)
		    return true;
		
		Collection<Park> parks = m_fdp.getFilteredParks();
		Park parkObj = null;
		try {
			if(obj instanceof NodeEvent) {
					// Add a particular case for this object
				if( obj instanceof RemainAuthorizedPDNumberEvent) 
					return true;
		        	        
				NodeEvent n = (NodeEvent)obj;
				Member m = n.getExtTreeNode().getMember();
				
				if(m instanceof Park) {
					parkObj = (Park) m;
				}else {
					// When the node's member has no Park, the parent node is tried as it holds the
					// collections and PDs being filtered.
					parkObj = getParkOfMember(m);
					if(parkObj == null) {
						// We try to get parent node member as it holds collection / PDs which are our main targets...
						parkObj = getParkOfMember(n.getParentnode().getMember());	
					}	
				}
			}
			// Not an else branch, so an object that is both a node event and device-retrievable
			// takes its Park from the device id.
			if( obj instanceof DeviceRetrievable ) {
				DeviceRetrievable deviceRetrievable = (DeviceRetrievable) obj;
				Integer uniqueDeviceId = deviceRetrievable.getUniqueDeviceId();
				DbUniqueId dbId = new DbUniqueId(uniqueDeviceId);
				Member m = getMember(ID_PARK, dbId);
				// A device that cannot be found in the tree is shown rather than hidden.
				if (m == null) {
         return true;
          } else {
            parkObj = getParkOfMember(m);
          }
			}
			
			// No Park could be found, so the object is displayed.
			if(parkObj == null)
				return true;		// We are unable to retrieve a Park on this tree. In doubt, To display !
			
			for (Iterator<Park> iter = parks.iterator(); iter.hasNext();) {
				Park element = iter.next();			
				if (element == null)
					continue;
				// Parks are matched on unique device id, not object identity, and null entries in
				// the list are skipped.
				if (element.getUniqueDeviceId().equals(parkObj.getUniqueDeviceId()))
					return true;
			}
		}
		catch (Exception e) {
			// Any lookup failure is reported and the object is then rejected.
			ApplicationContext.handleException(e);
		}
		return false;
	}
	
	/**
	 * try to get the parking of a member with the treeManager connection or the global cache
	 * @param member
	 * @return the park of the member
	 * @throws Exception
	 */
	private synchronized Park getParkOfMember(Member member) throws Exception {
	  Park parkObj = null;
	  if (member instanceof Park) { 
      parkObj = (Park) member;
      return parkObj;
    }
	  if (m_treeManagerConnection != null) {
	    parkObj = (Park) m_treeManagerConnection.getAncestor("PARK", member, Park.class);
	  } else {
	    parkObj = m_globalCache.getParkForMember(member);
	  }
	  return parkObj;
	}
	
	/**
	 * fetch a member of the tree with the id
	 * @param treeDesc
	 * @param MemberRef
	 * @return the member, or null if it could not be fetched
	 */
	private Member getMember(String treeDesc, DbUniqueId MemberRef) {
    if (m_treeManagerConnection != null) {
      Member m = null;
      try {
        m = m_treeManagerConnection.getMember(treeDesc, MemberRef);
      } catch (Exception e) {
        ApplicationContext.handleException(e);
        m = null;
      }
      return m;
    } 
    return m_globalCache.getMember(treeDesc, MemberRef.getDbUniqueId().toString());
	}

	/** @see com.lordevik.tt.genSrv.Components.filters.IFilter#getWhereClause()
	 */
	@Override
	public String getWhereClause() {
		String parkFilterWhereClause = null;
		
		
		try {

			// The cast requires the FDP's collection to be a List; another collection type is
			// caught below and yields null.
			List<Park> parksSelectionne = (List<Park>) m_fdp.getFilteredParks();

			String listOfParkId = "";

			for (int i = 0; i < parksSelectionne.size(); i++) {

				if (i >= 1) {

					listOfParkId += ",";

				}

				Park park = parksSelectionne.get(i);

				listOfParkId += park.getUniqueDeviceId().toString();

			}

			// Example: Parks with ids 3 and 8 give "( DEVICE_ID IN (SELECT METER_ID FROM
			// METERS_LIVE_PKF WHERE PARK_ID IN (3,8)) ) ". No Parks give null, meaning no
			// condition.
			if(parksSelectionne.size() > 0){

			parkFilterWhereClause = " DEVICE_ID IN (SELECT METER_ID FROM METERS_LIVE_PKF WHERE PARK_ID IN (" + listOfParkId + "))";

			}else {

				return null;

			}

			return "( " + parkFilterWhereClause + " ) ";

		} catch (Exception e) {

			e.printStackTrace();

		}

		return null;
	}
}
