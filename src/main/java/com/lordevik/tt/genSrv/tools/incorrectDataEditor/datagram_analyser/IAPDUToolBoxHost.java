package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;

/**
 * General APDU analysis brain and entry point.
 */
public interface IAPDUToolBoxHost {

	/**
	 * Notify the host that a change of the APDU Id is requested.
	 * 
	 * @param newVal le new APDU Id
	 */
	public void notifyChangeAPDUIdReq(PkgAPDUId newVal);
	
	/**
	 * Notify the host that a change of the Product version is requested.
	 * 
	 * @param newVal the product version.
	 */
	public void notifyChangeProductVersionReq(int newVal);

	
	/**
	 * Notify the host that a test of all APDU id is requested.
	 * @param idList the id to test.
	 */
	public void notifyTestAllAPDUIdReq(PkgAPDUId[] idList);
	
	
	
	/**
	 * Notify the host that a test ofall product versions is requested.
	 * @param productVersions the list of product version to test
	 */
	public void notifyTestAllProductVersionReq(int[] productVersions);
	
	
	/**
	 * Notify the host that a test of APDU id must de continued.
	 */
	public void notifyContinueTestAPDUIdReq();
	
	
	/**
	 * Notify the host that the product version testing must continue.
	 */
	public void notifyContinueTestProductVersionsReq();

}
