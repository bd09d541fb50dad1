package com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities;

import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.ColumnViewUserProfile;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;

import java.util.Collection;

/**
 * Interface for a combobox displaying results, where each entry represents an entry in the ExTreeTable
 */
public interface IResultDisplayHost {
    /**
     * The host given to init.
     */
    ISupervisorDisplayHost getHost();
    PropertyReader getPropertyReader();

    /**
     * @return All displayed collumns, and read/writeable collumns
     */
    UserTableData getCurrentTableData();

    /**
     * @param currentFDP The FDP that was chosen in the tree
     */
    void notifyCurrentFDPChanged(IFdp currentFDP);

    /**
     * Display the results
     */
    void notifyEndOfInit();

    /**
     * Set the Table used to Display the Results
     *
     * @param currentTableUPView
     */
    void setCurrentTableUP(ColumnViewUserProfile currentTableUPView);

    TranslatableBundle getMessageBundle();
    String getMessage(String id);

    /**
     * Logs the message at the given level; iO is passed with it.
     */
    void debug(String message, LogLevel severity, Object iO);

    /**
     * Initialise host with host and propertyReader.
     *
     * @param host
     * @param pRop
     */
    void init(ISupervisorDisplayHost host, PropertyReader pRop);

    /**
     * @return the menu
     */
    MenuContainer getMenu();

    /**
     * If required clean up before the window closes
     */
    void exit();

    /**
     * After the tree was modified the components should update themselves
     */
    void notifyTreeModified();

    /**
     * @param selectedObjects The newly selected objects
     */
    void notifyTreeSelectionChanged(Collection<IExTreeNode> selectedObjects);

    /**
     * @param highlightedMember Handed down to the status and alarm components
     */
    void notifyTreeHighlightChanged(Member highlightedMember);

}
