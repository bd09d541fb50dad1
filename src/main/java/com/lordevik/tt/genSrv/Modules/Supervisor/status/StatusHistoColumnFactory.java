package com.lordevik.tt.genSrv.Modules.Supervisor.status;

/**
 * Historic status
 */
public class StatusHistoColumnFactory extends StatusColumnFactory
{
    /**
     * 
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory#getPreferredColumnMethods()
     */
    @Override
    public String[] getPreferredColumnMethods()
    {
        // Same as the current view plus the end date at m_head index 6.
        return new String[] { getColumnMethods()[4], // unique device id
                m_head[0], // class color
                m_head[2], // status Description
                m_head[4], // start Date TD
                m_head[6] // end Date TD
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
        // One width per preferred column; the description column is narrower to make room for the
        // end date.
        return new Integer[] { 8 * tableSize, 8 * tableSize, 60 * tableSize, 12 * tableSize, 12 * tableSize };
    }
}
