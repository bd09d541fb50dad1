/*
 * Aggregate content for the grouping tree that counts tree nodes. Each `sum` call adds the size of
 * the given container to `m_number`, which is never reset.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.manutest.groups;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.AggrDefaultContent;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.TreeNodeContainer;

import java.util.Iterator;

public class AggrForTestContent extends AggrDefaultContent
{
    private static final long serialVersionUID = 1L;
    private long m_number = 0;

    public AggrForTestContent(String label)
    {
        super(label);
    }

    public long getNumber()
    {
        return m_number;
    }

    public void sum(TreeNodeContainer ctc)
    {
    	// Counts by walking the iterator. For example, containers of 3 and then 2 nodes give
    	// `m_number` 5.
    	Iterator it = ctc.iterator();
    	while( it.hasNext())
    	{it.next(); m_number++;}
    }
}
