package com.lordevik.tt.genSrv.Components.Utilities;

/**
 * Implementations return a merged object of their own class, which may be this same instance
 * changed in place.
 */
public interface Mergeable 
{

	/**
	 * Merge the the current object with the a new object identifying conflicting objects
	 * and resolving conflict 
	 * @param obj object to merge with, should be non null and of proper type
	 * @param mediatorProvider providing the correct mediator to use for conflict resolution, should be non null
	 * @return merged object, having the same class as the current object.
	 * @throws IllegalArgumentException if obj or mediatorProvider are null
	 * @throws ClassCastException if obj is of wrong class
	 */
	public Object merge(Object obj, IMediatorProvider mediatorProvider) throws IllegalArgumentException, ClassCastException;

}
