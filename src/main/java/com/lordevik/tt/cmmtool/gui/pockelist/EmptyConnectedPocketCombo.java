/*
 * Singleton combo listing pockets that are connected and in the EMPTY state; getCombo builds it on
 * first call, and the inherited observer then asks filterPocket on each pocket event.
 */
package com.lordevik.tt.cmmtool.gui.pockelist;

import com.lordevik.tt.cmmtool.pocketpc.InvalidPocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPcState;

/** Combo box of the connected pockets which are empty. <br>
 */
public class EmptyConnectedPocketCombo extends AvailablePocketCombo
{
    private static EmptyConnectedPocketCombo m_instance;

    private EmptyConnectedPocketCombo()
    {}

    public static AvailablePocketCombo getCombo()
    {
        if (m_instance == null)
        {
            m_instance = new EmptyConnectedPocketCombo();
        }
        return m_instance;
    }

    public boolean filterPocket(PocketPC pocket)
    {
        boolean res = false;

        try
        {
            // An InvalidPocketPC from the state check makes the pocket undisplayable, so its name
            // is dropped if listed.
            if (pocket.isConnected() && pocket.getState() == PocketPcState.EMPTY)
            {
                res = true;
            }
        }
        catch (InvalidPocketPC pc)
        {
            res = false;
        }
        LOG.info("filterPocket(" + pocket.getName() + ")" + " = " + res);
        return res;
    }
}
