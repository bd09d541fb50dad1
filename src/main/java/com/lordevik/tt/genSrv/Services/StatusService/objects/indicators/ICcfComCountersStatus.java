/*
 * Read-only view of a received communication-counters status: frib flag, reset date, network type,
 * last error and the counters. Every getter returns a primitive int, so none can be null, except
 * the reset date.
 */
package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

import java.sql.Timestamp;

public interface ICcfComCountersStatus extends ICcfStatus {

	int getFribFlag();
	
	Timestamp getDateReset();
	
	int getNetworkType();

	int getLastError();
	
	int getErr1();
	
	int getErr2();
	
	int getErr3();
	
	int getErr4();
	
	int getErr5();
	
	int getErr6();
	
	int getErr7();
	
	int getErr8();
	
	int getErr9();

	int getErr10();
	
	int getSms1();
	
	int getSms2();
	
	int getSms3();
	
	int getSms4();

	int getNetwork1();
	
	int getNetwork2();
	
	int getNetwork3();
	
	int getNetwork4();
	
	int getNetwork5();

	int getNetwork6();

	int getCmpTimeOut();
	
	int getIncoming1();
	
	int getIncoming2();
}
