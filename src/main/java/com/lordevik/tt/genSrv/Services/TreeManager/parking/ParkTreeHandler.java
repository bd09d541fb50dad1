/*
 * Manages the park tree: Root, Park, Zone, Circuit and Device levels, with the root taken from the
 * tree cache. Add, delete, move and change calls first swap the given nodes for the nodes that
 * hold the same members in this handler's own group, then hand over to the inherited methods with
 * the member's external reference. Deleting an element renames it with a date suffix and runs two
 * update queries in a transaction before detaching the node. Edition tokens sit in a shared list
 * that is only read or changed while holding m_blockTokenAccess.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.EditionTokenEvent;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.ParkEditionTokenFreeEvent;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.ParkEditionTokenTakenEvent;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.TreeManager.EditionToken;
import com.lordevik.tt.genSrv.Services.TreeManager.ExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.MemberCreationException;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeHandlerException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.IPKFExternalRef;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class ParkTreeHandler extends CommonParkTreeHandler
{

    private static final long       serialVersionUID        = 3077143930808129804L;

    // Date suffix appended to the label of a deleted element. Labels longer than 33 chars are cut to 30 chars followed by "...".
    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat(" [dd/MM/yy HH:mm]");
    /**
     * Root of the tree; setTree writes it, getTree and getTreeRootNode read it.
     */
    private DefaultTreeNode m_treeRootNode;

    @Override
    public String getDefaultId()
    {
        // The default group id is this handler's id, so getAncestorsMap searches the same group
        // that addNode and getAncestor(Member, Class) use.
        return getId();
    }

    @Override
    public boolean isMemberAutoCreationActivated(Integer parkId)
    {
        // Only aborted and failed requests are caught; both are logged as warnings and reported as
        // auto creation being off.
        try
        {
            return getAttributeManagerConnection().isParkAutoCreationActivated(parkId);
        }
        catch (AbortedRequestException e)
        {
            debug("AttributeConnexion failed : isParkAutoCreationActivated, parkId = " + parkId, Log.WARNING, this);
        }
        catch (FailedRequestException e)
        {
            debug("AttributeConnexion failed : isParkAutoCreationActivated, parkId = " + parkId, Log.WARNING, this);
        }

        return false;
    }

    @Override
    public IExTreeNode getTree()
    {
        return m_treeRootNode;
    }

    @Override
    public void setTree(DefaultTreeNode rootNode)
    {
        m_treeRootNode = rootNode;
    }

    /**
     * The argument is ignored; getTreeId always reports the tree cache id.
     */
    @Override
    public void setTreeID(Integer treeID)
    {

    }

    @Override
    public Integer getTreeId()
    {
        return getTreeCacheId();
    }

    /**
     * CreateMember a PKFMember in Default Place.
     */
    @Override
    protected DefaultParkMember createMemberInDefaultPlace(IExternalReference ref) throws Exception
    {
        // The reference must be an IPKFExternalRef, since it supplies the class of the member to
        // create; any other reference type raises ClassCastException.
        DefaultParkMember member = (DefaultParkMember) createMember(((IPKFExternalRef) ref).getMemberClass());
        member.CreateInDefaultPlace(this, getAttributeManagerConnection(), ref, getHost());
        debug("Auto creation of that member completed : " + member, Log.DEBUG, this);
        return member;
    }



    /**
     * Update a PKFMember in another device for migration.
     */
    @Override
    protected DefaultParkMember updateMemberInOtherDeviceForMigration(IExternalReference ref) throws Exception
    {
        // For a ParkMember this step always throws MemberNoMigrationException, so nothing is
        // returned.
        DefaultParkMember member = (DefaultParkMember) createMember(((IPKFExternalRef) ref).getMemberClass());
        member.UpdateInOtherDeviceForMigration(this, getAttributeManagerConnection(), ref, getHost());

        return member;
    }

    /**
     * Envoie une alarme sur l'horodateur au BO.
     */
    public void sendAlarm(Integer deviceUniqueId, int eventTypeCode)
    {
        // Failures are logged and printed only, so the caller cannot tell whether the alarm was
        // stored.
        try
        {
            getAttributeManagerConnection().insertAlarm(deviceUniqueId, eventTypeCode);
        }
        catch (Exception e)
        {
            debug("Envoi impossible alarme : " + eventTypeCode + " sur horodateur :" + deviceUniqueId, Log.EXCEPTION,
                            this);
            e.printStackTrace();
        }
    }

    @Override
    protected void setMemberInDefaultPlace(DefaultParkMember member)
    {
    }

    @Override
    protected void updateMemberInDefaultPlace(DefaultParkMember newmember)
    {
    }

    @Override
    public List getHierarchyAsList()
    {
        // Levels are listed from root to leaf, and a new list is built on each call.
        return new ArrayList<Class>(Arrays.asList(Root.class, Park.class, Zone.class, Circuit.class, Device.class));
    }

    @Override
    protected void buildTree()
    {
       // The tree is not rebuilt here; the tree cache root is used as it stands.
       setTree(getTreeCacheRoot());
    }

    @Override
    public void addNode(IExTreeNode parent, Member member) throws TreeHandlerException
    {
        // The node is added first; any failure while creating default attributes is swallowed, so
        // the node stays added even without them.
        addNode(parent, member, getRefForMember(parent, member));

        try
        {
            ((DefaultParkMember) member).createDefaultAttributes(getAttributeManagerConnection());
        }
        catch (Exception e)
        {

        }
    }

    public void addNode(IExTreeNode parent, Member member, IExternalReference ref) throws TreeHandlerException
    {
        // The parent is replaced by the node holding the same member in this handler's own group,
        // so a node taken from another view can be passed in.
        parent = getNodeForMember(getId(), (DefaultParkMember)parent.getMember());
        DefaultParkMember pmember = (DefaultParkMember) member;
        DefaultTreeNode newnode = pmember.getNodeForMember();
        addNodeInNode((DefaultTreeNode) parent, newnode, ref);
        // Placement in all default places runs only after the new node is in the tree.
        setMemberInAllDefaultPlace(pmember);
    }

    @Override
    public void deleteNode(IExTreeNode node)
    {
        DefaultParkMember pmember = (DefaultParkMember) node.getMember();
        IExternalReference ref = null;

        try
        {
            // The node is resolved in the group of the node passed in; if no such node exists, a
            // log entry is written and nothing is deleted.
            node = getNodeForMember(((DefaultTreeNode) node).getNodeGroupDesc(), pmember);
            if (node == null)
            {
                debug("Unable to find node to delete", Log.EXCEPTION, this);
                return;
            }

            ref = getNodeForMember(((DefaultTreeNode) node).getNodeGroupDesc(), pmember).getMemberExternalRef();
            deleteNode((DefaultTreeNode) node, ref);
            // Once the node and its reference are deleted, every other node still held for this
            // member is removed.
            removeAllNodeForMember(pmember);
        }
        catch (Exception e)
        {
            // Any exception is logged only; the caller is not told that the delete failed.
            debug("Exception while getting ext ref for member :" + node.getMember(), Log.EXCEPTION, this);
        }

    }

    @Override
    protected Member removeNodeFromDb(DefaultTreeNode nodeToRemove, Transaction transaction , QueryBuilder qb) throws SQLException
    {

        // The transaction is initialized before any update is queued.
        transaction.initTransaction();

        Member m = nodeToRemove.getMember();
        // With no factory for the member's class, no query runs, but the node is still detached
        // from its parent.
        ElementFactory factory = getCacheElementLoader().getFactoryForMemberClass(m.getClass());

        if (factory != null)
        {
            StringBuffer sb = new StringBuffer();
            if (m.getLabel().length() > 33)
            {
                sb.append(m.getLabel().substring(0, 30)).append("...");
            }
            else
            {
                sb.append(m.getLabel());
            }

            sb.append(SIMPLE_DATE_FORMAT.format(new Date()));
            // The label is changed before the queries are built, so both queries carry it; a label
            // of exactly 33 characters is kept whole before the date is added.
            m.setLabel(sb.toString());
            // The relation update runs before the element update.
            String relationReq = factory.setElementRelationToDeletedQuery(qb, m);
            String req = factory.setElementToDeletedQuery(qb, m);
            transaction.doUpdate(relationReq);
            transaction.doUpdate(req);
        }

        nodeToRemove.removeFromParent();

        // The returned member carries the renamed label.
        return m;
    }

    @Override
    public void moveNode(IExTreeNode newParent, IExTreeNode node) throws MemberCreationException
    {
        // Both the node and the new parent are resolved in the group of the new parent.
        node = getNodeForMember(((DefaultTreeNode) newParent).getNodeGroupDesc(), (DefaultParkMember) node.getMember());
        newParent = getNodeForMember(((DefaultTreeNode) newParent).getNodeGroupDesc(), (DefaultParkMember) newParent.getMember());

        IExternalReference oldRef;
        try
        {
            // A ClassCastException, such as a ParkingTreeNode whose member is not a Park, is
            // logged and turned into a MemberCreationException that names the node's member twice.
            oldRef = ((DefaultTreeNode) node).getMemberExternalRef();
        }
        catch (Exception e)
        {
            debug(e, Log.EXCEPTION, this);
            debug("Enable to move node", Log.EXCEPTION, this);
            throw new MemberCreationException(node.getMember(), node.getMember());
        }

        moveNode((DefaultTreeNode) node, (DefaultTreeNode) newParent, oldRef);
    }

    @Override
    public void changeMember(Member m, IExTreeNode node) throws MemberCreationException
    {

        node = getNodeForMember(((DefaultTreeNode) node).getNodeGroupDesc(), (DefaultParkMember) node.getMember());

        // The old member and its reference are taken before the change, because the inherited
        // changeMember needs both.
        DefaultParkMember oldMember = (DefaultParkMember) node.getMember();
        IExternalReference oldRef = getRefForMember(oldMember);
        changeMember((DefaultTreeNode) node, (DefaultParkMember) m, oldMember, oldRef);
    }

    @Override
    public Member getAncestor(Member mb, Class type)
    {
        // The member is looked up in this handler's own group; a member with no node there has no
        // ancestor.
        IExTreeNode node = getNodeForMember(getId(), (DefaultParkMember) mb);
        if (node == null) { return null; }
        return getAncestor(node, type);
    }

    @Override
    public Map<Integer, Member> /* keyType : Integer ; valType : Member */ getAncestorsMap(Class type)
    {
        // Keys are member ids parsed as integers, so a non-numeric id throws
        // NumberFormatException; for example, device "42" under park P adds the entry 42 to P.
        Map<Integer, Member> ancestors = new HashMap<Integer, Member>(); // keyType : Integer ; valType : Member

        List<Member> listofMember = getMembersMap().getAllMember();

        Iterator<?> members = listofMember.iterator();
        while (members.hasNext())
        {
            Member member = (Member) members.next();
			IExTreeNode node = getNodeForMember(getDefaultId(), (DefaultParkMember) member);
			// Members with no node in the default group, with a null id, or with no ancestor of
			// the requested type are left out of the map.
			if (node != null)
			{
				String memberID = member.getId();
				Member ancestor = getAncestor(node, type);
				if (memberID != null && ancestor != null)
					ancestors.put(Integer.valueOf(memberID), ancestor);
			}

        }
        return ancestors;
    }

    @Override
    public EditionTokenEvent takeEditionToken(EditionToken token)
    {
        // No duplicate check is made, so a token taken twice is listed twice.
        synchronized (m_blockTokenAccess)
        {
            getEditionTokensList().add(token);
            return new ParkEditionTokenTakenEvent(token);
        }
    }

    @Override
    public EditionTokenEvent freeEditionToken(String memberId)
    {

        // Every token whose member id equals memberId is targeted, and a free event is returned
        // whether or not any token matched.
        synchronized (m_blockTokenAccess)
        {
            EditionToken removeToken;

            Iterator iterator = getEditionTokensList().iterator();

            while (iterator.hasNext())
            {
                removeToken = (EditionToken) iterator.next();
                if (removeToken.getMemberId().equals(memberId))
                {
                    getEditionTokensList().remove(removeToken);
                }
            }
            return new ParkEditionTokenFreeEvent(memberId);
        }
    }

    @Override
    public synchronized List<EditionTokenEvent> freeEditionTokenForUserId(Long uniqueIdForTokenEdition) throws RemoteException
    {
        // Holds both this handler's monitor and the token lock; returns one free event per removed
        // token, or an empty list if none matched.
        List<EditionTokenEvent> listParkEditionTokenFreeEvent = new ArrayList<EditionTokenEvent>();

        synchronized (m_blockTokenAccess)
        {
            Iterator<?> iter = getEditionTokensList().iterator();

            while (iter.hasNext())
            {
                EditionToken token = (EditionToken) iter.next();

                // The match is exact: client id 1234 is matched only by user id 1234.
                if (Long.toString(token.getClientId()).equals(uniqueIdForTokenEdition.toString()))
                {
                    getEditionTokensList().remove(token);
                    listParkEditionTokenFreeEvent.add(new ParkEditionTokenFreeEvent(token.getMemberId()));
                }
            }
        }
        return listParkEditionTokenFreeEvent;
    }

    /**
     * Reads the same field as getTree, typed as ExTreeNode for subclasses.
     */
    protected ExTreeNode getTreeRootNode()
    {
        return m_treeRootNode;
    }

    @Override
    protected DefaultTreeNode doBuildTreeForRelations(DefaultTreeNode rootNode, Map<Integer, AbstractRelation> relations, boolean cacheReference) throws Exception
    {
        // Relations are turned into a tree by the inherited getInternalTree, which also gets the
        // cache-reference flag.
        return getInternalTree(rootNode, relations, cacheReference);
    }


}
