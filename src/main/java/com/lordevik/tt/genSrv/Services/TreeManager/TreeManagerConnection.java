/*
 * Client-side connection that passes tree queries, tree edits, edition-token calls and history
 * lookups to a remote ITreeManager. It also relays that service's events to local listeners. Each
 * public method wraps one call on m_link in an anonymous Request or RequestEx and runs it through
 * the base class's attemptRequest. init sets up the service name and the listener manager.
 * connected and reconnected fetch the dispatcher proxy from m_link and hand it to that manager,
 * and dispose disconnects it. Calls that pass the manager's callback id let the server tie the
 * request to this client's event channel. Failures are reported in three ways: the earlier methods
 * route exceptions through handleException, the edition-token calls let them through unchanged,
 * and the later group wraps every failure in RemoteException.
 */
package com.lordevik.tt.genSrv.Services.TreeManager;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DirectEventListenerManager;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.IEditionTokenEventListener;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.NodeEventListener;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Services.TreeManager.history.TreeHistoryEvent;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Service connection to the TreeManager.
 */
public class TreeManagerConnection extends ServiceConnectionBase
{
    //***** INSTANCE MEMBERS *****

    protected ITreeManager m_link = null;

    /**
     * Built in init and never replaced afterwards. getTree, getHierarchy, getAncestorsMap and both
     * edition-token calls send its callback id, and register gives it the dispatcher proxy. Every
     * method that touches it needs init to have run first.
     */
    private DirectEventListenerManager m_listenerMgr;

    /**
     * Names the service base "TREEMANAGER" with an empty default instance. It then creates the
     * listener manager and binds it to this connection's host context, passing 4L to setHost as
     * given.
     */
    protected void init()
    {
        setServiceBase("TREEMANAGER");
        setDefaultInstance("");
        m_listenerMgr = new DirectEventListenerManager();
        m_listenerMgr.setHost(getHostContext(), 4L);
    }

    /**
     * Every request reads m_link afterwards. A link that is not an ITreeManager fails here with
     * ClassCastException instead of at the first call.
     */
    protected void setLink(IRemoteService link)
    {
        m_link = (ITreeManager) link;
    }

    /**
     * Attempt to link to default TreeManager
     *
     * @throws ServiceNotFoundException if cannot find the service
     */
    public TreeManagerConnection() throws ServiceNotFoundException, AbortedRequestException
    {
        // A null id with no connection listener. This is the only constructor that declares
        // ServiceNotFoundException and AbortedRequestException.
        this.linkService(null);
    }

    /**
     * Attempt to link to TreeManager
     *
     * @param strId the TreeManager instance to link to
     * @param cnxListener the listener to lease expiration and reconnection
     */
    public TreeManagerConnection(String strId, ServiceConnectionListener cnxListener)
    {
        // Uses the two-argument linkService, which declares no checked exceptions, so this
        // constructor has no throws clause.
        this.linkService(strId, cnxListener);
    }

    /**
     * Attempt to link to default TreeManager
     *
     * @param cnxListener the listener to lease expiration and reconnection
     */
    public TreeManagerConnection(ServiceConnectionListener cnxListener)
    {
        // Same path as the two-argument constructor, with a null id for the default instance.
        this.linkService(null, cnxListener);
    }


    /**
     * Never returns normally, which is why callers follow it with an unreachable return null. The
     * two declared checked types are rethrown unchanged so callers can catch them. Any other
     * exception, of whatever type, becomes an unchecked IllegalStateException.
     */
    private void handleException(Exception e) throws TreeHandlerException, AbortedRequestException
    {
        if (e instanceof AbortedRequestException)
        {
            throw ((AbortedRequestException) e);
        }
        else if (e instanceof TreeHandlerException)
        {
            throw ((TreeHandlerException) e);
        }
        else
        {
            // The original exception appears only through its toString in the message. It is not
            // attached as the cause, so its stack trace is not kept.
            throw new IllegalStateException("Unexpected exception " + e);
        }
    }

    
    public IExTreeNode getTree(final IFdp fdp, final String tree) throws TreeHandlerException, AbortedRequestException
    {
        try
        {
            // Sends this connection's callback id with the request, alongside the filter and tree
            // name.
            return attemptRequest(new RequestEx<IExTreeNode>()
            {
                public IExTreeNode run() throws Exception
                {
                    IExTreeNode obj = m_link.getTree(fdp, tree, m_listenerMgr.getCallbackId());
                    // A null result is returned as null. Otherwise linkupParents is run on the
                    // received tree before the caller sees it.
                    if (obj != null)
                    {
                        obj.linkupParents();
                    }
                    return obj;
                }
            });
        }
        catch (Exception e)
        {
            handleException(e);
            // Only there to satisfy the compiler, since handleException always throws.
            return null;
        }
    }
    
    // not fdp aware, returns hierarchy of all members found in mtdb
    public IHierarchyElementNode getHierarchy(final String tree) throws TreeHandlerException, AbortedRequestException
    {
        try
        {
            return attemptRequest(new RequestEx<IHierarchyElementNode>()
            {
                public IHierarchyElementNode run() throws Exception
                {
                    // No filter is sent here, only the tree name and the callback id. The result
                    // is returned without any linkup step.
                    return m_link.getHierarchy(tree, m_listenerMgr.getCallbackId());
                }
            });
        }
        catch (Exception e)
        {
            handleException(e);
            return null;
        }
    }

    /**
     * get sub tree of member by Id, with its parents linked up
     */
    public IExTreeNode getSubTree(final IFdp fdp, final String tree, final Class cl, final String id) throws TreeHandlerException, AbortedRequestException
    {
        try
        {
            return attemptRequest(new RequestEx<IExTreeNode>()
            {
                public IExTreeNode run() throws Exception
                {
                    // Sends no callback id. Unlike getTree, the returned node goes straight into
                    // linkupParents with no null check.
                    IExTreeNode obj = m_link.getSubTree(fdp, tree, cl, id);
                    obj.linkupParents();
                    return obj;
                }
            });
        }
        catch (Exception e)
        {
            handleException(e);
            return null;
        }
    }

    /**
     * Get the members of the given item class under the given parent
     */
    public List<Member> getMemberList(final IFdp fdp, final String tree, final Class parentClass, final String parentId, final Class<? extends Member> itemClass) throws TreeHandlerException, AbortedRequestException
    {
        try
        {
            return attemptRequest(new RequestEx<List<Member>>()
            {
                public List<Member> run() throws Exception
                {
                    // Narrows by both the parent (class plus id) and the item class. The list
                    // comes back exactly as the server returns it.
                    return m_link.getMemberList(fdp, tree, parentClass, parentId, itemClass);
                }
            });
        }
        catch (Exception e)
        {
            handleException(e);
            return null;
        }
    }
    
    /**
     * Raw-typed overload with no parent restriction. It declares throws Exception even though
     * handleException only ever throws TreeHandlerException, AbortedRequestException or
     * IllegalStateException.
     */
    public List getMemberList(final IFdp fdp, final String tree, final Class<? extends Member> itemClass) throws Exception
    {
        try
        {
            return attemptRequest(new RequestEx<List>()
            {
                public List run() throws Exception
                {
                    return m_link.getMemberList(fdp, tree, itemClass);
                }
            });
        }
        catch (Exception e)
        {
            handleException(e);
            return null;
        }
    }

    /**
     * get member by Id, no linkup
     */
    public Member getMember(final String tree, final Class<? extends Member> cl, final String id) throws TreeHandlerException, AbortedRequestException
    {
        try
        {
            return attemptRequest(new RequestEx<Member>()
            {
                public Member run() throws Exception
                {
                    // Per its doc, no linkup is done here. The returned Member's parent links are
                    // left however the server sent them.
                    return m_link.getMember(tree, cl, id);
                }
            });
        }
        catch (Exception e)
        {
            handleException(e);
            return null;
        }
    }

    /**
     * get member by external reference
     */
    public Member getMember(final String tree, final IExternalReference ref) throws TreeHandlerException, AbortedRequestException
    {
        try
        {
            return attemptRequest(new RequestEx<Member>()
            {
                public Member run() throws Exception
                {
                    // Same lookup as the id form, but keyed by an IExternalReference.
                    return m_link.getMember(tree, ref);
                }
            });
        }
        catch (Exception e)
        {
            handleException(e);
            return null;
        }
    }

    public Member getMemberIfExist(final String tree, final IExternalReference ref) throws TreeHandlerException, AbortedRequestException
    {
        try
        {
            return attemptRequest(new RequestEx<Member>()
            {
                public Member run() throws Exception
                {
                    // Same arguments as getMember by reference, but calls the server's
                    // getMemberIfExist instead.
                    return m_link.getMemberIfExist(tree, ref);
                }
            });
        }
        catch (Exception e)
        {
            handleException(e);
            return null;
        }
    }
    
    public Member createMember(final String tree, final Class<? extends Member> cl) throws TreeHandlerException, AbortedRequestException
    {
        try
        {
            return attemptRequest(new RequestEx<Member>()
            {
                public Member run() throws Exception
                {
                    // Only asks the server for a Member of the given class. Attaching it under a
                    // parent is the separate addMember call, which takes both parent and member.
                    return m_link.createMember(tree, cl);
                }
            });
        }
        catch (Exception e)
        {
            handleException(e);
            return null;
        }
    }

    public void addMember(final String tree, final Member parent, final Member member) throws TreeHandlerException, AbortedRequestException
    {
        try
        {
            // run must return a value, so the void remote call is followed by return null and
            // attemptRequest's result is discarded. The same pattern is used by deleteMember,
            // moveMember and changeMember.
            attemptRequest(new RequestEx<Object>()
            {
                public Object run() throws Exception
                {
                    m_link.addMember(tree, parent, member);
                    return null;
                }
            });
        }
        catch (Exception e)
        {
            handleException(e);
        }
    }
    
    /**
     * Delete member.
     */
    public void deleteMember(final String tree, final Member member) throws TreeHandlerException, AbortedRequestException
    {
        try
        {
            attemptRequest(new RequestEx<Object>()
            {
                public Object run() throws Exception
                {
                    m_link.deleteMember(tree, member);
                    return null;
                }
            });
        }
        catch (Exception e)
        {
            handleException(e);
        }
    }

    /**
     * Move member from his old parent to newParent
     */
    public void moveMember(final String tree, final Member newParent, final Member member) throws TreeHandlerException, AbortedRequestException
    {
        try
        {
            attemptRequest(new RequestEx<Object>()
            {
                public Object run() throws Exception
                {
                    // Only the new parent is sent. The old parent is not passed from here.
                    m_link.moveMember(tree, newParent, member);
                    return null;
                }
            });
        }
        catch (Exception e)
        {
            handleException(e);
        }
    }

    /**
     * Change member.
     */
    public void changeMember(final String tree, final Member member) throws TreeHandlerException, AbortedRequestException
    {
        try
        {
            attemptRequest(new RequestEx<Object>()
            {
                public Object run() throws Exception
                {
                    m_link.changeMember(tree, member);
                    return null;
                }
            });
        }
        catch (Exception e)
        {
            handleException(e);
        }
    }


    public IExTreeNode[] getAncestorList(final String tree, final Member m) throws TreeHandlerException, AbortedRequestException
    {
        try
        {
            return attemptRequest(new RequestEx<IExTreeNode[]>()
            {
                public IExTreeNode[] run() throws Exception
                {
                    // Returns the server's array as is, with no linkupParents call on its nodes.
                    return m_link.getAncestorList(tree, m);
                }
            });
        }
        catch (Exception e)
        {
            handleException(e);
            return null;
        }
    }

    public Member getAncestor(final String tree, final Member m, final Class<? extends Member> ancestorClass) throws TreeHandlerException, AbortedRequestException
    {
        try
        {
            return attemptRequest(new RequestEx<Member>()
            {
                public Member run() throws Exception
                {
                    // Asks the server for the ancestor of m that has the given class.
                    return m_link.getAncestor(tree, m, ancestorClass);
                }
            });
        }
        catch (Exception e)
        {
            handleException(e);
            return null;
        }
    }

    /**
     * Raw Class parameter here, while getAncestor takes Class<? extends Member>. The Integer keys
     * come back exactly as the server sends them.
     */
    public Map<Integer, Member> getAncestorsMap(final String tree, final Class ancestorClass) throws TreeHandlerException, AbortedRequestException
    {
        try
        {
            return attemptRequest(new RequestEx<Map<Integer, Member>>()
            {
                public Map<Integer, Member> run() throws Exception
                {
                    // Like getTree and getHierarchy, passes the callback id along with the
                    // request.
                    return m_link.getAncestorsMap(tree, ancestorClass, m_listenerMgr.getCallbackId());
                }
            });
        }
        catch (Exception e)
        {
            handleException(e);
            return null;
        }
    }     

    /**
     * @param treeName
     * @return the list of all Edition Tokens
     * @throws AbortedRequestException
     */
    public ConcurrentLinkedQueue<EditionToken> getEditionTokensList(final String treeName) throws AbortedRequestException
    {
        // Uses Request, whose run may only throw RemoteException, and has no try block.
        // AbortedRequestException therefore reaches the caller directly and nothing goes through
        // handleException.
        return attemptRequest(new Request<ConcurrentLinkedQueue<EditionToken>>()
        {
            public ConcurrentLinkedQueue<EditionToken> run() throws RemoteException
            {
                return m_link.getEditionTokensList(treeName);
            }
        });
    }

    /**
     * Get history events for a whole hierarchy path
     *
     * @param fdp
     * @param topParentId
     */
    public TreeHistoryEvent[] getHistoryEventsForTopParent(final IFdp fdp, final String topParentId) throws AbortedRequestException
    {
        return attemptRequest(new Request<TreeHistoryEvent[]>()
        {
            public TreeHistoryEvent[] run() throws RemoteException
            {
                return m_link.getHistoryEventsForTopParent(fdp, topParentId);
            }
        });
    }

    /**
     * There is no try block, so whatever attemptRequest throws reaches the caller unchanged,
     * including OldDataException from run. The method declares throws Exception to allow this.
     */
    public void takeEditionToken(final String tree, final EditionToken token) throws RemoteException, AbortedRequestException, com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException, Exception
    {
        attemptRequest(new RequestEx<Object>()
        {
            public Object run() throws RemoteException, com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException
            {
                // The callback id ties the token to this connection's listener channel on the
                // server.
                m_link.takeEditionToken(tree, token,m_listenerMgr.getCallbackId());
                return null;
            }
        });
    }

    public void freeEditionMode(final String tree, final String memberId) throws RemoteException, AbortedRequestException, com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException, Exception
    {
        attemptRequest(new RequestEx<Object>()
        {
            public Object run() throws RemoteException, com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException
            {
                // The public name says freeEditionMode, but this calls the server's
                // freeEditionToken. It passes a member id rather than an EditionToken, plus the
                // callback id.
                m_link.freeEditionToken(tree, memberId,m_listenerMgr.getCallbackId());
                return null;
            }
        });
    }

    /**
     * Disconnects the manager from the old dispatcher and then registers it with the current
     * link's proxy. The same manager object is reused rather than rebuilt. The null check covers a
     * reconnect that happens before init has created it.
     */
    protected void reconnected()
    {
        // disconnect the existing listener manager if we are currently connected
        if (m_listenerMgr != null)
        {
            m_listenerMgr.disconnect();
        }

        register();
    }

    /**
     * On the first connection there is no earlier dispatcher to disconnect, so this only
     * registers.
     */
    protected void connected()
    {
        register();
    }
    private void register()
    {
        try
        {
            // Reads the proxy from the current m_link, so setLink must already have stored the
            // live link.
            IRemoteEventDispatcherProxy dispatcher = m_link.getDispatcherProxy();
            m_listenerMgr.setRemoteEventDispatcher(dispatcher);
        }
        catch (RemoteException e)
        {
            // The RemoteException is kept as the cause. A failed registration surfaces as an
            // unchecked exception from connected or reconnected.
            throw new IllegalStateException("Unable to get dispatcher proxy", e);
        }
    }
    /**
     * Remove any previous listener of the same class and set this one.
     * @param l the listener to be set
     */
    public void setNodeEventListener(com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.NodeEventListener l)
    {
        // Removing by l.getClass() before adding means a new listener of the same class replaces
        // the earlier one instead of joining it.
        m_listenerMgr.removeListener(l.getClass());
        m_listenerMgr.addListener(l);
    }
    /**
     * remove the listener from the listening list
     * @param l the listener to be removed
     */
    public void removeNodeEventListener(com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.NodeEventListener l)
    {
        // Removes this exact instance, unlike the setter, which removes by class.
        m_listenerMgr.removeListener(l);
    }
    /**
     * Remove any previous listener of the same class and set this one.
     * @param l the listener to be set
     */
    public void setEditionModeEventListener(IEditionTokenEventListener l)
    {
        m_listenerMgr.removeListener(l.getClass());
        m_listenerMgr.addListener(l);
    }
    /**
     * remove the listener from the listening list
     * @param l the listener to be removed
     */
    public void removeEditionModeEventListener(com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.IEditionTokenEventListener l)
    {
        m_listenerMgr.removeListener(l);
    }

    public void dispose()
    {
        // Disconnects the listener manager before the base class disposes of the connection.
        m_listenerMgr.disconnect();
        super.dispose();
    }

    /**
     * Starts a group of methods that report every failure, aborts included, as RemoteException
     * instead of using handleException.
     */
    public Member getMemberEvenIfDeleted(final String id) throws RemoteException
    {
        try
        {
            return attemptRequest(new RequestEx<Member>()
            {
                public Member run() throws java.rmi.RemoteException
                {
                    try
                    {
                        return m_link.getMemberEvenIfDeleted(id);
                    }
                    catch (TreeHandlerException e)
                    {
                        // run may only throw RemoteException, so TreeHandlerException from the
                        // server call is wrapped here, inside run.
                        throw new RemoteException("Exception while getting member", e);
                    }
                }
            });
        }
        catch (AbortedRequestException e)
        {
            // Same wrapping as the general catch below. A RemoteException thrown by run is also
            // caught there and wrapped again rather than rethrown as is.
            throw new RemoteException("Exception while getting member", e);
        }
        catch (Exception e)
        {
            throw new RemoteException("Exception while getting member", e);
        }
    }

    public TreeHistoryEvent[] getLastHistoryEventForTopParent(final IFdp fdp, final String topParentId, final Date limit)
            throws RemoteException
    {
        try
        {
            return attemptRequest(new RequestEx<TreeHistoryEvent[]>()
            {
                public TreeHistoryEvent[] run() throws java.rmi.RemoteException
                {
                    // The limit date is passed through unchanged; no check is made on it here.
                    return m_link.getLastHistoryEventForTopParent(fdp, topParentId, limit);
                }
            });
        }
        catch (AbortedRequestException e)
        {
            throw new RemoteException("Exception while getting last history", e);
        }
        catch (Exception e)
        {
            throw new RemoteException("Exception while getting last history", e);
        }
    }

    /**
     * Get the device id of an element in a park at the given date
     */
    public String getDeviceId(final String elementCode, final String parkCode, final Date infoDate) throws RemoteException
    {
        try
        {
            return attemptRequest(new RequestEx<String>()
            {
                public String run() throws java.rmi.RemoteException
                {
                    // The element code, park code and date are passed through unchanged.
                    return m_link.getDeviceId(elementCode, parkCode, infoDate);
                }
            });
        }
        catch (AbortedRequestException e)
        {
            throw new RemoteException("Exception while getting last history", e);
        }
        catch (Exception e)
        {
            throw new RemoteException("Exception while getting last history", e);
        }
    }

    /**
     * Get history events for members
     */
    public TreeHistoryEvent[] getHistoryEventsForMembers(final Date begin, final Date end, final String[] deviceIds)
            throws RemoteException
    {
        try
        {
            return attemptRequest(new RequestEx<TreeHistoryEvent[]>()
            {
                public TreeHistoryEvent[] run() throws java.rmi.RemoteException
                {
                    // A null or empty deviceIds array is not checked here and goes to the server
                    // as given.
                    return m_link.getHistoryEventsForMembers(begin, end, deviceIds);
                }
            });
        }
        catch (AbortedRequestException e)
        {
            throw new RemoteException("Exception while getting history", e);
        }
        catch (Exception e)
        {
            throw new RemoteException("Exception while getting history", e);
        }
    }

    public String getParkCodeForDeletedElement(final String elementId) throws RemoteException
    {
        try
        {
            return attemptRequest(new RequestEx<String>()
            {
                public String run() throws java.rmi.RemoteException
                {
                    // Passes the element id straight through and returns the server's park code as
                    // is.
                    return m_link.getParkCodeForDeletedElement(elementId);
                }
            });
        }
        catch (AbortedRequestException e)
        {
            throw new RemoteException("Exception while getting park code", e);
        }
        catch (Exception e)
        {
            throw new RemoteException("Exception while getting park code", e);
        }

    }

    public void registerUniqueIdForEditionToken(final String userSessionInfoKey, final Long uniqueIdForEditionToken) throws RemoteException
    {
        try
        {
            // Uses the raw RequestEx type, so run can also declare OldDataException. Like the
            // other void calls, it returns null.
            attemptRequest(new RequestEx()
            {
                public Object run() throws java.rmi.RemoteException, OldDataException
                {
                    // The session key and Long value are sent as given; a null Long is not
                    // rejected here.
                    m_link.registerUniqueIdForEditionToken(userSessionInfoKey, uniqueIdForEditionToken);
                    return null;
                }
            });
        }
        catch (AbortedRequestException e)
        {
            throw new RemoteException("Exception while getting park code", e);
        }
        catch (Exception e)
        {
            throw new RemoteException("Exception while getting park code", e);
        }
    }
}
