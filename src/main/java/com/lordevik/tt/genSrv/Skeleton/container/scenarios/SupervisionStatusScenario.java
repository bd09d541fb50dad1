package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.filter.StatusTypeFDP;
import com.lordevik.tt.genSrv.Modules.Supervisor.SupervisionScreen;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.Services.StatusService.StatusCategory;
import com.lordevik.tt.genSrv.Services.StatusService.StatusServiceConnection;
import com.lordevik.tt.genSrv.Services.StatusService.StatusType;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Supervision status scenario : class for supervising current or historical status.
 */
public abstract class SupervisionStatusScenario extends SupervisionModuleScenario
{

    private static final long serialVersionUID = -4950045711794510821L;

    // list of Status Categories ID handled by this scenario
    private final List<Integer> m_handledStatusCategoriesIDs;
    
    /**
     * Constructor.
     * 
     * @param descriptionKey the description key of the scenario
     */
    public SupervisionStatusScenario(String descriptionKey)
    {
        super(descriptionKey);
        // This is a virtual call made during construction, so subclass fields are still at their
        // default values when it runs. The category IDs are captured once.
        m_handledStatusCategoriesIDs = getHandledStatusCategoriesIDs();
    }

    /**
     * This method must return a list which defines status categories handled by the scenario.
     * @return a list which defines status categories handled by the scenario
     */
    protected abstract List<Integer> getHandledStatusCategoriesIDs();

    /**
     * Actions on selection scenario.
     */
    @Override
    protected void doSelectionImpl() throws Exception
    {
        // The screen is focused before the FDP is built.
        SupervisionScreen<?> display = (SupervisionScreen<?>) getDisplayScreen();

        // builds the FDP
        createFdp();

        // notify filter change to the supervisor screen

        display.notifyCurrentFDPChanged(getFdp());
        // The filter is pushed before the tree selection so that the refresh uses the new FDP.
        display.notifyTreeSelectionChanged(Collections.singletonList(display.getHost().getTreeNode()));
    }

    /**
     * Feeds the FDP structure with the statusTypes of the handled categories defined on the server.
     * @throws Exception Technical exception
     */
    private void createFdp() throws Exception
    {
    	// create fdp
        StatusTypeFDP fdp = new StatusTypeFDP();

        // initialise connection
        StatusServiceConnection statusServiceConnection = new StatusServiceConnection(new ServiceConnectionAdapter());

        // get statusTypeTree
        DefaultMutableTreeNode treeNode = statusServiceConnection.getStatusTypeTree();

        // gets categoryNode
        Enumeration<?> categoryEnum = treeNode.children();
        // Only categories whose ID is in the handled list are kept. If nothing matches, an empty
        // FDP is still added to the current one.
        while (categoryEnum.hasMoreElements())
        {
            // Each child of the root node must carry a StatusCategory. Anything else causes a
            // ClassCastException.
            DefaultMutableTreeNode categoryNode = (DefaultMutableTreeNode) categoryEnum.nextElement();
            // gets userObject
            StatusCategory category = (StatusCategory) categoryNode.getUserObject();

            // collect categories managed by the module
            if (m_handledStatusCategoriesIDs.contains(category.getCategoryId()))
            {
                // adds Categories to the FDP
                addStatusTypeToFDP(fdp, categoryNode);
            }
        }

        // notify to the FDP the StatusType selected
        getFdp().addFdp(fdp);
    }

    /**
     * Adds StatusType included in the CategoryNode in a FDP child node.
     * @param fdp parent node
     * @param categoryNode child node to add
     */
    private void addStatusTypeToFDP(StatusTypeFDP fdp, DefaultMutableTreeNode categoryNode)
    {
        // for all StatusType
        Enumeration<?> typeEnum = categoryNode.children();
        while (typeEnum.hasMoreElements())
        {
            DefaultMutableTreeNode eventTypeNode = (DefaultMutableTreeNode) typeEnum.nextElement();
            // Each child of a category node must carry a StatusType.
            StatusType statusType = (StatusType) eventTypeNode.getUserObject();

            // adds StatusType to the FDP
            fdp.addStatusType(statusType);
        }

    }

}
