/*
 * Declares the client operations on the tree service. They cover reading trees and their type
 * hierarchies, creating, changing, moving and removing members, and taking or freeing edition
 * tokens for a tree. They also register a single listener each for node events and edition-mode
 * events. Member changes report failures through TreeHandlerException or AbortedRequestException,
 * while edition-token calls declare the general Exception together with OldDataException. shutDown
 * ends the use of an implementation; in TreeManagerProxy it unregisters listeners and disposes the
 * connection.
 */
package com.lordevik.tt.genSrv.Modules.CachesModule;

import com.lordevik.tt.genSrv.Components.RmiUtilities.EventFilter;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.IEditionTokenEventListener;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.NodeEventListener;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.Services.TreeManager.EditionToken;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IHierarchyElementNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeHandlerException;

import java.rmi.RemoteException;
import java.util.concurrent.ConcurrentLinkedQueue;

public interface ITreeManagerProxy {

	/**
	 * In TreeManagerProxy a new listener replaces the previous one, and a null filter keeps the
	 * listener's current filter.
	 */
	public abstract void setNodeEventListener(NodeEventListener listener,
			EventFilter EventFilter);

	public abstract IExTreeNode getTree(String treeDesc);

	public abstract IHierarchyElementNode getHierarchy(String string);

	/**
	 * Attaches an existing child member under a parent in the named tree; the overload below
	 * instead returns a new member of a given class.
	 */
	public abstract void createMember(String treeDesc, Member parent, Member child)
			throws TreeHandlerException, AbortedRequestException;

	public abstract Member createMember(String treeDesc,
			Class<? extends Member> elementClass) throws TreeHandlerException,
			AbortedRequestException;

	public abstract void removeMember(String key, Member key2)
			throws TreeHandlerException, AbortedRequestException;

	public abstract void changeMember(String treeDesc, Member newParentM)
			throws TreeHandlerException, AbortedRequestException;

	public abstract void moveMember(String treeDesc, Member newParentM, Member childM)
			throws TreeHandlerException, AbortedRequestException;

	/**
	 * Sets the filter TreeManagerProxy passes with every getTree request.
	 */
	public abstract void setMemberFdp(IFdp fdp);

	public abstract ConcurrentLinkedQueue<EditionToken> getEditionTokensList(String tree)
			throws Exception;

	public abstract void takeEditionToken(String tree, EditionToken token)
			throws Exception, OldDataException;

	public abstract void freeEditionMode(String tree, String memberId)
			throws Exception, OldDataException;

	public abstract void setEditionModeEventListener(IEditionTokenEventListener listener,
			EventFilter EventFilter);

	public abstract void removeEditionModeEventListener(IEditionTokenEventListener listener);

	/**
	 * Associates a session key with the id used for its edition tokens.
	 */
	public abstract void registerUniqueIdForEditionToken(String userSessionInfoKey,
			Long uniqueIdForEditionToken) throws RemoteException;

	public abstract void shutDown();

}
