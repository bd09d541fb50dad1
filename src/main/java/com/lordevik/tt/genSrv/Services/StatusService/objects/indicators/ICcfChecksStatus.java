/*
 * Marker for money statuses about checks; adds no members.
 */
package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

public interface ICcfChecksStatus extends ICcfMoneyStatus {

}
