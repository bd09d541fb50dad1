package com.lordevik.tt.cmmtool.gui.pockelist;

import com.lordevik.tt.cmmtool.pocketpc.PocketPC;

/** Combo box of the connected pockets. <br>
 */
public class ConnectedPocketCombo extends AvailablePocketCombo
{
    /**
     * Created lazily; getCombo has no locking, so it is meant to be called on one thread.
     */
    private static ConnectedPocketCombo m_instance;

    private ConnectedPocketCombo()
    {}

    public static AvailablePocketCombo getCombo()
    {
        if (m_instance == null)
        {
            m_instance = new ConnectedPocketCombo();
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
