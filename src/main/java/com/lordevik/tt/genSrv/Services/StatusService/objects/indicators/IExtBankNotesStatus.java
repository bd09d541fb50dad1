/*
 * Marker for external bank note statuses; adds no members.
 */
package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

public interface IExtBankNotesStatus extends IExtMoneyStatus  {
	
}
