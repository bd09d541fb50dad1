package com.lordevik.tt.genSrv.Services.messageService;

import java.io.Serializable;

/**
 * this interface defines the processing to be done by persistentthreadDecoupler.
 * the processing is made in this way :
 * 1. calls invoke() until it returns true (successfull processing)
 * 		the event is suspended between 2 calls
 * 2. calls dispose() to release ressources
 */
public interface PersistentThreadDecouplerExecutor
{
	/**
	 * this is the main processing done on the event. 
	 * if it returns true we proceed with the next event (if any) in the queue.
	 * if it returns false, the processing is made again with the same event until
	 * it returns true..
	 * @param o event to be processed
	 * @return true if processing on event is successfull
	 */
	public boolean invoke(Serializable o);
	/**
	 * will be called when the persistentthreadDecoupler processing is over.
	 */
	public void dispose();
}
