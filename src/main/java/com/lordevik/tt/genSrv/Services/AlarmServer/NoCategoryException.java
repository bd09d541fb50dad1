/*
 * Checked exception whose message names the event type id that has no category.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer;

public class NoCategoryException extends Exception {

	private static final long serialVersionUID = 7863619566471447892L;

	public NoCategoryException(Integer eventId){
		super("No Category Id for Event Type Id: " + eventId);
	}
}
