package com.lordevik.tt.cmmtool.gui.pockelist;

import com.lordevik.tt.cmmtool.pocketpc.InvalidPocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPcState;

/** List of the connected pockets which are empty. <br>
 */
public class EmptyConnectedPocketList extends AvailablePocketJList
{
    /**
     * Created lazily; getList has no locking, so it is meant to be called on one thread.
     */
    private static EmptyConnectedPocketList m_instance;

    private EmptyConnectedPocketList()
    {
        /* singleton */
    }

    /**
     * @return the singleton instance of the list.
     */
    public static AvailablePocketJList getList()
    {
        // Only the first call constructs the list and registers its observer; later calls return
        // the same instance.
        if (m_instance == null)
        {
            m_instance = new EmptyConnectedPocketList();
        }
        return m_instance;
    }

    /**
     * @return true if and only if the pocket can be displayed in the list.
     */
    public boolean filterPocket(PocketPC pocket)
    {
        boolean res = false;

        try
        {
            // Only a connected pocket whose state is EMPTY is shown; a pocket that holds data is
            // left out.
            if (pocket.isConnected() && pocket.getState() == PocketPcState.EMPTY)
            {
                res = true;
            }
        }
        catch (InvalidPocketPC pc)
        {
            // A pocket whose state cannot be read is treated as not shown, so it is removed if it
            // was listed.
            res = false;
        }
        LOG.info("filterPocket(" + pocket.getName() + ")" + " = " + res);
        return res;
    }
}
