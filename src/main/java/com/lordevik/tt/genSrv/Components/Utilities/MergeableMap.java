/*
 * Merges another map into this HashMap in place. Keys that are new are copied over, and keys
 * already present get the value an IMediator resolves from both sides. The mediator comes from a
 * MergeableKey when it supplies one, otherwise from the IMediatorProvider.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Map with ability to merge content in the case of conflict
 *
 */
public class MergeableMap extends HashMap implements Mergeable
{

	public MergeableMap(Map map)
	{
		super(map);
	}

	public Object merge(Object obj, IMediatorProvider mediatorProvider) throws IllegalArgumentException, ClassCastException
	{
		// A null obj also fails this test, so null and non-Map arguments both raise
		// IllegalArgumentException.
		if(!(obj instanceof Map))
		{
			throw new IllegalArgumentException("Cannot merge this class");
		}

		// The provider is required even when no key conflicts.
		checkNotNull("mediatorProvider", mediatorProvider);
		
		Map toMerge = (Map) obj;
		
		Set objKeys = toMerge.keySet();
		Iterator keysIterator = objKeys.iterator();
		
		while(keysIterator.hasNext())
		{
			Object currentKey = keysIterator.next();
			if(this.containsKey(currentKey))
			{
				IMediator mediator;
				
				// A MergeableKey supplies its own mediator, falling back to mediatorProvider when it
				// has none. A null mediator from mediatorProvider throws.
				if(currentKey instanceof MergeableKey)
				{
					MergeableKey key = (MergeableKey) currentKey;
					// If the key's mediator object is not an IMediator, this cast throws
					// ClassCastException.
					mediator = (IMediator) key.getMediator();
					if(mediator == null)
						mediator = mediatorProvider.getMediator(currentKey);
					checkNotNull("mediator", mediator);
				}
				else
				{
					mediator = mediatorProvider.getMediator(currentKey);
					checkNotNull("mediator", mediator);
				}
				
				// The existing value is passed first and the incoming value second, and the result
				// replaces the existing entry.
				this.put(currentKey, mediator.resolveConflict(this.get(currentKey), toMerge.get(currentKey)));
			}
			else
			{
				this.put(currentKey, toMerge.get(currentKey));
			}
		}
		
		// Returns this same map, now modified, not a copy.
		return this;
	}

	private void checkNotNull(String param, Object obj)
	{
		if(obj == null)
			throw new IllegalArgumentException(param + " cannot be null");
	}

}
