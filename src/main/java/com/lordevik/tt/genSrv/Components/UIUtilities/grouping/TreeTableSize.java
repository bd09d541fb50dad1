package com.lordevik.tt.genSrv.Components.UIUtilities.grouping;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableSize;

/**
 * Keeps the grouping viewer's text size in step with the table size.
 */
public class TreeTableSize extends JTableSize
{
	//-- Attributes.
	private GroupingViewer<?> m_grouping = null;
	public static final int TEXT_SIZE_OFFSET = 5;
	public static final int SMALLEST_OFFSET = 3;
	
	/**
	 * Creates the table size with the reference to the grouping viewer.
	 */
	public TreeTableSize(GroupingViewer<?> grouping)
	{
		m_grouping = grouping;
		// Goes through the overriding setSize, so the viewer receives the value back as the base
		// class returns it from getSize.
		setSize(m_grouping.getTextSize());
	}
	/**
	 * Sets the size.
	 */
	@Override
	public void setSize(int size){
		// The value read back with getSize, not the raw argument, is pushed to the viewer, so any
		// change made by the base class reaches it too.
		super.setSize(size );
		
		// Set the new size.
		m_grouping.setTextSize(getSize());
	}
}
