/*
 * Marker for money statuses about bank notes; adds no members.
 */
package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

public interface ICcfBankNotesStatus extends ICcfMoneyStatus  {
	
}
