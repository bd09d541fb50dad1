/*
 * Converts an AND or OR group of filter actions between filterOp_t and FilterOp. In toObjects, the
 * union's branch selects both the action sequence to read and whether an AndFdp or an OrFdp
 * collects the actions. In toIdlEntities, the runtime class of the composite decides which branch
 * the sequence is written into. FilterActionMapperUtil converts each member in both directions.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.eT;

import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.FilterAction;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.FilterOp;
import com.lordevik.tt.genSrv.Components.filters.AndFdp;
import com.lordevik.tt.genSrv.Components.filters.CompositeFdp;
import com.lordevik.tt.genSrv.Components.filters.OrFdp;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterAction_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterOp_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterOp_te;

import java.util.Collection;
import java.util.Iterator;

/**
 * Mapper Util class for Filter ops
 * 
 */
public class FilterOpMapperUtil
{
	public static FilterOp toObjects(Object idlEntities) throws Exception 
	{
		filterOp_t filterOpEntity = (filterOp_t)idlEntities;
		
		// Starts empty so that a discriminator matching neither branch skips the loop; in that
		// case compositeFdp stays null and the FilterOp is built around null.
		filterAction_t[] filterSeq = new filterAction_t[0];
		
		Object compositeFdp = null;
		
		if(filterOpEntity.discriminator().equals(filterOp_te.andFilter))
		{
			filterSeq = filterOpEntity.And_seq();                                
			compositeFdp = new AndFdp();
		}
		
		if(filterOpEntity.discriminator().equals(filterOp_te.orFilter))
		{
			filterSeq = filterOpEntity.Or_seq();                                
			compositeFdp = new OrFdp();
        }

		// Actions are converted and added in the order of the IDL sequence.
		for (int i=0; i < filterSeq.length; i++)
		{
		   filterAction_t filterActionEntity = filterSeq[i];
		   FilterAction action = FilterActionMapperUtil.toObjects(filterActionEntity);
		   ((CompositeFdp)compositeFdp).addFdp(action);
		}
		
		return new FilterOp((CompositeFdp)compositeFdp);		
    }
        
	/**
	 * Every member of the composite must be a FilterAction, or the cast in the loop throws
	 * ClassCastException.
	 */
	public static Object toIdlEntities(FilterOp filterOp) throws Exception
	{
		CompositeFdp fdpComp = filterOp.getFdpComp();

        // get all the FilterAction of a CompositeFdp              
		Iterator filterIte = null;
		Collection filterColl = fdpComp.getMembers();
		filterIte = filterColl.iterator(); 
                
		// Sized from the collection before iterating, so each slot is filled once, in iteration
		// order.
		filterAction_t[] filterSeq = new filterAction_t[filterColl.size()];
		int i = 0;
                
		while (filterIte.hasNext()) 
		{
			FilterAction action = (FilterAction)filterIte.next();
			filterAction_t filterActionEntity = (filterAction_t)FilterActionMapperUtil.toIdlEntities(action);
			filterSeq[i] = filterActionEntity;
			i++;
        }
                
        // set the correct filter operator AND/OR
		filterOp_t filterOpEntity = new filterOp_t();
		// A composite that is neither an AndFdp nor an OrFdp leaves the union with no branch set.
		if (fdpComp instanceof AndFdp)
			filterOpEntity.And_seq(filterSeq);
		if (fdpComp instanceof OrFdp)
			filterOpEntity.Or_seq(filterSeq);
		return filterOpEntity;
	}
}
