/*
 * Shows the names of pockets accepted by the subclass's filterPocket in a combo box backed by a
 * sorted PocketListModel, kept current by an inner observer that registers with the PocketPC
 * manager when the combo is built. Each connection or state event goes through updatePocketList,
 * which adds or removes the pocket's name. A set of shown names stops duplicates, and a
 * placeholder item stands in once the last name is removed.
 */
package com.lordevik.tt.cmmtool.gui.pockelist;

import com.lordevik.tt.cmmtool.pocketpc.IPocketPcObserver;
import com.lordevik.tt.cmmtool.pocketpc.PPCEvent;
import com.lordevik.tt.cmmtool.pocketpc.PocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPCManagerImpl;

import java.util.HashSet;
import java.util.logging.Logger;

import javax.swing.JComboBox;

public abstract class AvailablePocketCombo extends JComboBox
{
    protected final static Logger LOG = Logger.getLogger(AvailablePocketCombo.class.getName());

    /** Item shown when no pocket is available. */
    public final static String noPocket = "---------";

    AvailablePocketCombo()
    {
        super(new PocketListModel());
        new PocketAndTourObserver(this);
    }

    public abstract boolean filterPocket(PocketPC pocket);

    private class PocketAndTourObserver implements IPocketPcObserver
    {
        /**
         * Names currently in the combo, not counting the placeholder, so an add never repeats a
         * name and a remove only happens for a name that is shown.
         */
        private HashSet m_pockets = new HashSet();
        private JComboBox m_combo;
        /**
         * True while the placeholder is in the combo, so it is added at most once and removed when
         * a real name arrives.
         */
        private boolean m_wasNoPocket = false;

        /**
         * Contructs an observer on pocket state and tour state.
         * 
         * @param combo
         *            the combo of pockets.
         */
        public PocketAndTourObserver(JComboBox combo)
        {
            m_combo = combo;
            // Registration happens here, so events may reach this observer as soon as the combo's
            // constructor runs.
            PocketPCManagerImpl.getManager().addPPCObserver(this, false);
        }

        /** (non-Javadoc)
         * 
         * @see com.lordevik.tt.cmmtool.pocketpc.IPocketPcObserver#getObserveredPPcNames() */
        public String[] getObserveredPPcNames()
        {
            return null;
        }

        /** Treats Pocket connection changes. (non-Javadoc)
         * 
         * @see com.lordevik.tt.cmmtool.pocketpc.IPocketPcObserver#connectionStateChanged(com.lordevik.tt.cmmtool.pocketpc.PPCEvent)
         */
        public synchronized void connectionStateChanged(PPCEvent evt)
        {
            PocketPC ppc = evt.getSource();
            LOG.info("connectionStateChanged from " + ppc.toString());
            updatePocketList(ppc);
        }

        /** call updatePocketList (non-Javadoc)
         * 
         * @see com.lordevik.tt.cmmtool.pocketpc.IPocketPcObserver#ppcStateChanged(com.lordevik.tt.cmmtool.pocketpc.PPCEvent) */
        public void ppcStateChanged(PPCEvent evt)
        {
            PocketPC ppc = evt.getSource();
            LOG.info("ppcStateChanged from " + ppc.toString());
            updatePocketList(ppc);
        }

        /**
         * Add or remove the pocket from the list depending on its connectivity state.  <br>
         * 
         * @param ppc
         *            the pocket.
         */
        private void updatePocketList(PocketPC ppc)
        {
            boolean displayable = false;

            // The subclass filter is asked only for connected pockets; a disconnected pocket is
            // never displayable and its name is removed if shown.
            if (ppc.isConnected())
            {
                displayable = filterPocket(ppc);
            }
            String ppcName = ppc.getName();
            if (displayable && !m_pockets.contains(ppcName))
            {

                m_combo.addItem(ppcName);
                m_pockets.add(ppcName);
                LOG.info("Pocket added :" + ppc);
                // The first real name after an empty list replaces the placeholder.
                if (m_wasNoPocket)
                {
                    m_combo.removeItem(noPocket);
                    m_wasNoPocket = false;
                }
            }

            else if (!displayable && m_pockets.contains(ppcName))
            {
                m_combo.removeItem(ppcName);
                m_pockets.remove(ppcName);
                LOG.info("Pocket removed :" + ppc);
                // Example: with only A shown, A disconnecting empties the set, so the placeholder
                // is added, selected and the open popup closed.
                if (m_pockets.size() == 0 && !m_wasNoPocket)
                {
                    m_combo.addItem(noPocket);
                    m_combo.setSelectedItem(noPocket);
                    m_combo.hidePopup();
                    m_wasNoPocket = true;
                }
            }
        }
    }
}
