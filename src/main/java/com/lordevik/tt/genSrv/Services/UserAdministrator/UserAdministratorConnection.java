/*
 * Client-side handle to the user administration service: it links to a remote IUserAdministrator
 * and forwards user, group, manager, module, locale and filter-provider operations to it. Each
 * operation method wraps its remote call in an anonymous RequestFail or RequestEx and hands that
 * to the inherited attemptRequest. Where needed, the Object result is then cast back to the
 * caller's type. Object arguments are reduced to int ids or id arrays on the calling thread before
 * the request is built, so the request body captures only those values. A
 * DirectEventListenerManager holds local IUserAdminEventListener registrations and is pointed at
 * the service's dispatcher proxy each time the connection is made or remade.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DirectEventListenerManager;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Services.UserAdministrator.event.IUserAdminEventListener;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;

/**
 * The User administrator connection
 */
public class UserAdministratorConnection extends ServiceConnectionBase
{
    /**
     * Remote service stub, assigned only through setLink. register and every request body
     * dereference it, so a link must have been set before they run.
     */
    protected IUserAdministrator m_link = null;
    
    /**
     * Created in init, so addEventListener, removeEventListener, register and dispose all need
     * init to have run first.
     */
    private DirectEventListenerManager m_listenerMgr; 

    /**
     * Creates the listener manager bound to the host context, then sets the service base and
     * default instance on the inherited connection state.
     */
    protected void init()
    {
        m_listenerMgr = new DirectEventListenerManager();
        m_listenerMgr.setHost( getHostContext(), 4L );
        setServiceBase("UserAdmin");
        setDefaultInstance("");
    }    

    protected void setLink(IRemoteService link)
    {
        // The cast throws ClassCastException if the linked service is not an IUserAdministrator.
        m_link = (IUserAdministrator)link;
    }

    /** initialise this object, attach to the User Administrator.
     * @param strInstanceId  the instance ID of the server.
     * @throws ServiceNotFoundException requested service is not found
     * @throws AbortedRequestException requested service is aborted
     */
    public UserAdministratorConnection(String strInstanceId)  throws ServiceNotFoundException, AbortedRequestException
    {
        // Links at once and lets ServiceNotFoundException or AbortedRequestException from
        // linkService reach the caller.
        linkService(strInstanceId);
    }

    /**
     * initialise this object with a connection listener
     * @param strInstanceId the instance Id
     * @param listener the listener
     */
    public UserAdministratorConnection(String strInstanceId, ServiceConnectionListener listener)
    {
        // Uses the listener variant of linkService; unlike the other constructor, this one
        // declares no checked exceptions.
        linkService(strInstanceId, listener);
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase#connected()
     */
    public void connected()
    {
        // A first connection and a reconnection both run register, so the listener manager is
        // re-attached to the dispatcher of the current link each time.
        register();
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase#reconnected()
     */
    public void reconnected()
    {
        register();
    }
    
    private void register()
    {
        try
        {
            // Asks whatever link m_link holds at this moment for its dispatcher proxy. If that
            // remote call throws RemoteException, setRemoteEventDispatcher is skipped and the
            // manager keeps its earlier dispatcher.
            IRemoteEventDispatcherProxy dispatcher = m_link.getDispatcherProxy();
            m_listenerMgr.setRemoteEventDispatcher(dispatcher);
        }
        catch (RemoteException e)
        {
            // ignored
        }
    }
    
    public void addEventListener( IUserAdminEventListener listener )
    {
        m_listenerMgr.addListener( listener );
    }
    
    public void removeEventListener( IUserAdminEventListener listener )
    {
        m_listenerMgr.removeListener( listener );
    }
    
    public void dispose()
    {
        // The listener manager is disconnected before the base class disposes of the connection.
        m_listenerMgr.disconnect();
        super.dispose();
    }

    public Collection getUsers(final UserFilterDataProvider fdp) throws FailedRequestException, AbortedRequestException
    {
        // RequestFail's run() may throw only RemoteException or FailedRequestException. Its Object
        // result is cast to Collection, and the filter provider is passed to the server as given.
        return (Collection)attemptRequest( new RequestFail(){
        	public Object run() throws RemoteException, FailedRequestException
        	{
        		return m_link.getUsers( fdp );
        	}
        });
    }

    public Collection getGroups( final GroupFilterDataProvider fdp) throws FailedRequestException, AbortedRequestException
    {
        return (Collection)attemptRequest( new RequestFail(){
        	public Object run() throws  RemoteException, FailedRequestException
        	{
        		return m_link.getGroups( fdp );
        	}
        });
    }

    public IUser getUser(final String userName) 
        throws UserNotFoundException, FailedRequestException, AbortedRequestException
    {
        try
        {
            // RequestEx's run() is declared to throw any Exception, so the lookup's
            // UserNotFoundException can pass out through attemptRequest.
            return (IUser)attemptRequest( new RequestEx(){
                 public Object run() throws Exception
                {
                    return m_link.getUser( userName );
                }
            });
        }
        catch(UserNotFoundException ex)
        {
            // Known exception types are rethrown unchanged. These catches must come before the
            // final catch of Exception, which would otherwise absorb them.
            throw ex;
        }
        catch(FailedRequestException ex)
        {
            throw ex;
        }
        catch (AbortedRequestException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            // Any other exception becomes an IllegalStateException whose message holds the
            // original's toString. The original is not attached as a cause.
            throw new IllegalStateException("unexpected exception " + ex);
        }        
    }
    
    public IUser getUser(final int userId) throws UserNotFoundException, FailedRequestException, AbortedRequestException
    {
        try
        {
            // Same pattern as the lookup by name, keyed by numeric id instead.
            return (IUser)attemptRequest( new RequestEx(){
                 public Object run() throws Exception
                {
                    return m_link.getUser( userId );
                }
            });
        }
        catch(UserNotFoundException ex)
        {
            throw ex;
        }
        catch(FailedRequestException ex)
        {
            throw ex;
        }
        catch (AbortedRequestException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw new IllegalStateException("unexpected exception " + ex);
        }    
    }
    
    public Collection<IUserGroup> getGroups() throws FailedRequestException, AbortedRequestException
    {
        // Unfiltered variant. The cast to Collection<IUserGroup> is unchecked at run time, so a
        // wrong element type would only surface when elements are read.
        return (Collection<IUserGroup>)attemptRequest( new RequestFail(){
        	public Object run() throws RemoteException, FailedRequestException
        	{
        		return m_link.getGroups();
        	}
        });
    }
    
    public IUserGroup getGroup(final String groupName) 
        throws UserGroupNotFoundException, FailedRequestException, AbortedRequestException 
    {   
        try
        {
            // Mirrors getUser: UserGroupNotFoundException passes through, and anything unexpected
            // becomes an IllegalStateException.
            return (IUserGroup)attemptRequest( new RequestEx(){
                 public Object run() throws Exception
                 {
                     return m_link.getGroup( groupName );
                 }
            });
        }
        catch(UserGroupNotFoundException ex)
        {
            throw ex;
        }
        catch(FailedRequestException ex)
        {
            throw ex;
        }
        catch (AbortedRequestException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw new IllegalStateException("unexpected exception " + ex);
        }
        
    }

    public Collection getUsersForGroup(IUserGroup group) throws FailedRequestException, AbortedRequestException
    {
    	// The id is read on the calling thread. A null group therefore fails with
    	// NullPointerException before any request is made, and only the int reaches the request
    	// body.
    	final int id = group.getId();
        return (Collection)attemptRequest( new RequestFail(){
        	public Object run() throws RemoteException, FailedRequestException
        	{
        		return m_link.getUsersForGroup(id);
        	}
        });
    }

    public void setUsersForGroup(Collection users, IUserGroup group) 
        throws IllegalArgumentException, FailedRequestException, AbortedRequestException
    {
       // The id conversion runs before the request. A null collection yields a null array, and an
       // element that is not an IUser throws ClassCastException before anything is sent.
       final int[] userIds = getUserIdsForCollection(users); 
       final int groupId = group.getId();
       attemptRequest( new RequestFail(){
       	public Object run() throws RemoteException, FailedRequestException
       	{
       		m_link.setUsersForGroup(userIds, groupId);
       		// No result is needed; null satisfies run()'s Object return type.
       		return null;
       	}
       });
    }
    
    public Collection<IModuleDescriptor> getModules() throws FailedRequestException, AbortedRequestException
    {
        // The generic form of RequestFail types the result, so no cast is needed here.
        return attemptRequest( new RequestFail<Collection<IModuleDescriptor>>(){
        	public Collection<IModuleDescriptor> run() throws RemoteException, FailedRequestException
        	{
        		return m_link.getModules();
        	}
        });
    }
    
    public Collection getManagingUsersForUser(IUser user) 
        throws IllegalArgumentException, FailedRequestException, AbortedRequestException
    {
        final int id = user.getId();
        return (Collection)attemptRequest( new RequestFail(){
        	public Object run() throws RemoteException, FailedRequestException
        	{
        		return m_link.getManagingUsersForUser (id);
        	}
        });
    }
    
    public Collection getManagingUsersForGroup(IUserGroup group) 
        throws IllegalArgumentException, FailedRequestException, AbortedRequestException
    {
        final int id = group.getId();
        return (Collection)attemptRequest( new RequestFail(){
        	public Object run() throws RemoteException, FailedRequestException
        	{
        		return  m_link.getManagingUsersForGroup(id);
        	}
        });
    }
    
    public Collection getManagingGroupsForUser(IUser user) 
        throws IllegalArgumentException, FailedRequestException, AbortedRequestException
    {
        final int id = user.getId();
        return (Collection)attemptRequest( new RequestFail(){
        	public Object run() throws RemoteException, FailedRequestException
        	{
        		return m_link.getManagingGroupsForUser (id);
        	}
        });
    }
    
    public Collection getManagingGroupsForGroup(IUserGroup group)
        throws IllegalArgumentException, FailedRequestException, AbortedRequestException
    {
        final int id = group.getId();
        return (Collection)attemptRequest( new RequestFail(){
        	public Object run() throws RemoteException, FailedRequestException
        	{
        		return  m_link.getManagingGroupsForGroup (id);
        	}
        });
    }

    
    public void setManagersForUser(IUser user, Collection managerUsers, Collection managerGroups) 
        throws IllegalArgumentException, FailedRequestException, AbortedRequestException
    {
    	final int userId = user.getId();
        // Users and groups go through separate helpers. Either collection may be null, which
        // passes a null array for that argument.
        final int[] managerUIds = getUserIdsForCollection(managerUsers);
        final int[] managerGIds = getGroupIdsForCollection(managerGroups);
    	attemptRequest( new RequestFail(){
    		public Object run() throws RemoteException, FailedRequestException
    		{
    			m_link.setManagersForUser(userId, managerUIds, managerGIds);
    			return null;
    		}
        });
    }
        
    public void setManagersForGroup(IUserGroup group, Collection managerUsers, Collection managerGroups) 
        throws IllegalArgumentException, FailedRequestException, AbortedRequestException
    {
        final int groupId = group.getId();
        final int[] managerUIds = getUserIdsForCollection(managerUsers);
        final int[] managerGIds = getGroupIdsForCollection(managerGroups);
        attemptRequest( new RequestFail(){
        	public Object run() throws RemoteException, FailedRequestException
        	{
        		m_link.setManagersForGroup(groupId, managerUIds, managerGIds);
        		return null;
        	}
        });
    }
    
    public void saveUser(final IUser user) throws IllegalArgumentException, FailedRequestException, AbortedRequestException
    {
    	attemptRequest( new RequestFail(){
    		public Object run() throws RemoteException, FailedRequestException
    		{
    			// Unlike the id-based methods, the user object itself is captured and passed to
    			// the remote save.
    			m_link.saveUser(user);
    			return null;
    		}
        });
    }
    
    public void saveGroup(final IUserGroup group) throws IllegalArgumentException, FailedRequestException, AbortedRequestException
    {
    	attemptRequest( new RequestFail(){
    		public Object run() throws RemoteException, FailedRequestException
    		{
    			m_link.saveGroup(group);
    			return null;
    		}
        });
    }

    public Collection getFilterDataProviders( final Class filter) throws FailedRequestException, AbortedRequestException
    {
        return (Collection)attemptRequest( new RequestFail(){
         	public Object run() throws RemoteException, FailedRequestException
                {
                        // The filter class object is forwarded as given.
                        return m_link.getFilterDataProviders( filter);
                }
        	});
    }
    
    public GenericFilterDataProvider getFilterDataProvider( final String strName) throws FailedRequestException, AbortedRequestException
    {
    	return (GenericFilterDataProvider)attemptRequest( new RequestFail(){
          	public Object run() throws RemoteException, FailedRequestException
                 {
                         return m_link.getFilterDataProvider( strName);
                 }
         	});
    }
    
    public void saveFilterDataProvider( final GenericFilterDataProvider fdp) throws Exception
    {
        // RequestEx with no catch chain: whatever the remote save throws, checked or unchecked,
        // reaches the caller, which is why this method declares throws Exception.
        attemptRequest( new RequestEx(){
            public Object run() throws Exception
            {
                    m_link.saveFilterDataProvider(fdp);
            		return null;
            }
    	});
    }
    
    public IUser createUser( IUser creatorUser) throws IllegalArgumentException, FailedRequestException, AbortedRequestException
    {
        // Only the creator's id is sent; the newly created IUser is what the server returns.
        final int id = creatorUser.getId();
        return (IUser)attemptRequest( new RequestFail(){
        	public Object run() throws RemoteException, FailedRequestException
        	{
        		return  m_link.createUser(id);
        	}
        });
    }
    
    public void deleteUser( IUser user) throws IllegalArgumentException, FailedRequestException, AbortedRequestException
    {
        int id = user.getId();
        // Delegates to the id overload so both forms share one request.
        deleteUser( id );
    }
    
    public void deleteUser( final int nUser) throws IllegalArgumentException, FailedRequestException, AbortedRequestException
    {
        attemptRequest( new RequestFail(){
        	public Object run() throws RemoteException, FailedRequestException
        	{
        		m_link.deleteUser(nUser);
        		return null;
        	}
        });
    }
    
    public IUserGroup createGroup() throws FailedRequestException, AbortedRequestException
    {
        return (IUserGroup)attemptRequest( new RequestFail(){
        	public Object run() throws RemoteException, FailedRequestException
        	{
        		// Overload without a creator; the remote call takes no arguments.
        		return  m_link.createGroup();
        	}
        });
    }
    
    public IUserGroup createGroup( IUser creatorUser) throws FailedRequestException, AbortedRequestException
    {
        final int id = creatorUser.getId();
        return (IUserGroup)attemptRequest( new RequestFail(){
        	public Object run() throws RemoteException, FailedRequestException
        	{
        		return  m_link.createGroup (id);
        	}
        });
    }
    
    public void deleteGroup( IUserGroup group) throws IllegalArgumentException, FailedRequestException, AbortedRequestException
    {
        final int id = group.getId();
        attemptRequest( new RequestFail(){
        	public Object run() throws RemoteException, FailedRequestException
        	{
        		 m_link.deleteGroup(id);
        		 return null;
        	}
        });
    }
    
    public void deleteGroup( final int id) throws IllegalArgumentException, FailedRequestException, AbortedRequestException
    {
        attemptRequest( new RequestFail(){
        	public Object run() throws RemoteException, FailedRequestException
        	{
        		 m_link.deleteGroup(id);
        		 return null;
        	}
        });
    }
    
    public void deleteFilterDataProvider( final GenericFilterDataProvider fdp) throws IllegalArgumentException, FailedRequestException, AbortedRequestException
    {
        attemptRequest( new RequestFail(){
        	public Object run() throws RemoteException, FailedRequestException
        	{
        		// Sends the provider object itself, as saveFilterDataProvider does, but through
        		// RequestFail.
        		m_link.deleteFilterDataProvider(fdp);
        		return null;
        	}
        });
    }
    
    public Collection getAvailableLocales() throws FailedRequestException, AbortedRequestException
    {
        return (Collection)attemptRequest( new RequestFail(){
        	public Object run() throws RemoteException, FailedRequestException
        	{
        		return m_link.getAvailableLocales();
        	}
        });
    }
    
    /**
     * Maps users to their ids in iterator order. For example, users with ids 7, 3 and 7 give {7,
     * 3, 7}: duplicates are kept and nothing is sorted. An empty collection yields a zero-length
     * array, unlike the null returned for a null collection.
     */
    private int[] getUserIdsForCollection(Collection users)
    {
        if( null == users )
        {
            return null;
        }
        
        // The array is sized from size() before iterating, so the collection must not change size
        // during the loop.
        int[] ids = new int[users.size()];
        int i=0;
        Iterator it = users.iterator();
        while (it.hasNext())
        {
            ids[i] = ((IUser)it.next()).getId();
            i++;
        }
        return ids;      
    }

    /**
     * Same conversion for groups; every element must be an IUserGroup, or the cast throws
     * ClassCastException.
     */
    private int[] getGroupIdsForCollection(Collection groups)
    {
        if( null == groups )
        {
            return null;
        }
        
        int[] ids = new int[groups.size()];
        int i=0;
        Iterator it = groups.iterator();
        while (it.hasNext())
        {
            ids[i] = ((IUserGroup)it.next()).getId();
            i++;
        }
        return ids;      
    }
}
