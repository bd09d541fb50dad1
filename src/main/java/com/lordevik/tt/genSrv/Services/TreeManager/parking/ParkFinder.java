package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.NodeEventFilter;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.NodeEventListenerAdapter;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.TopologieTreeEventFdp;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * This class finds the top-level element (parking) associated to a device
 */
public class ParkFinder
{
    /**
     * The connection and the cache are static, so every ParkFinder instance shares them; the first
     * constructor call with an empty cache, or after exit(), decides which connection is used.
     */
    private static TreeManagerConnection m_tmConn;
    private static Map<Integer, Member> /* keyType : Integer (member id); valType : Member (Park)  */  m_memberId2ParkMap;
    private static ParkNodeEventListener m_listener                               = null;

    /**
     * Instantiate a ParkFinder for the specified TreeManagerConnection.
     * If the map associating the elements of level "PARK" to their corresponding parking has not been obtained yet,
     * it is downloaded from the TreeManager and thereby synchronized.
     *
     * @param tmConn the TreeManager connection used to get the element -> PARK map.
     */
    public ParkFinder(TreeManagerConnection tmConn)
    {
        try
        {
            assert tmConn != null;
            // The map is downloaded only when it is missing or empty or there is no connection, so
            // later instances reuse the cached map and ignore their own tmConn.
            if( m_tmConn == null || getMemberId2ParkMap() == null || m_memberId2ParkMap.isEmpty() )
            {
                m_tmConn = tmConn;
                setMemberId2ParkMap( m_tmConn.getAncestorsMap( "PARK",
                                                               Park.class ) );
                // The listener is registered after the initial download so that later node events
                // keep the cached map in step with the tree.
                m_tmConn.setNodeEventListener( getListener() );
            }
        }
        catch (Throwable e)
        {
            // In case of failure, make sure that m_memberId2ParkMap is not null.
            setMemberId2ParkMap( new HashMap<Integer, Member>() /* keyType : Integer (member id) ; valType : Member (Park) */ );
        }
    }

    /**
     * Get a Device from the TreeManager.
     *
     * @param deviceId.
     * @return Device
     * @throws Exception
     */
    public Device getDevice(Integer deviceId) throws Exception
    {
        // The device is looked up by the string form of its id, so deviceId must not be null.
        return (Device) m_tmConn.getMember( "PARK", Device.class, deviceId.toString() );
    }

    /**
     * This method returns the Park on which the Device is located.
     * If the given device is not in a Park, null is returned.
     * <p/>
     * If the Park associated to the device has already been loaded (because of a previous call to this method and so is in the
     * m_memberId2ParkMap); then the device is no longer looked for in the TreeManager.
     * Otherwise, a call is made to the TreeManager in order to get the Park associated to this device and the map.
     *
     * @param deviceId
     * @return the Park or null.
     * @throws Exception
     */
    public Park getParkOfDevice(Integer deviceId) throws Exception
    {
        Park park = (Park) getMemberId2ParkMap().get( deviceId );
        // A null value here means either "not cached yet" or "cached as having no park", and both
        // cases trigger a TreeManager lookup.
        if( park == null )
        {
            Device device = getDevice( deviceId );
            if( device == null )
            {
                return null;
            }

            park = (Park) m_tmConn.getAncestor( "PARK", device,
                                                Park.class );

            // The result is cached even when it is null, but because of the check above a null
            // entry never saves a later lookup.
            getMemberId2ParkMap().put( deviceId, park );
        }

        return park;
    }

    /**
     * This method returns the Park on which the Device is located.
     * If the given device is not in a Park, null is returned.
     * <p/>
     * If the Park associated to the device has already been loaded (because of a previous call to this method and so is in the
     * m_memberId2ParkMap); then the device is no longer looked for in the TreeManager.
     * Otherwise, a call is made to the TreeManager in order to get the Park associated to this device and the map.
     *
     * @param device
     * @return the Park or null.
     * @throws Exception
     */
    public Park getParkOfDevice(Device device) throws Exception
    {
        if( device == null )
        {
            return null;
        }

        // Member ids are strings, and Integer.valueOf throws NumberFormatException when the id is
        // not numeric.
        Integer id = Integer.valueOf( device.getId() );

        Park park = (Park) getMemberId2ParkMap().get( id );
        if( park == null )
        {
            park = (Park) m_tmConn.getAncestor( "PARK", device,
                                                Park.class );

            getMemberId2ParkMap().put( id, park );
        }

        return park;
    }

    /**
     * This method returns the Park on which the Member is located.
     * If the given member is not in a Park, null is returned.
     * <p/>
     * If the Park associated to the member has already been loaded (because of a previous call to this method and so is in the
     * m_memberId2ParkMap); then the member is no longer looked for in the TreeManager.
     * Otherwise, a call is made to the TreeManager in order to get the Park associated to this member and the map.
     *
     * @param member
     * @return the Park or null.
     * @throws Exception
     */
    public Park getParkOfMember(Member member) throws Exception
    {
        if( member == null )
        {
            return null;
        }

        Integer id = Integer.valueOf( member.getId() );

        Park park = (Park) getMemberId2ParkMap().get( id );
        if( park == null )
        {
            park = (Park) m_tmConn.getAncestor( "PARK", member,
                                                Park.class );

            getMemberId2ParkMap().put( id, park );
        }

        return park;
    }

    /**
     * Get the map associating member ids to parkings
     *
     * @return the map
     */
    public Map<Integer, Member> getMemberId2ParkMap()
    {
        return m_memberId2ParkMap;
    }

    /**
     * Set the map associating member ids to parkings
     *
     * @param id2Park the new mapping
     */
    public void setMemberId2ParkMap(Map<Integer, Member> id2Park)
    {
        // Every map set here is wrapped, so the cache can be read from callers' threads and from
        // listener callbacks. Iterating the map still needs a lock on it.
        m_memberId2ParkMap = Collections.synchronizedMap( id2Park );
    }

    /**
     * Free up resources : un-register callback to node event from tree manager and dispose the connection.
     */
    public static void  exit()
    {
        // The guard makes a second call do nothing. m_listener is kept, so getListener returns the
        // same instance after a reconnect.
        if (m_tmConn != null)
        {
            m_tmConn.removeNodeEventListener(m_listener);
            m_tmConn.dispose();
            m_tmConn = null;
        }
    }

    /**
     * Node event listener that updates the locally cached map associating a member id to a parking.
     */
    class ParkNodeEventListener extends NodeEventListenerAdapter
    {
        @Override
        public void nodeDeleted(IExTreeNode deletedTreeNode, IExTreeNode parentTreeNode)
        {
            // A deleted node drops only its own entry; entries of its descendants stay in the map.
            Integer id = Integer.valueOf(deletedTreeNode.getMember().getId());
            getMemberId2ParkMap().remove(id);
        }

        @Override
        public void nodeAdded(IExTreeNode addedTreeNode, IExTreeNode parentTreeNode)
        {
            Integer id = Integer.valueOf(addedTreeNode.getMember().getId());
            try
            {
            	// If the ancestor lookup fails, the node is left uncached and is looked up again
            	// on the next query.
            	getMemberId2ParkMap().put(id, m_tmConn.getAncestor("PARK", addedTreeNode.getMember(), Park.class));
            }
            catch (Exception e)
            {
            }
        }

        @Override
        public void nodeMoved(IExTreeNode movedTreeNode, IExTreeNode oldParentTreeNode, IExTreeNode newParentTreeNode)
        {
            Integer id = Integer.valueOf(movedTreeNode.getMember().getId());
            try
            {
                // Descendants of the moved node may change park too, so the whole map is
                // downloaded again (it keeps the parks' own entries, which callers read).
                setMemberId2ParkMap(m_tmConn.getAncestorsMap("PARK", Park.class));
                getMemberId2ParkMap().put(id, m_tmConn.getAncestor("PARK", movedTreeNode.getMember(), Park.class));
            }
            catch (Exception e)
            {
                // When the new ancestor cannot be resolved, the old park entry is removed so that
                // it cannot be served stale.
                getMemberId2ParkMap().remove(id);
            }
        }

        @Override
        public int getThreadingPolicy(DispatchableEvent event)
        {
            return 1;
        }


    }

    public ParkNodeEventListener getListener()
    {
        if (m_listener == null)
        {
            m_listener = new ParkNodeEventListener();
            // The filter restricts which tree events reach this listener.
            m_listener.setFilter(new NodeEventFilter(new TopologieTreeEventFdp()));
        }
        return m_listener;
    }

}
