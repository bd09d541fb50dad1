/*
 * Keeps in memory the trees loaded from the tree service, indexed two ways: tree name to cached
 * root node, and member id to a linked list with one cache entry per tree that holds that member.
 * Every node of a subtree is indexed when a tree or node is added and unindexed by tree name when
 * removed, so both maps change together through addTreeInCache, addNode, removeNode and
 * removeTreeFromCache. Nodes sharing an id across trees are made to hold one Member object, so
 * replaceNodeMember updates all of them at once. A separate per-tree map records which member
 * classes may be children of which, and getTree hands out clones rather than cached nodes.
 */
package com.lordevik.tt.genSrv.Modules.CachesModule;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IHierarchyElementNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DbUniqueId;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class TreeManagerCache {

	/**
	 * Member id to the list of its cache entries, at most one per tree name; removing entries
	 * leaves the id key and its list in place, so getMembersIds can still report it.
	 */
	private Map<String, ListOfCacheElementNode> m_idToTreeNode = new HashMap<String, ListOfCacheElementNode>();
	/**
	 * Tree name, taken from the root's group desc, to the cached root; adding a root with an
	 * existing name replaces the entry.
	 */
	private Map<String, DefaultTreeNode> m_tree = new HashMap<String, DefaultTreeNode>();
	/**
	 * Per tree name, each member class to the classes allowed directly beneath it, filled by
	 * setHierarchieMap.
	 */
	private HashMap<String, Map<Class<? extends Member>, List<Class<? extends Member>> >> m_hierarchieMap =
			new HashMap<String, Map<Class<? extends Member>,List<Class<? extends Member>>>>();
	private IDebug m_debug = null;
	
	/**
	 * @param treeDesc
	 * @param root
	 */
	public void setHierarchieMap(String treeDesc, IHierarchyElementNode root) {
		
		// Breadth-first walk: nodes are taken from the front and their children appended at the
		// back.
		List<IHierarchyElementNode> listOfElement2Process = new ArrayList<IHierarchyElementNode>();
		Map<Class<? extends Member>, List<Class<? extends Member>>> hierarchieMap =
				new HashMap<Class<? extends Member>,List<Class<? extends Member>>>();
		// The new map is registered before it is filled and replaces any earlier map for this
		// tree.
		this.m_hierarchieMap.put(treeDesc, hierarchieMap);
		listOfElement2Process.add(root);

		while (listOfElement2Process.size() != 0) {
			IHierarchyElementNode node = listOfElement2Process.remove(0);
			// Leaf classes get no entry, so getAllowedChildrenList returns null for them; if a
			// class appears on several nodes, the last one visited wins. Example: a root class
			// with children X and Y yields root→[X, Y].
			if (node.getChildCount() > 0) {
				List<Class<? extends Member>> listOfChilds =
						new ArrayList<Class<? extends Member>>();
				Enumeration<?> childs = node.children();
				while (childs.hasMoreElements()) {
					IHierarchyElementNode childNode = (IHierarchyElementNode) childs.nextElement();
					listOfElement2Process.add(childNode);
					listOfChilds.add(childNode.getElementClass());
				}
				hierarchieMap.put(node.getElementClass(), listOfChilds);
			}
		}
	}

	/**
	 * @param treeDesc
	 * @param elementClass
	 */
	public List<Class<? extends Member>>  getAllowedChildrenList(String treeDesc, Class<? extends Member> elementClass) {
		 // The tree must have been registered with setHierarchieMap first; the list returned is
		 // the one stored in the map.
		 Map<Class<? extends Member>, List<Class<? extends Member>>> mapForTheTree = this.m_hierarchieMap.get(treeDesc);
		 return mapForTheTree.get(elementClass);
	}
	
	/**
	 * @param rootNode
	 */
	public void addTreeInCache(DefaultTreeNode rootNode) {
		// The root is registered by name first, then every node of the tree is indexed under the
		// root's group desc.
		this.mapTree(rootNode);
		this.mapNodeById(rootNode);
	}

	protected void mapTree(DefaultTreeNode rootNode) {
		String desc = rootNode.getNodeGroupDesc();
		m_tree.put(desc, rootNode);
	}

	/**
	 * @param rootNode
	 */
	public void refreshTreeInCache(DefaultTreeNode rootNode) {
		// Removal must come first: addLast ignores an entry whose tree name is already in an id's
		// list, so adding alone would leave the old nodes indexed.
		this.removeTreeFromCache(rootNode);
		this.addTreeInCache(rootNode);
	}

	/**
	 * @param rootNode
	 */
	public void removeTreeFromCache(DefaultTreeNode rootNode) {
		String desc = rootNode.getNodeGroupDesc();
		// Unindexing walks the root that was cached, not the argument, so the old tree's nodes are
		// the ones dropped.
		DefaultTreeNode cachedRoot = m_tree.remove(desc);
		if (cachedRoot != null) {
			this.removeMapping(cachedRoot);
		}
	}

	/**
	 * @param newNode
	 * @param treeDesc
	 */
	public void replaceNodeMember(DefaultTreeNode newNode, String treeDesc) {
		// Tags the node with the tree, then writes its Member, and those of its descendants, into
		// every cached node sharing each id across all trees; ids not yet indexed in this tree get
		// nothing linked.
		newNode.setNodeGroupDesc(treeDesc);
		this.refreshMapById(newNode);
	}

	/**
	 * @param newNode
	 * @param parentNode
	 * @return
	 */
	public int addNode(DefaultTreeNode newNode, DefaultTreeNode parentNode) {
		// A node without a tree name inherits its parent's; if neither has one the add fails with
		// -1.
		if (newNode.getNodeGroupDesc() == null) {
			if (parentNode.getNodeGroupDesc() == null) {
				this.debug("No group desc specify in parent node, unable to add new child", Log.DEBUG);
				return -1;
			} else {
				newNode.setNodeGroupDesc(parentNode.getNodeGroupDesc());
			}
		}
		
		// The parent is looked up again by member id so the insert goes into the cached tree
		// rather than a caller's copy; -1 if that id is absent from this tree.
		parentNode = this.getNode(parentNode.getMember().getId(), newNode.getNodeGroupDesc());
		
		if (parentNode == null) {
			return -1;
		}
		
		// Search for the good position in the parent node for the inserted node 
		int orderIndex = 0;
		// The new node goes before the first child comparing greater than it, after any equal
		// ones. Example: children A and C, new node B: A is not greater so the index becomes 1, C
		// is greater so B is inserted at 1.
		Enumeration<?> enumeration = parentNode.children();
		while (enumeration.hasMoreElements()) {
			DefaultTreeNode child = (DefaultTreeNode) enumeration.nextElement();
			if (child.compareTo(newNode) > 0) {
				break;
			}
			orderIndex++;
		}
		
		parentNode.insert(newNode, orderIndex);
		
		newNode.linkupParents();
		
		// The new node and its subtree are indexed under its tree name; the returned value is the
		// insert position.
		this.mapNodeById(newNode);
		return orderIndex;
	}

	/**
	 * Remove node and return -1 if fail, 0 on success
	 * @param node
	 * @return
	 */
	public int removeNode(DefaultTreeNode node) {
		if (node.getNodeGroupDesc() == null) {
			this.debug("No group desc specify in parent node, unable to remove new child", Log.DEBUG);
			return -1;
		}
		
		// As in addNode, the cached instance is resolved by id and tree, so the caller may pass a
		// copy.
		node = this.getNode(node.getMember().getId(), node.getNodeGroupDesc());
		
		if (node == null) {
			return -1;
		}
		
		DefaultTreeNode parent = (DefaultTreeNode) node.getParent();
		// Detaches the node from its cached parent, then unindexes it and its descendants for this
		// tree only; entries for the same ids in other trees stay.
		parent.remove(node);
		removeMapping(node);
		
		return 0;
	}

	/**
	 * @param element_id
	 * @param treeDesc (optional)
	 * @return
	 */
	public DefaultTreeNode getNode(String element_id, String treeDesc) {

		ListOfCacheElementNode l = this.m_idToTreeNode.get(element_id);
		
		if (l == null) {
			return null;
		}
		
		// With no tree name, the first entry in the id's list is used, which is the
		// earliest-indexed tree still present.
		if (treeDesc == null) {
			if (l.getHeader().getNext() != null) {
				return l.getHeader().getNext().m_node;
			} else {
				return null;
			}
		}
		
		CacheElementNode cElement = l.getNodetWithDesc(treeDesc);
		if (cElement != null) {
			return cElement.m_node;
		}
		return null;
	}
	

	/**
	 * @param element_id
	 * @return empty list if no node with this id is found
	 */
	public Set<DefaultTreeNode> getGroupNodes(String element_id) {

		ListOfCacheElementNode l = m_idToTreeNode.get(element_id);
		Set<DefaultTreeNode> nodes = new HashSet<DefaultTreeNode>();
		if (l == null) {
			return nodes;
		}
		
		// Entries of the PARK tree are left out; the result may be empty but is never null.
		Iterator iterator = l.iterator();
		while (iterator.hasNext()) {
			CacheElementNode cacheElement = (CacheElementNode)iterator.next();
			if (!cacheElement.m_treeName.equals("PARK")) {
				nodes.add(cacheElement.m_node);
			}
		}
		
		return nodes;
	}

	/**
	 * @return a collection with all the member ids present in the cache
	 */
	public Collection<String> getMembersIds() {
		// A copy of the key set, so later cache changes do not alter the returned list.
		return new ArrayList<String>(this.m_idToTreeNode.keySet());
	}

	/**
	 * @param rootNode
	 */
	public void mapNodeById(DefaultTreeNode rootNode) {
		this.mapById(rootNode, false);
	}
	
	public void refreshMapById(DefaultTreeNode rootNode) {
		this.mapById(rootNode, true);
	}
	
	/**
	 * Walks the subtree breadth first, registering every node under the root's tree name; in
	 * refresh mode an existing entry only has its Member replaced and no new entry is linked.
	 */
	private void mapById(DefaultTreeNode rootNode, boolean refresh) {
		
		Enumeration<?> enumeration = rootNode.breadthFirstEnumeration();
		String treeDesc = rootNode.getNodeGroupDesc();
		
		// Without a tree name nothing can be indexed, since entries are keyed by it.
		if (treeDesc == null) {
			this.debug("TreeDesc not setted in node to update", Log.DEBUG);
			return;
		}

		while (enumeration.hasMoreElements()) {
			DefaultTreeNode node = (DefaultTreeNode) enumeration.nextElement();
			Member m = node.getMember();
			String element_id = m.getId();
			ListOfCacheElementNode list = m_idToTreeNode.get(element_id);
			
			// Ids seen for the first time get an empty list, in refresh mode too.
			if (list == null) {
				list = new ListOfCacheElementNode();
				m_idToTreeNode.put(element_id, list);
			}
			
			CacheElementNode cElement = new CacheElementNode();
			cElement.m_treeName = treeDesc;
			cElement.m_node = node;
			if (refresh) {
				list.replaceMemberValue(cElement);
			} else {
				list.addLast(cElement);
			}
		}
	}

	/**
	 * @param rootNode
	 */
	protected void mapNode(DefaultTreeNode rootNode) {

		// Unlike mapById this replaces the id's whole list, dropping its entries in other trees,
		// and indexes only the given node, not its descendants.
		ListOfCacheElementNode list = new ListOfCacheElementNode();
		this.m_idToTreeNode.put(rootNode.getMember().getId(), list);

		CacheElementNode cElement = new CacheElementNode();
		cElement.m_treeName = rootNode.getNodeGroupDesc();
		cElement.m_node = rootNode;
		list.addLast(cElement);
	}

	private void removeMapping(DefaultTreeNode rootNode) {
		Enumeration<?> enumeration = rootNode.breadthFirstEnumeration();
		// The tree name comes from the subtree's root and is applied to every node beneath it.
		String treeName = rootNode.getNodeGroupDesc();

		while (enumeration.hasMoreElements()) {
			DefaultTreeNode node = (DefaultTreeNode) enumeration.nextElement();
			String element_id = node.getMember().getId();
			ListOfCacheElementNode list = m_idToTreeNode.get(element_id);
			list.remove(treeName);
		}
	}

	/**
	 * @return
	 */
	public List<String> getTreeList() {
		return new ArrayList<String>(this.m_tree.keySet());
	}

	/**
	 * @param tree
	 * @return
	 */
	public IExTreeNode getTree(String tree) {
		DefaultTreeNode originalRoot = this.m_tree.get(tree);
		if (originalRoot == null) {
			return null;
		}
		// Callers receive a clone, so adding or removing nodes in the result leaves the cached
		// tree unchanged.
		return this.cloneTree(originalRoot);
	}

	private DefaultTreeNode cloneTree(DefaultTreeNode root) {
		DefaultTreeNode clonedRoot= (DefaultTreeNode) root.clone();
		// Clears any parent link the clone carries so the copy is a standalone tree.
		clonedRoot.setParent(null);
		
		if (root.getChildCount() == 0) {
			return clonedRoot;
		} else {
			Enumeration<?> childs = root.children();
			while (childs.hasMoreElements())
			{
				DefaultTreeNode child = (DefaultTreeNode) childs.nextElement();
				DefaultTreeNode clonedChild = this.cloneTree(child);
				// Each child is cloned recursively and attached in order, rebuilding the structure
				// depth first.
				clonedRoot.add(clonedChild);
			}
		}
		return clonedRoot;
	}

	/**
	 * @param id
	 * @param tree
	 * @return
	 */
	public Member getMember(String tree, Class<?> cl, String id) {
		Member m = this.getMember(tree,id);
		// A member found with another type yields null, the same as a missing id.
		if (m != null && m.isA(cl)) {
			return m;
		}
		return null;
	}

	/**
	 * @param tree
	 * @param id
	 * @return
	 */
	public Member getMember(String tree, String id) {
		DefaultTreeNode node = this.getNode(id, tree);
		if (node == null) {
			return null;
		}
		return node.getMember();
	}

	/**
	 * @param id
	 * @return
	 */
	public Device getDeviceWithId(String id) {
		// Searches the earliest-indexed tree holding this id, not a chosen one; a non-Device
		// member there gives null.
		DefaultTreeNode node = this.getNode(id, null);
		if (node == null) {
			return null;
		}
		Member m = node.getMember();
		if (m instanceof Device) {
			return (Device)m;
		}
		return null;
	}

	/**
	 * @param tree
	 * @param ref
	 * @return
	 */
	public Member getMember(String tree, DbUniqueId ref) {
		// The database unique id, in string form, is used as the member id key.
		DefaultTreeNode node = this.getNode(ref.getDbUniqueId().toString(), tree);

		if (node == null) {
			return null;
		}

		return node.getMember();
	}

	/**
	 * @param m
	 * @return null if no park for this element
	 */
	public Park getParkForMember(Member m) {
		return this.getParkForMember(m.getId());
	}
	
	/**
	 * @param memberId
	 * @return
	 */
	public Park getParkForMember(String memberId) {
		// Only the PARK tree is searched: the walk starts at the member's own node and climbs
		// through ancestors to the first whose member is a Park; null if the member is not in PARK
		// or has no Park at or above it.
		DefaultTreeNode node = this.getNode(memberId, "PARK");
		
		while (node != null && !(node.getMember() instanceof Park)) {
			node  = (DefaultTreeNode) node.getParent();
		}
		if (node == null) {
			return null;
		}
		return (Park) node.getMember();
	}

	/**
	 * @return
	 */
	public List<Park> getParks() {
		List<Park> result = new ArrayList<Park>();
		// Requires the PARK tree to be cached; each direct child of its root is taken as a Park.
		DefaultTreeNode root = this.m_tree.get("PARK");
		Enumeration parks = root.children();
		while (parks.hasMoreElements()) {
			DefaultTreeNode parkNode = (DefaultTreeNode) parks.nextElement();
			result.add((Park)parkNode.getMember());
		}
		return result;
	}

	/**
	 * @param parent
	 * @return
	 */
	public Collection<Device> getDeviceOfMember(Member parent) {
		// A Device is its own only device; any other member is looked up in its earliest-indexed
		// tree and its devices are gathered from that node with getMemberList.
		if (parent instanceof Device) {
			return Collections.singleton((Device)parent);
		}
		
		DefaultTreeNode node = this.getNode(parent.getId(), null);
		return node.getMemberList(Device.class);
	}
	
	
	
	
	/**
	 * Doubly linked list with an empty sentinel header, holding one CacheElementNode per tree name
	 * for a single member id; the name set blocks a second entry for the same tree.
	 */
	public class ListOfCacheElementNode implements Iterable<CacheElementNode> {

		private CacheElementNode header = new CacheElementNode(null,null);
		private CacheElementNode tail = header;
		private Set<String> nodeDescAlreadyInserted = new TreeSet<String>();
		
		public synchronized void addLast(CacheElementNode element)	{
			
			if (nodeDescAlreadyInserted.contains(element.m_treeName)) {
				return;
			}
			
			// Each entry after the first is given the tail's Member, so all trees holding this id
			// share one object; the header has no node, so the first entry keeps its own.
			if (tail.m_node != null) {
				element.m_node.setMember(tail.m_node.getMember());
			}
			
			element.m_previous = tail;
			tail.m_next = element;
			tail = element;
			nodeDescAlreadyInserted.add(element.m_treeName);
		}

		public synchronized void replaceMemberValue(CacheElementNode element) {
			// Acts only when this tree already has an entry; otherwise the call changes nothing.
			if (nodeDescAlreadyInserted.contains(element.m_treeName)) {
				// Replace the member in every node of the list so that all nodes
				// sharing this member get the new value
				ListIterator it = this.iterator();
				while (it.hasNext()) {
					CacheElementNode cElement = it.next();
					cElement.m_node.setMember(element.m_node.getMember());
				}
			}
		}
		
		public synchronized void remove(String nodeDesc) {
			ListIterator it = this.iterator();
			while (it.hasNext()) {
				CacheElementNode cElement = it.next();
				if (cElement.m_treeName.equals(nodeDesc)) {
					// Every real entry has a previous link, at least the header, so only the next
					// side needs a null check; removing the last entry moves tail back.
					cElement.m_previous.m_next = cElement.m_next;
					if (cElement.m_next != null) {
						cElement.m_next.m_previous = cElement.m_previous;
					} else {
						this.tail = cElement.m_previous;
					}
					// Freeing the name lets addLast accept this tree again.
					this.nodeDescAlreadyInserted.remove(nodeDesc);
					return;
				}
			}
		}
		
		public CacheElementNode getHeader() {
			return header;
		}

		
		public ListIterator iterator() {
			// Iteration starts at the sentinel, so the first next() yields the first real entry.
			return new ListIterator(header);
		}

		/**
		 * @param treeDesc
		 * @return
		 */
		public synchronized CacheElementNode getNodetWithDesc(String treeDesc) {
			ListIterator it = this.iterator();
			while(it.hasNext()) {
				CacheElementNode cacheElement = it.next();
				if (cacheElement.m_treeName.equals(treeDesc)) {
					return cacheElement;
				}
			}
			return null;
		}
	}
	

	/**
	 * Walks entries forward from a starting entry, which it never returns itself.
	 */
	private class ListIterator implements Iterator<CacheElementNode> {
		
		private CacheElementNode 	m_current = null;
		
		public ListIterator(CacheElementNode header)	{
			m_current=header;
		}
		
		public void remove()	{
			CacheElementNode previous = m_current.getPrevious();
			CacheElementNode next = m_current.getNext();
			previous.setNext(next);
			next.setPrevious(previous);
		}
		
		public boolean hasNext()	{
			return m_current.getNext() != null;
		}
		
		public CacheElementNode next() {
			m_current = m_current.getNext();
			return m_current;
		}
	}

	
	
	/**
	 * One link of a member's list: the tree it belongs to and the member's cached node there; the
	 * header holds null for both.
	 */
	public class CacheElementNode	{
		private CacheElementNode m_previous = null;
		private CacheElementNode m_next = null;
		
		public String m_treeName;
		public DefaultTreeNode 	m_node;

		public CacheElementNode() {		
		}
		
		public CacheElementNode(CacheElementNode previous,CacheElementNode next) {
			m_previous = previous;
			m_next = next;
		}

		public void setPrevious(CacheElementNode pElement)	{
			m_previous = pElement;
		}

		public  CacheElementNode getPrevious() {
			return m_previous;
		}

		public  void setNext(CacheElementNode nElement)	{
			m_next = nElement;
		}

		public CacheElementNode getNext() {
			return m_next;
		}
	}
	
	public void setDebug(IDebug debug)
	{
		m_debug = debug;
	}		

	public void debug(Exception e, LogLevel level)
	{
		// Without an IDebug set, exceptions go to standard error and messages to standard output.
		if (m_debug != null)
			m_debug.debug(e,level,this);
		else
			e.printStackTrace();
	}
	
	public void debug(String message, LogLevel level)
	{
		if (m_debug != null)
			m_debug.debug(message,level,this);
		else
			System.out.println("TreeMamagerCache :" + message);
	}

}
