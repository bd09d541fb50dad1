package com.lordevik.tt.genSrv.Services.TreeManager;

import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Services.TreeManager.history.TreeHistoryEvent;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Interface for TreeManager service
 * Define the service code accessed via Activator singleton
 * Generic methods are forwarded to the core
 * Specific methods access to the specific tree handler
 */
public interface ITreeManager extends Remote, Serializable {

    /**
     * Defines the class used to instanciate the service
     */
    String ID_SERVICE = "TREEMANAGER";
    /**
     * Defines an instance to use by default by the service
     */
    String DEFAULT_INSTANCE = "";

    /**
     * Forward event to all registered listeners
     */
    void                   fireEvent         (DispatchableEvent de) throws RemoteException;
    /**
     * Gives remote clients the proxy used to receive dispatched events.
     */
    IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException;

    /**
     * Return the tree (filtered)
     */
    IExTreeNode            getTree           (IFdp filter, String treeId, CallbackId callbackId) throws RemoteException,TreeHandlerException;

    /**
     * Hierarchy of element classes for the tree treeId.
     */
    IHierarchyElementNode  getHierarchy      (String treeId, CallbackId callbackId) throws RemoteException,TreeHandlerException;

    /**
     * Return the top subtree whose member is of given type and id
     */
    IExTreeNode            getSubTree        (IFdp filter, String treeRef, Class cl, String id) throws RemoteException,TreeHandlerException;

    /**
     * Retrieve ancestors of a given object
     * @param member child we want parent
     * @return
     * @throws TreeHandlerException
     */
    IExTreeNode[]          getAncestorList   (String treeRef, Member member) throws RemoteException,TreeHandlerException;


    /**
     * Retrieve a parent (if exist) of given type
     * @param treeRef operated tree
     * @param member member we search parent
     * @param type searched type
     * @return caught ancestor (null if not found)
     * @throws RemoteException
     * @throws TreeHandlerException
     */
    Member                 getAncestor       (String treeRef, Member member, Class type) throws RemoteException,TreeHandlerException;

    /**
     * Return a Map containing all ancestors of a given type indexed by the id (one Member for one id)
     * @param type type to search in tree
     * @return map containing found member (id as key)
     * @throws TreeHandlerException
     */
    Map<Integer, Member>   getAncestorsMap    (String treeRef, Class type, CallbackId cid) throws RemoteException,TreeHandlerException;

    /**
     * Return a list of all members of a given type
     */
    List<Member>           getMemberList     (IFdp filter, String treeName, Class cl, String id, Class resultClass) throws RemoteException,TreeHandlerException;

    /**
     * Return a list of all members of a given type
     */
    List                   getMemberList     (IFdp filter, String treeName, Class cl) throws RemoteException,TreeHandlerException;

    /**
     * Looks up a member by class and id within the named tree.
     */
    Member                 getMember         (String treeName, Class cl, String id) throws RemoteException,TreeHandlerException;
    /**
     * Found by device id, including members that have already been deleted.
     */
    Member         getMemberEvenIfDeleted(String deviceId) throws RemoteException, TreeHandlerException;

    /**
     * Retrieve Member linked to external reference
     */
    Member                 getMember         (String treeName, IExternalReference extRef) throws RemoteException,TreeHandlerException;

    /**
     * Retrieve Member linked to external reference (null if none)
     */
    Member                 getMemberIfExist  (String treeName, IExternalReference extRef) throws RemoteException,TreeHandlerException;

    /**
     * Creates a member of the given class in the named tree with a new id.
     */
    Member                 createMember      (String treeName, Class memberClass) throws RemoteException,TreeHandlerException;

    /**
     * Add a member to the database from parent (independent of tree)
     */
    void                   addMember         (String treeName, Member parent, Member member) throws RemoteException, MemberCreationException, TreeHandlerException;

    /**
     * Remove a member from the database (independent of tree)
     */
    void                   deleteMember      (String treeName, Member member) throws RemoteException,TreeHandlerException;

    /**
     * Move a member inside the database
     */
    void                   moveMember        (String treeName, Member member, Member parent) throws RemoteException, MemberCreationException,  TreeHandlerException;

    /**
     * Update a member of the database
     */
    void                   changeMember      (String treeName, Member member) throws RemoteException, MemberCreationException, TreeHandlerException;

    
    /**
     * Tokens currently held in the named tree.
     */
    ConcurrentLinkedQueue<EditionToken> getEditionTokensList(String treeName) throws RemoteException;
    
    /**
     * OldDataException tells the caller that its view of the data is out of date.
     */
    void takeEditionToken(String treeName, EditionToken editionToken, CallbackId cid) throws RemoteException, OldDataException;
    
    /**
     * Releases the token for idMember in the named tree for the calling client.
     */
    void freeEditionToken(String treeName, String idMember, CallbackId cid) throws RemoteException, OldDataException;
    
    /**
     * History events, filtered, for the top parent of the named tree.
     */
    TreeHistoryEvent[] getHistoryEventsForTopParent(IFdp filter, String treeName) throws RemoteException;

    /**
     * Only events after lastSynchroDate, so a client can sync step by step.
     */
    TreeHistoryEvent[] getLastHistoryEventForTopParent(IFdp filter, String treeName, Date lastSynchroDate) throws RemoteException;

    /**
     * Device id of the member as it was at timeStmp.
     */
    String getDeviceId(String treeName, String memberId, Date timeStmp) throws RemoteException;

    /**
     * Events between begin and end for the listed members.
     */
    TreeHistoryEvent[] getHistoryEventsForMembers(Date begin, Date end, String[] filteredMember) throws RemoteException;

    /**
     * Park code that a deleted element had.
     */
    String getParkCodeForDeletedElement(String deviceId) throws RemoteException;
    
    /**
     * Frees every token held by this user in all trees.
     */
    void freeEditionTokenForUserId(Long userId) throws RemoteException;
    
    /**
     * Links a unique id to a device for edition tokens.
     */
    void registerUniqueIdForEditionToken(String deviceId, Long uniqueId) throws RemoteException;
    
    DefaultParkMember createMemberIfAutocreation(PkgDeviceId deviceId) throws RemoteException;
    
    DefaultParkMember manageMigration(PkgDeviceId deviceId, DefaultParkMember parkMember) throws RemoteException;
    
}
