/*
 * Client-side implementation of ITreeManagerProxy that forwards each call to a single
 * TreeManagerConnection opened in the constructor. Tree reads pass a member filter, which accepts
 * all until setMemberFdp replaces it. getTree and getHierarchy log failures and return null, while
 * member changes and edition-token calls let exceptions reach the caller. The proxy remembers the
 * one node listener and one edition-mode listener it registered, so a new registration or shutDown
 * can unregister them before the connection is disposed. It is also an IDebug that forwards to
 * another IDebug when one is set.
 */
package com.lordevik.tt.genSrv.Modules.CachesModule;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.RmiUtilities.EventFilter;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.IEditionTokenEventListener;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.NodeEventListener;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Services.TreeManager.EditionToken;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IHierarchyElementNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeHandlerException;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;

import java.rmi.RemoteException;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TreeManagerProxy implements ITreeManagerProxy , IDebug {

	/**
	 * Shared by every method and disposed in shutDown.
	 */
	private TreeManagerConnection m_treeCnx = null;
	/**
	 * Filter sent with each getTree request.
	 */
	private IFdp  m_memberFdp = null;
	private IDebug m_debug = null;

	/**
	 * The listeners this proxy registered, kept so they can be unregistered when replaced or at
	 * shutDown.
	 */
	private NodeEventListener             m_currentNodeListener = null;
	private IEditionTokenEventListener    m_editionModeListener = null;



	/**
	 * Opening the connection can fail with the lookup or abort exceptions declared here, in which
	 * case no proxy is built.
	 */
	public TreeManagerProxy() throws ServiceNotFoundException, AbortedRequestException
	{
		m_treeCnx = new TreeManagerConnection();
		m_memberFdp = new AcceptAllFdp();
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.CachesModule.ITreeManagerProxy#setMemberFdp(com.lordevik.tt.genSrv.Components.filters.IFdp)
	 */
	@Override
	public void setMemberFdp(IFdp fdp)
	{
		// Takes effect from the next getTree call.
		m_memberFdp = fdp;
	}

	public void setDebug(IDebug debug)
	{
		m_debug = debug;
	}		

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.CachesModule.ITreeManagerProxy#getTree(java.lang.String)
	 */
	@Override
	public IExTreeNode getTree(String treeDesc) {

		try {
			// Failures are logged through debug and turned into a null return, so callers check
			// for null rather than catch.
			return m_treeCnx.getTree(m_memberFdp,treeDesc);
		} catch (TreeHandlerException e) {
			this.debug(e,Log.EXCEPTION, this);
		} catch (AbortedRequestException e) {
			this.debug(e,Log.EXCEPTION, this);
		}
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.CachesModule.ITreeManagerProxy#getHierarchy(java.lang.String)
	 */
	@Override
	public IHierarchyElementNode getHierarchy(String tree) {
		try {
			// Same handling as getTree, but no member filter is passed.
			return m_treeCnx.getHierarchy(tree);
		} catch (TreeHandlerException e) {
			this.debug(e,Log.EXCEPTION, this);
		} catch (AbortedRequestException e) {
			this.debug(e,Log.EXCEPTION, this);
		}
		return null;
	}
	    
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.CachesModule.ITreeManagerProxy#createMember(java.lang.String, com.lordevik.tt.genSrv.Services.TreeManager.Member, com.lordevik.tt.genSrv.Services.TreeManager.Member)
	 */
	@Override
	public void createMember(String treeDesc, Member parent, Member child)
			throws TreeHandlerException, AbortedRequestException {
			// Maps onto the connection's addMember; exceptions propagate unchanged.
			m_treeCnx.addMember(treeDesc, parent, child);
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.CachesModule.ITreeManagerProxy#createMember(java.lang.String, java.lang.Class)
	 */
	@Override
	public Member createMember(String treeDesc, Class<? extends Member> elementClass)
			throws TreeHandlerException, AbortedRequestException 
	{
		return m_treeCnx.createMember(treeDesc, elementClass);
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.CachesModule.ITreeManagerProxy#removeMember(java.lang.String, com.lordevik.tt.genSrv.Services.TreeManager.Member)
	 */
	@Override
	public void removeMember(String key, Member member)
			throws TreeHandlerException, AbortedRequestException {
		// Maps onto deleteMember, with the first argument passed through as the tree name.
		m_treeCnx.deleteMember(key, member);
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.CachesModule.ITreeManagerProxy#changeMember(java.lang.String, com.lordevik.tt.genSrv.Services.TreeManager.Member)
	 */
	@Override
	public void changeMember(String treeDesc,  Member newParentM) 
			throws TreeHandlerException, AbortedRequestException {
			m_treeCnx.changeMember(treeDesc, newParentM);
	}

	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.CachesModule.ITreeManagerProxy#moveMember(java.lang.String, com.lordevik.tt.genSrv.Services.TreeManager.Member, com.lordevik.tt.genSrv.Services.TreeManager.Member)
	 */
	@Override
	public void moveMember(String treeDesc, Member newParentM, Member childM)
			throws TreeHandlerException, AbortedRequestException {
		m_treeCnx.moveMember(treeDesc, newParentM, childM);
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.CachesModule.ITreeManagerProxy#getEditionTokensList(java.lang.String)
	 */
	@Override
	public ConcurrentLinkedQueue<EditionToken> getEditionTokensList(String tree)
			throws Exception {
		// Returns the queue the connection hands back; the proxy keeps no copy.
		return m_treeCnx.getEditionTokensList(tree);
	}
	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.CachesModule.ITreeManagerProxy#takeEditionToken(java.lang.String, com.lordevik.tt.genSrv.Services.TreeManager.EditionToken)
	 */
	@Override
	public void takeEditionToken(String tree, EditionToken token)
			throws Exception, OldDataException {
		m_treeCnx.takeEditionToken(tree,token);
	}
	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.CachesModule.ITreeManagerProxy#freeEditionMode(java.lang.String, java.lang.String)
	 */
	@Override
	public void freeEditionMode(String tree, String memberId) 
			throws Exception, OldDataException {
		m_treeCnx.freeEditionMode(tree,memberId);
	}

	/**
	 * Only one node event listener per object: setting a new listener
	 * unregisters the previous one.
	 */
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.CachesModule.ITreeManagerProxy#setNodeEventListener(com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.NodeEventListener, com.lordevik.tt.genSrv.Components.RmiUtilities.EventFilter)
	 */
	@Override
	public void setNodeEventListener(NodeEventListener listener, EventFilter EventFilter)
	{
		// The previous listener is unregistered before the new one is stored, even when the same
		// listener is passed again.
		if (m_currentNodeListener != null)
			m_treeCnx.removeNodeEventListener(m_currentNodeListener);

		m_currentNodeListener = listener;
		
		// Passing null only clears the registration.
		if (listener == null) return;
		
		// A null filter leaves the listener's current filter in place.
		if (EventFilter != null)
			listener.setFilter(EventFilter);

		m_treeCnx.setNodeEventListener(listener);
	}
	/**
	 * Does not touch m_currentNodeListener; only setNodeEventListener and shutDown change that
	 * field.
	 */
	public void removeNodeEventListener(NodeEventListener listener)
	{
		m_treeCnx.removeNodeEventListener(listener);
	}

	/**
	 * Only one edition mode event listener per object: setting a new listener
	 * unregisters the previous one.
	 */
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.CachesModule.ITreeManagerProxy#setEditionModeEventListener(com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.IEditionTokenEventListener, com.lordevik.tt.genSrv.Components.RmiUtilities.EventFilter)
	 */
	@Override
	public void setEditionModeEventListener(IEditionTokenEventListener listener, EventFilter EventFilter)
	{
		// Same replace-then-register order as for node listeners.
		if (m_editionModeListener != null)
			m_treeCnx.removeEditionModeEventListener(m_editionModeListener);

		m_editionModeListener = listener;
		
		if (listener == null) return;
		
		if (EventFilter != null)
			listener.setFilter(EventFilter);

		m_treeCnx.setEditionModeEventListener(listener);
	}
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.CachesModule.ITreeManagerProxy#removeEditionModeEventListener(com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.IEditionTokenEventListener)
	 */
	@Override
	public void removeEditionModeEventListener(IEditionTokenEventListener listener)
	{
		// Does not touch m_editionModeListener; only setEditionModeEventListener and shutDown
		// change that field.
		m_treeCnx.removeEditionModeEventListener(listener);
	}

	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.CachesModule.ITreeManagerProxy#registerUniqueIdForEditionToken(java.lang.String, java.lang.Long)
	 */
	@Override
	public void registerUniqueIdForEditionToken(String userSessionInfoKey, Long uniqueIdForEditionToken) throws RemoteException {
		// Passes the session key and id through unchanged.
		m_treeCnx.registerUniqueIdForEditionToken(userSessionInfoKey, uniqueIdForEditionToken);
	}

	@Override
	public void debug(String message, LogLevel gravity, Object caller)
	{
		// Without a delegate, the message is printed prefixed with the caller's class name.
		if (m_debug != null)
			m_debug.debug(message, gravity, caller);
		else
			System.out.println(caller.getClass().getName() + " : " + message);
	}

	@Override
	public void debug(Exception e, LogLevel gravity, Object caller)
	{
		// Without a delegate, the stack trace goes to standard error.
		if (m_debug != null)
			m_debug.debug(e, gravity, caller);
		else
			e.printStackTrace();
	}

	@Override
    public void shutDown() {
        // Listeners are removed before the connection is disposed, since removal goes through it;
        // clearing the fields stops a second shutDown from removing them again.
        if (m_currentNodeListener != null) {
            m_treeCnx.removeNodeEventListener(m_currentNodeListener);
            m_currentNodeListener = null;
        }
        if (m_editionModeListener != null) {
            m_treeCnx.removeEditionModeEventListener(m_editionModeListener);
            m_editionModeListener = null;
        }
        if (m_treeCnx != null) {
            m_treeCnx.dispose();
        }
    }

}
