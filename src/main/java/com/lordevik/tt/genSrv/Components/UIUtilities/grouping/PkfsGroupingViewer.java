package com.lordevik.tt.genSrv.Components.UIUtilities.grouping;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * PKFS version of GroupingViewer.
 * 1. It contains options for grouping by hierarchy and by date. @see GroupingViewer 
 * 2. It has different date format which depends on locale. @see #groupByDate()
 */
public abstract class PkfsGroupingViewer<E> extends GroupingViewer<E>
{  
	/** Identifier for pop-up menu item */ 
    private static final String IDI18N_GROUP_BY_PARK = "group.byPark";
	/** Identifier for pop-up menu item */ 
    private static final String IDI18N_GROUP_BY_ZONE = "group.byZone";
	/** Identifier for pop-up menu item */ 
    private static final String IDI18N_GROUP_BY_CIRCUIT = "group.byCircuit";
	/** Identifier for pop-up menu item */ 
    private static final String IDI18N_GROUP_BY_DEVICE = "group.byDevice";
	/** Identifier for pop-up menu item */ 
    private static final String IDI18N_GROUP_BY_GROUP_1 = "group.byGroup-1";
	/** Identifier for pop-up menu item */ 
    private static final String IDI18N_GROUP_BY_GROUP_2 = "group.byGroup-2";
	/** Identifier for pop-up menu item */ 
    private static final String IDI18N_GROUP_BY_GROUP_3 = "group.byGroup-3";
	/** Identifier for pop-up menu item */ 
    private static final String IDI18N_GROUP_BY_MONTH = "group.byMonth";
	/** Identifier for pop-up menu item */ 
    private static final String IDI18N_GROUP_BY_WEEK = "group.byWeek";
	/** Identifier for pop-up menu item */ 
    private static final String IDI18N_GROUP_BY_DAY = "group.byDay";
	/** Identifier for text formatting - name of a month and short equivalent */ 
    private static final String IDI18N_GROUP_SHORT_MONTH = "grouping.shortMonth";
	/** Identifier for text formatting - name of a day and short equivalent */ 
    private static final String IDI18N_GROUP_SHORT_DAY = "grouping.shortDay";

	/** Number of days in each month, the last entry is February of a leap year */ 
    private final int[] DAY_OF_MONTH = {31, 28, 31, 30, 31, 30, 31, 31,
                          30, 31, 30, 31, 29};

    TranslatableBundle m_bundle;

    /**
     * Implementation of grouping initializator.
     */
    protected void init(Map<Integer,String> groupIdToMethod,
            Map<Integer,String> groupIdToName, int showNullValue)
        { 
        m_bundle = new TranslatableBundle(PkfsGroupingViewer.class); 	
        // Negative ids name the built-in groupings; each value is the name of a public method
        // below taking a TreeNodeContainer. IDs -5 to -7 are not registered here.
        groupIdToMethod.put(-1,"groupByPark");
	    groupIdToMethod.put(-2,"groupByZone");
	    groupIdToMethod.put(-3,"groupByCircuit");
	    groupIdToMethod.put(-4,"groupByDevice");
	    groupIdToMethod
	            .put(-8, "groupByMonth");
	    groupIdToMethod.put(-9,"groupByWeek");
	    groupIdToMethod.put(-10,  "groupByDay");
	    groupIdToName.put(-1,  m_bundle.getMessage(IDI18N_GROUP_BY_PARK));
	    groupIdToName.put(-2,  m_bundle.getMessage(IDI18N_GROUP_BY_ZONE));
	    groupIdToName.put(-3,  m_bundle.getMessage(IDI18N_GROUP_BY_CIRCUIT));
	    groupIdToName.put(-4,  m_bundle.getMessage(IDI18N_GROUP_BY_DEVICE));
	    groupIdToName.put(-8,  m_bundle.getMessage(IDI18N_GROUP_BY_MONTH));
	    groupIdToName.put(-9,  m_bundle.getMessage(IDI18N_GROUP_BY_WEEK));
	    groupIdToName.put(-10,  m_bundle.getMessage(IDI18N_GROUP_BY_DAY));
	    super.ini(groupIdToMethod,groupIdToName,showNullValue);
    }
    
    /**
     * Abstract method for getting Local Date of a record.
     * @param obj Object parameter of a record 
     * @return Local Date of a record
     */
    protected abstract PnDDate getDeviceLocalDate(Object obj);

    /**
     * Deliberately empty, so the names registered in init are never swapped.
     */
    @Override
    protected void switchGroupIdToName(boolean isViewPane) {}
    /**
     * Method removes nodes with records, keeping only id-only nodes (without records). 
     * @param container Container with records to be grouped 
     */
    protected void removeNotNullValues(TreeNodeContainer container)
    {
        List<GroupTreeNode> notNullDevices = new ArrayList<GroupTreeNode>();
        // Matching nodes are collected first and removed afterwards, so the container is not
        // changed while it is being iterated.
        for (GroupTreeNode node : container)
        {
            if (node.getObject() != null)
            {
                notNullDevices.add(node);
            }
        }
        for (GroupTreeNode node : notNullDevices)
        {
            container.remove(node);
        }
    }

    /**
     * Method adds an empty node for each instrument id missing in the container.
     * @param ids List of all instrument ids
     * @param container Container with records to be grouped 
     */
    protected void addIdsToContainer(List<Integer> ids, TreeNodeContainer container)
    {
        List<GroupTreeNode> nodesToAdd = new ArrayList<GroupTreeNode>();
        List<Integer> idsInContainer = new ArrayList<Integer>();

        for (GroupTreeNode node : container)
        {
            // The list holds each id found; lookups use contains, which is linear per id.
            idsInContainer.add(node.getDeviceID());
        }

        for (Integer id : ids)
        {
            if (!idsInContainer.contains(id))
            {
                // A node with a null object marks a device with no record.
                GroupTreeNode nullNode = new GroupTreeNode(id, null);
                nodesToAdd.add(nullNode);
            }
        }
        container.addAll(nodesToAdd);
    }
    
    /**
     * Group records by park. @see #groupByHierarchy()
     * @param container Records to group
     * @return List of containers with grouped records
     */
    public Vector<TreeNodeContainer> groupByPark(TreeNodeContainer container)
    {
    	return groupByHierarchy(-1, container);
    }
    /**
     * Group records by zone. @see #groupByHierarchy()
     * @param container Records to group
     * @return List of containers with grouped records
     */
    public Vector<TreeNodeContainer> groupByZone(TreeNodeContainer container)
    {
    	return groupByHierarchy(-2, container);
    }
    /**
     * Group records by circuit. @see #groupByHierarchy()
     * @param container Records to group
     * @return List of containers with grouped records
     */
    public Vector<TreeNodeContainer> groupByCircuit(TreeNodeContainer container)
    {
    	return groupByHierarchy(-3, container);
    }
    /**
     * Group records by device. @see #groupByHierarchy()
     * @param container Records to group
     * @return List of containers with grouped records
     */
    public Vector<TreeNodeContainer> groupByDevice(TreeNodeContainer container)
    {
    	return groupByHierarchy(-4, container);
    }

    /**
     * Group records by month. @see #groupByDate()
     * @param container Records to group
     * @return List of containers with grouped records
     */
    public Vector<TreeNodeContainer> groupByMonth(TreeNodeContainer container)
    {
        return groupByDate(-8, container);
    }

    /**
     * Group records by week. @see #groupByDate()
     * @param container Records to group
     * @return List of containers with grouped records
     */
    public Vector<TreeNodeContainer> groupByWeek(TreeNodeContainer container)
    {
        return groupByDate(-9, container);
    }

    /**
     * Group records by day. @see #groupByDate()
     * @param container Records to group
     * @return List of containers with grouped records
     */
    public Vector<TreeNodeContainer> groupByDay(TreeNodeContainer container)
    {
        return groupByDate(-10, container);
    }

    /**
     * Method for setting max and min dates in container with grouped records.
     * @param container Container with records to be grouped
     * @param type Type of grouping 
     * @param dateId Year and day, year and week or year and month, depends on "type"
     * @param minDate Minimal date among records
     * @param maxDate Maximal date among records
     */
    private void setDateLimits(TreeNodeContainer container, int type, int dateId, 
            Date minDate, Date maxDate) {
        GregorianCalendar calMin = new GregorianCalendar();
        GregorianCalendar calMax = new GregorianCalendar();
        calMin.setTime(minDate);
        // The dateId is year digits followed by a period number with no padding. The first four
        // characters are the year, so years must have four digits. Example: 202314 gives year
        // 2023, rest 14.
        String str = "" + dateId;
        //Year and day, week or month
        int year = Integer.valueOf(str.substring(0, 4));
        // rest is the day of year for -10, the week of year for -9, or the zero-based month for
        // -8.
        int rest = Integer.valueOf(str.substring(4, str.length()));
        switch (type) {
        case -10:
            // For days the range starts at the given minDate instead of being derived from rest,
            // and ends at 23:59 on that same date.
            calMax.setTime(minDate);
            calMax.set(Calendar.HOUR_OF_DAY, 23);
            calMax.set(Calendar.MINUTE, 59);
            break;
        case -9:
            int fistDayOfWeek = calMin.getFirstDayOfWeek() - 1;
            // The week start is approximated as day (firstDayOfWeek-1) + 7*(week-1) of the group's
            // year. For example, with Sunday as first day and week 3, this is day 0+14.
            calMin.set(Calendar.YEAR, year);
            calMin.set(Calendar.DAY_OF_YEAR, fistDayOfWeek + 7*(rest-1));
            calMax.set(calMin.get(Calendar.YEAR), 
                       calMin.get(Calendar.MONTH),
                       calMin.get(Calendar.DAY_OF_MONTH), 23, 59);
            calMax.add(Calendar.DAY_OF_YEAR, 6);
            break;
        case -8:
            //February of a leap year uses the last entry of DAY_OF_MONTH
            int lastDayIndex = rest;
            // Gregorian leap rule: divisible by 4, except centuries not divisible by 400.
            if (rest == 1 && year%4 == 0 && (year%100 !=0 || year%400 == 0)) {
                lastDayIndex = 12;
            }
            calMin.set(Calendar.YEAR, year);
            calMin.set(Calendar.MONTH, rest);
            // The month end is the table entry at 23:59, so the last minute of the month is
            // excluded.
            calMax.set(calMin.get(Calendar.YEAR), rest,
                       DAY_OF_MONTH[lastDayIndex], 23, 59);
            break;
        default:
            break;
        }

        Date newMaxDate = calMax.getTime(); 
        // Each group's limits are clipped to the overall minDate..maxDate window.
        if (newMaxDate.after(maxDate)) {
            container.setMaxDate(maxDate);
        } else {
            container.setMaxDate(newMaxDate);
        }

        Date newMinDate = calMin.getTime();
        if (newMinDate.before(minDate)) {
            container.setMinDate(minDate);
        } else {
            container.setMinDate(newMinDate);
        }
    }

    /**
     * Method creating list of formated date items.
     * @param type Type of grouping
     * @param minDate Minimal date among records
     * @param maxDate Maximal date among records
     * @param shortMonths Short equivalent of a month 
     * @param shortDays Short equivalent of a day
     * @return List of groups with names
     */
    private Map<Integer,String> getAccessibleDates(int type, Date minDate, Date maxDate,
            String[] shortMonths, String[] shortDays) 
    {
        Map<Integer,String> accessibleDates = new HashMap<Integer,String>();
        // If there is no start date there are no periods to list; the loop also needs maxDate to
        // be non-null.
        if (minDate == null) 
        {
            return accessibleDates;
        }
        Date tmpDate = minDate;
        GregorianCalendar calendar = new GregorianCalendar();
        int dateId;
        StringBuffer buf;
        switch (type) {
        case -10:
            // Stepping one day at a time, the end date itself is excluded because of before().
            while (tmpDate.before(maxDate)) {
                calendar.setTime(tmpDate);
                int i = calendar.get(Calendar.DAY_OF_YEAR);
                int year = calendar.get(Calendar.YEAR);
                // The id has the same unpadded year+period layout as in groupByDate, so the two
                // maps can be matched. Because the period is not padded, ids can collide: day 11
                // of 2023 and day 111 of 202 both give 202311-style ids only with different year
                // lengths, and within one year month 1 of 2023 ("20231") differs from day 1
                // ("20231") only by grouping type.
                dateId = Integer.valueOf("" + year + i);
                buf = new StringBuffer("");
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                
                // The ISO yyyy-MM-dd format here must stay identical to the label built in
                // groupByDate, or the placeholder labels differ from the real ones.
                buf.append(String.format("%tF", tmpDate));
                buf.append("  (");
                // DAY_OF_WEEK is 1 for Sunday, so shortDays must list Sunday first.
                buf.append(shortDays[dayOfWeek - 1]);
                buf.append(")");
                
                accessibleDates.put(dateId, buf.toString());
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                tmpDate = calendar.getTime();
            }
            break;
        case -9:
            while (tmpDate.before(maxDate)) {
                calendar.setTime(tmpDate);
                int i = calendar.get(Calendar.WEEK_OF_YEAR);
                int year = calendar.get(Calendar.YEAR);
                dateId = Integer.valueOf("" + year + i);
                buf = new StringBuffer("");
                buf.append(calendar.get(Calendar.YEAR));
                buf.append(" - ");
                buf.append(m_bundle.getMessage(IDI18N_GROUP_BY_WEEK));
                buf.append(": ");
                buf.append(String.format("%02d", i));
                accessibleDates.put(dateId, buf.toString());
                calendar.add(Calendar.WEEK_OF_YEAR, 1);
                tmpDate = calendar.getTime();
            }
            break;
        case -8:
            while (tmpDate.before(maxDate)) {
                calendar.setTime(tmpDate);
                int i = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                dateId = Integer.valueOf("" + year + i);
                buf = new StringBuffer("");
                buf.append(calendar.get(Calendar.YEAR));
                buf.append("-");
                buf.append(String.format("%02d", i + 1));
                buf.append("  ");
                buf.append(shortMonths[i]);
                accessibleDates.put(dateId, buf.toString());
                calendar.add(Calendar.MONTH, 1);
                tmpDate = calendar.getTime();
            }
            break;
        default:
            break;
        }
        return accessibleDates;
    }

    /**
     * Group records by Park, Zone, Circuit or Device
     * @param type Type of grouping
     * @param container Records to group
     * @return List of containers with grouped records
     */
    private Vector<TreeNodeContainer> groupByHierarchy(int type, TreeNodeContainer container)
    {                                        
    	//Result of grouping
        Vector<TreeNodeContainer> resultVector = new Vector<TreeNodeContainer>();
        //Map of grouped records (Park, Zone, Circuit or Device name is a key)
        HashMap<String, TreeNodeContainer> parkToContainer = new HashMap<String, TreeNodeContainer>();
        //Map of device id to (Park, Zone, Circuit or Device) name
        HashMap<Integer,String> deviceToPark = new HashMap<Integer,String>();
        // Mode 2 keeps only empty placeholders before grouping; this changes the caller's
        // container.
        if (getShowNullValue() == 2)
        {
            //Keep only empty instruments
            removeNotNullValues(container);
        }

        //First pass of method goes through all available nodes
        for (GroupTreeNode node : container)
        {
            int deviceID = node.getDeviceID();
            // One lookup per device; later nodes of the same device reuse the name found first.
            if (deviceToPark.containsKey(deviceID))
            {
                continue;
            }
            String nodeName = null;
            switch (type)
            {
                case -4:
                    // For unknown types the name stays null, and the null name then becomes a
                    // group key of its own.
                    nodeName = getGlobalCache().getFieldsForDevice(deviceID).getDeviceDesc();
                    break;
                case -3:
                    nodeName = getGlobalCache().getFieldsForDevice(deviceID).getCircuitDesc();
                    break;
                case -2:
                    nodeName = getGlobalCache().getFieldsForDevice(deviceID).getZoneDesc();
                    break;
                case -1:
                    nodeName = getGlobalCache().getFieldsForDevice(deviceID).getParkDesc();
                    break;
                default:
                    break;
            }
            deviceToPark.put(deviceID, nodeName);
        }
        //Put all names in list
        ArrayList<String> parks = new ArrayList<String>();
        // Group order follows HashMap value iteration, not the input order.
        for (String groupName : deviceToPark.values())
        {
            if (!parks.contains(groupName))
            {
                parks.add(groupName);
            }
        }
        //List all names in container
        for (String park : parks)
        {
            TreeNodeContainer newContainer = new TreeNodeContainer(container, park, type);
            parkToContainer.put(park, newContainer);
            resultVector.add(newContainer);
        }
        //Second pass goes through all available nodes
        for (GroupTreeNode node : container)
        {
            int deviceID = node.getDeviceID();
            String park = deviceToPark.get(deviceID);
            TreeNodeContainer containerForLine = parkToContainer.get(park);
            // Every device was mapped in the first pass, so a container always exists here.
            containerForLine.add(node);
        }
        return resultVector;
    }

    /**
     * Group records by date.
     * @param type Type of grouping
     * @param container Records to group
     * @return List of containers with grouped records
     */
    private Vector<TreeNodeContainer> groupByDate(int type, TreeNodeContainer container)
    {
        Vector<TreeNodeContainer> resultVector = new Vector<TreeNodeContainer>();
        Vector<TreeNodeContainer> onlyNullVector = new Vector<TreeNodeContainer>();

        //Map of grouped records (date is a key)
        Map<Integer,TreeNodeContainer> itemToContainer = new HashMap<Integer,TreeNodeContainer>();
        //List of found dates
        List<Integer> dateList = new ArrayList<Integer>();
        Date minDate = null;
        Date maxDate = null;
        // The bundle text is space-separated; more than 12 month tokens or 7 day tokens overflow
        // the arrays and throw.
        String tokens = m_bundle.getMessage(IDI18N_GROUP_SHORT_MONTH);
        StringTokenizer st = new StringTokenizer(tokens, " ");
        String[] shortMonths = new String[12];
        int index = 0;
        while (st.hasMoreElements()) {
            shortMonths[index++] = st.nextToken();
        }
        tokens = m_bundle.getMessage(IDI18N_GROUP_SHORT_DAY);
        st = new StringTokenizer(tokens, " ");
        String[] shortDays = new String[7];
        index = 0;
        while (st.hasMoreElements()) {
            shortDays[index++] = st.nextToken();
        }

        //Create Map of all nodes grouped to "date containers"
        for (GroupTreeNode node : container) {
            Object obj = node.getObject();
            // Placeholder nodes without a record are skipped, so they join only the generated
            // empty periods.
            if (obj == null)
            {
                continue;
            }
            PnDDate date = getDeviceLocalDate(obj);
            // Periods are computed in GMT, while getAccessibleDates uses the default zone, so near
            // midnight the two can assign different ids.
            GregorianCalendar calendar = new GregorianCalendar(TimeZone
                    .getTimeZone("GMT+0"));
            calendar.setTime(date);
            int i = 0;
            switch (type) {
            case -10:
                i = calendar.get(Calendar.DAY_OF_YEAR);
                break;
            case -9:
                i = calendar.get(Calendar.WEEK_OF_YEAR);
                break;
            case -8:
                i = calendar.get(Calendar.MONTH);
                break;
            default:
                break;
            }
            int year = calendar.get(Calendar.YEAR);
            // The year and period are concatenated without padding; for example, year 2023 with
            // month index 0 gives 20230.
            Integer dateID = Integer.valueOf("" + year + i);
            //If a group with the same date exists -> add current record to it
            if (itemToContainer.containsKey(dateID)) {
                TreeNodeContainer cont = itemToContainer.get(dateID);
                cont.add(node);
            } else {                            
                StringBuffer buf = new StringBuffer();
                switch (type) {
                case -10:
                    int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                    buf.append(calendar.get(Calendar.YEAR));
                    buf.append("-");
                    buf.append(String.format("%02d", calendar.get(Calendar.MONTH) + 1));
                    buf.append("-");
                    buf.append(String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
                    buf.append("  (");
                    buf.append(shortDays[dayOfWeek - 1]);
                    buf.append(")");
                    break;                          
                case -9:
                    buf.append(calendar.get(Calendar.YEAR));
                    buf.append(" - ");
                    buf.append(m_bundle.getMessage(IDI18N_GROUP_BY_WEEK));
                    buf.append(": ");
                    buf.append(String.format("%02d", i));
                    break;
                case -8:
                    buf.append(calendar.get(Calendar.YEAR));
                    buf.append("-");
                    buf.append(String.format("%02d", i + 1));
                    buf.append("  ");
                    buf.append(shortMonths[i]);
                    break;
                default:
                    break;
                }
                //Update min and max dates
                if (minDate == null)
                {
                    minDate = date;
                }
                else if (date.before(minDate))
                {
                    minDate = date;
                }
                if (maxDate == null)
                {
                    maxDate = date;
                }
                else if (date.after(maxDate))
                {
                    maxDate = date;
                }

                TreeNodeContainer newContainer = new TreeNodeContainer(buf
                        .toString(), type);
                newContainer.add(node);
                resultVector.add(newContainer);
                itemToContainer.put(dateID, newContainer);
                dateList.add(dateID);
            }
        }

        //If empty data is not hidden
        if (getShowNullValue() != 0)
        {
        	//If the container has no date limits
        	if (container.getMinDate() == null) {
        		//Use FDP dates
            	DateRangeFdp fdp = (DateRangeFdp) super.getCompositeFdp(DateRangeFdp.class);
                if (fdp != null)
                {
                	// If no date filter is found, the min and max collected from the records are
                	// kept.
                	minDate = (Date) fdp.getMin();
                	maxDate = (Date) fdp.getMax();
                }
        	} else  
        	{
        		//Use available dates from data
        		minDate = container.getMinDate();
                maxDate = container.getMaxDate(); 
        		}       
            //If there are difference between records dates and available dates          
            List<Integer> nullDateList = new ArrayList<Integer>();
            Map<Integer,String> accessibleDates = getAccessibleDates(type, minDate, maxDate,
                                                                               shortMonths, shortDays);
            Set<Integer> keys = accessibleDates.keySet();
            //Create list of differences
            for (Integer key : keys)
            {
                if (!dateList.contains(key))
                {
                    nullDateList.add(key);
                }
            }

            //Add nulls to differences
            for (Integer id : nullDateList) {
                String label = accessibleDates.get(id);
                TreeNodeContainer newContainer = new TreeNodeContainer(label, type);
                // Each placeholder repeats every device of the input with a null record, so empty
                // periods list the same devices.
                for (GroupTreeNode availableNode : container)
                {
                    GroupTreeNode node = new GroupTreeNode(availableNode.getDeviceID(), null);
                    newContainer.add(node);
                }
                resultVector.add(newContainer);
                onlyNullVector.add(newContainer);
                itemToContainer.put(id, newContainer);
            }

            // Limits are set on both real and placeholder groups, all clipped to the same window.
            for (Integer id : itemToContainer.keySet()) {
                TreeNodeContainer con = itemToContainer.get(id);
                setDateLimits(con, type, id, minDate, maxDate);
            }
        }
        //If user wants to see only null values
        if (getShowNullValue() == 2)
        {
            // Mode 2 returns only the generated empty periods and drops groups that have records.
            resultVector = onlyNullVector;
        }
        return resultVector;
    }
}
