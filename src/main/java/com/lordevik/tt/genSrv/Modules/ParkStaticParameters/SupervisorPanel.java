/*
 * Builds the Supervisor tab for one park member. It combines three sub-panels (communication
 * state, indicator state thresholds, event categories) and wraps the status and alarm services
 * those sub-panels need. The constructor opens both service connections. initView must run next:
 * it stores the viewer, bundle and host applet and builds the sub-panels, which applyChanges,
 * cancelChanges and view then use without null checks. view loads the member's indicator
 * thresholds once, gives the same map to both state panels, and then lets the events panel load
 * itself. Each sub-panel receives this panel, and the service wrappers here log failures to the
 * host and return null or nothing instead of throwing.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicStateThresholdValues;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventCategory;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventInfoProvider;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.StatusService.StatusServiceConnection;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicValueId;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.IParkMember;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JPanel;

public class SupervisorPanel extends AbstractMemberPanel {

   private static final long  serialVersionUID       = 3257853194494620720L;

   /**
    * Returned by getLabel as the title of this panel.
    */
   private static final String ID_LABEL = "Supervisor";

   /**
    * IDU property for list of events categories
    */
   public static final String IDUP_EVENTS_CATEGORIES = "IDUP_EVENTS_CATEGORIES";

   /**
    * Access right required to use this panel (checked through <b>checkAccessFor</b>)
    */
   private static final int              PANEL_ACCESS_RIGHT     = 13;


   /**
    * Set by initView; propagateChanges forwards to it, so it must be set before that call.
    */
   private AbstractAttributesViewer m_viewer;
   private TranslatableBundle       m_bundle;
   /**
    * Host applet set by initView; every service wrapper calls debug and logEvent on it in its
    * catch blocks, so those blocks depend on initView having run.
    */
   private ModuleApplet             m_parent;
   /**
    * Last member passed to view, exposed through getMember while the sub-panels load.
    */
   private Member                   m_member;

   /**
    * Sub-panels are created in initView and each receives this panel as its back-reference.
    */
   private ModifyComStatePanel      m_modifyComState;
   private ModifyIndicStatesPanel   m_modifyIndicState;
   
   private ModifyEventsPanel    m_modifyEvents;

   /**
    * TTS proxies to Alarm Server
    */
   private AlarmServerConnection    m_alarmService;

   /*
    * Status service proxy
    */
   private StatusServiceConnection  m_statusService;

   /**
    * Constructor
    */
   public SupervisorPanel() {
      // initView sets a new BorderLayout again before adding the sub-panels.
      setLayout (new BorderLayout());

      // The status connection is created first, so if it fails the alarm connection is never
      // attempted; a failed connection is only printed, and its field stays null.
      try {
         m_statusService = new StatusServiceConnection();
         m_alarmService = new AlarmServerConnection();
      } catch (ServiceNotFoundException e) {
         e.printStackTrace();
      } catch (AbortedRequestException e) {
         e.printStackTrace();
      }
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractMemberPanel#checkInputChanges()
    */
   @Override
   public boolean checkInputChanges() {
      // No cross-panel validation is done here, so input is always reported as acceptable.
      return true;
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractMemberPanel#applyChanges(java.lang.String)
    */
   @Override
   public boolean applyChanges(String actionId) {
      // The actionId argument is not used.
      boolean result = false;

      // Writing the call before `|| result` makes every sub-panel's applyChanges run even after an
      // earlier one returned true. For example, com false, indic true, events false gives true
      // with all three called; `result || call` would skip the later panels.
      result = m_modifyComState.applyChanges() || result;
      result = m_modifyIndicState.applyChanges() || result;
      result = m_modifyEvents.applyChanges() || result;

      return result;

   }

   /*
    * (non-Javadoc)
    * 
    * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractMemberPanel#cancelChanges()
    */
   @Override
   public void cancelChanges() {

      // Discards pending edits in all three sub-panels; unlike hasBeenModified, this does not
      // check for null before initView.
      m_modifyComState.cancelChanges();
      m_modifyIndicState.cancelChanges();
      m_modifyEvents.cancelChanges();
   }

   /**
    * Return the states thresholds values for all the indicators
    * 
    * @param memberId
    * @return AllIndicStatesDefinitionsValues the Map associating an indicator id with its threshold values
    */
   @SuppressWarnings("unchecked")
   public Map<IndicValueId, IndicStateThresholdValues> getAllIndicThresholdValues(int memberId, boolean inherit, boolean isNewMember) {
      try {
         // An existing member is queried by id with the inherit flag, while a new member uses the
         // call with no id or inherit argument.
         if (isNewMember == false)
            return m_statusService.getAllIndicStateThresholds(Integer.valueOf (memberId), Boolean.valueOf (inherit));
         else
            return m_statusService.getAllIndicStateThresholds();
      } catch (AbortedRequestException e) {
         m_parent.debug (e.toString());
         m_parent.logEvent (e);
      } catch (FailedRequestException e) {
         m_parent.debug (e.toString());
         m_parent.logEvent (e);
      }
      // Reached only after a logged failure; view then passes this null to both state panels.
      return null;
   }

   /**
    * Return the translations of the indicators threshold values for the current locale
    * 
    * @return the Map associating a threshold value with its translation
    */
   @SuppressWarnings("unchecked")
   public Map<Integer, String> getAllIndicThresholdValuesTranslations() {
      try {
         // Uses the Swing component locale of this panel.
         return m_statusService.getAllIndicThresholdValuesTranslations (getLocale());
      } catch (AbortedRequestException e) {
         m_parent.debug (e.toString());
         m_parent.logEvent (e);
      } catch (FailedRequestException e) {
         m_parent.debug (e.toString());
         m_parent.logEvent (e);
      }
      return null;
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractMemberPanel#getAttribute()
    */
   @Override
   public IAttributes getAttribute() {
      // This panel edits no attribute object, so both attribute accessors return null.
      return null;
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractMemberPanel#getAttributeClass()
    */
   @Override
   public Class<? extends IAttributes> getAttributeClass() {
      return null;
   }

   public Collection<EventCategory> getCategories(int elementId, boolean inherit) {
      return getEventInfoProvider().getAllEventCategories(elementId, inherit);
   }

   public Collection<EventCategory> getCategories(IParkMember parkMember) {
   	// The park member's string id is parsed as an int, so a non-numeric id throws
   	// NumberFormatException. Inheritance is always requested.
   	return getCategories(Integer.parseInt(parkMember.getId()), true);
   }
   
   @SuppressWarnings("unchecked")
   public Map<Integer, String> getCategoriesTranslations() {
      try {
         // Translated for this panel's locale; returns null after logging a service failure.
         return m_alarmService.getTranslatedEventCategories (getLocale());
      } catch (AbortedRequestException e) {
         m_parent.debug (e.toString());
         m_parent.logEvent (e);
      } catch (FailedRequestException e) {
         m_parent.debug (e.toString());
         m_parent.logEvent (e);
      }
      return null;
   }

   public EventInfoProvider getEventInfoProvider() {
      try {
         // Any exception is logged through logEvent only, with no debug line, and null is
         // returned.
         return m_alarmService.getEventInfoProvider();
      } catch (Exception e) {
         m_parent.logEvent (e);
      }
      return null;
   }

   public ModuleApplet getHost() {
      return m_parent;
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractMemberPanel#getIcon()
    */
   @Override
   public Icon getIcon() {
      // No icon is provided for this panel.
      return null;
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractMemberPanel#getLabel()
    */
   @Override
   public String getLabel() {
      return ID_LABEL;
   }

   public Member getMember() {
      return m_member;
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractMemberPanel#hasBeenModified()
    */
   @Override
   public boolean hasBeenModified() {
      boolean result = false;

      // The null checks let this method be called before initView. Once result is true, `||`
      // short-circuits and the remaining panels are not asked.
      if (m_modifyComState != null)
         result = result || m_modifyComState.hasBeenModified();
      if (m_modifyIndicState != null)
         result = result || m_modifyIndicState.hasBeenModified();
      if (m_modifyEvents != null)
         result = result || m_modifyEvents.hasBeenModified();

      return result;
   }


   /*
    * (non-Javadoc)
    * 
    * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractMemberPanel#hasUserAccess(com.lordevik.tt.genSrv.Skeleton.ModuleApplet)
    */
   @Override
   public boolean hasUserAccess(ModuleApplet parentModule) {
      // Delegates to the host applet's access check using PANEL_ACCESS_RIGHT.
      return (parentModule).checkAccessFor (PANEL_ACCESS_RIGHT);
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractMemberPanel#initView(com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractAttributesViewer
    * , com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle, com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet)
    */
   @Override
   public void initView(AbstractAttributesViewer viewer, TranslatableBundle messageBundle, PkfModuleApplet parent) {
      JPanel left;
      JPanel right;

      m_viewer = viewer;
      m_bundle = messageBundle;
      m_parent = parent;
      m_modifyComState = new ModifyComStatePanel (m_bundle, this);
      // Sub-panels are made non-opaque so the background of this panel shows through.
      m_modifyComState.setOpaque(false);
      m_modifyIndicState = new ModifyIndicStatesPanel (m_bundle, this);
      m_modifyIndicState.setOpaque(false);
      
      m_modifyEvents = new ModifyEventsPanel(m_bundle, this);
      m_modifyEvents.setOpaque(false);
      left = new JPanel();
      left.setOpaque(false);
      // One row with two columns gives the events and indicator-state panels equal halves of the
      // centre area.
      left.setLayout (new GridLayout (1, 2));
      left.add (m_modifyEvents);
      left.add (m_modifyIndicState);
      
      
      
      right = new JPanel (new BorderLayout());
      right.setOpaque(false);
      // The communication-state panel sits in the EAST region of the outer layout, so it gets its
      // preferred width.
      right.add (m_modifyComState);
      
 
      
      // Replaces the layout set in the constructor before the two groups are added.
      setLayout (new BorderLayout());
      add (left, BorderLayout.CENTER);
      add (right, BorderLayout.EAST);

   }

   public void propagateChanges() {
      m_viewer.propagateChange();
   }

   /**
    * Encapsulating service
    * 
    * @param list : the List of changes
    */

   public void updateEventPriorityAndDuration(List<EventCategory> list) {
      try {
         // The list is forwarded unchanged. Any exception sends its message to debug, which may be
         // null, and is then logged.
         m_alarmService.updateEventPriorityAndDuration (list);
      } catch (Exception e) {
         m_parent.debug (e.getMessage());
         m_parent.logEvent (e);
      }
   }

   /**
    * Encapsulating service
    * 
    * @param valuesList : the Map of threshold values changes
    */
   @SuppressWarnings("unchecked")
   public void updateIndicStateThresholdValues(Map<IndicValueId, IndicStateThresholdValues> valuesList) {
      try {
         // Failures are logged and not reported back, so the caller cannot tell whether the update
         // succeeded.
         m_statusService.updateIndicStateThresholdValues (valuesList);
      } catch (AbortedRequestException e) {
         m_parent.debug (e.toString());
         m_parent.logEvent (e);
      } catch (FailedRequestException e) {
         m_parent.debug (e.toString());
         m_parent.logEvent (e);
      }
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractMemberPanel#view(com.lordevik.tt.genSrv.Services.TreeManager.Member, boolean)
    */
   @Override
   public void view(Member member, boolean newMember) {

      // The member is stored before loading, so getMember already returns it while the sub-panels
      // initialise.
      m_member = member;

      // Thresholds are fetched with inheritance on. One service call serves both state panels,
      // which receive the same map, possibly null.
      Map<IndicValueId, IndicStateThresholdValues> indicators = getAllIndicThresholdValues (Integer.parseInt (member.getId()), true,
            newMember);

      m_modifyComState.initFieldsValues (indicators);
      m_modifyIndicState.initFieldsValues (indicators);
      
      // The events panel is told only whether the member is new; the member itself is available
      // through getMember.
      m_modifyEvents.initFieldValues(newMember);
						
   }
}
