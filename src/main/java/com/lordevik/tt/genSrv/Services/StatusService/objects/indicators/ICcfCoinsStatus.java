/*
 * Marker for money statuses about coins; adds no members.
 */
package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators;

public interface ICcfCoinsStatus extends ICcfMoneyStatus {

}
