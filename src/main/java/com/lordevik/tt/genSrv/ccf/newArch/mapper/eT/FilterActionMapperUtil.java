/*
 * Converts a single filter action, a filter paired with the key it applies to, between
 * filterAction_t and FilterAction. The filter is handed to FdpMapperUtil and the key to
 * ETicketKeyMapperUtil. A key either names a fixed eticket field or is generic, with its text
 * carried as a separate string.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.eT;

import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.FilterAction;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterAction_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterList_t;

/**
 * Mapper Util class for Filter actions
 * 
 */
public class FilterActionMapperUtil
{
	public static FilterAction toObjects(Object idlEntities) throws Exception 
	{
		filterAction_t filterActionEntity = (filterAction_t)idlEntities;

		IFdp fdp = FdpMapperUtil.toObjects(filterActionEntity.xFilter);
   	        String strKey = null;
        
		strKey = ETicketKeyMapperUtil.toObjects(filterActionEntity.eKey);
        
        String strGenericKey = null;
        // The generic key string is kept only when the key code has no field name; otherwise it is
        // dropped even if it is set.
        if (strKey == null)
        {
			strGenericKey =  filterActionEntity.szGenericKey;
        }
        
        return new FilterAction(fdp, strKey, strGenericKey);
    }

	public static Object toIdlEntities(FilterAction filterAction) throws Exception
	{
		IFdp fdp = filterAction.getFdp();
		filterList_t filterLst = new filterList_t();

        filterLst = (filterList_t)FdpMapperUtil.toIdlEntities(fdp);

		eTicketKey_te eticketKey = null;
		String genericKeyStr="";
        
		String key = filterAction.getEticketKey();
		String genericKey = filterAction.getGenericKey();
                
        // With a field name, the generic key string is sent empty; without one, the key becomes
        // GenericValue and the action's generic key is sent in its place.
        if(key != null)
        {
			eticketKey = (eTicketKey_te)ETicketKeyMapperUtil.toIdlEntities(key);
		}
		else 
		{
	        eticketKey=eTicketKey_te.GenericValue;
			genericKeyStr=genericKey;        	
		}
        
		filterAction_t filterActionEntity = new filterAction_t(eticketKey, genericKeyStr, filterLst);
		return filterActionEntity;
	}
}
