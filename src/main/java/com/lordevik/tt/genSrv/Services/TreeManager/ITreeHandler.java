package com.lordevik.tt.genSrv.Services.TreeManager;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.EditionTokenEvent;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

//----------------------------------------------------------------------
// This is a plugin which allows a TreeManager to provide an access to a given tree
// An handler should exist for each managed tree
public interface ITreeHandler extends Serializable {
    //----------------------------------------------------------------------

    /**
     * The id to retrieve corresponding property
     */
    String  getId();

    /**
     * To retrieve further information (defaultId in treeHandler)
     * @return
     */
    String getDefaultId();

    /**
     * Called upon handler creation (with an configuration id)
     */
    void    init(String id, PropertyReader pr, HostContext callback) throws ModuleLoadException;

    /**
     * Main entry point to get tree data
     */
    IExTreeNode getTree(IFdp filter) throws TreeHandlerException;

    /**
     * Main entry point to get tree data
     */   
    IHierarchyElementNode getHierarchy() throws TreeHandlerException;
    
    /**
     * Return a list of all hierarchy elements classes in the tree
     * @return the list of hierrachy element classes 
     * @throws TreeHandlerException when an error occurs
     */
    List   getHierarchyAsList() throws TreeHandlerException;

    /**
     * Retrieve a list whose first element is parent class, and other are possible children classes
     * @param parentItemName class of the parent element we want the children for
     * @return the list of children class. The first element is the parent class.
     */
    List   getAllowedChildrenList(Class parentItemName) throws TreeHandlerException;

    /**
     * Retrieve a Member from an external reference
     * @param extref
     * @return the matching member (create one if required)
     */
    Member getMember(IExternalReference extref) throws TreeHandlerException;
    
    /**
     * Retrieve a Member from an external reference, null if not existing
     * @param extref
     * @return the matching member
     */
    Member getMemberIfExist(IExternalReference extref) throws TreeHandlerException;

    /**
     * Retrieve ohe nearest ancestor of given type
     * @param member child we want parent
     * @param type type of the ancestor we need
     * @return
     * @throws TreeHandlerException
     */
    Member getAncestor(Member member, Class type) throws TreeHandlerException;

    /**
     * Return a Map containing all ancestors of a given type indexed by the id (one Member for one id)
     * @param type type to search in tree
     * @return map containing found member (id as key)
     * @throws TreeHandlerException
     */
    Map<Integer, Member> getAncestorsMap(Class type) throws TreeHandlerException;

    /**
     * A utility for member creation if not already present in the database
     * @param type type of member to create
     * @return the new member, with a new id
     * @throws TreeHandlerException
     */
    Member createMember(Class type) throws TreeHandlerException;

    /**
     * Add a member at a given location in the tree
     * @param parentNode parent for the node
     * @param member member to create
     * @throws TreeHandlerException
     */
    void addNode(IExTreeNode parentNode, Member member) throws TreeHandlerException;

    /**
     * Remove a part of the tree
     * @param node subtree to remove
     * @throws TreeHandlerException
     */
    void deleteNode(IExTreeNode node) throws TreeHandlerException;

    /**
     * Move a part of the tree in another location
     * @param node subtree to move
     * @param newParent new location for the node
     * @throws TreeHandlerException
     */
    void moveNode(IExTreeNode node, IExTreeNode newParent) throws TreeHandlerException;

    /**
     * Change Member associated with a data node
     * @param newMember new associated member
     * @param node data node to change
     * @throws TreeHandlerException
     */
    void changeMember(Member newMember, IExTreeNode node) throws TreeHandlerException;

    /**
     * Clean handler after usage
     */
    void    end();

    /**
     * Tokens of members being edited at the moment; the queue type allows concurrent access.
     */
    ConcurrentLinkedQueue<EditionToken> getEditionTokensList() throws RemoteException;

    /**
     * Returns an event describing the result, for the caller to dispatch.
     */
    EditionTokenEvent takeEditionToken(EditionToken editionToken) throws RemoteException;

    /**
     * Released by member id alone, whichever client holds the token.
     */
    EditionTokenEvent freeEditionToken(String idMember) throws RemoteException;
    
    /**
     * Releases every token held by a user, returning one event for each token freed.
     */
    List<EditionTokenEvent> freeEditionTokenForUserId(Long userId) throws RemoteException;
    
    /**
     * Returns a park member for the device when automatic creation applies.
     */
    DefaultParkMember createMemberIfAutocreation(PkgDeviceId deviceId);
    
    /**
     * Gives back the park member to use for the device after migration.
     */
    DefaultParkMember manageMigration(PkgDeviceId deviceId, DefaultParkMember po);
}
