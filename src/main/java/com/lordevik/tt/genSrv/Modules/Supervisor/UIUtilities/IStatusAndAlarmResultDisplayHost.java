package com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities;

import com.lordevik.tt.genSrv.Services.AlarmServer.EventCategory;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.IParkMember;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IStatusAndAlarmResultDisplayHost extends IResultDisplayHost {
    /**
     * All known categories, unlike the overload below, which is filtered for a member.
     */
    public Collection<Category> getCategories();

    /**
     * returns a collection of categories which have valid cases for the specified object
     *
     * @param member the object for which categories are wanted
     * @return the list of categories
     */
    public Collection<Category> getCategories(IParkMember member) ;

    /**
     * @return the category translations by category id
     */
    public Map<Integer, String> getCategoriesTranslations();

    /**
     * Gives the events whose priority and duration are to be updated.
     */
    void updateEventPriorityAndDuration(List<EventCategory> events);
}
