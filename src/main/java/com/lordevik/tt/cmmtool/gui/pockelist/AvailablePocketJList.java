package com.lordevik.tt.cmmtool.gui.pockelist;

import com.lordevik.tt.cmmtool.gui.common.DefaultListModel;
import com.lordevik.tt.cmmtool.pocketpc.IPocketPcObserver;
import com.lordevik.tt.cmmtool.pocketpc.PPCEvent;
import com.lordevik.tt.cmmtool.pocketpc.PocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPCManagerImpl;

import java.awt.Color;
import java.awt.Component;
import java.util.HashSet;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/** Abstract implementation of a list which display the available pockets. <br>
 * The 'available' condition is given by filterPocket() which is implemented by the derived classes.  <br>
 * Also contains code to keep the list content up to date.  <br>
 */
public abstract class AvailablePocketJList extends JList
{
    /**
     * Shared by the subclasses for their filterPocket logging.
     */
    protected final static Logger LOG = Logger.getLogger(AvailablePocketJList.class.getName());

    /** Item shown when no pocket is available. */
    public final static String noPocket = "---------";

    /**
     * List of pocket names kept in sync with the pocket manager; subclasses decide membership
     * through filterPocket.
     */
    AvailablePocketJList()
    {
        super(new PPCListModel());
        // The observer registers itself with the manager, which keeps it reachable; no field here
        // holds it.
        new PocketAndTourObserver(this);
        setBackground(new Color(240, 240, 240));
        setCellRenderer(new PocketListCellRenderer());
    }

    /**
     * Called only for connected pockets; returning false removes a listed pocket on its next
     * event.
     */
    public abstract boolean filterPocket(PocketPC pocket);

    private class PocketAndTourObserver implements IPocketPcObserver
    {
        /**
         * Names currently shown, so a repeated event for the same pocket neither adds a duplicate
         * nor removes a name twice.
         */
        private HashSet m_pockets = new HashSet();
        private JList m_list;
        /**
         * True while the noPocket placeholder is in the model, so it is added once and removed
         * once.
         */
        private boolean m_wasNoPocket = false;

        /**
         * Contructs an observer on pocket state and tour state.
         * 
         * @param list
         *            the list of pockets.
         */
        public PocketAndTourObserver(JList list)
        {
            m_list = list;
            PocketPCManagerImpl.getManager().addPPCObserver(this, false);
        }

        /** (non-Javadoc)
         * 
         * @see com.lordevik.tt.cmmtool.pocketpc.IPocketPcObserver#getObserveredPPcNames() */
        public String[] getObserveredPPcNames()
        {
            // No names are returned to the manager.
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
            // A disconnected pocket is never shown, whatever filterPocket would answer.
            boolean displayable = false;

            if (ppc.isConnected())
            {
                displayable = filterPocket(ppc);
            }
            String ppcName = ppc.getName();
            if (displayable && !m_pockets.contains(ppcName))
            {

                ((PPCListModel) m_list.getModel()).addElement(ppcName);
                m_pockets.add(ppcName);
                LOG.info("Pocket added :" + ppc);
                // The placeholder is removed only after a real name is added, so the list is never
                // left without items.
                if (m_wasNoPocket)
                {
                    ((PPCListModel) m_list.getModel()).removeElement(noPocket);
                    m_wasNoPocket = false;
                }
            }

            else if (!displayable && m_pockets.contains(ppcName))
            {
                ((PPCListModel) m_list.getModel()).removeElement(ppcName);
                m_pockets.remove(ppcName);
                LOG.info("Pocket removed :" + ppc);
                // The placeholder appears only after the last shown pocket is removed, not at
                // construction, so a new list starts empty.
                if (m_pockets.size() == 0 && !m_wasNoPocket)
                {
                    ((PPCListModel) m_list.getModel()).addElement(noPocket);
                    // Selects the placeholder and scrolls it into view.
                    m_list.setSelectedValue(noPocket, true);
                    m_wasNoPocket = true;
                }
            }
        }
    }

    /**
     * List model kept in sorted order by its own addElement.
     */
    private static class PPCListModel extends DefaultListModel
    {

        /**
         * Constructor.
         */
        public PPCListModel()
        {
            super();
        }

        /** add the given element in the sorted set. (non-Javadoc)
         * 
         * @see com.lordevik.tt.cmmtool.gui.common.DefaultListModel#addElement(java.lang.Object) */
        public void addElement(Object anObject)
        {
            // Finds the first element greater than the new one; with elements "A","C" and new "B",
            // "C" at index 1 stops the loop and "B" goes in at 1.
            int size = delegate.size();
            int res = size;
            boolean append = true;
            for (int i = 0; i < size; i++)
            {
                // Non-Comparable elements are skipped and never stop the search.
                if (delegate.get(i) instanceof Comparable)
                {
                    Comparable value = (Comparable) delegate.get(i);
                    // Only read when the loop breaks, at which point it holds the index of the
                    // greater element.
                    res = i;
                    if (value.compareTo(anObject) > 0)
                    {
                        append = false;
                        break;
                    }
                }
            }
            // No greater element found, so the new one goes at the end and only that index is
            // reported as added.
            if (append)
            {
                delegate.addElement(anObject);
                fireIntervalAdded(this, delegate.size() - 1, delegate.size() - 1);
            }
            else
            {
                insertElementAt(anObject, res);
            }
        }

        /**
         * @return true if and only if the list model is empty.
         */
        public boolean hasNoPocket()
        {
            if (getSize() == 0)
            {
                return true;
            }
            return false;
        }
    }

    /** Pocket list cell renderer which add a border to list items. */
    private static class PocketListCellRenderer extends DefaultListCellRenderer
    {
        /** The border painted when an item does not have the focus. */
        private Border noFocusBord;
        /** The border painted when an item has the focus. */
        private Border focusBord;

        /**
         * Constructor.
         */
        private PocketListCellRenderer()
        {
            // Line border with 1 by 2 pixels outside and 1 by 10 pixels inside, so text sits away
            // from the line.
            Border border = BorderFactory.createLineBorder(Color.GRAY);
            border = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2), border);
            border = BorderFactory.createCompoundBorder(border, BorderFactory.createEmptyBorder(1, 10, 1, 10));
            // Raised bevel for ordinary cells, lowered bevel for the focused cell; both share the
            // inner border.
            noFocusBord = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED), border);
            focusBord = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED), border);

            setBorder(noFocusBorder);
        }

        /**
         * Return a component that has been configured to display the specified value. 
         * 
         * @param list
         *            The JList we're painting.
         * @param value
         *            The value returned by list.getModel().getElementAt(index).
         * @param index
         *            The cells index.
         * @param isSelected
         *            True if the specified cell was selected.
         * @param cellHasFocus
         *            True if the specified cell has the focus.
         * @return this renderer, configured for the cell
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                      boolean cellHasFocus)
        {
            Component c = null;
            // Mirrors DefaultListCellRenderer, but picks one of the two bevel borders instead of
            // the default focus border.
            setComponentOrientation(list.getComponentOrientation());

            if (isSelected)
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            else
            {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            if (value instanceof Icon)
            {
                setIcon((Icon) value);
                setText("");
            }
            else
            {
                setIcon(null);
                setText((value == null) ? "" : value.toString());
            }

            setEnabled(list.isEnabled());
            setFont(list.getFont());
            // The border is reset on every call because this one renderer paints every cell.
            setBorder(cellHasFocus ? focusBord : noFocusBord);
            c = this;

            return c;
        }
    }
}
