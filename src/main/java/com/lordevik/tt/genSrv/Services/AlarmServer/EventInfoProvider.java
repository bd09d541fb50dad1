package com.lordevik.tt.genSrv.Services.AlarmServer;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ExceptionFilters;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Components.filter.MemberFDP;
import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp;
import com.lordevik.tt.genSrv.Repository.GlobalRepository;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.OtherEvent;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Circuit;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.IParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkRepository;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Zone;

import java.awt.Color;
import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class allow the access to the DataBase for all the information on the 
 * types and categories of alarms/events
 */
public class EventInfoProvider implements Serializable{

  private static final long serialVersionUID = 7065490295794545866L;
  public static final String UNKNOWN_EVENT_DESCRIPTION = "Unknown Event";

  /** Debug level */
  public static final long DEBUG_LEVEL = 1L;
  
  /** Code to identify service to GlobalRepository */  
  public static final String I18N_ROOT_STR = "eventsRoot";  

  /** Connection to the database */
  private transient ObservableConnection m_dbConnection;
  
  /** Query builder */
  private transient QueryBuilder m_queryBuilder;  
  
  private transient AlarmServer m_server;

  /** Internal map: Id event type -> id event category */
  protected HashMap<Integer, Integer> m_eventTypeToCategoryMap;
  
   /** Internal map: Id event category -> arraylist of id event types */
  private MultiHashMap<Integer, Integer> m_eventCategoryToTypeMap;

  /** Internal map: Id event category -> object EventCategory */
  protected HashMap<Integer, EventCategory> m_eventCategoryIdToEventCategoryMap;

  /** Cache: element id -> parent member */
  private Map<Integer, IParkMember> m_elementId2Parent;
  
  /** Event type descriptions i18n map handling translations */
  private transient Map<Locale, Map<Integer, String>> m_localeToEventTypesMap = 
                                              new HashMap();
  /** Event category descriptions i18n map handling translations */
  private transient Map<Locale, Map<Integer, String>> m_localeToEventCategoriesMap = 
                                              new HashMap();  
  
  /** categories config */
  protected MultiHashMap<Integer, EventCategory> m_elementId2EventCat;
  
  /** Map for locale ids */
  private HashMap<Integer, Locale> m_localIdToLocale;
  
  /** Access to the TreeManager */
  private transient TreeManagerConnection m_treeManagerConnection;

  /** Root element id */
  private static final int ROOT_ELEMENT_ID = 0;

  /**
   * This constructor builds the info of the current
   * categories/event/properties according to the DB
   * @param server the alarm server
   * @throws Exception if a problem occurs
   */
  public EventInfoProvider(AlarmServer server) throws Exception {
    m_elementId2Parent = new HashMap<Integer, IParkMember>();
    m_dbConnection = server.getDb();
    m_queryBuilder = new QueryBuilder(server);
    m_server = server;
    m_treeManagerConnection = new TreeManagerConnection(new ServiceConnectionAdapter() {

      public void connected(ServiceConnectionBase src, String strInstanceId) {
        connectTreeManager();
      }

    });

    // Build the event information with the db
    buildEventTypeInfo();
    buildEventCategoryInfo();
    buildEventTypesInfo();
    buildLocalesMap();
    buildEventCategoryInfoByMember();

  }

  /**
   * Connect with the current TreeManager.
   */
  protected void connectTreeManager() {
    // A second connection replaces the one created in the constructor once the tree manager
    // reports it is connected; failures are only logged and the old one is kept.
    try {
      m_treeManagerConnection = new TreeManagerConnection();
    } catch(ServiceNotFoundException e) {
      m_server.debug(e, Log.EXCEPTION, this);
    } catch(AbortedRequestException e) {
      m_server.debug(e, Log.EXCEPTION, this);
    }
  }
  
  /**
   * @param eventTypeId the Id of the event type
   * @return The class of the category to which the given 
   * event type belongs
   * @throws Exception if a problem occurs
   */
  public Class<? extends IIntEvent> getClassName(Integer eventTypeId) throws Exception {
    return getEventCategory(eventTypeId, ROOT_ELEMENT_ID).getCategoryClass();
  }

  /**
   * @param eventTypeId the Id of the event type
   * @param memberId
   * @return The color of the category to which the given 
   * event type belongs
   * @throws Exception if a problem occurs
   */
  public String getRGBColor(Integer eventTypeId, int memberId) throws Exception {
    return getEventCategory(eventTypeId, memberId).getRGBColor();
  }

  /**
   * @param eventTypeId the Id of the event type
   * @param memberId
   * @return The color of the category to which the given 
   * event type belongs
   * @throws Exception if a problem occurs
   */
  public Color getColor(Integer eventTypeId, int memberId) throws Exception {
    return getEventCategory(eventTypeId, memberId).getColor();
  }

  /**
   * @param eventTypeId the Id of the event type
   * @param memberId
   * @return The Severity of the category to which the given 
   * event type belongs
   * @throws Exception if a problem occurs
   */
  public int getGravity(Integer eventTypeId, int memberId) throws Exception {
    return getEventCategory(eventTypeId, memberId).getSeverity();
  }

  /**
   * @param eventTypeId the Id of the event type
   * @param memberId
   * @return The duration of the category to which the given 
   * event type belongs
   * @throws Exception if a problem occurs
   */
  public int getDuration(Integer eventTypeId, int memberId) throws Exception {
    return getEventCategory(eventTypeId, memberId).getDuration();
  }
  
  /**
   * @param eventTypeId the Id of the event type
   * @return The Id of the category to which the given 
   * event type belongs
   * @throws Exception if a problem occurs
   */
  public int getEventCategoryId(Integer eventTypeId) throws Exception {
    return getEventCategory(eventTypeId, ROOT_ELEMENT_ID).getCategoryId();
  }

  /**
   * @param eventCategoryId the id of the event category
   * @return the list of the event type ids in the given category
   * @throws Exception if a problem occurs
   */
  public Collection<Integer> getEventTypeId(Integer eventCategoryId) throws Exception {
    return m_eventCategoryToTypeMap.getCollection(eventCategoryId);
  }

  /**
   * @return all the current events categories possible in the DB
   */
  public Collection<EventCategory> getAllEventCategories() {
     // Categories are returned in reverse of their natural ordering.
     ArrayList<EventCategory> al = new ArrayList<EventCategory>(m_eventCategoryIdToEventCategoryMap.values());
     Collections.sort(al);
     Collections.reverse(al);
     return al;
  }

  /**
   * @return all the current events categories possible in the DB
   * according to the given ElementId
   */
  public Collection<EventCategory> getAllEventCategories(int memberId, boolean inherit) {
    // Categories defined directly on the member are returned as they are. Otherwise, with inherit
    // set, the first ancestor that has any categories supplies the whole set.
    Collection<EventCategory> categories = m_elementId2EventCat.getCollection(memberId);

    if (categories != null && !categories.isEmpty()) {
      return categories;
    } else if (inherit == false) {
      return new Vector<EventCategory>(0);
    } else {
      try {
        IParkMember parent = searchParent(memberId);
        if (parent == null) {
            // This is thrown only so the catch below logs it; the caller then gets an empty
            // collection.
            throw new Exception("No Event Categories for member Id: " + memberId);
        } else {
          return getAllEventCategories(Integer.parseInt(parent.getId()), true);
        }
      } catch (Exception e) {
        m_server.debug(e.getMessage(), Log.EXCEPTION, this);
      }
    }
    return new Vector<EventCategory>(0);
  }

  /**
   * Returns the count of events belonging to the specific event type
   * @param fdp the MemberFDP to apply or all have to be used (null)
   * @param dateFdp the range to apply
   * @param eventType the event type id to look for
   * @return the count of historic events of the given type
   * @throws Exception if a problem occurs
   */
  public int getHistoricEventCountByEvenTypeId(MemberFDP fdp, DateRangeFdp dateFdp, int eventType) throws Exception {
    StringBuffer sb = new StringBuffer("SELECT ");
    sb.append(" count(*)");
    sb.append(" FROM ");
    sb.append("PKF_AS_EVENTS_CURRENT, ");
    sb.append("PKF_AS_EVENTS_TYPES, ");
    sb.append("PKF_TM_ELEMENT");
    sb.append(" WHERE ");
    sb.append(AlarmRepository.PKF_AS_EVENTS_CURRENT.EVENT_TYPE_ID.getIdentifier());
    sb.append(" = ");
    sb.append(AlarmRepository.PKF_AS_EVENTS_TYPES.EVENT_TYPE_ID.getIdentifier());
    sb.append(" AND ");
    sb.append(AlarmRepository.PKF_AS_EVENTS_CURRENT.EVENT_TYPE_ID.getIdentifier());
    sb.append(" = " + eventType);
    sb.append(" AND ");
    sb.append(ParkRepository.PkfTMElement.DELETED.getIdentifier());
    sb.append(" = 0 AND ");
    sb.append(ParkRepository.PkfTMElement.ELEMENT_ID.getIdentifier());
    sb.append(" = ");
    sb.append(AlarmRepository.PKF_AS_EVENTS_CURRENT.DEVICE_ID.getIdentifier());

    // A null filter means no member restriction and no date restriction. A filter with no members
    // means nothing can match, so the result is zero or an empty map without querying.
    if (fdp != null) {
        StringBuffer condition = new StringBuffer(" IN (");

        if (fdp.getMemberList() == null || fdp.getMemberList().isEmpty()) {
          return 0;
        } else {
          boolean bfirst = true;
          for (Object o : fdp.getMemberList()) {
              Member mb = (Member) o;
              if (!bfirst) {
                condition.append(", ");
              }
              bfirst = false;
              condition.append(mb.getId());
          }

          condition.append(") ");

          sb.append(" AND " + AlarmRepository.PKF_AS_EVENTS_CURRENT.DEVICE_ID);
          sb.append(condition);
          // The date lower bound is applied only when a member filter is present, and dateFdp must
          // then be non-null with a Date minimum.
          sb.append(" AND " + AlarmRepository.PKF_AS_EVENTS_CURRENT.DATE_SERVER + " >= {ts " + "'" + new Timestamp(((Date)dateFdp.getMin()).getTime()).toString() + "'}");
        }
    }
    // Grouping by category id with a single-type filter yields at most one row, which holds the
    // count for that type.
    sb.append(" GROUP BY " + AlarmRepository.PKF_AS_EVENTS_TYPES.CATEGORY_ID.getIdentifier());
    final Vector<Integer> res = new Vector<Integer>();
    // The result starts at 0 so that an empty result set returns a count of zero.
    res.add(0);
    m_dbConnection.executeQuery(sb.toString(), null, 
             new ResultIterator<Object>() {
      public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
        res.set(0, result.getInt(1));
        return true;
      }
    });
    return res.firstElement();
  }

  /**
   * Returns a map with the counting of all historic categories.
   * @param fdp the MemberFDP to apply or all have to be used (null)
   * @param dateFdp the range to apply
   * @return a map with the counting of historic categories
   * @throws Exception if a problem occurs
   */
  public Map<Integer, Integer> getHistoricCategoryCounts(MemberFDP fdp, DateRangeFdp dateFdp) throws Exception {
    final Map<Integer, Integer> map = new HashMap<Integer, Integer>();
    StringBuffer sb = new StringBuffer("SELECT ");
    sb.append(AlarmRepository.PKF_AS_EVENTS_TYPES.CATEGORY_ID.getIdentifier());
    sb.append(", count(*)");
    sb.append(" FROM ");
    sb.append("PKF_AS_EVENTS_CURRENT, ");
    sb.append("PKF_AS_EVENTS_TYPES, ");
    sb.append("PKF_TM_ELEMENT");
    sb.append(" WHERE ");
    sb.append(AlarmRepository.PKF_AS_EVENTS_CURRENT.EVENT_TYPE_ID.getIdentifier());
    sb.append(" = ");
    sb.append(AlarmRepository.PKF_AS_EVENTS_TYPES.EVENT_TYPE_ID.getIdentifier());
    sb.append(" AND ");
    sb.append(ParkRepository.PkfTMElement.DELETED.getIdentifier());
    sb.append(" = 0 AND ");
    sb.append(ParkRepository.PkfTMElement.ELEMENT_ID.getIdentifier());
    sb.append(" = ");
    sb.append(AlarmRepository.PKF_AS_EVENTS_CURRENT.DEVICE_ID.getIdentifier());
    
    if (fdp != null) {
        StringBuffer condition = new StringBuffer(" IN (");

        if (fdp.getMemberList() == null || fdp.getMemberList().isEmpty()) {
          return map;
        } else {
          boolean bfirst = true;
          for (Object o : fdp.getMemberList()) {
              Member mb = (Member) o;
              if (!bfirst) {
                condition.append(", ");
              }
              bfirst = false;
              condition.append(mb.getId());
          }

          condition.append(") ");

          sb.append(" AND " + AlarmRepository.PKF_AS_EVENTS_CURRENT.DEVICE_ID);
          sb.append(condition);
          sb.append(" AND " + AlarmRepository.PKF_AS_EVENTS_CURRENT.DATE_SERVER + " >= {ts " + "'" + new Timestamp(((Date)dateFdp.getMin()).getTime()).toString() + "'}");
        }
    }
    sb.append(" GROUP BY " + AlarmRepository.PKF_AS_EVENTS_TYPES.CATEGORY_ID.getIdentifier());
    m_dbConnection.executeQuery(sb.toString(), null, 
             new ResultIterator<Object>() {
      public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
        Integer categoryId= AlarmRepository.PKF_AS_EVENTS_TYPES.CATEGORY_ID.getAsInteger(result);
        Integer count= result.getInt(2);
        map.put(categoryId, count);
        return true;
      }
    });
    return map;
  }  
  
  /**
   * @param eventTypeId
   * @return the Event Category for the given type Id
   * @throws Exception if a problem occurs
   */
  public EventCategory getEventCategory(Integer eventTypeId) throws Exception {
    return getEventCategory(eventTypeId, ROOT_ELEMENT_ID, false);
  }

  /**
   * @param eventTypeId
   * @param memberId
   * @return the Event Category for the given type Id and member
   * @throws Exception if a problem occurs
   */
  public EventCategory getEventCategory(Integer eventTypeId, int memberId) throws Exception {
    return getEventCategory(eventTypeId, memberId, true);
  }

  /**
   * @param eventTypeId
   * @param memberId
   * @param inherit whether to fall back on the parent members
   * @return the Event Category for the given type Id and member
   * @throws Exception if a problem occurs
   */
  public EventCategory getEventCategory(Integer eventTypeId, int memberId, boolean inherit) throws NoCategoryException, Exception {
    // An event type with no category in the database fails at once, before any member lookup.
    Integer i = m_eventTypeToCategoryMap.get(eventTypeId);
    if (i == null) {
      throw new NoCategoryException(eventTypeId); 
    }
    // Configuration set on the member itself wins; only when it has none for this category does
    // the search move up the tree.
    Collection<EventCategory> configs = m_elementId2EventCat.getCollection(memberId);
    if (configs != null) {
      EventCategory currentConfig;

      for (EventCategory currentConfig_ : configs) {
          currentConfig = currentConfig_;
          if (currentConfig.getCategoryId() == i.intValue()) {
            return currentConfig;
          }
      }
    }
    // With inherit false, a missing member configuration returns null rather than throwing;
    // callers that chain a getter on the result will fail with NullPointerException.
    if (inherit) {
      IParkMember parent = searchParent(memberId);
      if (parent == null) {
        // A member with no resolvable parent falls back to the root configuration. Only the root
        // itself, with no configuration, ends in an exception.
        if (memberId != ROOT_ELEMENT_ID) {
          return getEventCategory(eventTypeId, ROOT_ELEMENT_ID, false);
        } else {
          throw new Exception("No Event Category for Event Category Id: " + i + " and member Id:" + memberId);
        }
      } else {
        // This recurses through the two-argument overload, so inheritance stays on while climbing
        // until a configuration or the root is reached.
        return getEventCategory(eventTypeId, Integer.parseInt(parent.getId()));
      }
    }
    return null;
  }

  /**
   * Parents are cached by member id. A null parent is never cached, so members without a parent
   * hit the tree manager on every call.
   */
  private IParkMember searchParent(int memberId) throws Exception {
    Integer id = memberId;
    if (m_elementId2Parent == null) {
      m_elementId2Parent = new HashMap<Integer, IParkMember>();
    }
    if (m_elementId2Parent.get(id) != null) {
      return m_elementId2Parent.get(id);
    }
    if (getTreeManagerConnection() == null) {
      return null;
    }
    try {
      // Any failure, including an unknown member id, is logged and turned into a null parent,
      // which callers treat as reaching the top of the tree.
      IParkMember member = (IParkMember)m_treeManagerConnection.getMember("PARK", Member.class, "" + memberId);
      if (member == null) {
        throw new IllegalArgumentException("invalid memberId : " + memberId);
      }
      IParkMember parent = searchParent(member);
      m_elementId2Parent.put(id, parent);
      return parent;
    } catch (Exception e) {
      m_server.debug(e.getMessage(), Log.EXCEPTION, this);
    }
    return null;
  }

  /**
   * A device's parent is its nearest ancestor, searched in this order: park, then zone, then
   * circuit. A park's parent is the root. Any other member type has no parent here.
   */
  private IParkMember searchParent(IParkMember member) throws Exception {
    if (getTreeManagerConnection() == null) {
      return null;
    }
    Member parent = null;
    if (member instanceof Device) {
      parent = m_treeManagerConnection.getAncestor("PARK", member, Park.class);
      if (parent == null) {
        parent = m_treeManagerConnection.getAncestor("PARK", member, Zone.class);
      }
      if (parent == null) {
        parent = m_treeManagerConnection.getAncestor("PARK", member, Circuit.class);
      }
    } else if (member instanceof Park) {
        parent = m_treeManagerConnection.getAncestor("PARK", member, Root.class);
    }
    return (IParkMember)parent;
  }


  /**
   * Updates the priority and the durations defined by the client in the DB
   * @param list
   * @throws Exception if a problem occurs
   */
  public void updateEventPriorityAndDuration(List<EventCategory> list) throws Exception {
    for (EventCategory cat : list) {
      // Categories not marked as defined are left untouched in the database.
      if (!cat.isDefined()) continue;
      //We have to update if it exist, or insert otherwise
      if (existe(cat.getCategoryId(), cat.getElementId())) {
        updateCategoryConfig(cat, cat.getElementId());
      } else {
        insertCategoryConfig(cat, cat.getElementId());
      }
    }
    // All caches are rebuilt from the database after the writes, so they reflect what was stored
    // rather than the list passed in.
    buildEventTypeInfo();
    buildEventCategoryInfo();
    buildEventTypesInfo();
    buildEventCategoryInfoByMember();
  }
  
  private boolean existe(int categoryId, int elementId) throws Exception {
    Object[] objRet = new Object[]{ 
      AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_ID,
      AlarmRepository.PKF_AS_EVENTS_CONFIG.ELEMENT_ID
    };
    
    Object[] objTbl = new Object[]{"PKF_AS_EVENTS_CONFIG"};
    
    Object[] testFields = new Object[]{ 
      AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_ID, 
      AlarmRepository.PKF_AS_EVENTS_CONFIG.ELEMENT_ID
    };
    
    Object[] testValues = new Object[]{
      categoryId,
      elementId
    };
    
    String strQuery = m_queryBuilder.createEquals(objRet, objTbl, testFields, testValues, true);
    
    // A positive row count for this category and element means a configuration row exists, so it
    // is updated rather than inserted.
    return m_dbConnection.executeQuery(strQuery.toString(), null, null) > 0; 
  }

  /**
   * @throws Exception if a problem occurs
   */
  private void updateCategoryConfig(EventCategory eventCategory, int elementId) throws Exception {
    // Only the duration and severity are written on update; the color of an existing row is left
    // as it is.
    DbField[] objFields = new DbField[]{ 
        AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_SEVERITY,
        AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_DURATION
    };
    
    DbField[] objTestFields = new DbField[]{
          AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_ID,
          AlarmRepository.PKF_AS_EVENTS_CONFIG.ELEMENT_ID
    };
    
    Object[] objValues = new Object[]{
      eventCategory.getSeverity(),
      eventCategory.getDuration()
    };
    Object[] objTestValues = new Object[]{
      eventCategory.getCategoryId(), 
      elementId
    };
        
    String strQuery = m_queryBuilder.createUpdate("PKF_AS_EVENTS_CONFIG", objFields, objValues, objTestFields, objTestValues);
    m_dbConnection.executeUpdate(strQuery);
  }
    
  private void insertCategoryConfig(EventCategory eventCategory, int elementId) throws SQLException {
    DbField[] objFields = new DbField[]{
          AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_ID,
          AlarmRepository.PKF_AS_EVENTS_CONFIG.ELEMENT_ID,
          AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_COLOR, 
          AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_SEVERITY,  
          AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_DURATION
    };
        
    Object[] objValues = new Object[]{
      eventCategory.getCategoryId(), 
      elementId,
      eventCategory.getRGBColor(),
      eventCategory.getSeverity(),
      eventCategory.getDuration()
    };
    String strQuery = m_queryBuilder.createInsert("PKF_AS_EVENTS_CONFIG", objFields, objValues, 8);
    m_dbConnection.doUpdate(strQuery);
  } 

  /**
   * Build several maps, all related with the event types from the information in the db
   * @throws Exception any 
   */
  private synchronized void buildEventTypeInfo() throws SQLException,Exception { 
    m_eventTypeToCategoryMap = new HashMap<Integer, Integer>(); 
    Object[] objRet = new Object[]{
        AlarmRepository.PKF_AS_EVENTS_TYPES.EVENT_TYPE_ID, 
        AlarmRepository.PKF_AS_EVENTS_TYPES.CATEGORY_ID
      };
    Object[] objTbl = new Object[]{"PKF_AS_EVENTS_TYPES"};
    String strQuery = m_queryBuilder.createEquals(objRet, objTbl);     
    m_dbConnection.executeQuery(strQuery.toString(), null, 
             new ResultIterator<Object>() {
      public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
        Integer eventId = AlarmRepository.PKF_AS_EVENTS_TYPES.EVENT_TYPE_ID.getAsInteger(result);
        Integer categoryId = AlarmRepository.PKF_AS_EVENTS_TYPES.CATEGORY_ID.getAsInteger(result);
        m_eventTypeToCategoryMap.put(eventId, categoryId);
        return true;
      }
    });  
  }

  /**
   * @throws Exception if a problem occurs
   */
  private synchronized void buildEventTypesInfo() throws Exception {
    m_eventCategoryToTypeMap = new MultiHashMap<Integer, Integer>();
    
    for (Map.Entry<Integer, Integer> eventcoupEntry: m_eventTypeToCategoryMap.entrySet()) {
        m_eventCategoryToTypeMap.put(eventcoupEntry.getValue(), eventcoupEntry.getKey());
    }
    
  }  
  
  /**
   * Build the Event Categories information from the db
   * @throws SQLException any
   * @throws ClassNotFoundException if the classname in the db is not valid
   * @throws Exception any
   */
  private synchronized void buildEventCategoryInfo() throws SQLException, 
                                                            ClassNotFoundException, Exception {    
    // Only configuration rows on the root element are loaded here, so this map holds the default
    // settings, one per category id.
    m_eventCategoryIdToEventCategoryMap = new HashMap<Integer, EventCategory>(); 
    // If we want to change the duration, severity or color of a category
    // We have to change it in the current root
    Object[] objRet = new Object[]{  
              AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_ID,
              AlarmRepository.PKF_AS_EVENTS_CONFIG.ELEMENT_ID,
              AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_DURATION, 
              AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_COLOR, 
              AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_SEVERITY,
              AlarmRepository.PKF_AS_EVENTS_CATEGORIES.CLASS_ID,
              AlarmRepository.PKF_AS_CLASSES.CLASS_ID, 
              AlarmRepository.PKF_AS_CLASSES.CLASS_NAME,
    };
    
    Object[] objTbl = new Object[]{"PKF_AS_EVENTS_CONFIG", 
                                   "PKF_AS_EVENTS_CATEGORIES", 
                                   "PKF_AS_CLASSES"};

    Object[] objTest = new Object[]{
      AlarmRepository.PKF_AS_EVENTS_CATEGORIES.CLASS_ID,
      AlarmRepository.PKF_AS_EVENTS_CONFIG.ELEMENT_ID,      
      AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_ID
    };
    
    Object[] objVal = new Object[]{
      AlarmRepository.PKF_AS_CLASSES.CLASS_ID,
      ROOT_ELEMENT_ID,
      AlarmRepository.PKF_AS_EVENTS_CATEGORIES.CATEGORY_ID
    };
    
    // At first, make a list of every categories in the db, with their properties
    String strQuery = m_queryBuilder.createEquals(objRet, objTbl, objTest, objVal, false);
    m_dbConnection.executeQuery(strQuery.toString(), null, 
             new ResultIterator<Object>() {
      public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException, ClassNotFoundException {
        EventCategory cat = new EventCategory();
        Integer id = AlarmRepository.PKF_AS_EVENTS_CATEGORIES.CATEGORY_ID.getAsInteger(result);
        cat.setDuration(AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_DURATION.getAsInteger(result));
        cat.setColorAndSeverity(AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_COLOR.getAsString(result), 
                               AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_SEVERITY.getAsInteger(result));
        // An unknown class name in the database makes Class.forName throw, which aborts the build.
        cat.setCategoryClass((Class<? extends IIntEvent>) Class.forName(AlarmRepository.PKF_AS_CLASSES.CLASS_NAME.getAsString(result)));
        cat.setCategoryClassId(AlarmRepository.PKF_AS_EVENTS_CATEGORIES.CLASS_ID.getAsInt(result));
        cat.setCategoryId(id);
        cat.setElementId(AlarmRepository.PKF_AS_EVENTS_CONFIG.ELEMENT_ID.getAsInteger(result));
        m_eventCategoryIdToEventCategoryMap.put(id, cat);
        return true;
      }
    });    
  }
  
  /**
   * Build the translation data for one locale from the DB
   * @param locale The locale to retrieve the translations for
   * @throws SQLException from query execution
   * @throws Exception any
   */
  private synchronized void buildTranslatedEventTypes(Locale locale) throws SQLException, Exception {
    // Translations are loaded once per locale and then served from memory; later database changes
    // appear only through updateEventDescInMap.
    if (m_localeToEventTypesMap.get(locale) != null) {
        return; // these translations are already present    
    }
    final Map<Integer, String> translatedEventDescMap = 
                    new HashMap<Integer, String>();
    Object[] objRet = new Object[]{
      AlarmRepository.PKF_AS_I18N_EVENTS_TYPES.EVENT_TYPE_DESC,
      AlarmRepository.PKF_AS_I18N_EVENTS_TYPES.EVENT_TYPE_ID
    };
    
    Object[] objTbl = new Object[]{
      "PKF_AS_I18N_EVENTS_TYPES", 
      "ADM_INTERNATIONAL"
    };
    
    Object[] objTest = new Object[]{
      AlarmRepository.PKF_AS_I18N_EVENTS_TYPES.INTERNATIONAL_ID,
      GlobalRepository.INTERNATIONAL.LANGUAGE,
      GlobalRepository.INTERNATIONAL.REGION
    };
    
    Object[] objVal = new Object[]{
      GlobalRepository.INTERNATIONAL.INTERNATIONALID,
      locale.getLanguage(),
      locale.getCountry()
      
    };
    String strQuery = m_queryBuilder.createEquals(objRet, objTbl, objTest, objVal, false);
    m_dbConnection.executeQuery(strQuery.toString(), null, 
             new ResultIterator<Object>() {
      public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
        String desc = AlarmRepository.PKF_AS_I18N_EVENTS_TYPES.EVENT_TYPE_DESC.getAsString(result);
        Integer id = AlarmRepository.PKF_AS_I18N_EVENTS_TYPES.EVENT_TYPE_ID.getAsInteger(result);
        translatedEventDescMap.put(id, desc);
        return true;
      }
    });    
    m_localeToEventTypesMap.put(locale, translatedEventDescMap);
  }
  
  /**
   * Build a map linking the locale ids to the locales 
   * @throws SQLException from dbConnection#executeQuery
   */
  private void buildLocalesMap() throws SQLException {
    m_localIdToLocale = new HashMap<Integer, Locale>();
    DbField[] retFields = new DbField[] {
        GlobalRepository.INTERNATIONAL.INTERNATIONALID,
        GlobalRepository.INTERNATIONAL.LANGUAGE,
        GlobalRepository.INTERNATIONAL.REGION
        };
    String strQuery = m_queryBuilder.createEquals(retFields, "ADM_INTERNATIONAL");

    try {
      m_dbConnection.executeQuery(strQuery, null, new ResultIterator<Object>() {
          public boolean process(int iIndex, ResultSet result, Object obj) throws Exception {
              Integer id = GlobalRepository.INTERNATIONAL.INTERNATIONALID.getAsInteger(result);
              String strLanguage = GlobalRepository.INTERNATIONAL.LANGUAGE.getAsString(result);
              String strRegion = GlobalRepository.INTERNATIONAL.REGION.getAsString(result);
              Locale locale = new Locale(strLanguage, strRegion);
              EventInfoProvider.this.m_localIdToLocale.put(id, locale);
              return true;
          }
      });
    } catch(Exception ex) {
        // Only SQL failures are meant to pass through acceptSQL here; an unreadable locale table
        // leaves the map empty rather than stopping construction.
        ExceptionFilters.acceptSQL(ex);
    }
  }  
  /**
   * Provide the translation data for one locale
   * @param locale the locale to provide translation data for
   * @return a map linking the event types Ids to translation data
   * @throws Exception with sql errors
   */
  protected Map<Integer, String> getTranslatedEventTypes(Locale locale) throws Exception {
     // This check is outside the lock; the synchronized build checks again, so two callers cannot
     // both load the same locale.
     if (m_localeToEventTypesMap.get(locale) == null) {
       buildTranslatedEventTypes(locale); // build it as not yet present
     }
     return m_localeToEventTypesMap.get(locale);
  }
  
  /**
   * Build the translation data for one locale from the DB
   * @param locale The locale to retrieve the translations for
   * @throws Exception any
   */
  private synchronized void buildTranslatedEventCategories(Locale locale) throws Exception {
    if (m_localeToEventCategoriesMap.get(locale) != null) {
        return; // these translations are already present    
    }
    final Map<Integer, String> translatedEventDescMap = 
                            new HashMap<Integer, String>();
    
    Object[] objRet = new Object[]{
      AlarmRepository.PKF_AS_I18N_EVENTS_CATEGORIES.CATEGORY_DESC,
      AlarmRepository.PKF_AS_I18N_EVENTS_CATEGORIES.CATEGORY_ID
    };
    
    Object[] objTbl = new Object[]{
      "PKF_AS_I18N_EVENTS_CATEGORIES", 
      "ADM_INTERNATIONAL"
    };
    
    Object[] objTest = new Object[]{
      AlarmRepository.PKF_AS_I18N_EVENTS_CATEGORIES.INTERNATIONAL_ID,
      GlobalRepository.INTERNATIONAL.LANGUAGE,
      GlobalRepository.INTERNATIONAL.REGION
    };
    
    Object[] objVal = new Object[]{
      GlobalRepository.INTERNATIONAL.INTERNATIONALID,
      locale.getLanguage(),
      locale.getCountry()
    };
    
    String strQuery = m_queryBuilder.createEquals(objRet, objTbl, objTest, objVal, false);
    m_dbConnection.executeQuery(strQuery.toString(), null, 
             new ResultIterator<Object>() {
      public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
        String desc = AlarmRepository.PKF_AS_I18N_EVENTS_CATEGORIES.CATEGORY_DESC.getAsString(result);
        Integer id = AlarmRepository.PKF_AS_I18N_EVENTS_CATEGORIES.CATEGORY_ID.getAsInteger(result);
        translatedEventDescMap.put(id, desc);
        return true;
      }
    });
    m_localeToEventCategoriesMap.put(locale, translatedEventDescMap);
  }
  
  /**
   * Provide the translation data for one locale
   * @param locale the locale to provide translation data for
   * @return a map linking the event categories Ids to translation data
   * @throws Exception with sql errors
   */
  protected Map<Integer, String> getTranslatedEventCategories(Locale locale) throws Exception {
     if (m_localeToEventCategoriesMap.get(locale) == null) {
       buildTranslatedEventCategories(locale); // build it as not yet present
     }
     return m_localeToEventCategoriesMap.get(locale);
  }

  /**
   * @param searchedClass the class for which you want the Event Category
   * @return the EventCategory for the given class of alarm/event, or null if not found
   */
  public EventCategory getEventCategory(Class<? extends IIntEvent> searchedClass) {
    for (EventCategory evCat : m_eventCategoryIdToEventCategoryMap.values()) {
      // This is a linear scan returning the first root category whose class matches exactly;
      // subclasses do not match.
      if (evCat.getCategoryClass().equals(searchedClass)) {
        return evCat;
      }
    }
    return null;
  }
 
  public DefaultMutableTreeNode getEventTypeTree() throws Exception {
    DefaultMutableTreeNode root = new DefaultMutableTreeNode();
    for (EventCategory element : getAllEventCategories()) {
      Integer catId = element.getCategoryId();
      DefaultMutableTreeNode catNode = new DefaultMutableTreeNode(element);
      // A category with no event types yields a node with no children.
      Collection<Integer> eventTypeIds = getEventTypeId(catId);
      if (eventTypeIds != null) {
        for (Integer elem : eventTypeIds) {
          EventType eventType = new EventType(elem);
          DefaultMutableTreeNode eventNode = new DefaultMutableTreeNode(eventType);
          catNode.add(eventNode);
        }
      }
      root.add(catNode);
    }
    return root;
  }

  protected synchronized void buildEventCategoryInfoByMember() throws SQLException, ClassNotFoundException, Exception {    
    // Unlike the root-only map, this one keeps every configured element, so one element can hold
    // several categories.
    m_elementId2EventCat = new MultiHashMap<Integer, EventCategory>();
    Object[] objRet = new Object[]{  
      AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_ID,
      AlarmRepository.PKF_AS_EVENTS_CONFIG.ELEMENT_ID,
      AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_DURATION, 
      AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_COLOR, 
      AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_SEVERITY,
      AlarmRepository.PKF_AS_EVENTS_CATEGORIES.CLASS_ID, 
      AlarmRepository.PKF_AS_CLASSES.CLASS_NAME               
    };
    Object[] objTbl = new Object[]{"PKF_AS_EVENTS_CONFIG", 
                                   "PKF_AS_EVENTS_CATEGORIES", 
                                   "PKF_AS_CLASSES"};
    Object[] objTest = new Object[]{
      AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_ID,
      AlarmRepository.PKF_AS_EVENTS_CATEGORIES.CLASS_ID
    };
    Object[] objVal = new Object[]{
      AlarmRepository.PKF_AS_EVENTS_CATEGORIES.CATEGORY_ID,
      AlarmRepository.PKF_AS_CLASSES.CLASS_ID
    };
    String strQuery = m_queryBuilder.createEquals(objRet, objTbl, objTest, objVal, false);
    m_dbConnection.executeQuery(strQuery.toString(), null, 
             new ResultIterator<Object>() {
      public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException, ClassNotFoundException {
        EventCategory cat = new EventCategory();
        Integer id = AlarmRepository.PKF_AS_EVENTS_CATEGORIES.CATEGORY_ID.getAsInteger(result);
        cat.setDuration(AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_DURATION.getAsInteger(result));
        cat.setColorAndSeverity(AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_COLOR.getAsString(result), 
                               AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_SEVERITY.getAsInteger(result));
        cat.setCategoryClass((Class<? extends IIntEvent>) Class.forName(AlarmRepository.PKF_AS_CLASSES.CLASS_NAME.getAsString(result)));
        cat.setCategoryClassId(AlarmRepository.PKF_AS_EVENTS_CATEGORIES.CLASS_ID.getAsInt(result));
        cat.setCategoryId(id);
        cat.setElementId(AlarmRepository.PKF_AS_EVENTS_CONFIG.ELEMENT_ID.getAsInteger(result));
        // The element id is the key, so lookups by member id find the configurations set directly
        // on that member.
        m_elementId2EventCat.put(AlarmRepository.PKF_AS_EVENTS_CONFIG.ELEMENT_ID.getAsInteger(result), cat);
        return true;
      }
    });
  }

  private TreeManagerConnection getTreeManagerConnection() {
    // The connection is created lazily when missing; failures are logged and yield null, which
    // callers treat as no parent available.
    if (m_treeManagerConnection != null) {
      return m_treeManagerConnection;
    }
    try {
      m_treeManagerConnection = new TreeManagerConnection();
      if (m_treeManagerConnection == null) {
        return null;
      } else {
        return m_treeManagerConnection;
      }    
    } catch (ServiceNotFoundException e) {
      m_server.debug(e, Log.EXCEPTION, this);
      return null;
    } catch (AbortedRequestException e) {
      m_server.debug(e, Log.EXCEPTION, this);
      return null;
    }
  }

  /**
   * Insert the new unknown EventTypeId in the category of OtherEvent and insert this new
   * event in DB
   * @param eventId the event to insert
   * @throws SQLException any
   */
  public void insertNewUnknownEventType(int eventId) throws SQLException {
    // This throws NullPointerException if no loaded category has OtherEvent as its class.
    int catId = getEventCategory(OtherEvent.class).getCategoryId();
    // Eight copies of the same text are passed, one per international id from 1 to 8, so every
    // language gets the placeholder description.
    String[] desc = new String[8];
    Arrays.fill(desc, UNKNOWN_EVENT_DESCRIPTION);
    insertNewEventType(eventId, catId, Arrays.asList(desc), null);
  }
  
  /**
   * Update or insert the new EventTypeId in DB
   * @param eventId the event to insert or to update
   * @param categoryId the categoryId to insert 
   * @param eventDescs the event desc translations to update
   * @param periph the peripheral of the event, may be null
   * @return if a new event type is inserted in DB
   * @throws SQLException any
   */
  public boolean updateUnknownEventOrInsertNewEvent(Integer eventId, Integer categoryId,
                                                    ArrayList<String> eventDescs,
                                                    String periph) throws SQLException {
    // A known event type id is re-categorised and its texts overwritten; an unknown one is
    // inserted. The return value tells the caller which of the two happened.
    if (m_eventTypeToCategoryMap.containsKey(eventId)) {
      updateUnknownEventType(eventId, categoryId, eventDescs, periph);
      return false;
    } else {
      insertNewEventType(eventId, categoryId, eventDescs, periph);
      return true;
    }
  }

  /**
   * Update the EventDescriptions in cache
   * @param eventId the event which descriptions are updated
   * @param eventDescs the descriptions of the event
   */
  private void updateEventDescInMap(Integer eventId, Collection<String> eventDescs) {
    int i = 1;
    for (String eventDesc : eventDescs) {
      // Descriptions are matched to locales by position: the first description goes to
      // international id 1, the second to 2, and so on. With three descriptions, ids 1, 2 and 3
      // are looked up; ids with no locale are skipped.
      Locale loc = m_localIdToLocale.get(i++);
      if (loc != null) {
        // Only locales whose translations were already loaded are patched; a locale not yet loaded
        // will read the new description from the database when first requested.
        Map<Integer, String> eventDescsMap = m_localeToEventTypesMap.get(loc);
        if (eventDescsMap != null) {
            eventDescsMap.put(eventId, eventDesc);
        }
      }
    }
  }

  /**
   * Insert the new EventTypeId in DB
   * @param eventId the event to insert
   * @param categoryId the categoryId to insert
   * @param eventDescs the event desc translations to insert
   * @param periph the peripheral of the event, may be null
   * @throws SQLException any
   */
  private void insertNewEventType(Integer eventId, Integer categoryId, 
                                  List<String> eventDescs, String periph) throws SQLException {
    Transaction trans = null;
    String strQuery = "";
    try {
      trans = m_dbConnection.getTransaction();
      trans.initTransaction();
      // insert the new eventType in the db
      Object[] fields = new Object[] { AlarmRepository.PKF_AS_EVENTS_TYPES.EVENT_TYPE_ID,
                                  AlarmRepository.PKF_AS_EVENTS_TYPES.CATEGORY_ID };
      Object[] values = new Object[] { eventId, categoryId };
      strQuery = m_queryBuilder.createInsert("PKF_AS_EVENTS_TYPES", fields, values);
      trans.doUpdate(strQuery);
      // The translation index starts at 1 and is passed as the international id, so the order of
      // eventDescs decides which language each text is stored under.
      int i=1;
      for (String eventDesc: eventDescs) {
        insertEventTranslation(eventId, eventDesc, i, strQuery, trans);
        i++;
      }
      if ((periph != null) && (periph.length() > 0)) {
        Object[] fieldsPeriph = new Object[] { AlarmRepository.PKF_AS_EVENT_PERIPHERAL.EVENT_ID,
            AlarmRepository.PKF_AS_EVENT_PERIPHERAL.PERIPHERAL };
        Object[] valuesPeriph = new Object[] { eventId, periph };
        strQuery = m_queryBuilder.createInsert("PKF_AS_EVENT_PERIPHERAL", fieldsPeriph, valuesPeriph);
        trans.doUpdate(strQuery);
      }
      // The maps are updated only after the commit, so a failed insert never adds the event type
      // to the in-memory caches.
      trans.commit();
      m_eventTypeToCategoryMap.put(eventId, categoryId);
      m_eventCategoryToTypeMap.put(categoryId, eventId);
      // update eventTypeDesc I18n map accordingly
      updateEventDescInMap(eventId, eventDescs);
    } catch (SQLException ex) {
      // trans is assigned before any statement can throw SQLException, so it is not null when
      // rollback is reached from this handler.
      trans.rollback();
      m_server.debug("Error during insertNewEventType on DB : " + ex.getMessage() + 
                "Event : " + eventId + " on query : " + strQuery, Log.EXCEPTION, this);
      throw ex;
    } finally {
      if (trans != null) {
        trans.close();
      }
    }    
  }

  /**
   * Insert the new Event type translation in DB
   * @param eventId the event to insert
   * @param eventDesc the event desc translations to insert
   * @param internationalId the international id, for generation of i18n_events_types
   * @param i18n_strQuery the insert translation query
   * @param trans the transaction concenred
   * @throws SQLException any
   */
  private void insertEventTranslation(int eventId, String eventDesc, 
                                      int internationalId, String i18n_strQuery, 
                                      Transaction trans) throws SQLException {
    // PKF_AS_I18N_EVENTS_TYPES table generation
    Object[] i18n_fields = new Object[] { AlarmRepository.PKF_AS_I18N_EVENTS_TYPES.EVENT_TYPE_ID,
        AlarmRepository.PKF_AS_I18N_EVENTS_TYPES.EVENT_TYPE_DESC, 
        AlarmRepository.PKF_AS_I18N_EVENTS_TYPES.INTERNATIONAL_ID };
    Object[] i18n_values = new Object[] { eventId, eventDesc,
        internationalId};
    i18n_strQuery = m_queryBuilder.createInsert("PKF_AS_I18N_EVENTS_TYPES",
        i18n_fields, i18n_values);
    try {
      trans.doUpdate(i18n_strQuery);
    } catch (SQLException ex) {
      m_server.debug("Error during insertNewEventType on DB : " + ex.getMessage() + 
          "Event : " + eventId + " on query : " + i18n_strQuery, Log.EXCEPTION, this);
      // An integrity violation, such as a translation row that already exists, is logged and
      // swallowed so that the enclosing transaction can still commit; any other SQL error is
      // rethrown and rolls the transaction back.
      if (!StorableException.isIntegrityViolationEx(ex)) {
        throw ex;
      }
    }
  }

  /**
   * Update the unknown Event type in DB
   * @param eventId the event to update in DB
   * @param categoryId the Id of the category to which the previous unknown category 
   *                   will be associated to (replace the currecnt category for the event)
   * @param eventDescs the event desc translations to update
   * @param periph the peripheral of the event, may be null
   * @throws SQLException any
   */
  private void updateUnknownEventType(Integer eventId, Integer categoryId, 
              ArrayList<String> eventDescs, String periph) throws SQLException {
    Transaction trans = null;
    String strQuery = "";
    try {
      trans = m_dbConnection.getTransaction();
      trans.initTransaction();
      // update the new eventType in the db
      strQuery = m_queryBuilder.createUpdate("PKF_AS_EVENTS_TYPES", 
                                             AlarmRepository.PKF_AS_EVENTS_TYPES.CATEGORY_ID, categoryId, 
                                             AlarmRepository.PKF_AS_EVENTS_TYPES.EVENT_TYPE_ID, eventId);      
      trans.doUpdate(strQuery);
      Object[] i18n_testFields = new Object[] { AlarmRepository.PKF_AS_I18N_EVENTS_TYPES.EVENT_TYPE_ID,
          AlarmRepository.PKF_AS_I18N_EVENTS_TYPES.INTERNATIONAL_ID};
      int i = 1;
      for (String eventDesc: eventDescs) {
        Object[] i18n_testValues = new Object[] { eventId, i};
        strQuery = m_queryBuilder.createUpdate("PKF_AS_I18N_EVENTS_TYPES", 
                                               AlarmRepository.PKF_AS_I18N_EVENTS_TYPES.EVENT_TYPE_DESC, 
                                               eventDesc, 
                                               i18n_testFields, 
                                               i18n_testValues);      
        try {
          int nbEventUpdated = trans.doUpdate(strQuery);
          // A zero row count means no translation existed for this event and international id, so
          // one is inserted instead.
          if (nbEventUpdated == 0) {
            // we need to insert
            insertEventTranslation(eventId, eventDesc, i, strQuery, trans);
          }
        } catch (SQLException ex) {
          m_server.debug("Error during updateUnknownEventType on DB : " + ex.getMessage() + 
              "Event : " + eventId + " on query : " + strQuery, Log.EXCEPTION, this);
        }
        i++;
      }
      if ((periph != null) && (periph.length() > 0)) {
      // Update the peripheral for this event
        Statement stmt = trans.getConnection().createStatement();
        // A count decides between insert and update, because the peripheral table may or may not
        // already have a row for this event.
        stmt.execute("SELECT COUNT(*) FROM PKF_AS_EVENT_PERIPHERAL WHERE " +  AlarmRepository.PKF_AS_EVENT_PERIPHERAL.EVENT_ID + " = " + eventId);
        ResultSet rs = stmt.getResultSet();
        rs.next();
        int count = rs.getInt(1);
        stmt.close();
        if (count == 0) {
          Object[] fields = new Object[] { AlarmRepository.PKF_AS_EVENT_PERIPHERAL.EVENT_ID,
                                           AlarmRepository.PKF_AS_EVENT_PERIPHERAL.PERIPHERAL };
          Object[] values = new Object[] { eventId, periph };
          strQuery = m_queryBuilder.createInsert("PKF_AS_EVENT_PERIPHERAL", fields, values);
          trans.doUpdate(strQuery);
        } else {
          strQuery = m_queryBuilder.createUpdate("PKF_AS_EVENT_PERIPHERAL", 
                                                 AlarmRepository.PKF_AS_EVENT_PERIPHERAL.PERIPHERAL, periph, 
                                                 AlarmRepository.PKF_AS_EVENT_PERIPHERAL.EVENT_ID, eventId);
          trans.doUpdate(strQuery);
        }
      }
      // The caches are touched only after the commit succeeds, so a rolled-back update leaves both
      // maps describing what is still in the database.
      trans.commit();
      // Order matters here: the old category must be read from m_eventTypeToCategoryMap before the
      // put below overwrites it, otherwise the event type id stays listed under its previous
      // category in the reverse map.
      m_eventCategoryToTypeMap.remove(m_eventTypeToCategoryMap.get(eventId),eventId);
      m_eventTypeToCategoryMap.put(eventId, categoryId);      
      m_eventCategoryToTypeMap.put(categoryId, eventId);
      
      // update eventTypeDesc I18n map accordingly
      updateEventDescInMap(eventId, eventDescs);
    } catch (SQLException ex) {
      trans.rollback();
      m_server.debug("Error during updateUnknownEventType on DB : " + ex.getMessage() + 
                "Event : " + eventId + " on query : " + strQuery, Log.EXCEPTION, this);
      throw ex;
    } finally {
      if (trans != null) {
        trans.close();
      }
    }    
  }

}
