package com.lordevik.tt.genSrv.Modules.Admin3T;

import com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider;
import com.lordevik.tt.genSrv.Skeleton.IModule;

import java.awt.Font;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.JPopupMenu;
import javax.swing.tree.TreeCellRenderer;

/**
 * AdminNode to regroup all the Filter Data Providers under a single branch.
 * 
 */
public class FDPBranch extends AdminNode<String> {

    /**
     * Mapping between the filter sub-modules and their swing tree-branches. Is a TreeMap because it must be sorted on
     * the Filter sub-modules name.
     */
    private SortedMap<IFilterEditor, ModuleFDPBranch> m_mapEditorToBranch =
                                                                                 new TreeMap<IFilterEditor, ModuleFDPBranch>(
                                                                                                                             new Comparator<IFilterEditor>() {
                                                                                                                                // Editors are ordered by toString. A null label
                                                                                                                                // sorts after everything, but a null label on the
                                                                                                                                // second editor throws from compareTo.
                                                                                                                                public int compare(IFilterEditor o1,
                                                                                                                                                   IFilterEditor o2) {

                                                                                                                                    // Two editors with equal labels count as the same
                                                                                                                                    // key, so the later one replaces the first in the
                                                                                                                                    // map while both branches are still added as
                                                                                                                                    // children.
                                                                                                                                    String str1 = o1.toString();
                                                                                                                                    if (str1 == null) {
                                                                                                                                        return 1;
                                                                                                                                    }
                                                                                                                                    else {
                                                                                                                                        return str1.compareTo(o2.toString());
                                                                                                                                    }
                                                                                                                                }

                                                                                                                                @Override
                                                                                                                                public boolean equals(Object obj) {

                                                                                                                                    // This equals always returns false, so this
                                                                                                                                    // comparator is never equal to any other comparator.
                                                                                                                                    return false;
                                                                                                                                }
                                                                                                                            });

    /**
     * Builds the branch by making a branch for each sub-module of the argument filter sub-modules list, and refresh it.
     */
    public FDPBranch(final String branchName, final AdminTree parent,
                     final Collection<GenericFilterDataProvider> fdps, final Collection<IModule> subModules) {

        super(branchName, AdminIcons.g_iconBranch, parent);
        // Only sub-modules that implement IFilterEditor get a branch; any other entry is skipped.
        Iterator it = subModules.iterator();
        while (it.hasNext()) {
            Object aSubModule = it.next();

            if (aSubModule instanceof IFilterEditor) {
                // Each branch starts empty; its providers are filled in by the refresh at the end
                // of the constructor.
                ModuleFDPBranch subBranch =
                        new ModuleFDPBranch((IFilterEditor) aSubModule, parent, new LinkedList<GenericFilterDataProvider>());
                m_mapEditorToBranch.put((IFilterEditor) aSubModule, subBranch);
                add(subBranch);
            }
        }

        refreshModuleBranches(fdps, parent);
    }

    /**
     * Sorts the filter data providers according to their types and refresh the sub-branches.
     * 
     */
    @SuppressWarnings("unchecked")
    private void refreshModuleBranches(Collection<GenericFilterDataProvider> fdps, final AdminTree parent) {

        // The same list is cleared and reused for every editor, so each refresh call must take
        // what it needs before the next editor clears it.
        Collection<GenericFilterDataProvider> col = new LinkedList<GenericFilterDataProvider>();
        for (IFilterEditor filterModule : m_mapEditorToBranch.keySet()) {
            col.clear();
            // A null provider collection refreshes every sub-branch with an empty list.
            if (fdps != null) {
                for (GenericFilterDataProvider fdp : fdps) {
                    // A provider accepted by several editors appears under each of their branches.
                    if (filterModule.accepts(fdp)) {
                        col.add(fdp);
                    }
                }
            }
            m_mapEditorToBranch.get(filterModule).refresh(col, parent);
        }
    }

    /**
     * Returns the list of filter sub-modules.
     * 
     */
    public List getFilterSubModules() {

        // The copy keeps the label order, and changing it does not touch the map.
        return new LinkedList<IFilterEditor>(m_mapEditorToBranch.keySet());
    }

    /**
     * Refreshes the branch. Clears and re-generates all the children those are filter data providers.
     */
    public void refresh(final AdminTree parent, final Collection<GenericFilterDataProvider> fdps) {

        refreshModuleBranches(fdps, parent);
    }

    /**
     * Generates the correct user action according to this node type. This code makes it possible to have only one event
     * listener to deal with all the nodes, adding directly the good action.
     * 
     * @see ActionManager
     * @see AdminTree
     */
    public void doAction(final ActionManager manager) throws Exception {

        manager.eventAction(this);
    }

    /**
     * Generates the correct PopupMenu according to this node type. This code makes it possible to have only one
     * popup-event listener to deal with all the nodes, adding directly the good popup menu.
     * 
     * @see PopupManager
     * @see AdminTree
     */
    public JPopupMenu doPopup(final PopupManager manager) {

        return manager.getPopup(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#finalize()
     */
    public void finalize() throws Throwable {

        // Children are only detached when the garbage collector finalizes this branch.
        removeAllChildren();
    }

    protected Font buildDerivedFont(Font treeFont) {
        // The branch font is the tree font in bold, which sets it apart from its child nodes.
        return treeFont.deriveFont(Font.BOLD);
    }

    /**
     * Generates the correct Tree cell renderer according to this node type. This code makes it possible to have only
     * one event listener to deal with all the nodes, having directly the good renderer.
     * 
     * @see NodeRendererManager
     * @see AdminTree
     */
    public TreeCellRenderer getRenderer(final NodeRendererManager manager) {

        return manager.handle(this);
    }
}
