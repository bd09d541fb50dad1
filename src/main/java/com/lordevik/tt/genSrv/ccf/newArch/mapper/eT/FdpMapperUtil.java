/*
 * Converts between IDL filter unions and the EticketFdp filter classes. A static table, filled
 * when the class loads, maps each union discriminator code to a filter class. toObjects looks the
 * class up and builds it reflectively from the union, and toIdlEntities reads the union back out
 * of a filter through its getFilterLst method. Because both directions use reflection, each mapped
 * class needs a public constructor taking filterList_t and a public no-argument getFilterLst.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.eT;

import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.DateBetwFdp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.DateEqualFdp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.DateInfFdp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.DateSupFdp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.EticketFdp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.IntegerBetwFdp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.IntegerEqualFdp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.IntegerInfFdp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.IntegerSupFdp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.StrBetwFdp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.StrEqualFdp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.StrInfFdp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.StrSupFdp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.UniqueIdEqualFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterList_t;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Mapper Util class for Filters
 * 
 */
public class FdpMapperUtil {

    /**
     * Keyed by discriminator value: codes 0 to 3 select the Str classes, 4 to 7 the Date classes,
     * 8 to 11 the Integer classes, and 12 UniqueIdEqualFdp.
     */
    static Map<Integer, Class<? extends EticketFdp>> fdpClasses;

    static {
        fdpClasses = new HashMap<Integer, Class<? extends EticketFdp>>();
        fdpClasses.put(0, StrSupFdp.class);
        fdpClasses.put(1, StrInfFdp.class);
        fdpClasses.put(2, StrEqualFdp.class);
        fdpClasses.put(3, StrBetwFdp.class);
        fdpClasses.put(4, DateSupFdp.class);
        fdpClasses.put(5, DateInfFdp.class);
        fdpClasses.put(6, DateEqualFdp.class);
        fdpClasses.put(7, DateBetwFdp.class);
        fdpClasses.put(8, IntegerSupFdp.class);
        fdpClasses.put(9, IntegerInfFdp.class);
        fdpClasses.put(10, IntegerEqualFdp.class);
        fdpClasses.put(11, IntegerBetwFdp.class);
        fdpClasses.put(12, UniqueIdEqualFdp.class);
    }

	/**
	 * Returns null when the discriminator has no entry in the table; otherwise the union itself is
	 * passed to the constructor of the chosen class.
	 */
	public static IFdp toObjects(Object idlEntities) throws Exception 
	{
         filterList_t filterLst = (filterList_t) idlEntities;

           // the discriminator value selects the matching filter class
           Class<? extends EticketFdp> fdpClass = fdpClasses.get(filterLst.discriminator().value());

           if (fdpClass != null) {
            // getConstructor finds only a public constructor with exactly this parameter type and
            // throws NoSuchMethodException if there is none. An exception thrown inside the
            // constructor reaches the caller wrapped in InvocationTargetException from
            // newInstance.
            Constructor<? extends EticketFdp> fdpClassConstructor  = fdpClass.getConstructor(filterList_t.class);

            return fdpClassConstructor.newInstance(filterLst);
           }
           return null;
	}

	/**
	 * The filter's runtime class is used, so getFilterLst is looked up on whichever concrete class
	 * was passed. A class without a public getFilterLst throws NoSuchMethodException, and a null
	 * filter fails at getClass. The union is returned as Object for the caller to cast to
	 * filterList_t.
	 */
	public static Object toIdlEntities(IFdp fdp) throws Exception
	{
        Class<? extends IFdp> fdpClass = fdp.getClass();

        if (fdpClass != null) {
            Method getFilterLst  = fdpClass.getMethod("getFilterLst");

            return getFilterLst.invoke(fdp);
        }
        return null;
	}


}
