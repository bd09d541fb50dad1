package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;
import com.lordevik.tt.genSrv.Modules.Supervisor.Supervisor;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.CurrentAlarmSupervisorScreen;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.HistoricAlarmSupervisorScreen;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicatorSupervisionScreen;
import com.lordevik.tt.genSrv.Modules.Supervisor.status.CurrentStatusSupervisorScreen;
import com.lordevik.tt.genSrv.Modules.Supervisor.status.HistoricStatusSupervisorScreen;

/**
 * Supervision module class : class for supervising for modules.
 */
public abstract class SupervisionModuleScenario extends DefaultUniverseScenario
{

    private static final long serialVersionUID = -7755158574440606724L;

    /**
     * The screens are identified by their class names, so renaming or moving a screen class
     * changes these keys.
     */
    protected static final String STATUS_CURRENT_SUPERVISOR = CurrentStatusSupervisorScreen.class.getName();
    protected static final String STATUS_HISTO_SUPERVISOR   = HistoricStatusSupervisorScreen.class.getName();
    protected static final String ALARM_CURRENT_SUPERVISOR  = CurrentAlarmSupervisorScreen.class.getName();
    protected static final String ALARM_HISTO_SUPERVISOR    = HistoricAlarmSupervisorScreen.class.getName();
    protected static final String INDICATOR_SUPERVISOR      = IndicatorSupervisionScreen.class.getName();

    /**
     * Constructor.
     * 
     * @param descriptionKey the description key of the scenario
     */
    public SupervisionModuleScenario(String descriptionKey)
    {
        super(descriptionKey);
    }

    @Override
    public IFiltersManager getDisplayScreen()
    {
        // Focuses the Supervisor on the screen named by the subclass. This throws a
        // ClassCastException if the module applet is not a Supervisor.
        return ((Supervisor) getModuleApplet()).focusOn(getSupervisorDisplayName());
    }

    /**
     * This method must return the name of the target supervisor screen.
     * @return the name of the target supervisor screen
     */
    protected abstract String getSupervisorDisplayName();

    /**
     * Methods for executing scenario.
     */
    @Override
    public void execute() throws Exception
    {
        // The order matters: the applet must exist before it is displayed, and the selection step
        // waits for its custom initialisation to finish.
        initModuleApplet();
        displayModuleApplet();
        doSelection();
    }

    /**
     * Init getModuleApplet().
     */
    @Override
    public void initModuleApplet()
    {
        if (getModuleApplet() == null)
        {
            // The applet is looked up only once. A previously set applet is reused as it is.
            setModuleApplet(getModuleAppletWithClass(Supervisor.class));
        }
    }

    /**
     * Applies the selection action.
     */
    protected void doSelection()
    {
        try
        {
            // Blocks until the applet has finished its own initialisation, so the screens and
            // filters it sets up exist before the selection is applied.
            getModuleApplet().waitForCustomInitDone();

            // specific select scenario
            doSelectionImpl();

        }
        catch (Exception ex)
        {

            // Failures, including server calls made while building the FDP, are passed to
            // handleException rather than out of execute.
            handleException(ex);
        }
    }

    /**
     * Method specific of select scenario.
     */
    protected abstract void doSelectionImpl() throws Exception;

}
