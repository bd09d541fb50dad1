/*
 * Exercises the tree cache by building small trees from test subclasses of the root, device and
 * park members, registering each root under the name given by setNodeGroupDesc, then checking what
 * the cache hands back. Lookups are checked by tree name, by member class and id, by unique id and
 * by node id, along with adding, removing, replacing and refreshing single nodes or whole trees.
 * Each test builds its own cache and trees from scratch, and every tree is added with
 * addTreeInCache before any lookup. Several tests require a member with the same class and id in
 * different trees to resolve to one shared instance. The last tests drive the cache's inner linked
 * list of named elements directly and check its header, next and previous links.
 */
package com.lordevik.tt.genSrv.Modules.CachesModule.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Modules.CachesModule.TreeManagerCache;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DbUniqueId;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DeviceTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkingTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;

import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

/**
 * JUnit 3 style test case: every public no-argument method whose name starts with "test" is found
 * by reflection and run on a fresh instance, so the lower-case "testget..." methods run as well.
 */
public class TreeManagerCacheTest extends TestCase
{
	/**
	 * Root whose id can be set from an int, so tests can give each tree's root a known id such as
	 * "1" for the lookups that follow.
	 */
	public static class TestRoot extends Root
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Writes the inherited id field directly as the decimal text of the int, for example 1
		 * becomes "1", which is the string the class-and-id lookups later pass.
		 */
		public void setTestId(int id)
		{
			m_id = String.valueOf(id);
		}

		/**
		 * Returns the field written by setTestId, so the id the cache sees is exactly the one the
		 * test chose.
		 */
		@Override
		public String getId()
		{
			return m_id;
		}
	}

	/**
	 * Device member whose id and flag value are fixed by the test rather than derived from a host
	 * context.
	 */
	public static class TestDevice extends F6Device
	{
		private static final long serialVersionUID = 1L;
		/**
		 * Starts true; only the two-argument constructor can change it.
		 */
		private boolean m_tbased = true;
		
		public TestDevice()
		{
		}
		/**
		 * Goes through the inherited setId, unlike setTestId below, which writes the field itself.
		 */
		public TestDevice(String id)
		{
			setId(id);
		}

		/**
		 * Sets the id like the one-argument constructor and also fixes the value isTBased will
		 * report.
		 */
		public TestDevice(String id, boolean isTbased)
		{
			setId(id);
			m_tbased = isTbased;
		}
		
		/**
		 * Same int-to-text id setter as in TestRoot; device id 10 becomes "10", the key used with
		 * getNode and DbUniqueId(10) further down.
		 */
		public void setTestId(int id)
		{
			m_id = String.valueOf(id);
		}

		@Override
		public String getId()
		{
			return m_id;
		}

		/**
		 * Ignores the host context it is given and always returns the flag chosen at construction.
		 */
		public boolean isTBased(HostContext hc)
		{
			return m_tbased;
		}

	}

	/**
	 * Park with a settable id, used as an inner node that holds another device.
	 */
	public static class TestPark extends Park
	{
		private static final long serialVersionUID = 1L;

		public void setTestId(int id)
		{
			m_id = String.valueOf(id);
		}

		@Override
		public String getId()
		{
			return m_id;
		}
	}
	
	// getTree(String treeName)
	public void testgetTree()
	{
		// The second name, "view1", is the tree read back and checked below.
		String[] treeNames =
			{ "park", "view1", "view2", "view3" };
		// The same device and device2 objects are attached under all four roots, so one member
		// instance appears in every tree.
		TestDevice device = new TestDevice();
		device.setTestId(10);
		device.setLabel("device10");
		device.setCode("10");
		TestDevice device2 = new TestDevice();
		device2.setTestId(11);
		device2.setLabel("device11");
		device2.setCode("11");
		TestPark park = new TestPark();
		park.setCode("1");
		park.setLabel("park");
		park.setTestId(12);
		TestDevice device3 = new TestDevice();
		device3.setTestId(13);
		device3.setLabel("device12");
		device3.setCode("12");

		DefaultTreeNode[] rootNames = new DefaultTreeNode[4];
		TreeManagerCache tmc = new TreeManagerCache();
		for (int i = 0; i < 4; i++)
		{
			TestRoot r = new TestRoot();
			r.setTestId(i);

			DefaultTreeNode node = r.getNodeForMember();
			node.setNodeGroupDesc(treeNames[i]);
			rootNames[i] = node;

			// A fresh node is asked from the member on each pass and added as a child of this
			// root.
			DefaultTreeNode newNode = device.getNodeForMember();
			node.add(newNode);
			newNode = device2.getNodeForMember();
			node.add(newNode);
			// Only the "view1" tree gets the park, with device3 nested under it, giving that tree
			// a third child and a second level.
			if (i == 1)
			{
				newNode = park.getNodeForMember();
				newNode.add(device3.getNodeForMember());
				node.add(newNode);
			}

			// Registers the root under the name set on it two lines above.
			tmc.addTreeInCache(node);
		}

		// The root is compared by user object and class rather than identity, so the test also
		// passes if the cache returns a rebuilt root.
		DefaultTreeNode root = (DefaultTreeNode) tmc.getTree(treeNames[1]);
		assertEquals("Node returned is different from initial node", rootNames[1].getUserObject(), root.getUserObject());
		assertEquals("Node returned is different from initial node", rootNames[1].getClass(), root.getClass());

		// Children are read by index, so the order they were added in (device, device2, park) must
		// survive in the cached tree, and each node must be the subclass matching its member type.
		DefaultTreeNode node = (DefaultTreeNode) root.getChildAt(0);
		assertEquals("Node returned is different from initial node", device, node.getUserObject());
		assertEquals("Node returned is different from initial node", DeviceTreeNode.class, node.getClass());
		node = (DefaultTreeNode) root.getChildAt(1);
		assertEquals("Node returned is different from initial node", device2, node.getUserObject());
		assertEquals("Node returned is different from initial node", DeviceTreeNode.class, node.getClass());
		node = (DefaultTreeNode) root.getChildAt(2);
		assertEquals("Node returned is different from initial node", park, node.getUserObject());
		assertEquals("Node returned is different from initial node", ParkingTreeNode.class, node.getClass());
		node = (DefaultTreeNode) node.getChildAt(0);
		assertEquals("Node returned is different from initial node", device3, node.getUserObject());
		assertEquals("Node returned is different from initial node", DeviceTreeNode.class, node.getClass());
	}

	// getParkForMember(Member member) 
	public void testgetPark()
	{
		// The tree holding the park is named in capitals here, and it is the first tree rather
		// than "view1".
		String[] treeNames =
			{ "PARK", "view1", "view2", "view3" };
		TestDevice device = new TestDevice();
		device.setTestId(10);
		device.setLabel("device10");
		device.setCode("10");
		TestDevice device2 = new TestDevice();
		device2.setTestId(11);
		device2.setLabel("device11");
		device2.setCode("11");
		TestPark park = new TestPark();
		park.setCode("1");
		park.setLabel("park");
		park.setTestId(12);
		TestDevice device3 = new TestDevice();
		device3.setTestId(13);
		device3.setLabel("device12");
		device3.setCode("12");

		DefaultTreeNode[] rootNames = new DefaultTreeNode[4];
		TreeManagerCache tmc = new TreeManagerCache();
		for (int i = 0; i < 4; i++)
		{
			TestRoot r = new TestRoot();
			r.setTestId(i);

			DefaultTreeNode node = r.getNodeForMember();
			node.setNodeGroupDesc(treeNames[i]);
			rootNames[i] = node;

			DefaultTreeNode newNode = device.getNodeForMember();
			node.add(newNode);
			newNode = device2.getNodeForMember();
			node.add(newNode);
			// Places the park with device3 beneath it in the first tree only, so exactly one park
			// holds device3.
			if (i == 0)
			{
				newNode = park.getNodeForMember();
				newNode.add(device3.getNodeForMember());
				node.add(newNode);
			}

			tmc.addTreeInCache(node);
		}

		// Passes only if the cache finds the park that contains device3 and returns that same
		// object, as checked by == below.
		Park p = tmc.getParkForMember(device3);
		assertEquals("Node returned is different from initial node", park, p);
		assertTrue("Member returned is not the same objet", park == p);
	}

	public void testgetMemberTreeClassId()
	{
		String[] treeNames =
			{ "park", "view1", "view2", "view3" };
		DefaultTreeNode[] rootNames = new DefaultTreeNode[4];
		TreeManagerCache tmc = new TreeManagerCache();
		for (int i = 0; i < 4; i++)
		{
			TestRoot r = new TestRoot();
			r.setTestId(i);

			DefaultTreeNode node = r.getNodeForMember();
			node.setNodeGroupDesc(treeNames[i]);
			rootNames[i] = node;
			tmc.addTreeInCache(node);
		}

		// Looks up the root created with id 1 by tree name, class and id text; the tree at index 1
		// is the only one with that id here.
		Member m = tmc.getMember(treeNames[1], TestRoot.class, "1");
		Member initialMember = rootNames[1].getMember();

		assertEquals("Member returned different from initial one", initialMember, m);
	}

	public void testgetMemberTreeRef()
	{
		String[] treeNames =
			{ "park", "view1", "view2", "view3" };
		DefaultTreeNode[] rootNames = new DefaultTreeNode[4];
		TreeManagerCache tmc = new TreeManagerCache();
		for (int i = 0; i < 4; i++)
		{
			TestRoot r = new TestRoot();
			r.setTestId(i);

			DefaultTreeNode node = r.getNodeForMember();
			node.setNodeGroupDesc(treeNames[i]);
			rootNames[i] = node;
			tmc.addTreeInCache(node);
		}

		// Same lookup as the previous test, but by unique id; DbUniqueId(1) matches the root given
		// test id 1.
		DbUniqueId dbId = new DbUniqueId(1);
		Member m = tmc.getMember(treeNames[1], dbId);
		Member initialMember = rootNames[1].getMember();
		assertEquals("Member returned different from initial one", initialMember, m);
	}

	/**
	 * Every root gets id 1 although each is a separate TestRoot object.
	 */
	public void testMemberUnicity()
	{
		String[] treeNames =
			{ "park", "view1", "view2", "view3" };
		DefaultTreeNode[] rootNodes = new DefaultTreeNode[4];
		TreeManagerCache tmc = new TreeManagerCache();
		for (int i = 0; i < 4; i++)
		{
			TestRoot r = new TestRoot();
			r.setTestId(1);

			DefaultTreeNode node = r.getNodeForMember();
			node.setNodeGroupDesc(treeNames[i]);
			rootNodes[i] = node;
			tmc.addTreeInCache(node);
		}

		// Each of the four trees is searched for the same class and id.
		Member m1 = tmc.getMember(treeNames[0], TestRoot.class, "1");
		Member m2 = tmc.getMember(treeNames[1], TestRoot.class, "1");
		Member m3 = tmc.getMember(treeNames[2], TestRoot.class, "1");
		Member m4 = tmc.getMember(treeNames[3], TestRoot.class, "1");
		// The member is read after all four trees were cached, so the == checks below pass only if
		// the cache made all four trees share one member instance.
		Member initialMember = rootNodes[1].getMember();

		assertTrue("Member returned different from initial one", initialMember == m1);
		assertTrue("Member returned different from initial one", initialMember == m2);
		assertTrue("Member returned different from initial one", initialMember == m3);
		assertTrue("Member returned different from initial one", initialMember == m4);

	}

	/**
	 * The four roots all carry id 1; the new device is inserted only under the "view1" root.
	 */
	public void testAddNode()
	{
		String[] treeNames =
			{ "park", "view1", "view2", "view3" };

		DefaultTreeNode[] rootNodes = new DefaultTreeNode[4];
		TreeManagerCache tmc = new TreeManagerCache();
		for (int i = 0; i < 4; i++)
		{
			TestRoot r = new TestRoot();
			r.setTestId(1);

			DefaultTreeNode node = r.getNodeForMember();
			node.setNodeGroupDesc(treeNames[i]);
			rootNodes[i] = node;
			tmc.addTreeInCache(node);
		}
		TestDevice device = new TestDevice();
		device.setTestId(10);
		device.setLabel("device10");
		device.setCode("10");
		DefaultTreeNode newNode = device.getNodeForMember();
		// Adds the device node under the given parent; the lookup then goes by unique id 10,
		// matching setTestId(10).
		tmc.addNode(newNode, rootNodes[1]);
		Member m = tmc.getMember(treeNames[1], new DbUniqueId(Integer.valueOf(10)));
		assertTrue("Member not correctly inserted", device == m);
	}

	/**
	 * Each tree gets its own TestDevice object with id 10, then the node is removed from "view1"
	 * only.
	 */
	public void testRemoveNode()
	{
		String[] treeNames =
			{ "park", "view1", "view2", "view3" };

		DefaultTreeNode[] rootNodes = new DefaultTreeNode[4];
		DefaultTreeNode[] deviceNodes = new DefaultTreeNode[4];
		TreeManagerCache tmc = new TreeManagerCache();
		for (int i = 0; i < 4; i++)
		{
			TestRoot r = new TestRoot();
			r.setTestId(1);

			DefaultTreeNode node = r.getNodeForMember();
			node.setNodeGroupDesc(treeNames[i]);
			rootNodes[i] = node;

			TestDevice device = new TestDevice();
			device.setTestId(10);
			device.setLabel("device10");
			device.setCode("10");
			DefaultTreeNode deviceNode = device.getNodeForMember();
			deviceNodes[i] = deviceNode;
			node.add(deviceNode);
			tmc.addTreeInCache(node);
		}
		tmc.removeNode(deviceNodes[1]);

		// The removed node must be gone from "view1" while the other three trees still return
		// their node's member, showing removal is limited to the node's own tree.
		Member m = tmc.getMember(treeNames[1], new DbUniqueId(Integer.valueOf(10)));
		assertTrue("Member not correctly removed", null == m);
		m = tmc.getMember(treeNames[0], new DbUniqueId(Integer.valueOf(10)));
		assertTrue("Member not correctly removed", deviceNodes[0].getMember() == m);
		m = tmc.getMember(treeNames[2], new DbUniqueId(Integer.valueOf(10)));
		assertTrue("Member not correctly removed", deviceNodes[2].getMember() == m);
		m = tmc.getMember(treeNames[3], new DbUniqueId(Integer.valueOf(10)));
		assertTrue("Member not correctly removed", deviceNodes[3].getMember() == m);

	}

	public void testReplaceNode()
	{
		String[] treeNames =
			{ "park", "view1", "view2", "view3" };

		DefaultTreeNode[] rootNodes = new DefaultTreeNode[4];
		DefaultTreeNode[] deviceNodes = new DefaultTreeNode[4];
		TreeManagerCache tmc = new TreeManagerCache();
		for (int i = 0; i < 4; i++)
		{
			TestRoot r = new TestRoot();
			r.setTestId(1);

			DefaultTreeNode node = r.getNodeForMember();
			node.setNodeGroupDesc(treeNames[i]);
			rootNodes[i] = node;

			TestDevice device = new TestDevice();
			device.setTestId(10);
			device.setLabel("device10");
			device.setCode("10");
			DefaultTreeNode deviceNode = device.getNodeForMember();
			deviceNodes[i] = deviceNode;
			node.add(deviceNode);
			tmc.addTreeInCache(node);
		}
		// A new device with the same id 10 and a changed label stands in for the member in
		// "view1".
		TestDevice device = new TestDevice();
		device.setTestId(10);
		device.setLabel("newName-device10");
		device.setCode("10");
		DefaultTreeNode deviceNode = device.getNodeForMember();
		// The node carries the tree name as its group description, matching the name passed to
		// replaceNodeMember.
		deviceNode.setNodeGroupDesc("view1");
		tmc.replaceNodeMember(deviceNode, treeNames[1]);

		// The label read back from the cache must be the new one, proving the member now stored
		// under id 10 in "view1" is the replacement.
		Member m = tmc.getMember(treeNames[1], new DbUniqueId(Integer.valueOf(10)));
		assertTrue("Member not correctly removed", m.getLabel().equals(device.getLabel()));

	}

	public void testGetNode()
	{
		String[] treeNames =
			{ "park", "view1", "view2", "view3" };

		DefaultTreeNode[] rootNodes = new DefaultTreeNode[4];
		DefaultTreeNode[] deviceNodes = new DefaultTreeNode[4];
		TreeManagerCache tmc = new TreeManagerCache();
		for (int i = 0; i < 4; i++)
		{
			TestRoot r = new TestRoot();
			r.setTestId(1);

			DefaultTreeNode node = r.getNodeForMember();
			node.setNodeGroupDesc(treeNames[i]);
			rootNodes[i] = node;

			TestDevice device = new TestDevice();
			device.setTestId(10);
			device.setLabel("device10");
			device.setCode("10");
			DefaultTreeNode deviceNode = device.getNodeForMember();
			deviceNodes[i] = deviceNode;
			node.add(deviceNode);
			tmc.addTreeInCache(node);
		}
		// The key "10" equals both the test id and the code given to each device, so this test
		// does not tell which of the two getNode matches.
		DefaultTreeNode node = tmc.getNode("10", treeNames[0]);
		DefaultTreeNode node1 = tmc.getNode("10", treeNames[1]);
		DefaultTreeNode node2 = tmc.getNode("10", treeNames[2]);
		DefaultTreeNode node3 = tmc.getNode("10", treeNames[3]);

		// Each tree must return its own node object, by identity.
		assertTrue("Node returned different from initial one", node == deviceNodes[0]);
		assertTrue("Node returned different from initial one", node1 == deviceNodes[1]);
		assertTrue("Node returned different from initial one", node2 == deviceNodes[2]);
		assertTrue("Node returned different from initial one", node3 == deviceNodes[3]);

		// Though every tree was built with a separate device object, the members read from the
		// four nodes must be one instance.
		Member m1 = node.getMember();
		Member m2 = node1.getMember();
		Member m3 = node2.getMember();
		Member m4 = node3.getMember();
		assertTrue("The same member instance should be share by all these node", m1 == m2);
		assertTrue("The same member instance should be share by all these node", m2 == m3);
		assertTrue("The same member instance should be share by all these node", m3 == m4);
	}


	public void testgetTreeList()
	{
		String[] treeNames =
			{ "park", "view1", "view2", "view3" };
		TreeManagerCache tmc = new TreeManagerCache();
		for (int i = 0; i < 4; i++)
		{
			TestRoot r = new TestRoot();
			r.setTestId(i);

			DefaultTreeNode node = r.getNodeForMember();
			node.setNodeGroupDesc(treeNames[i]);
			tmc.addTreeInCache(node);
		}

		// The names come back in an order the test does not rely on, so they are sorted first.
		List<String> l = tmc.getTreeList();
		Object[] treeNameReceived = l.toArray();
		// Natural String order is used; treeNames is already in that order ("park" before "view1"
		// through "view3"), so sorted positions line up index by index.
		Arrays.sort(treeNameReceived);
		assertEquals("No enought tree in list", l.size(), 4);
		for (int i = 0; i < 4; i++)
		{
			try
			{
				assertEquals("Wrong tree name", treeNameReceived[i], treeNames[i]);
			}
			catch (ClassCastException e)
			{
				fail("ClassCastException, Wrong type in returned list, not a String");
			}
		}
	}

	public void testRemoveTreeFromCache()
	{
		String[] treeNames =
			{ "park", "view1", "view2", "view3" };

		DefaultTreeNode[] rootNodes = new DefaultTreeNode[4];
		DefaultTreeNode[] deviceNodes = new DefaultTreeNode[4];
		TreeManagerCache tmc = new TreeManagerCache();
		for (int i = 0; i < 4; i++)
		{
			TestRoot r = new TestRoot();
			r.setTestId(1);

			DefaultTreeNode node = r.getNodeForMember();
			node.setNodeGroupDesc(treeNames[i]);
			rootNodes[i] = node;

			TestDevice device = new TestDevice();
			device.setTestId(10);
			device.setLabel("device10");
			device.setCode("10");
			DefaultTreeNode deviceNode = device.getNodeForMember();
			deviceNodes[i] = deviceNode;
			node.add(deviceNode);
			tmc.addTreeInCache(node);
		}

		// The device is first shown to be reachable in "view1" with its original label, so the
		// later nulls come from the removal.
		DefaultTreeNode node = tmc.getNode("10", treeNames[1]);
		String label = node.getMember().getLabel();
		assertEquals("The device label was not change", "device10", label);

		// Removal is keyed by the root node; afterwards both node lookup and tree lookup for that
		// name must return null.
		tmc.removeTreeFromCache(rootNodes[1]);

		node = tmc.getNode("10", treeNames[1]);
		assertNull("The device node was not deleted", node);
		node = (DefaultTreeNode) tmc.getTree(treeNames[1]);
		assertNull("The tree was not deleted", node);
	}

	public void testRefreshTreeInCache()
	{
		String[] treeNames =
			{ "park", "view1", "view2", "view3" };

		DefaultTreeNode[] rootNodes = new DefaultTreeNode[4];
		DefaultTreeNode[] deviceNodes = new DefaultTreeNode[4];
		TreeManagerCache tmc = new TreeManagerCache();
		for (int i = 0; i < 4; i++)
		{
			TestRoot r = new TestRoot();
			r.setTestId(1);

			DefaultTreeNode node = r.getNodeForMember();
			node.setNodeGroupDesc(treeNames[i]);
			rootNodes[i] = node;

			TestDevice device = new TestDevice();
			device.setTestId(10);
			device.setLabel("device10");
			device.setCode("10");
			DefaultTreeNode deviceNode = device.getNodeForMember();
			deviceNodes[i] = deviceNode;
			node.add(deviceNode);
			tmc.addTreeInCache(node);
		}

		DefaultTreeNode node = tmc.getNode("10", treeNames[1]);
		String label = node.getMember().getLabel();
		assertEquals("The device label was not change", "device10", label);
		// The label is changed straight on the member object held by the original node, outside
		// the cache.
		DefaultTreeNode deviceNodeChanged = deviceNodes[1];
		deviceNodeChanged.getMember().setLabel("new Name");
		// After refreshing that tree, the label read through the cache must be the new one.
		tmc.refreshTreeInCache(rootNodes[1]);
		node = tmc.getNode("10", treeNames[1]);
		label = node.getMember().getLabel();
		assertEquals("The device label was not change", "new Name", label);
	}

	public void testRemoveLastElement()
	{
		TreeManagerCache tmc = new TreeManagerCache();
		// The list and its elements are inner classes, so each is created through a cache instance
		// with "tmc.new".
		TreeManagerCache.ListOfCacheElementNode l = tmc.new ListOfCacheElementNode();

		TreeManagerCache.CacheElementNode cElement = tmc.new CacheElementNode();
		cElement.m_treeName = "treeName";
		cElement.m_node = new DefaultTreeNode(new Root());
		l.addLast(cElement);

		TreeManagerCache.CacheElementNode cElement2 = tmc.new CacheElementNode();
		cElement2.m_treeName = "treeName2";
		Root r = new Root();
		r.setLabel("label1");
		cElement2.m_node = new DefaultTreeNode(r);
		l.addLast(cElement2);

		// Removes the tail of a two-element list by tree name; the test passes as long as remove
		// completes without an exception.
		l.remove(cElement2.m_treeName);
	}

	public void testRemoveLastAndAdd()
	{
		TreeManagerCache tmc = new TreeManagerCache();
		TreeManagerCache.ListOfCacheElementNode l = tmc.new ListOfCacheElementNode();

		TreeManagerCache.CacheElementNode cElement = tmc.new CacheElementNode();
		cElement.m_treeName = "treeName";
		cElement.m_node = new DefaultTreeNode(new Root());
		l.addLast(cElement);

		TreeManagerCache.CacheElementNode cElement2 = tmc.new CacheElementNode();
		cElement2.m_treeName = "treeName2";
		Root r = new Root();
		r.setLabel("label1");
		cElement2.m_node = new DefaultTreeNode(r);
		l.addLast(cElement2);

		// After removing the tail and appending it again, walking from the header must reach
		// cElement and then cElement2, so the tail link must have been reset by remove.
		l.remove(cElement2.m_treeName);
		l.addLast(cElement2);
		TreeManagerCache.CacheElementNode current = l.getHeader();
		assertEquals("element not reachable", cElement, current.getNext());
		current = current.getNext();
		assertEquals("element not reachable", cElement2, current.getNext());

	}

	public void testRemoveUniqueElement()
	{
		TreeManagerCache tmc = new TreeManagerCache();
		TreeManagerCache.ListOfCacheElementNode l = tmc.new ListOfCacheElementNode();

		TreeManagerCache.CacheElementNode cElement = tmc.new CacheElementNode();
		cElement.m_treeName = "treeName";
		cElement.m_node = new DefaultTreeNode(new Root());
		l.addLast(cElement);
		// Removes the only element by name, leaving just the header; the test passes if no
		// exception is thrown.
		l.remove("treeName");
	}

	public void testListOfCache()
	{
		TreeManagerCache tmc = new TreeManagerCache();
		TreeManagerCache.ListOfCacheElementNode l = tmc.new ListOfCacheElementNode();

		TreeManagerCache.CacheElementNode cElement = tmc.new CacheElementNode();
		cElement.m_treeName = "treeName";
		cElement.m_node = new DefaultTreeNode(new Root());
		// After the first append the element's previous link is the header and its next link is
		// null, so the header acts as a sentinel before the first real element.
		l.addLast(cElement);
		assertNotNull("previous is not setted", cElement.getPrevious());
		assertNull("next is setted", cElement.getNext());
		assertTrue("wrong previous", l.getHeader() == cElement.getPrevious());
		assertTrue("wrong next in header", l.getHeader().getNext() == cElement);

		TreeManagerCache.CacheElementNode cElement2 = tmc.new CacheElementNode();
		cElement2.m_treeName = "treeName2";
		Root r = new Root();
		r.setLabel("label1");
		cElement2.m_node = new DefaultTreeNode(r);
		// A second append goes after the first, which now points forward to it while cElement2's
		// next stays null.
		l.addLast(cElement2);
		assertTrue("wrong previous", l.getHeader() == cElement.getPrevious());
		assertTrue("wrong next in header", l.getHeader().getNext() == cElement);
		assertTrue("wrong previous", cElement.getNext() == cElement2);
		assertTrue("wrong next in header", cElement2.getPrevious() == cElement);
		assertNull("next is setted", cElement2.getNext());

		// Removing the first element by name must link the header straight to cElement2 and keep
		// cElement2 as the last element.
		l.remove(cElement.m_treeName);
		assertNotNull("previous is not setted", cElement2.getPrevious());
		assertNull("next is setted", cElement2.getNext());
		assertTrue("wrong previous", l.getHeader() == cElement2.getPrevious());
		assertTrue("wrong next in header", l.getHeader().getNext() == cElement2);

		// cElement3 and a re-appended cElement2 rebuild a list of two elements behind the header.
		TreeManagerCache.CacheElementNode cElement3 = tmc.new CacheElementNode();
		cElement3.m_treeName = "treeName3";
		cElement3.m_node = new DefaultTreeNode(new Root());
		l.addLast(cElement3);

		TreeManagerCache.CacheElementNode cElement4 = tmc.new CacheElementNode();
		cElement4.m_treeName = "treeName2";
		r = new Root();
		r.setLabel("label2");
		cElement4.m_node = new DefaultTreeNode(r);
		l.addLast(cElement2);

		// cElement4 shares cElement2's tree name, so its member replaces cElement2's
		l.replaceMemberValue(cElement4);
		// The label is read through cElement2's node, so it only passes if replaceMemberValue
		// changed the member seen by that element.
		assertEquals("Value was not change", cElement2.m_node.getMember().getLabel(), "label2");
	}
}
