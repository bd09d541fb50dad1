package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

/**
 * Supervision ticket indicators scenario : class for supervising current state of : remaining tickets, battery level, battery unladen level and cell level.
 * <ul>
 * <li><b>Target:</b> {@link IndicatorSupervisionScreen}.</li>
 * </ul>
 * 
 *
 */
public class SupervisionLevelIndicators extends SupervisionIndicatorsScenario
{
	/**
	 * This has the same serialVersionUID as SupervisionBatteryLevelIndicators.
	 */
	private static final long serialVersionUID = 1279515106964245961L;
    private static final String DESCRIPTION_KEY = "supervisionLevelIndicators";

    public SupervisionLevelIndicators()
    {
        super(DESCRIPTION_KEY);
    }
	
	/**
	 * Columns names for only the indicators columns to display.
	 * 
	 * @return the indicator column list
	 */
	@Override
	protected String[] getIndicColumns()
	{
		// Each entry is a getter name on the row objects. Renaming one of those getters means
		// updating the matching string here.
		final String[] indicColumns = new String[]{
			"getDeviceId",
			"getRemainTicketNumber",
			"getBatteryLoadLevel",
			"getBatteryUnladenLevel",
			"getCellLevel",
			"getLastCom"
		};
		
		return indicColumns;
	}

}
