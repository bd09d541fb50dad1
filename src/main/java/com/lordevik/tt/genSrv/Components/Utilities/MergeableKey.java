package com.lordevik.tt.genSrv.Components.Utilities;

/**
 * Mark that key class used in MergeableMap may have different oriented key object not implementing hashCode() and equals() properly<br>
 * Key class can providing mediator to use to solve conflict while only the content of the key object must be used as key to identify conflict<br>
 */
public class MergeableKey
{
	/**
	 * Get mediator to use for conflict solve. If <code>null</code>, {@link IMediatorProvider} is used<br>
	 * @return mediator to use for conflict solve, or <code>null</code> if {@link IMediatorProvider} is used
	 */
	public Object getMediator()
	{
		// The default returns null, and MergeableMap then uses its IMediatorProvider.
		return null;
	}
}
