package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.filter.EventTypeFDP;
import com.lordevik.tt.genSrv.Modules.Supervisor.SupervisionScreen;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventCategory;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventType;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Supervision alarms scenario : class for supervising current or historical alarms.
 */
public abstract class SupervisionAlarmsScenario extends SupervisionModuleScenario
{

    private static final long serialVersionUID = -7785244190816062523L;

    // list of event categories handled by this scenario
    private final List<Class<? extends AbstractEvent>> m_handledEventCategories;
    
    /**
     * Constructor.
     * 
     * @param descriptionKey the description key of the scenario
     */
    public SupervisionAlarmsScenario(String descriptionKey)
    {
        super(descriptionKey);
        // This is a virtual call made during construction, so subclass fields are still at their
        // default values when it runs. The list is captured once for the lifetime of the scenario.
        m_handledEventCategories = getHandledEventCategories();
    }

    /**
     * Returns the alarm categories handled by the scenario.
     * @return the alarm categories handled by the scenario
     */
    protected abstract List<Class<? extends AbstractEvent>> getHandledEventCategories();

    /**
     * Actions on selection scenario.
     */
    @Override
    protected void doSelectionImpl() throws Exception
    {
        // The screen is resolved before the FDP is built, so the supervisor screen is focused even
        // if the server call below throws.
        SupervisionScreen<?> display = (SupervisionScreen<?>) getDisplayScreen();

        // builds the FDP
        createFdp();

        // notify filter change to the supervisor screen

        display.notifyCurrentFDPChanged(getFdp());
        // The notification order matters. The filter is pushed first, then a selection of the
        // host's own tree node triggers the screen to refresh.
        display.notifyTreeSelectionChanged(Collections.singletonList(display.getHost().getTreeNode()));
    }

    /**
     * Feeds the FDP structure with the eventTypes of the handled categories defined on the server.
     * @throws Exception Technical exception
     */
    private void createFdp() throws Exception
    {
    	// create fdp
        EventTypeFDP fdp = new EventTypeFDP();

        // initialise connection
        AlarmServerConnection alarmServerConnection = new AlarmServerConnection(new ServiceConnectionAdapter());

        // get eventTypeTree
        DefaultMutableTreeNode treeNode = alarmServerConnection.getEventTypeTree();

        // gets categoryNode
        Enumeration<?> categoryEnum = treeNode.children();
        // Categories not in the handled list are skipped. If nothing matches, an empty FDP is
        // still added.
        while (categoryEnum.hasMoreElements())
        {
            // The tree is expected to hold category nodes, each carrying an EventCategory. Any
            // other user object causes a ClassCastException.
            DefaultMutableTreeNode categoryNode = (DefaultMutableTreeNode) categoryEnum.nextElement();
            // gets userObject
            EventCategory category = (EventCategory) categoryNode.getUserObject();

            // collect categories managed by the module
            if (m_handledEventCategories.contains(category.getCategoryClass()))
            {
                // adds Categories to the FDP
                addEventTypeToFDP(fdp, categoryNode);
            }
        }

        // notify to the FDP the EventType selected
        getFdp().addFdp(fdp);
    }

    /**
     * Adds EventType included in the CategoryNode in a FDP child node.
     * @param fdp parent node
     * @param categoryNode child node to add
     */
    private void addEventTypeToFDP(EventTypeFDP fdp, DefaultMutableTreeNode categoryNode)
    {
        // for all EventType
        Enumeration<?> typeEnum = categoryNode.children();
        while (typeEnum.hasMoreElements())
        {
            DefaultMutableTreeNode eventTypeNode = (DefaultMutableTreeNode) typeEnum.nextElement();
            // Each child of a category node must carry an EventType.
            EventType eventType = (EventType) eventTypeNode.getUserObject();

            // adds EventType to the FDP
            fdp.addEventType(eventType);
        }

    }


}
