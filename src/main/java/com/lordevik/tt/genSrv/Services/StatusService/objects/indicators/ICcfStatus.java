package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.pkf.IReceivedObject;

/**
 * This is the base of all received statuses. Its status type selects the matching indicator.
 */
public interface ICcfStatus extends IReceivedObject {

	/**
	 * Get the status type.
	 * 
	 * @return Type of status (different status)
	 */
	public StatusObjectType getStatusType();
	

}
