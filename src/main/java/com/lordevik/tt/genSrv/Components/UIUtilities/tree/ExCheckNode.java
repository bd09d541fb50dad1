package com.lordevik.tt.genSrv.Components.UIUtilities.tree;

import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultTreeNode;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.DefaultTreeModel;

/**
* A checkable tree node class that supports Transferable.
*/
public class ExCheckNode extends CheckNode implements IExTreeNode 
{
	/**
	 * Shared static array handed out as is by getTransferDataFlavors, so a caller that writes into
	 * it changes the flavors for every node.
	 */
	static DataFlavor[] m_flavors = { NODE_FLAVOR };
	private static final long serialVersionUID = -21527274247213243L;
	
	/**
	 * The description of the node group it represents...
	 */
	private String m_nodeGroupDesc = "";

	/**
	 * checked simple tree node ctor...
	 * @param node -- the built tree node
	 */
	public ExCheckNode(DefaultTreeNode node)
	{
	    this(node, false);
	}
	
	/**
	 * ctor...
	 * @param node -- the built tree node
	 * @param isSelected -- true for selected nodes
	 */
	public ExCheckNode(DefaultTreeNode node, boolean isSelected)
	{
		// Builds the whole subtree recursively, giving every child the same initial check state as
		// this node.
		super(node.getMember(), isSelected);
		m_nodeGroupDesc = node.getNodeGroupDesc();
		Enumeration e = node.children();
		while (e.hasMoreElements())
		{
            DefaultTreeNode child = (DefaultTreeNode) e.nextElement();
            add(new ExCheckNode(child, isSelected));
		}
	}
	/**
	 * sets the tree model of this node...
	 */
	@Override
	public void setModel(DefaultTreeModel model)
	{
	    super.setModel(model);
	}
	
	public Member getMember()
	{
		return (Member)getUserObject();
	}
	
	public String getNodeGroupDesc()
	{
	    return m_nodeGroupDesc;
	}
	
	public void setMember(Member newMember)
	{
		setUserObject(newMember);
	}
	
	public List getMemberList(Class type)
	{
		List<Member> result = new ArrayList();
		addMatchingMembers(result, type);
		return result;
	}
	
	/**
	 * recursively adds the members of this subtree that are of the given type
	 * @param l     -- the list to add to
	 * @param type  -- the member type to match
	 * @return the given list
	 */
	private List<Member> addMatchingMembers(List<Member> l, Class type)
	{
		Member m = getMember();
		// getMember is a cast of the user object, so every node in the subtree needs a non-null
		// Member or this throws.
		if (m.isA(type))
			l.add(m);
		Enumeration childEnumerate = children();
		while (childEnumerate.hasMoreElements())
		{
			ExCheckNode ch = (ExCheckNode)childEnumerate.nextElement();
			ch.addMatchingMembers(l, type);
		}
		return l;
	}
	
	public IExTreeNode getSubTree(Class cl, String id)
	{
		// Breadth-first, so the shallowest matching node is returned; null when none matches.
		Enumeration nodeEnum = breadthFirstEnumeration();
		while (nodeEnum.hasMoreElements())
		{
			IExTreeNode node = (IExTreeNode)nodeEnum.nextElement();
			if (node.getMember().equals(cl, id))
				return node;
		}
		return null;
	}
	
	public IExTreeNode getAncestor(Class type)
	{
		// Walks up starting at this node itself, so a node of the type returns itself.
		if (getMember().isA(type))
			return this;
		IExTreeNode parent = (IExTreeNode)getParent();
		if (parent == null)
			return null;
		return parent.getAncestor(type);
	}
	
	public void linkupParents()
	{
		Enumeration childEnumerate = children();
		while (childEnumerate.hasMoreElements())
		{
			ExCheckNode ch = (ExCheckNode)childEnumerate.nextElement();
			// Makes every child's parent link point at its holder again, down the whole subtree,
			// for subtrees whose parent links are unset.
			ch.setParent(this);
			ch.linkupParents();
		}
	}
	
	@Override
	public String toString() 
	{
    	// Returns null rather than an empty string when there is no user object.
    	if (getUserObject() == null)
        	return null;
    	return getUserObject().toString();
	}
	
	//  ========== Implementation of Transferable ========== //
	/**
	* {@inheritDoc}
	*/
	public boolean isDataFlavorSupported(DataFlavor flavor) 
	{
		for (int i=0; i<m_flavors.length; i++) 
		{
    		if (m_flavors[i].equals(flavor)) 
    		{
    			return true;
    		}
		}
		return false;
	}

	/**
	* {@inheritDoc}
	*/
	public Object getTransferData(DataFlavor flavor)	throws UnsupportedFlavorException, IOException 
	{
		// Only NODE_FLAVOR is accepted; the node itself is returned, not a copy.
		if (!flavor.equals(NODE_FLAVOR)) 
		{
    	    throw new UnsupportedFlavorException(flavor);
		}
		return this;
	}

	/**
	* {@inheritDoc}
	*/
	public DataFlavor[] getTransferDataFlavors()
	{
		return m_flavors;
	}
}
