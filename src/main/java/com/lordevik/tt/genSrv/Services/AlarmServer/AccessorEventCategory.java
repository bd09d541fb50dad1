/*
 * Builds a new list of four event categories with ids 20, 40, 21 and 41, in that order, setting
 * only the category id on each.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer;

import java.util.ArrayList;

/**
 * Description : Provides a fixed list of event categories for unit tests.
 */
public class AccessorEventCategory
{
	public static ArrayList<EventCategory> getAllEventCategories(
			String verif)
	{
		if(!verif.equals("unitTestOnly")){
			new RuntimeException("For unit test only !!!");
		}
		ArrayList<EventCategory> res =new ArrayList<EventCategory>();
		// The one variable is reassigned to a fresh category after each add, so the list holds
		// four distinct objects.
		EventCategory ec=new EventCategory ();
		ec.setCategoryId(20);
		res.add(ec);
		 ec=new EventCategory ();
		ec.setCategoryId(40);
		res.add(ec);
		 ec=new EventCategory ();
		ec.setCategoryId(21);
		res.add(ec);
		 ec=new EventCategory ();
		ec.setCategoryId(41);
		res.add(ec);		
		return res;
	}
}
