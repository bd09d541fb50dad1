package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

/**
 * Supervision cash box indicators scenario : class for supervising current state of : Fiduciary amount.
 * <ul>
 * <li><b>Target:</b> {@link IndicatorSupervisionScreen}.</li>
 * </ul>
 * 
 *
 */
public class SupervisionCashBoxLevelIndicators extends SupervisionIndicatorsScenario
{
    private static final String DESCRIPTION_KEY = "supervisionCashBoxLevelIndicators";
	private static final long serialVersionUID = 5565687290921197562L;

    public SupervisionCashBoxLevelIndicators()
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
		// Each entry is a getter name on the row objects, shown in this order, with the device id
		// first and the last communication column last.
		final String[] indicColumns = new String[]{
			"getDeviceId",
			"getFiduciaryAmount",
			"getLastCom"
		};
		
		return indicColumns;
	}



}
