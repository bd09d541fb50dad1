/*
 * Tree node carrying a park member as both its member and its user object. The tree group
 * description is kept at the root and read by every node through its parents. Lookups of the
 * parking reference likewise climb the ancestor chain. Children are sorted by a comparator and
 * re-added in order.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Services.TreeManager.ExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.MutableTreeNode;

public class DefaultTreeNode extends ExTreeNode implements Comparable<IExTreeNode>
{
	private static final long serialVersionUID = 3389802887021620925L;
	private String m_nodeGroupDesc=null;
	public DefaultTreeNode(Member m)
	{
		super(m);
		this.setUserObject(m);
	}
	/**
	 * Copies the new parent's group description locally; detaching with null keeps the last copied
	 * value, which getNodeGroupDesc returns once the node has no parent.
	 */
	public void setParent(MutableTreeNode newParent)
	{
		super.setParent(newParent);
		if(newParent!=null)
		{
			setNodeGroupDesc(((DefaultTreeNode)newParent).getNodeGroupDesc());
		}
	}
	public void setMember(DefaultParkMember newMember)
	{
		super.setMember(newMember);
		this.setUserObject(newMember);
	}
	/**
	 * Climbs from parent to parent until one overrides this method, yielding null at the root; a
	 * parent that is not a DefaultTreeNode raises ClassCastException naming its class.
	 */
	IExternalReference getParkingExternalRef() throws Exception
	{
		DefaultTreeNode node=null;
		try
		{
			node = (DefaultTreeNode)getParent();
		}
		catch(ClassCastException cce)
		{
			ClassCastException e = new ClassCastException ("Parent node is not a Topologie node : " + getParent().getClass().getName());
			throw e;
		}
		if (node == null)
		{
			return null;
		}
		return node.getParkingExternalRef();
	}
	IExternalReference getMemberExternalRef() throws Exception
	{
		return null;
	}
	public String getNodeGroupDesc()
	{
		if(this.getParent()!=null)
		{
			return ((DefaultTreeNode)this.getParent()).getNodeGroupDesc();
		}
		return m_nodeGroupDesc;
	}
	public void setNodeGroupDesc(String treeDesc)
	{
		m_nodeGroupDesc=treeDesc;
	}
	protected void finalizeNodeAddition(CommonParkTreeHandler treeHandler, HostContext hc) throws Exception
	{
	}
	/**
	 * Dispatches to the other node's compareToNode and negates the result, so labels "A" versus
	 * "B" give -1 and this node comes first.
	 */
	public int compareTo(IExTreeNode o)
	{
		DefaultTreeNode node = (DefaultTreeNode)o;
		return -node.compareToNode(this);
	}
	
	public int compareToNode(DefaultTreeNode node)
	{
		Member member = node.getMember();
		return getMember().getLabel().compareTo(member.getLabel());
	}
	@SuppressWarnings("unchecked")
	public void sort(Comparator<IExTreeNode> comparator)
	{
		List child = Collections.list(children());
		Collections.sort(child,comparator);
		// Children are removed before being re-added; add resets each parent, which recopies the
		// group description.
		removeAllChildren();
		Iterator childrenIterator = child.iterator();
		while(childrenIterator.hasNext())
		{
			add((DefaultTreeNode)childrenIterator.next());
		}		
	}
}
