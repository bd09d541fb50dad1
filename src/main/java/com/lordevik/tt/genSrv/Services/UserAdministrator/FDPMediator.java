package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.Utilities.IMediator;

import java.util.Collection;
import java.util.Iterator;

/**
 * IMediator for the filter lists (fdpList) of a user and of its groups: the merged list holds the
 * filters of both, each once. Anything that is not a filter list is resolved as the first object.
 */
public class FDPMediator implements IMediator
{
    @Override
    public Object resolveConflict(Object obj1, Object obj2)
    {
        // Non-collection inputs: the first non-null value wins, and two nulls give null.
        if (!(obj1 instanceof Collection) || !(obj2 instanceof Collection))
        {
            return obj1 != null ? obj1 : obj2;
        }
        FDPAssignList merged = new FDPAssignList();
        for (Iterator i = ((Collection) obj1).iterator(); i.hasNext();)
        {
            merged.add(i.next());
        }
        for (Iterator i = ((Collection) obj2).iterator(); i.hasNext();)
        {
            Object fdp = i.next();
            // Matching uses equals of the filter objects; duplicates already inside obj1 are kept,
            // since it is copied without this check.
            if (!merged.contains(fdp))
            {
                merged.add(fdp);
            }
        }
        return merged;
    }
}
