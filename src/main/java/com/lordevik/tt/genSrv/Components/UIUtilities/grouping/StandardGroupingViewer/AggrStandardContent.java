package com.lordevik.tt.genSrv.Components.UIUtilities.grouping.StandardGroupingViewer;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.AggrDefaultContent;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupTreeNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.TreeNodeContainer;

import java.util.Iterator;

/**
 * Aggregation that counts leaf nodes and ignores what they contain.
 */
public class AggrStandardContent extends AggrDefaultContent
{
	//-- Class attributes.
	private static final long serialVersionUID = 1L;

	//-- Attribute.
	private long m_number = 0;
	
	/**
	 * Constructor for 'AggrStandardContent'.
	 */
	public AggrStandardContent(String label)
	{
		super(label);
	}
	
	/**
	 * Returns the number of elements.
	 */
	public long getNumber()
	{
		return m_number;
	}
	
	/**
	 * Adds one to the internal number each time an element comes up.
	 */
	@Override
	public void sum(TreeNodeContainer ctc)
	{
		// Each call adds the container's size to the running count, so calling sum twice with the
		// same container counts its nodes twice. An empty container adds nothing.
		for (Iterator<GroupTreeNode> it = ctc.iterator(); it.hasNext();)
		{
			it.next();
			m_number++;
		}
	}
}
