package com.lordevik.tt.genSrv.Services.AlarmServer;

/**
 * This class should only be used in cases where an empty event category
 * is needed in a default implementation class of a particular plugin.
 * Otherwise, an empty EventCategory should be initialized upon construction 
 * time for that plugin.
 */
public abstract class ForTestEventCategoryFactory {
	
	/**
	 * Returns a new instance on every call, so callers never share one category.
	 */
	public static EventCategory getAnEmptyEventCategory(){
		return new EventCategory();
	}
}
