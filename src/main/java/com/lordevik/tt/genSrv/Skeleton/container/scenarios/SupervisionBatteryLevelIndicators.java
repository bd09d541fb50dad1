package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

/**
 * Supervision battery indicators scenario : class for supervising current state of : battery level, and
 * battery unladen level.
 * <ul>
 * <li><b>Target:</b> {@link IndicatorSupervisionScreen}.</li>
 * </ul>
 *
 *
 */
public class SupervisionBatteryLevelIndicators extends SupervisionIndicatorsScenario
{
	private static final long serialVersionUID = 1279515106964245961L;
	private static final String DESCRIPTION_KEY = "supervisionBatteryLevelIndicators";

	public SupervisionBatteryLevelIndicators()
	{
		super(DESCRIPTION_KEY);
	}

	/**
	 * Columns names for only the indicator column to display.
	 *
	 * @return the indicator column list
	 */
	@Override
	protected String[] getIndicColumns()
	{
		// Each entry is a getter name on the row objects, shown in this order.
		return new String[]{ "getDeviceId", "getBatteryLoadLevel", "getBatteryUnladenLevel", "getLastCom" };
	}

}
