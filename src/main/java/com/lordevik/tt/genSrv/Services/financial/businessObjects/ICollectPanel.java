package com.lordevik.tt.genSrv.Services.financial.businessObjects;

/**
 * Interface which contains styled methods for every Collect GUI
 */
public interface ICollectPanel
{

	/**
	 * Build the Collect GUI according to the passed parameters
	 *
	 * @param collect
	 */
	public void buildCollectGUI(Collect collect);

	/**
	 * Build the Coins Collect GUI according to the passed parameters
	 *
	 * @param collect
	 */
	public void buildCollectGUI(ACoinsCollect collect);

	/**
	 * Build the Notes Collect GUI according to the passed parameters
	 *
	 * @param collect
	 */
	public void buildCollectGUI(ABanknotesCollect collect);

}
