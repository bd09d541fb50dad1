package com.lordevik.tt.genSrv.Modules.Supervisor.status;

/**
 * Current status
 */
public class StatusCurrentColumnFactory extends StatusColumnFactory
{
    /**
     * Preferred column methods, enough to have the table simple
     */
    @Override
    public String[] getPreferredColumnMethods()
    {
        // Index 4 of the base column methods is the unique device id; the other entries pick from
        // m_head by position.
        return new String[] { getColumnMethods()[4], // unique device id
                m_head[0], // class color
                m_head[2], // status Description
                m_head[4] // start Date TD
        };
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory#getPreferredColumnSize(int)
     */
    @Override
    public Integer[] getPreferredColumnSize(int tableSize)
    {
        // One width per preferred column, in the same order, scaled by the table size.
        return new Integer[] { 8 * tableSize, 8 * tableSize, 72 * tableSize, 12 * tableSize };
    }
}
