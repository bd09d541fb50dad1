package com.lordevik.tt.cmmtool.gui.pockelist;

import com.lordevik.tt.cmmtool.pocketpc.PocketPC;

/** List of the connected pockets. <br>
 */
public class ConnectedPocketList extends AvailablePocketJList
{
    /**
     * Created lazily; getList has no locking, so it is meant to be called on one thread.
     */
    private static ConnectedPocketList m_instance;

    private ConnectedPocketList() 
    {}

    /**
     * @return the singleton instance of the list.
     */
    public static AvailablePocketJList getList()
    {
        if (m_instance == null)
        {
            m_instance = new ConnectedPocketList();
        }
        return m_instance;
    }

    /**
     * @return true if and only if the pocket can be displayed in the list.
     */
    public boolean filterPocket(PocketPC pocket)
    {
        // Repeats the connection check the observer already made, so any connected pocket is
        // shown.
        boolean res = pocket.isConnected();
        LOG.info("filterPocket(" + pocket.getName() + ")" + " = " + res);
        return res;
    }
}
