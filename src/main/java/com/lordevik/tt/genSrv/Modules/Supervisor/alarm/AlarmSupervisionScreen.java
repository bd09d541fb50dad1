/*
 * Supervises alarm events on screen, using an ASPVDataProvider (created on first use, with this
 * screen as its host) for every alarm server call. `init` sets the host, registers the alarm event
 * listener through the data provider and runs the base initialisation. It then gives the column
 * factory the event type translations and the event info provider. Categories combine the event
 * info provider's categories with any colours and severities saved in the user profile. Incoming
 * updates and removals are filtered by the current dynamic filter and applied to the current model
 * on the Swing thread; updates wait for the model change, removals do not.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.alarm;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.FiltersDetailsPanel;
import com.lordevik.tt.genSrv.Components.filter.ISummaryPanel;
import com.lordevik.tt.genSrv.Modules.Supervisor.ModifyAlarmFiltersFrame;
import com.lordevik.tt.genSrv.Modules.Supervisor.ModifyFiltersFrame;
import com.lordevik.tt.genSrv.Modules.Supervisor.SupervisionScreen;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.Category;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.IStatusAndAlarmResultDisplayHost;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.ISupervisorDisplayHost;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.MenuContainer;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.SummaryPanel;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.category.CategoryPrioritySyncManager;
import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventCategory;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventState;
import com.lordevik.tt.genSrv.Services.AlarmServer.IExtEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.IParkMember;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * AlarmSupervisionScreen class represents the main "component" of the Event Supervisor.
 * It is a SupervisionScreen&lt;IIntEvent&gt;
 *
 */
public abstract class AlarmSupervisionScreen 
	extends SupervisionScreen<IIntEvent> 
	implements IASPVDataProviderHost, IStatusAndAlarmResultDisplayHost {
	private static final long serialVersionUID = 1L;
	/**
	 * Returned by getUserProfileKey as the key identifying this screen's filter data in the user
	 * profile.
	 */
	private static final String UP_EVENT_FILTER = "EventFilters";

    
    /**
     * User profile key under which a list of EventCategory with customised colour and severity is
     * stored; getCategories reads it.
     */
    public static final String IDUP_EVENTS_CATEGORIES = "IDUP_EVENTS_CATEGORIES";
    
    /**
     * Static, so every instance of the screen shares the one menu that getMenu creates on its
     * first call.
     */
    private static MenuContainer g_menu;
    
    /**
     * The class responsible for all communication with the
     * Alarm Service (and Proxy).
     */
    private ASPVDataProvider m_dataProvider;

    private CategoryPrioritySyncManager m_categoryPrioritySyncManager;
    
    @Override
    public MenuContainer getMenu() {
    	if (g_menu == null) {
    		g_menu = new MenuContainer("mnuLabel");
    	}
    	return g_menu;
	}
    
    @Override
    protected TranslatableBundle getMessageBundleImpl() {
    	return new TranslatableBundle(AlarmSupervisionScreen.class);
    }
    
    /**
     * setHost runs first because getDataProvider builds the provider with this screen as host, and
     * initCallbacks uses that host for the listener and its permanent filter. The column factory
     * is set up only after super.init, with type translations for the user's locale.
     */
    @Override
    public void init(ISupervisorDisplayHost host, PropertyReader properties) {
        setHost(host);
        getDataProvider().initCallbacks();
        super.init(host, properties);
        ((EventColumnFactory)getColumnfactory()).init(getDataProvider().getEventTypeTranslation(getHost().getUserLocale()), getDataProvider().getEventInfoProvider());
    }

    public CategoryPrioritySyncManager getCategoryPrioritySyncManager() {
		if (m_categoryPrioritySyncManager == null)
			m_categoryPrioritySyncManager = new CategoryPrioritySyncManager();
		return m_categoryPrioritySyncManager;
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.ISupervisorDisplayHost#getCategories(com.lordevik.tt.genSrv.Services.TreeManager.parking.IParkMember)
	 */
	@Override
	public Collection<Category> getCategories(IParkMember parkMember) {
        // The park member's id must parse as an int, or this throws NumberFormatException;
        // categories are fetched with inheritance.
        return getCategories(Integer.parseInt(parkMember.getId()), true);
    }

    /* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.ISupervisorDisplayHost#getCategories()
	 */
    @Override
	public Collection<Category> getCategories() {
        // Element id 0 is passed with inheritance enabled to get categories without a specific
        // park member.
        return getCategories(0, true);
    }

    /* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.ISupervisorDisplayHost#updateEventPriorityAndDuration(java.util.List)
	 */
    @Override
	public void updateEventPriorityAndDuration(List<EventCategory> list) {
    	getDataProvider().updateEventPriorityAndDuration(list);
    }

    /**
     * With no saved profile categories, the provider's categories come back unchanged and in the
     * provider's order. Otherwise, each member category whose id also appears in the profile takes
     * the profile's colour and severity. For example, profile category 5 in red with severity 3
     * overrides member category 5, while member category 7 keeps its own. The list is then sorted
     * in natural order and reversed, giving descending order.
     */
    @SuppressWarnings("unchecked")
    private Collection<Category> getCategories(int elementId, boolean inherit) {
    	List<EventCategory> userCategories = (List<EventCategory>)getUserProfile(IDUP_EVENTS_CATEGORIES, null);
        // A copy is made so the sort and reverse below leave the provider's collection as it was.
        List<EventCategory> memberCategories = new ArrayList<EventCategory>(getDataProvider().getEventInfoProvider().getAllEventCategories(elementId, inherit));
        
        if(userCategories != null) {
            Map<Integer, EventCategory> catId2Cat = new HashMap<Integer, EventCategory>(userCategories.size());
        	for(EventCategory currentUserCat : userCategories) {
        		catId2Cat.put(currentUserCat.getCategoryId(), currentUserCat);
        	}
        	
        	for(EventCategory currentMEC : memberCategories) {
    			EventCategory currentUEC = catId2Cat.get(currentMEC.getCategoryId());
    			if(currentUEC != null)
    				currentMEC.setColorAndSeverity(currentUEC.getRGBColor(), currentUEC.getSeverity());
        	}
        	Collections.sort(memberCategories);
        	Collections.reverse(memberCategories);
        }
        
        return new ArrayList<Category>(memberCategories);
    }

    /** 
     * Method that initializes an event modify filters frame specific to this kind of events
     * @return ModifyFiltersFrame&lt;? extends SupervisionScreen&lt;IIntEvent&gt;&gt; the ModifyFiltersFrame
     */
    @Override
	protected ModifyFiltersFrame<? extends SupervisionScreen<IIntEvent>> getModifyFiltersFrameImpl() {
        String title = getMessage(getFilterFrameIDI18NKey());
        return new ModifyAlarmFiltersFrame(title, getMessageBundle(), this, getUserProfileKey());
    }
    
    /**
     * Returns the specific component displaying a summary of the filter.
     * @return ISummaryPanel The Panel to be displayed
     */
    @Override
	protected ISummaryPanel getSummaryPanelImpl() {
        return new SummaryPanel(this, true);
    }

    /**
     * return the String to identify this object's user profile data
     */
    @Override
	public String getUserProfileKey() {
        return UP_EVENT_FILTER;
    }
 
    /**
     * The provider is created on the first call. If its constructor throws, the error is logged
     * and null is returned, and the next call tries again.
     */
    public ASPVDataProvider getDataProvider() {
    	if ( m_dataProvider==null ) {
    		try {
				m_dataProvider = new ASPVDataProvider(this);
			} catch (Exception e) {
				debug(e.getMessage(), Log.EXCEPTION, this);
				logEvent(e);
			}
    	}
    	return m_dataProvider;
    }
    	
    /**
     * super.exit runs first; disposing removes this screen's listener, and the shared alarm server
     * connection is closed only when no listener remains. Clearing the field makes a later
     * getDataProvider build a new provider.
     */
    @Override
    public void exit() {
    	super.exit();

    	// release service connections, unregister as listener
    	if ( m_dataProvider!=null )
    		m_dataProvider.disposeServiceConnection();
        m_dataProvider = null;
    }
    
    @Override
    public boolean isVisible() {
    	return getHost().getHostModuleApplet().checkAccessFor(4);
    }
    
    /**
     * Notifies this screen of a mouse event. Terminal implementation only logs.
     * @param mouseEvent
    */
    public void notifyMouseEvent(java.awt.event.MouseEvent mouseEvent){
        debug("notifyMouseEvent", Log.DEBUG_METHOD, this);
    }
    

    @Override
	public void notifyTreeModified() {
        refreshModel();
    }
    
    @Override
	public Map<Integer, String> getCategoriesTranslations(){
    	return getDataProvider().getEventCategoryTranslation(getHost().getUserLocale());
    }
    
	public Map<Integer, String> getTypesTranslations(){
    	return getDataProvider().getEventTypeTranslation(getHost().getUserLocale());
    }

    /**
     * Returns a String[] with what the details portion of the panel displays.
     * This must return a non empty string list even if there are no filters to be displayed
     * @return An array of strings containing the Filtering panel sub-parts.
     */
    @Override
    public String[] initArrayOfDetailsArea(){
        // Labels alternate with separators; the final separator is an empty string, so no newline
        // follows the category label.
        return new String[]{getMessage("memberFilterLabel"), "" + FiltersDetailsPanel.NEWLINE,
                getMessage("dateFilterLabel"), "" + FiltersDetailsPanel.NEWLINE, 
                getMessage("stateFilterLabel"), "" + FiltersDetailsPanel.NEWLINE,
                getMessage("categoryFilterLabel"),""};
    }
    
    /**
     * Returns without any server call when no row is selected. Otherwise the selected rows are
     * mapped to events of the current model and acknowledged with the given state;
     * OldDataException propagates to the caller.
     */
    public void changeEventState(EventState eventState) throws OldDataException{
        int[] selRows = getTableView().getSelectedRows();
        if (selRows.length == 0)
            return;
        debug("Change to state" + eventState + " " + selRows.length + " elements.", Log.DEBUG, this);

        @SuppressWarnings("unchecked")
		Object objTempToCast = getModelCurrent().getElementCollectionAtRows(selRows);
        acknowledge((Collection<IIntEvent>) objTempToCast, eventState);
    }

    /**
     * Returns false when the server call fails with anything other than OldDataException, which is
     * rethrown.
     */
    public boolean acknowledge(Collection<IIntEvent> cEvents,EventState eventState) throws OldDataException {
        return getDataProvider().acknowledge(cEvents, eventState);
    }
    
    // Counts the filtered events per category id
    @Override
	protected Map<Integer, Integer> calculateFilteredModelCounts(Collection<IIntEvent> filteredModel) {
        // For events with category ids 2, 2 and 5, the result is {2=2, 5=1}; an empty collection
        // yields an empty map.
        Map<Integer, Integer> filteredCategoryCount = new HashMap<Integer, Integer>();
        for (IExtEvent data : filteredModel) {
            Integer id = data.getEventCategoryId();
            Integer newValue;
            if (filteredCategoryCount.containsKey(id)){
                int count = filteredCategoryCount.get(id);
                newValue = count + 1;     
            } 
            else{
                newValue = 1;
            }
            filteredCategoryCount.put(id, newValue);
        }
        return filteredCategoryCount;
    }
    
	/**
	 * Sets the table tooltip to the translated type of the event under the mouse. A point outside
	 * any row gives row -1 and clears the tooltip, and a type id missing from the translations
	 * also leaves a null tooltip.
	 */
	protected class IndicMotionHandler extends MouseMotionAdapter {
		@Override
		public void mouseMoved(MouseEvent event) {
			int row = getTableView().rowAtPoint(event.getPoint());
			if (row < 0) {
				getTableView().setToolTipText(null);
				return;
			}
			AbstractEvent eventSet = (AbstractEvent) getModelCurrent().getElementAtRow(row);
	        Map<Integer, String> eventTypesTranslations = getDataProvider().getEventTypeTranslation(getHost().getUserLocale());
            getTableView().setToolTipText(eventTypesTranslations.get(eventSet.getEventTypeId()));
		}
	}
	
    @Override
	public void notifyEndOfInit(){}
    
    /**
     * Updates the model and sorts it
     *
     * @param eventList
     * @return the list of the event that were not already in the model
     */
    protected Collection<IIntEvent> treatUpdateEvents(Collection<IIntEvent> eventList){
    	// The model is changed on the Swing thread, and this method waits for it, so the returned
    	// collection is filled on return.
    	final Collection<IIntEvent> newEvents = new ArrayList<IIntEvent>();
    	// A null or empty list returns an empty collection and leaves the model untouched.
    	if(eventList!=null && !eventList.isEmpty()) {
    		try {
				// Only events matching the screen's current dynamic filter reach the model.
				final Collection<IIntEvent> filteredEvents = getDataProvider().getFilteredEvents(eventList, getCurrentDynamicFdp());
				Runnable update = new Runnable() {
					public void run() {
        				if(getModelCurrent()!=null) {
        					for(IIntEvent event : filteredEvents){
        						// Row -1 means the event is not yet in the model; such events are
        						// collected as new, and those already present are updated in
        						// place.
        						int row = getModelCurrent().getRowOfObject(event);
        						if(row!=-1){
        							getModelCurrent().updateRow(event,row);
        						}
        						else{
        							newEvents.add(event);
        						}
        					}
        					// New events are inserted at the top, then the whole model is
        					// re-sorted so they take their sorted place.
        					getModelCurrent().addElementFirst(newEvents);
        					getModelCurrent().sortData();
        				}
					}
				};
				// invokeAndWait cannot be called from the event dispatch thread, so the update
				// runs directly when already on it.
				if (SwingUtilities.isEventDispatchThread()) {
					update.run();
				} else {
					// This blocks until the update has run, so newEvents is filled before return.
					// Any exception here, including interruption, is only logged below, and the
					// returned collection may then be partial or empty.
					SwingUtilities.invokeAndWait(update);
				}
			} catch (Exception e) {
				debug(e.getMessage(), Log.EXCEPTION, this);
			}
        }
    	return newEvents;
    }
    
    /**
     * Removes events from the model and sorts it
     *
     * @param eventList
     */
    public void treatRemoveEvents(Collection<IIntEvent> eventList){
    	if(eventList!=null && !eventList.isEmpty()) {
    		try {
				final Collection<IIntEvent> filteredEvents =getDataProvider().getFilteredEvents(eventList, getCurrentDynamicFdp());
				// invokeLater returns at once, so the events may still be in the model when this
				// method returns.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if(getModelCurrent() != null && getModelCurrent()!=null) {
							for(IIntEvent event : filteredEvents){
								getModelCurrent().removeObject(event);
        					}
							getModelCurrent().sortData();
        				}
					}
				});
			} catch (Exception e) {
				debug(e.getMessage(), Log.EXCEPTION, this);
			}
        }
    }
}
