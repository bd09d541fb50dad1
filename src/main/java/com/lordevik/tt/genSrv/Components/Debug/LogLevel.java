package com.lordevik.tt.genSrv.Components.Debug;

/********************************************************************************
* Provides a log gravity representation of the messages.
* It is attached to the generated log to it is easy to know its significance.
* Each log has a Level :<BR>
* The log will be logged only if the configuration of the log_manager allows 
* this kind of log.<BR>
* For instance, if the message is a {@link Log#FATAL_ERROR} and the manager accepts
* {@link Log#DEBUG} and {@link Log#FATAL_ERROR} then the message will be logged.<BR>
*
********************************************************************************/
public class LogLevel
{
	/** Name of the Level. */
	protected String _name;
	/** Mask of the Level. */
	protected long _mask;
	
	/****************************************************************************
	* Create a new LogLevel.
	*
	* @param aName The name of the LogLevel .
	* @param aMask The mask corresponding to this level in the hierarchy 
	* (6 <=> 110).
	*****************************************************************************/
	public LogLevel(String aName, long aMask){
		// A level's mask is a single bit, for example 0x4 for WARNING. A manager accepting
		// FATAL_ERROR and WARNING holds the mask 0x5.
		_name = aName;
		_mask = aMask;
	}
	
	/*******************************************************************************
	* Gets the name of the level.
	*
	* @return Name of the level.
	******************************************************************************/
	public String getName(){
		return _name;
	}
	
	/******************************************************************************
	* Gets the mask of the level.
	*
	* @return Mask of the level.
	*******************************************************************************/
	public long getMask(){
		return _mask;
	}
}
