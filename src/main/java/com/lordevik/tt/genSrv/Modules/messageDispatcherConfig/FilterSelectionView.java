/*
 * Shows the currently selected filter definitions (fdps) as a stack of rows inside a scroll pane
 * with an error indicator. addFilter appends an fdp to m_fdpList and builds a row in
 * buildGuiForFilter. That row shows the display name, plus a type, icon and short description when
 * a GUI context exists for the fdp's class, and a clickable remove label. Each row is registered
 * as an FdpGui in m_mapFdpToFdpGui, so it can be removed later by clicking its label or when a
 * FilterNode is removed from the shared FilterModel tree. The list, the map and the row panel are
 * changed while holding the lock syn.
 */
package com.lordevik.tt.genSrv.Modules.messageDispatcherConfig;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.JPanelErrorIndic;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.UIUtilities.panels.ScrollablePanel;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.ui.FdpGUIContext;
import com.lordevik.tt.genSrv.Components.filters.ui.IFdpFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * Display the selected filters in some form
 *
 */
public class FilterSelectionView extends JPanel
{
    /**
     * Selected fdps in insertion order; addFilter's contains check keeps equal fdps from appearing
     * twice.
     */
    private List m_fdpList;
    /**
     * Links each selected fdp to its FdpGui; filled in buildGuiForFilter and emptied by
     * removeFilter and clearFdpList.
     */
    private Map m_mapFdpToFdpGui;
    private JPanel m_jp;
    private JPanelErrorIndic m_jpErrIndic;
    /**
     * Maps a factory's edition class to its GUI context; built once in the constructor and read
     * only in buildGuiForFilter.
     */
    private Map m_mapFdpClassToGUICtxt;
    /**
     * Lock for the add, remove and clear operations so the list, map and rows are changed
     * together.
     */
    private Object syn = new Object();
    private JobInputComponent m_input;

    public FilterSelectionView(JobInputComponent input)
    {
        super(new BorderLayout());
        setOpaque(false);
        m_input = input;
        m_jp = new ScrollablePanel(new StackLayout());
        m_jp.setOpaque(false);

        JScrollPane jspSelection = new JScrollPane(m_jp);
        // m_jp is not opaque, so this white viewport is the background seen behind the rows.
        jspSelection.getViewport().setBackground(Color.WHITE);
        // the error indicator
        m_jpErrIndic = new JPanelErrorIndic(input.getBundle(), "selectedFilters");
        m_jpErrIndic.add(jspSelection, BorderLayout.CENTER);
        add(m_jpErrIndic, BorderLayout.CENTER);

        // the list of filter defs
        m_fdpList = new LinkedList();
        // the map of the entire selection
        m_mapFdpToFdpGui = new HashMap();

        // build the map of all gui context for all fdp
        m_mapFdpClassToGUICtxt = new HashMap();

        // build the gui context map
        for (Iterator it = FilterModel.getModel().getFactories().iterator(); it.hasNext();)
        {
            IFdpFactory fact = (IFdpFactory) it.next();
            // If two factories report the same edition class, the later one's context replaces the
            // earlier one in the HashMap.
            m_mapFdpClassToGUICtxt.put(fact.getObjectEditionClass(), fact.getGUIContext());
        }

        FilterModel model = FilterModel.getModel();
        // remove the filter from memory when treenode removed
        model.getTreeModel().addTreeModelListener(new TreeModelListener()
        {
            public void treeStructureChanged(TreeModelEvent event)
            {
            }

            // Keeps the selection in step with the filter tree, so an fdp whose node is deleted
            // does not stay selected.
            public void treeNodesRemoved(TreeModelEvent event)
            {
                // unselect the fdp of each removed filter node
                Object[] nodesRemoved = event.getChildren();
                for (int i = 0; i < nodesRemoved.length; i++)
                {
                    if (nodesRemoved[i] instanceof FilterNode)
                    {
                        // Children that are not FilterNodes are ignored; an fdp that is not
                        // selected has no map entry, so removing it does nothing.
                        removeFilter(((FilterNode) nodesRemoved[i]).getFilter().getFdp());
                    }
                }
            }

            public void treeNodesInserted(TreeModelEvent event)
            {
            }

            public void treeNodesChanged(TreeModelEvent event)
            {
            }
        });
    }

    public List getFdpList()
    {
        // Returns the same list object that addFilter and removeFilter update, not a copy.
        return m_fdpList;
    }

    public void addFilter(IFdp fdp)
    {
        synchronized(syn)
        {
            // The check uses equals, so a second add of an equal fdp returns before any row is
            // built.
            if (m_fdpList.contains(fdp)) return;

            // The fdp is added before its row is built so that buildGuiForFilter's size check
            // counts it: the first fdp sees size 1 and gets no separator, the second sees size 2
            // and gets one.
            m_fdpList.add(fdp);

            // build the component to be add in the view
            JPanel jp = buildGuiForFilter(fdp);
            // add the filter line
            m_jp.add(jp);
            // The layout must be redone so the new child gets a size and position.
            m_jp.revalidate();
            // removes the error indicator
            m_jpErrIndic.showIndicator(JPanelErrorIndic.SHOW_NORMAL);
            repaint();
        }
    }

    public void removeFilter(IFdp fdp)
    {
        // An fdp with no registered row gives null here, and nothing is removed or fired.
        FdpGui gui = (FdpGui) m_mapFdpToFdpGui.get(fdp);
        if (gui != null) removeFilter(gui);
    }

    private void removeFilter(FdpGui fdpGui)
    {
        synchronized(syn)
        {
            // remove from the list
            m_fdpList.remove(fdpGui._fdp);
            // remove from view
            m_jp.remove(fdpGui._gui);
            // update map
            m_mapFdpToFdpGui.remove(fdpGui._fdp);
            // An empty selection is shown as an error; for example, removing the only selected fdp
            // leaves size 0 and switches the indicator to error.
            if (m_fdpList.size() == 0)
            {
                // this is an error
                m_jpErrIndic.showIndicator(JPanelErrorIndic.SHOW_ERROR);
            }
            else
            {
                // removes the error indicator
                m_jpErrIndic.showIndicator(JPanelErrorIndic.SHOW_NORMAL);
            }
            // notify the input of the change
            m_input.fireInputChange();
            repaint();
        }
    }

    /**
     * will clear the selected panels
     */
    public void clearFdpList()
    {
        synchronized (syn)
        {
            // After this, removeFilter for any previously selected fdp finds no map entry and does
            // nothing.
            m_fdpList.clear();
            m_mapFdpToFdpGui.clear();
            m_jp.removeAll();
            // this is an error
            m_jpErrIndic.showIndicator(JPanelErrorIndic.SHOW_ERROR);
            repaint();
        }
    }

    private JPanel buildGuiForFilter(IFdp fdp)
    {
        // The lookup uses the fdp's exact runtime class; with no match, the row holds only the
        // bold name and the remove label.
        FdpGUIContext ctxt = (FdpGUIContext) m_mapFdpClassToGUICtxt.get(fdp.getClass());

        JPanel jpFilter = new JPanel(new BorderLayout());
        jpFilter.setBackground(ColorUtils.IVORY);

        JPanel jpDescCtr = new JPanel(new BorderLayout());
        jpDescCtr.setOpaque(false);

        JPanel jpDesc = new JPanel(new StackLayout());
        jpDesc.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 2));
        jpDesc.setOpaque(false);

        // the fdp caption (bold)
        JLabel jlFilter = new JLabel(fdp.getDisplayName());
        jlFilter.setFont(jlFilter.getFont().deriveFont(Font.BOLD));
        jlFilter.setOpaque(false);
        jpDesc.add(jlFilter);

        if (ctxt != null)
        {
            // the fdp type
            JLabel jlType = new JLabel(ctxt.getTypeDescription());
            jlType.setOpaque(false);
            jlType.setFont(jlType.getFont().deriveFont(Font.BOLD));
            jlType.setForeground(ColorUtils.getColor("008070"));
            jpDesc.add(jlType);

            JLabel jlIco = new JLabel(ctxt.getIcon());
            jlIco.setOpaque(false);
            jlIco.setBorder(new EmptyBorder(1, 5, 1, 5));

            // The icon sits at the leading edge, beside the stacked name, type and description
            // labels.
            jpDescCtr.add(jlIco, BorderLayout.BEFORE_LINE_BEGINS);

            // the fdp short description
            JLabel jlDesc = new JLabel(ctxt.getShortDescription(fdp));
            jlDesc.setOpaque(false);
            jpDesc.add(jlDesc);

        }

        jpDescCtr.add(jpDesc, BorderLayout.CENTER);

        jpFilter.add(jpDescCtr, BorderLayout.CENTER);

        // the remove button
        JLabel jbRemove = new JLabel("removeFdpSelection");
        // This label acts as the remove button; a mouse listener is attached to it below.
        jbRemove.setOpaque(false);
        jbRemove.setForeground(Color.BLUE);
        jbRemove.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        // register the current gui and its fdp in the map for later use at remove phase
        final FdpGui fdpGui = new FdpGui(fdp, jpFilter);
        // The row is registered before it is added to m_jp, so removeFilter(IFdp) can find it by
        // fdp from then on.
        m_mapFdpToFdpGui.put(fdp, fdpGui);

        jbRemove.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // Uses the captured FdpGui directly, so no map lookup is needed on click.
                removeFilter(fdpGui);
            }
        });


        JPanel east = new JPanel(new StackLayout());
        east.setOpaque(false);
        east.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 5));
        // internationalization
        east.add(m_input.getBundle().translate(jbRemove));
        jpFilter.add(east, BorderLayout.AFTER_LINE_ENDS);
        // add the separator
        if (m_fdpList.size() > 1)
        {
            JSeparator sep = new JSeparator();
            sep.setForeground(Color.LIGHT_GRAY);
            // The separator at NORTH draws a line above this row, between it and the previous one.
            jpFilter.add(sep, BorderLayout.NORTH);
        }
        return jpFilter;
    }


    /**
     * Group all information for the selected fdp
     *
     */
    private static class FdpGui
    {
        // the recognized fdp
        private IFdp _fdp;
        // the displayed component
        private JComponent _gui;

        /**
         * FdpGui
         *
         * @param fdp IFdp
         * @param gui JComponent
         */
        public FdpGui(IFdp fdp, JComponent gui)
        {
            // Holding the fdp and its row together lets a single removeFilter call update the
            // list, the panel and the map.
            _fdp = fdp;
            _gui = gui;
        }
    }
}
