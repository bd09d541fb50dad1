/*
 * Loads status-type, status-category and indicator-threshold reference data from the database into
 * in-memory maps, then answers lookups, translations and device counts for the status service. The
 * constructor fills the type maps first, then the categories, then the category-to-types index
 * derived from the type maps, and finally the per-element thresholds. Most lookups go from a
 * status type id to its category id and then to the StatusCategory object. Translations and the
 * default-threshold map are loaded on first request and cached, and threshold updates write to the
 * database and then reload both threshold caches. Parent lookups for threshold inheritance go
 * through a lazily opened tree-manager connection and are cached by element id.
 */
package com.lordevik.tt.genSrv.Services.StatusService;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.filter.AcceptNothingFdp;
import com.lordevik.tt.genSrv.Components.filter.MemberFDP;
import com.lordevik.tt.genSrv.Components.filter.MemberFilter;
import com.lordevik.tt.genSrv.Components.filter.ParkFdp;
import com.lordevik.tt.genSrv.Components.filters.CompositeFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicStateThresholdValues;
import com.lordevik.tt.genSrv.Repository.GlobalRepository;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmRepository;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicValueId;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;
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
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Les information pour les etats
 */
public class StatusInfoProvider
  implements Serializable, IStatusInfoProvider
{
  private static final long serialVersionUID = 3978993154206675510L;
  public static final long DEBUG_LEVEL = 1L;
  /**
   * Transient, like the other connection and service references, so these are not part of the
   * serialized state.
   */
  private transient ObservableConnection m_dbConnection;
  private transient QueryBuilder m_queryBuilder;
  private transient StatusService m_server;
  /**
   * Status type id to status category id, filled by buildStatusTypeInfo and used as the first step
   * of every getStatusCategory(Integer) lookup.
   */
  private HashMap<Integer, Integer> m_statusTypeToCategoryMap;
  /**
   * Category id to category, filled by buildStatusCategoryInfo; it holds only categories
   * referenced by at least one row of PKF_SS_EVENT_STATUS_TYPES at load time.
   */
  private HashMap<Integer, StatusCategory<IIntStatus>> m_statusCategoryIdToStatusCategoryMap;
  /**
   * Default thresholds, those stored with ELEMENT_ID 0, keyed by indicator value id; it stays null
   * until getAllIndicStateThresholds() or an update builds it.
   */
  private HashMap<IndicValueId, IndicStateThresholdValues> m_indicValuesIdToThresholdValuesMap;
  /**
   * Per-locale cache of indicator threshold descriptions, keyed by value id; a locale is queried
   * once and then served from here.
   */
  private transient Map<Locale, Map<Integer, String>> m_localeToIndicStateThresholdMap = new HashMap();

  private transient Map<Locale, Map<Integer, String>> m_localeToStatusTypesMap = new HashMap();

  private transient Map<Locale, Map<Integer, String>> m_localeToStatusCategoriesMap = new HashMap();
  /**
   * Each status type is stored twice, under its start event id and under its end event id, so one
   * map serves both getStatusTypeIdForStartEvent and getStatusTypeIdForEndEvent.
   */
  private HashMap<Integer, StatusType> m_eventTypeIdToStatusTypeMap;
  private HashMap<StatusType, Integer> m_statusTypeTocategoryIdMap;
  /**
   * Inverse of m_statusTypeTocategoryIdMap, built by buildStatusTypesInfo, giving the status types
   * of each category for getStatusTypeTree.
   */
  private MultiHashMap<Integer, StatusType> m_statusCategoryToTypeMap;
  private transient TreeManagerConnection m_treeManagerConnection;
  /**
   * Element id to all threshold rows stored for that element; the rows of element 0 act as
   * defaults in getAllIndicStateThresholds(Integer, boolean).
   */
  private MultiHashMap<Integer, IndicStateThresholdValues> m_elementId2IndicState;
  /**
   * Cache of element id to its parent park member, created on the first call to searchParent(int).
   */
  private Map<Integer, IParkMember> m_elementId2Parent;

  public StatusInfoProvider(StatusService server)
    throws Exception
  {
    // The order of the build calls below matters: buildStatusTypesInfo reads
    // m_statusTypeTocategoryIdMap, which buildStatusTypeInfo fills. Any SQL or class-loading
    // failure in them propagates out of the constructor.
    this.m_dbConnection = server.getDb();
    this.m_queryBuilder = new QueryBuilder(server);
    this.m_server = server;
    buildStatusTypeInfo();
    buildStatusCategoryInfo();
    buildStatusTypesInfo();
    buildIndicStateThresholdValuesInfoByMember();
  }

  /**
   * This getter and the four below delegate to getStatusCategory(Integer), so an unknown status
   * type id or a missing category throws an Exception rather than returning null.
   */
  public Class<? extends IIntStatus> getClassName(Integer statusTypeId) throws Exception {
    return (Class<? extends IIntStatus>)getStatusCategory(statusTypeId).getCategoryClass();
  }

  public String getRGBColor(Integer statusTypeId)
    throws Exception
  {
    return getStatusCategory(statusTypeId).getRGBColor();
  }

  public Color getColor(Integer statusTypeId) throws Exception {
    return getStatusCategory(statusTypeId).getColor();
  }

  public int getGravity(Integer statusTypeId) throws Exception {
    return getStatusCategory(statusTypeId).getSeverity();
  }

  public int getStatusCategoryId(Integer statusTypeId)
    throws Exception
  {
    return getStatusCategory(statusTypeId).getCategoryId();
  }

  public Integer getStatusTypeIdForStartEvent(Integer startEventId)
  {
    // The map also holds end event ids, so the equality check is what makes this return a type
    // only when the id is that type's start event; an id that is only an end event gives null.
    StatusType statusType = this.m_eventTypeIdToStatusTypeMap.get(startEventId);
    if ((statusType != null) && (startEventId.equals(statusType.getStartEventTypeId()))) {
      return statusType.getStatusTypeId();
    }
    return null;
  }

  public Integer getStatusTypeIdForEndEvent(Integer endEventId)
  {
    // Mirror of the start-event lookup: the type is returned only if the id is its end event,
    // otherwise null.
    StatusType statusType = this.m_eventTypeIdToStatusTypeMap.get(endEventId);
    if ((statusType != null) && (endEventId.equals(statusType.getEndEventTypeId()))) {
      return statusType.getStatusTypeId();
    }
    return null;
  }

  public Collection<StatusCategory<IIntStatus>> getAllStatusCategories()
  {
    // Copies the values into a new list, so sorting or modifying it does not touch the map.
    // Sorting by the StatusCategory natural order and then reversing returns the categories in
    // descending order.
    List al = new ArrayList(this.m_statusCategoryIdToStatusCategoryMap.values());
    Collections.sort(al);
    Collections.reverse(al);
    return al;
  }

  /**
   * Counts current status rows per status category, for elements not flagged deleted, returning
   * category id to count. With a park filter, only devices related to the filtered parks are
   * counted. A filter whose park part cannot be expressed returns an empty map without querying.
   */
  public Map<Integer, Integer> getHistoricCategoryCounts(IFdp fdp) throws Exception
  {
    // Filled by the row callback below; declared final so the anonymous ResultIterator can reach
    // it.
    final Map map = new HashMap();

    StringBuffer sb = new StringBuffer("SELECT ");

    sb.append(StatusRepository.PKF_SS_EVENT_STATUS_TYPES.EVENTSTATCAT_ID.getIdentifier());
    sb.append(", count(*)");
    sb.append(" FROM ");
    sb.append("PKF_SS_EVENT_STATUS_CURRENT").append(", ");
    sb.append("PKF_SS_EVENT_STATUS_TYPES").append(", ");
    sb.append("PKF_TM_ELEMENT");
    sb.append(" WHERE ");
    sb.append(StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.STATUS_ID.getIdentifier());
    sb.append(" = ");
    sb.append(StatusRepository.PKF_SS_EVENT_STATUS_TYPES.TYPE_ID.getIdentifier());
    // Joins each current status to its element so that rows of deleted elements (DELETED not 0)
    // are left out of the counts.
    sb.append(" AND ").append(ParkRepository.PkfTMElement.DELETED.getIdentifier()).append(" = 0");
    sb.append(" AND ");
    sb.append(ParkRepository.PkfTMElement.ELEMENT_ID.getIdentifier()).append(" = ");
    sb.append(StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DEVICE_ID.getIdentifier());

    if (fdp != null)
    {
      // Null when the filter has no park part, in which case no park condition is added and every
      // non-deleted element is counted.
      IFdp park = getParkFdp(fdp);

      if (park != null)
      {
        StringBuffer condition = new StringBuffer(" IN (");

        // An AcceptNothingFdp (more than one park filter in a composite) or a ParkFdp with no
        // parks falls to the else branch and yields an empty result.
        if ((park instanceof ParkFdp) && (!((ParkFdp)park).getFilteredParks().isEmpty()))
        {
          boolean bfirst = true;

          Iterator iterElement = ((ParkFdp)park).getFilteredParks().iterator();

          while (iterElement.hasNext())
          {
            if (!bfirst) {
              condition.append(", ");
            }
            bfirst = false;

            Park parkElement = (Park)iterElement.next();
            // Builds the comma-separated id list, e.g. parks with unique device ids 10 and 12 give
            // " IN (10, 12) "; a null entry is written as the literal null.
            condition.append(parkElement == null ? "null" : (Object)parkElement.getUniqueDeviceId());
          }

          condition.append(") ");

          // Keeps only status rows whose device appears as a child of one of the listed parks in
          // PKF_TM_ELEMENTS_RELATIONS.
          sb.append(" AND " + StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DEVICE_ID);
          sb.append(" IN (SELECT " + ParkRepository.PkfTMElementsRelations.ELEMENT_ID);
          sb.append(" FROM PKF_TM_ELEMENTS_RELATIONS");
          sb.append(" WHERE " + ParkRepository.PkfTMElementsRelations.PARENT_ELEMENT_ID);
          sb.append(condition + ")");
        }
        else {
          return map;
        }
      }
    }
    sb.append(" GROUP BY " + StatusRepository.PKF_SS_EVENT_STATUS_TYPES.EVENTSTATCAT_ID.getIdentifier());

    this.m_dbConnection.executeQuery(sb.toString(), null, new ResultIterator()
    {
      // Column 2 is the count(*) of the select list; column 1 is the category id read through its
      // field. One call per GROUP BY row.
      public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
        Integer categoryId = StatusRepository.PKF_SS_EVENT_STATUS_TYPES.EVENTSTATCAT_ID.getAsInteger(result);

        Integer count = Integer.valueOf(result.getInt(2));

        map.put(categoryId, count);

        return true;
      }
    });
    return map; }

  /**
   * Finds the park filter inside a filter: the filter itself if it is a ParkFdp, the single
   * ParkFdp member of a CompositeFdp, or null if there is none. A composite holding two or more
   * ParkFdp members gives an AcceptNothingFdp instead.
   */
  private IFdp getParkFdp(IFdp fdp)
  {
    IFdp parkFdp = null;
    boolean oneParkFdp = false;
    if (fdp instanceof CompositeFdp) {
      Iterator iter = ((CompositeFdp)fdp).getMembers().iterator();

      while (iter.hasNext())
      {
        IFdp element = (IFdp)iter.next();

        if ((element instanceof ParkFdp))
        {
          if (!oneParkFdp) {
            parkFdp = element;
            oneParkFdp = true;
          }
          else {
            // Returned as soon as a second park filter is seen; getHistoricCategoryCounts treats
            // it like an empty park list and returns no counts.
            return new AcceptNothingFdp();
          }
        }
      }
    } else if ((fdp instanceof ParkFdp)) {
      parkFdp = fdp;
    }

    return parkFdp;
  }

  /**
   * Resolves a status type id in two steps, type to category id and category id to category, with
   * a distinct exception message for each missing step.
   */
  public StatusCategory<?> getStatusCategory(Integer statusTypeId) throws Exception
  {
    Integer i = this.m_statusTypeToCategoryMap.get(statusTypeId);
    if (i == null) {
      throw new Exception("No Category Id for Status Type Id: " + statusTypeId);
    }
    StatusCategory ec = (StatusCategory)this.m_statusCategoryIdToStatusCategoryMap.get(i);
    if (ec == null) {
      throw new Exception("No Event Category for Status Category Id: " + i);
    }
    return ec;
  }

  /**
   * Reads every status type row with no condition and rebuilds the three type maps from scratch,
   * so calling it again discards the previous content.
   */
  private synchronized void buildStatusTypeInfo()
    throws SQLException, Exception
  {
    this.m_statusTypeToCategoryMap = new HashMap();
    this.m_eventTypeIdToStatusTypeMap = new HashMap();
    this.m_statusTypeTocategoryIdMap = new HashMap();

    Object[] objRet = { StatusRepository.PKF_SS_EVENT_STATUS_TYPES.TYPE_ID, StatusRepository.PKF_SS_EVENT_STATUS_TYPES.EVENTSTATCAT_ID, StatusRepository.PKF_SS_EVENT_STATUS_TYPES.EVENT_TYPE_ID_START, StatusRepository.PKF_SS_EVENT_STATUS_TYPES.EVENT_TYPE_ID_END };

    Object[] objTbl = { "PKF_SS_EVENT_STATUS_TYPES" };

    String strQuery = this.m_queryBuilder.createEquals(objRet, objTbl);

    this.m_dbConnection.executeQuery(strQuery.toString(), null, new ResultIterator()
    {
      public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
        Integer statusId = StatusRepository.PKF_SS_EVENT_STATUS_TYPES.TYPE_ID.getAsInteger(result);
        Integer categoryId = StatusRepository.PKF_SS_EVENT_STATUS_TYPES.EVENTSTATCAT_ID.getAsInteger(result);

        Integer eventTypeStart = StatusRepository.PKF_SS_EVENT_STATUS_TYPES.EVENT_TYPE_ID_START.getAsInteger(result);
        Integer eventTypeEnd = StatusRepository.PKF_SS_EVENT_STATUS_TYPES.EVENT_TYPE_ID_END.getAsInteger(result);

        StatusType statusType = new StatusType(statusId, eventTypeStart, eventTypeEnd);

        // If one event id is used by several types, the last row read wins here; the start/end
        // check in the getters then decides whether that type matches.
        StatusInfoProvider.this.m_eventTypeIdToStatusTypeMap.put(eventTypeStart, statusType);
        StatusInfoProvider.this.m_eventTypeIdToStatusTypeMap.put(eventTypeEnd, statusType);

        StatusInfoProvider.this.m_statusTypeTocategoryIdMap.put(statusType, categoryId);
        StatusInfoProvider.this.m_statusTypeToCategoryMap.put(statusId, categoryId);

        return true;
      }
    });
  }

  /**
   * Loads each category referenced by some status type, joined to its display configuration
   * (color, severity) and to the class name of its status implementation.
   */
  protected synchronized void buildStatusCategoryInfo()
    throws SQLException, ClassNotFoundException, Exception
  {
    this.m_statusCategoryIdToStatusCategoryMap = new HashMap();

    String strQuery = "SELECT DISTINCT(PKF_SS_EVENT_STATUS_CATEGORIES.EVENTSTATCAT_ID),PKF_AS_EVENTS_CONFIG.CATEGORY_COLOR,PKF_AS_EVENTS_CONFIG.CATEGORY_SEVERITY,PKF_SS_EVENT_STAT_CAT_CLASSES.CLASS_NAME FROM PKF_SS_EVENT_STATUS_CATEGORIES,PKF_SS_EVENT_STAT_CAT_CLASSES,PKF_SS_EVENT_STATUS_TYPES,PKF_AS_EVENTS_CONFIG WHERE (PKF_SS_EVENT_STATUS_CATEGORIES.CLASS_ID=PKF_SS_EVENT_STAT_CAT_CLASSES.CLASS_ID) AND (PKF_AS_EVENTS_CONFIG.CATEGORY_ID = PKF_SS_EVENT_STAT_CAT_CLASSES.AS_CATEGORY_ID ) AND PKF_SS_EVENT_STATUS_CATEGORIES.EVENTSTATCAT_ID in ( select distinct(PKF_SS_EVENT_STATUS_TYPES.EVENTSTATCAT_ID) from PKF_SS_EVENT_STATUS_TYPES) order by PKF_SS_EVENT_STATUS_CATEGORIES.EVENTSTATCAT_ID ";

    this.m_dbConnection.executeQuery(strQuery.toString(), null, new ResultIterator()
    {
      public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException, ClassNotFoundException
      {
        StatusCategory cat = new StatusCategory();

        Integer id = StatusRepository.PKF_SS_EVENT_STATUS_CATEGORIES.EVENTSTATCAT_ID.getAsInteger(result);
        cat.setRGBColor(AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_COLOR.getAsString(result));

        cat.setSeverity(AlarmRepository.PKF_AS_EVENTS_CONFIG.CATEGORY_SEVERITY.getAsInteger(result));

        // Class.forName loads the status class named in the database; a name that does not resolve
        // throws ClassNotFoundException out of the query and out of the constructor.
        cat.setCategoryClass(Class.forName(StatusRepository.PKF_SS_EVENT_STAT_CAT_CLASSES.CLASS_NAME.getAsString(result)));

        cat.setCategoryId(id);

        StatusInfoProvider.this.m_statusCategoryIdToStatusCategoryMap.put(id, cat);

        return true;
      }
    });
  }

  /**
   * Loads the status type descriptions for one locale, matching the language and country of the
   * locale against ADM_INTERNATIONAL. The early return skips the query when the locale is already
   * cached, including when another thread built it after the caller's own check.
   */
  private synchronized void buildTranslatedStatusTypes(Locale locale)
    throws SQLException, Exception
  {
    if (this.m_localeToStatusTypesMap.get(locale) != null) {
      return;
    }

    final HashMap translatedStatusDescMap = new HashMap();

    Object[] objRet = { StatusRepository.PKF_SS_I18N_EVENT_STATUS_TYPES.TYPE_DESC, StatusRepository.PKF_SS_I18N_EVENT_STATUS_TYPES.TYPE_ID };

    Object[] objTbl = { "PKF_SS_I18N_EVENT_STATUS_TYPES", "ADM_INTERNATIONAL" };

    Object[] objTest = { StatusRepository.PKF_SS_I18N_EVENT_STATUS_TYPES.INTERNATIONAL_ID, GlobalRepository.INTERNATIONAL.LANGUAGE, GlobalRepository.INTERNATIONAL.REGION };

    Object[] objVal = { GlobalRepository.INTERNATIONAL.INTERNATIONALID, locale.getLanguage(), locale.getCountry() };

    String strQuery = this.m_queryBuilder.createEquals(objRet, objTbl, objTest, objVal, false);

    this.m_dbConnection.executeQuery(strQuery.toString(), null, new ResultIterator()
    {
      public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
        String desc = StatusRepository.PKF_SS_I18N_EVENT_STATUS_TYPES.TYPE_DESC.getAsString(result);
        Integer id = StatusRepository.PKF_SS_I18N_EVENT_STATUS_TYPES.TYPE_ID.getAsInteger(result);
        translatedStatusDescMap.put(id, desc);

        return true;
      }
    });
    // The map is stored even if the query returned no rows, so a locale without translations is
    // queried only once and then gives an empty map.
    this.m_localeToStatusTypesMap.put(locale, translatedStatusDescMap);
  }

  /**
   * Rebuilds the default thresholds, those stored with ELEMENT_ID 0, keyed by indicator value id.
   */
  private synchronized void buildIndicStateThresholdValuesInfo()
    throws SQLException, ClassNotFoundException, Exception
  {
    this.m_indicValuesIdToThresholdValuesMap = new HashMap();

    Object[] objRet = { IndicatorsRepository.PKF_SS_INDIC_STATE.VALUE_ID, IndicatorsRepository.PKF_SS_INDIC_STATE.THRESHOLD_LOW_SLOPE, IndicatorsRepository.PKF_SS_INDIC_STATE.THRESHOLD_LOW_CONSTANT, IndicatorsRepository.PKF_SS_INDIC_STATE.THRESHOLD_HIGH_SLOPE, IndicatorsRepository.PKF_SS_INDIC_STATE.THRESHOLD_HIGH_CONSTANT };

    Object[] objTbl = { "PKF_SS_INDIC_STATE" };

    Object[] objField = { IndicatorsRepository.PKF_SS_INDIC_STATE.ELEMENT_ID };

    Object[] objValue = { Integer.valueOf(0) };

    // The trailing 0 is passed through to QueryBuilder as it stands; the condition pair is
    // ELEMENT_ID equal to 0.
    String strQuery = this.m_queryBuilder.createEquals(objRet, objTbl, objField, objValue, 0);

    this.m_dbConnection.executeQuery(strQuery.toString(), null, new ResultIterator()
    {
      public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
        IndicValueId id = IndicValueId.getIndicValueId(IndicatorsRepository.PKF_SS_INDIC_STATE.VALUE_ID.getAsInt(result));

        Integer lowSlope = IndicatorsRepository.PKF_SS_INDIC_STATE.THRESHOLD_LOW_SLOPE.getAsInteger(result);

        Integer lowConstant = IndicatorsRepository.PKF_SS_INDIC_STATE.THRESHOLD_LOW_CONSTANT.getAsInteger(result);

        Integer highSlope = IndicatorsRepository.PKF_SS_INDIC_STATE.THRESHOLD_HIGH_SLOPE.getAsInteger(result);

        Integer highConstant = IndicatorsRepository.PKF_SS_INDIC_STATE.THRESHOLD_HIGH_CONSTANT.getAsInteger(result);

        IndicStateThresholdValues val = new IndicStateThresholdValues(id, lowSlope, lowConstant, highSlope, highConstant);

        StatusInfoProvider.this.m_indicValuesIdToThresholdValuesMap.put(id, val);

        return true;
      }
    });
  }

  /**
   * Rebuilds the per-element threshold index from all threshold rows whose element exists in
   * PKF_TM_ELEMENT and is not deleted.
   */
  protected synchronized void buildIndicStateThresholdValuesInfoByMember()
    throws SQLException, ClassNotFoundException, Exception
  {
    this.m_elementId2IndicState = new MultiHashMap();

    Object[] objRet = { IndicatorsRepository.PKF_SS_INDIC_STATE.VALUE_ID, IndicatorsRepository.PKF_SS_INDIC_STATE.ELEMENT_ID, IndicatorsRepository.PKF_SS_INDIC_STATE.THRESHOLD_LOW_SLOPE, IndicatorsRepository.PKF_SS_INDIC_STATE.THRESHOLD_LOW_CONSTANT, IndicatorsRepository.PKF_SS_INDIC_STATE.THRESHOLD_HIGH_SLOPE, IndicatorsRepository.PKF_SS_INDIC_STATE.THRESHOLD_HIGH_CONSTANT };

    Object[] objTbl = { "PKF_SS_INDIC_STATE", "PKF_TM_ELEMENT" };

    // The test pairs compare DELETED with 0 and compare the threshold's ELEMENT_ID with the
    // element table's ELEMENT_ID, joining each threshold row to its element.
    Object[] testField = { ParkRepository.PkfTMElement.DELETED.getIdentifier(), IndicatorsRepository.PKF_SS_INDIC_STATE.ELEMENT_ID };

    Object[] testValue = { Integer.valueOf(0), ParkRepository.PkfTMElement.ELEMENT_ID };

    String strQuery = this.m_queryBuilder.createEquals(objRet, objTbl, testField, testValue, 0);

    this.m_dbConnection.executeQuery(strQuery.toString(), null, new ResultIterator()
    {
      public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
        IndicValueId id = IndicValueId.getIndicValueId(IndicatorsRepository.PKF_SS_INDIC_STATE.VALUE_ID.getAsInt(result));

        // Rows whose VALUE_ID does not map to a known IndicValueId are skipped instead of being
        // stored with a null id.
        if (id == null) {
          return true;
        }
        Integer lowSlope = IndicatorsRepository.PKF_SS_INDIC_STATE.THRESHOLD_LOW_SLOPE.getAsInteger(result);

        Integer lowConstant = IndicatorsRepository.PKF_SS_INDIC_STATE.THRESHOLD_LOW_CONSTANT.getAsInteger(result);

        Integer highSlope = IndicatorsRepository.PKF_SS_INDIC_STATE.THRESHOLD_HIGH_SLOPE.getAsInteger(result);

        Integer highConstant = IndicatorsRepository.PKF_SS_INDIC_STATE.THRESHOLD_HIGH_CONSTANT.getAsInteger(result);

        // Unlike the default-only load, this form of the values keeps the element id, which
        // becomes the key in the multimap.
        IndicStateThresholdValues val = new IndicStateThresholdValues(id, IndicatorsRepository.PKF_SS_INDIC_STATE.ELEMENT_ID.getAsInteger(result), lowSlope, lowConstant, highSlope, highConstant);

        StatusInfoProvider.this.m_elementId2IndicState.put(val.getElementId(), val);

        return true;
      }
    });
  }

  /**
   * Same caching pattern as buildTranslatedStatusTypes, for status category descriptions keyed by
   * category id.
   */
  private synchronized void buildTranslatedStatusCategories(Locale locale) throws Exception {
    if (this.m_localeToStatusCategoriesMap.get(locale) != null) {
      return;
    }

    final HashMap translatedStatusDescMap = new HashMap();

    Object[] objRet = { StatusRepository.PKF_SS_I18N_EVENT_STATUS_CAT.EVENTSTATCAT_DESC, StatusRepository.PKF_SS_I18N_EVENT_STATUS_CAT.EVENTSTATCAT_ID };

    Object[] objTbl = { "PKF_SS_I18N_EVENT_STATUS_CAT", "ADM_INTERNATIONAL" };

    Object[] objTest = { StatusRepository.PKF_SS_I18N_EVENT_STATUS_CAT.INTERNATIONAL_ID, GlobalRepository.INTERNATIONAL.LANGUAGE, GlobalRepository.INTERNATIONAL.REGION };

    Object[] objVal = { GlobalRepository.INTERNATIONAL.INTERNATIONALID, locale.getLanguage(), locale.getCountry() };

    String strQuery = this.m_queryBuilder.createEquals(objRet, objTbl, objTest, objVal, false);

    this.m_dbConnection.executeQuery(strQuery.toString(), null, new ResultIterator()
    {
      public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
        String desc = StatusRepository.PKF_SS_I18N_EVENT_STATUS_CAT.EVENTSTATCAT_DESC.getAsString(result);
        Integer id = StatusRepository.PKF_SS_I18N_EVENT_STATUS_CAT.EVENTSTATCAT_ID.getAsInteger(result);
        translatedStatusDescMap.put(id, desc);

        return true;
      }
    });
    this.m_localeToStatusCategoriesMap.put(locale, translatedStatusDescMap);
  }

  /**
   * The unsynchronized null check avoids locking on cache hits; the synchronized build re-checks
   * before querying.
   */
  public Map<Integer, String> getTranslatedStatusTypes(Locale locale) throws Exception {
    if (this.m_localeToStatusTypesMap.get(locale) == null) {
      buildTranslatedStatusTypes(locale);
    }
    return (Map)this.m_localeToStatusTypesMap.get(locale);
  }

  /**
   * Same caching pattern for indicator threshold value descriptions keyed by value id.
   */
  private synchronized void buildTranslatedIndicThreshold(Locale locale) throws Exception {
    if (this.m_localeToIndicStateThresholdMap.get(locale) != null) {
      return;
    }
    final Map translatedIndicThresholdDescMap = new HashMap();

    Object[] objRet = { IndicatorsRepository.PKF_SS_I18N_INDIC_STATE.VALUE_DESC, IndicatorsRepository.PKF_SS_I18N_INDIC_STATE.VALUE_ID };

    Object[] objTbl = { "PKF_SS_I18N_INDIC_STATE", "ADM_INTERNATIONAL" };

    Object[] objTest = { IndicatorsRepository.PKF_SS_I18N_INDIC_STATE.INTERNATIONAL_ID, GlobalRepository.INTERNATIONAL.LANGUAGE, GlobalRepository.INTERNATIONAL.REGION };

    Object[] objVal = { GlobalRepository.INTERNATIONAL.INTERNATIONALID, locale.getLanguage(), locale.getCountry() };

    String strQuery = this.m_queryBuilder.createEquals(objRet, objTbl, objTest, objVal, false);

    this.m_dbConnection.executeQuery(strQuery.toString(), null, new ResultIterator()
    {
      public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
        String desc = IndicatorsRepository.PKF_SS_I18N_INDIC_STATE.VALUE_DESC.getAsString(result);
        Integer id = IndicatorsRepository.PKF_SS_I18N_INDIC_STATE.VALUE_ID.getAsInteger(result);
        translatedIndicThresholdDescMap.put(id, desc);

        return true;
      }
    });
    this.m_localeToIndicStateThresholdMap.put(locale, translatedIndicThresholdDescMap);
  }

  public Map<Integer, String> getTranslatedStatusCategories(Locale locale) throws Exception
  {
    if (this.m_localeToStatusCategoriesMap.get(locale) == null) {
      buildTranslatedStatusCategories(locale);
    }
    return (Map)this.m_localeToStatusCategoriesMap.get(locale);
  }

  /**
   * Linear search over the loaded categories for the one whose status class equals the given
   * class; returns null when no category uses it. If several did, the first in map iteration order
   * would be returned.
   */
  public IStatusCategory getStatusCategory(Class<? extends IIntStatus> searchedClass)
  {
    Iterator iter = this.m_statusCategoryIdToStatusCategoryMap.values().iterator();
    while (iter.hasNext()) {
      StatusCategory statusCat = (StatusCategory)iter.next();
      if (statusCat.getCategoryClass().equals(searchedClass))
      {
        return statusCat;
      }
    }
    return null;
  }

  /**
   * Builds the default-threshold map on first call; after updateIndicStateThresholdValues it has
   * already been rebuilt, so this returns the current map.
   */
  public Map<IndicValueId, IndicStateThresholdValues> getAllIndicStateThresholds()
    throws SQLException, ClassNotFoundException, Exception
  {
    if (this.m_indicValuesIdToThresholdValuesMap == null) {
      buildIndicStateThresholdValuesInfo();
    }
    return this.m_indicValuesIdToThresholdValuesMap;
  }

  /**
   * Returns the member's own thresholds completed with the element 0 defaults. A member with none
   * returns null unless inherit is true, in which case its parent is resolved and tried the same
   * way. Example: member 42 has value A, element 0 has A and B, giving A from 42 and B from 0.
   */
  public Map<IndicValueId, IndicStateThresholdValues> getAllIndicStateThresholds(Integer memberId, boolean inherit)
    throws Exception
  {
    Collection indicStates = this.m_elementId2IndicState.getCollection(memberId);

    // Thresholds of element 0 are the defaults completing those of the member
    Collection masterIndicStates = this.m_elementId2IndicState.getCollection(Integer.valueOf(0));
    if ((indicStates == null) || (indicStates.isEmpty())) {
      if (!inherit) {
        return null;
      }
      try
      {
        // For a device the parent is its Park, Zone or Circuit ancestor; for a park it is the
        // Root. The recursion moves one level per call until some ancestor has thresholds or no
        // parent is found.
        IParkMember parent = searchParent(memberId.intValue());
        if (parent == null) {
          // Thrown into the catch below, so a member with no thresholds anywhere up its chain is
          // logged and the method returns null.
          throw new Exception("No indic state for member Id:" + memberId);
        }
        return getAllIndicStateThresholds(Integer.valueOf(parent.getId()), true);
      } catch (Exception e) {
        this.m_server.debug(e, Log.EXCEPTION, this);
      }

    }
    else
    {
      Map indicId2indicState = new HashMap(indicStates.size());
      Iterator iter = indicStates.iterator();
      while (iter.hasNext()) {
        IndicStateThresholdValues currentIndic = (IndicStateThresholdValues)iter.next();
        indicId2indicState.put(currentIndic.getValueId(), currentIndic);
      }

      // Defaults are added only for value ids the member does not set, so a member's own threshold
      // always takes precedence over element 0.
      iter = masterIndicStates.iterator();
      while (iter.hasNext()) {
        IndicStateThresholdValues currentIndic = (IndicStateThresholdValues)iter.next();
        if (!indicId2indicState.containsKey(currentIndic.getValueId())) {
          indicId2indicState.put(currentIndic.getValueId(), currentIndic);
        }
      }
      return indicId2indicState;
    }
    return null;
  }

  /**
   * Writes each defined threshold to the database, updating the row for its value id and element
   * id if one exists and inserting it otherwise; undefined entries are skipped. Both threshold
   * caches are then reloaded, so the maps match the database after the call.
   */
  public void updateIndicStateThresholdValues(Map<IndicValueId, IndicStateThresholdValues> valuesMap)
    throws Exception
  {
    // The map key is only used to fetch the entry; the value id and element id written come from
    // the threshold object itself.
    for (IndicValueId valueId : valuesMap.keySet()) {
      IndicStateThresholdValues thresholdValues = valuesMap.get(valueId);

      if (thresholdValues.isDefined()) {
        if (existeIndicStateConfig(thresholdValues.getValueId(), thresholdValues.getElementId()))
        {
          updateIndicStateConfig(thresholdValues, thresholdValues.getElementId());
        }
        else {
          insertIndicStateConfig(thresholdValues, thresholdValues.getElementId());
        }
      }
    }
    buildIndicStateThresholdValuesInfo();
    buildIndicStateThresholdValuesInfoByMember();
  }

  /**
   * Checks whether a threshold row already exists for this value id and element id.
   */
  private boolean existeIndicStateConfig(IndicValueId valueId, int memberId)
    throws Exception
  {
    Object[] objRet = { IndicatorsRepository.PKF_SS_INDIC_STATE.VALUE_ID, IndicatorsRepository.PKF_SS_INDIC_STATE.ELEMENT_ID };

    Object[] objTbl = { "PKF_SS_INDIC_STATE" };

    Object[] testFields = { IndicatorsRepository.PKF_SS_INDIC_STATE.VALUE_ID, IndicatorsRepository.PKF_SS_INDIC_STATE.ELEMENT_ID };

    Object[] testValues = { valueId.getDbId(), Integer.valueOf(memberId) };

    String strQuery = this.m_queryBuilder.createEquals(objRet, objTbl, testFields, testValues, true);

    // With no ResultIterator the returned number is treated as the count of matching rows, so any
    // value above zero means the row exists.
    int nbRecords = this.m_dbConnection.executeQuery(strQuery.toString(), null, null);

    return nbRecords > 0;
  }

  /**
   * Overwrites the four threshold columns of the row matching the indicator's value id and element
   * id.
   */
  private void updateIndicStateConfig(IndicStateThresholdValues indicState, int elementId)
    throws Exception
  {
    DbField[] objFields = { IndicatorsRepository.PKF_SS_INDIC_STATE.THRESHOLD_LOW_SLOPE, IndicatorsRepository.PKF_SS_INDIC_STATE.THRESHOLD_LOW_CONSTANT, IndicatorsRepository.PKF_SS_INDIC_STATE.THRESHOLD_HIGH_SLOPE, IndicatorsRepository.PKF_SS_INDIC_STATE.THRESHOLD_HIGH_CONSTANT };

    DbField[] objTestFields = { IndicatorsRepository.PKF_SS_INDIC_STATE.VALUE_ID, IndicatorsRepository.PKF_SS_INDIC_STATE.ELEMENT_ID };

    Object[] objValues = { indicState.getlowSlope(), indicState.getLowConstant(), indicState.getHighSlope(), indicState.getHighConstant() };

    // Both keys come from indicState; the row targeted is the one existeIndicStateConfig found.
    Object[] objTestValues = { indicState.getValueId().getDbId(), Integer.valueOf(indicState.getElementId()) };

    String strQuery = this.m_queryBuilder.createUpdate("PKF_SS_INDIC_STATE", objFields, objValues, objTestFields, objTestValues);

    this.m_dbConnection.executeUpdate(strQuery);
  }

  /**
   * Adds a new threshold row for the value id and the given element id with the four threshold
   * values.
   */
  private void insertIndicStateConfig(IndicStateThresholdValues indicState, int elementId) throws SQLException
  {
    DbField[] objFields = { IndicatorsRepository.PKF_SS_INDIC_STATE.VALUE_ID, IndicatorsRepository.PKF_SS_INDIC_STATE.ELEMENT_ID, IndicatorsRepository.PKF_SS_INDIC_STATE.THRESHOLD_LOW_SLOPE, IndicatorsRepository.PKF_SS_INDIC_STATE.THRESHOLD_LOW_CONSTANT, IndicatorsRepository.PKF_SS_INDIC_STATE.THRESHOLD_HIGH_SLOPE, IndicatorsRepository.PKF_SS_INDIC_STATE.THRESHOLD_HIGH_CONSTANT };

    Object[] objValues = { indicState.getValueId().getDbId(), Integer.valueOf(elementId), indicState.getlowSlope(), indicState.getLowConstant(), indicState.getHighSlope(), indicState.getHighConstant() };

    // The trailing 8 is passed through to QueryBuilder as it stands.
    String strQuery = this.m_queryBuilder.createInsert("PKF_SS_INDIC_STATE", objFields, objValues, 8);

    this.m_dbConnection.doUpdate(strQuery);
  }

  /**
   * Lazily loads and returns the threshold value descriptions for the locale, keyed by value id.
   */
  public Map<Integer, String> getAllIndicThresholdValuesTranslations(Locale locale) throws SQLException, ClassNotFoundException, Exception
  {
    if (this.m_localeToIndicStateThresholdMap.get(locale) == null) {
      buildTranslatedIndicThreshold(locale);
    }
    return (Map)this.m_localeToIndicStateThresholdMap.get(locale);
  }

  /**
   * Builds a two-level Swing tree: an unlabeled root, one child per category in
   * getAllStatusCategories order, and under each the StatusType objects of that category from
   * m_statusCategoryToTypeMap.
   */
  public DefaultMutableTreeNode getStatusTypeTree() throws Exception {
    DefaultMutableTreeNode node = new DefaultMutableTreeNode();
    for (StatusCategory element : getAllStatusCategories()) {
      Integer catId = element.getCategoryId();
      DefaultMutableTreeNode catNode = new DefaultMutableTreeNode(element);
      for (StatusType elem : this.m_statusCategoryToTypeMap.getCollection(catId)) {
        DefaultMutableTreeNode eventNode = new DefaultMutableTreeNode(elem);
        catNode.add(eventNode);
      }
      node.add(catNode);
    }
    return node;
  }

  /**
   * Inverts the status-type-to-category map into a multimap of category id to its types; it must
   * run after buildStatusTypeInfo, which fills the source map.
   */
  private synchronized void buildStatusTypesInfo() throws Exception {
    this.m_statusCategoryToTypeMap = new MultiHashMap();

    for (StatusType statusType : this.m_statusTypeTocategoryIdMap.keySet()) {
      Integer categoryId = this.m_statusTypeTocategoryIdMap.get(statusType);
      this.m_statusCategoryToTypeMap.put(categoryId, statusType);
    }
  }

  /**
   * Finds the parent of an element by id, using the cache when possible. A cached null parent
   * cannot be told apart from a missing entry, so such members are looked up again each time.
   */
  private IParkMember searchParent(int memberId)
    throws Exception
  {
    if (this.m_elementId2Parent == null)
      this.m_elementId2Parent = new HashMap();
    else {
      IParkMember parent = this.m_elementId2Parent.get(Integer.valueOf(memberId));
      if (parent != null) {
        return parent;
      }
    }
    // Without a tree-manager connection no parent can be found, and inheritance stops at this
    // member.
    if (getTreeManagerConnection() == null) {
      return null;
    }
    try
    {
      // Fetches the member from the PARK tree by its id as a string; a missing member raises an
      // IllegalArgumentException, which the catch below logs before returning null.
      IParkMember member = (IParkMember)getTreeManagerConnection().getMember("PARK", Member.class, "" + memberId);

      if (member == null) {
        throw new IllegalArgumentException("invalid memberId : " + memberId);
      }
      return searchParent(member);
    } catch (Exception e) {
      this.m_server.debug(e, Log.EXCEPTION, this);
    }

    return null;
  }

  /**
   * Chooses the parent by member type and caches the result, including null, under the member's
   * id.
   */
  private IParkMember searchParent(IParkMember member)
    throws Exception
  {
    if (getTreeManagerConnection() == null) {
      return null;
    }
    Member parent = null;

    if ((member instanceof Device))
    {
      // For a device, a Park ancestor is tried first, then a Zone, then a Circuit; the first
      // non-null one is the parent.
      parent = getTreeManagerConnection().getAncestor("PARK", member, Park.class);
      if (parent == null) {
        parent = getTreeManagerConnection().getAncestor("PARK", member, Zone.class);
      }
      if (parent == null)
        parent = getTreeManagerConnection().getAncestor("PARK", member, Circuit.class);
    }
    else if ((member instanceof Park)) {
      parent = getTreeManagerConnection().getAncestor("PARK", member, Root.class);
    }

    // Integer.decode parses the string id, accepting decimal as well as 0x and leading-zero octal
    // forms; a non-numeric id throws NumberFormatException to the caller.
    this.m_elementId2Parent.put(Integer.decode(member.getId()), (IParkMember)parent);
    return (IParkMember)parent;
  }

  /**
   * Opens the tree-manager connection on first use and keeps it. A ServiceNotFoundException or
   * AbortedRequestException is logged and null is returned, and the field stays null so the next
   * call tries again.
   */
  protected TreeManagerConnection getTreeManagerConnection() {
    if (this.m_treeManagerConnection != null) {
      return this.m_treeManagerConnection;
    }
    try
    {
      this.m_treeManagerConnection = new TreeManagerConnection();
      if (this.m_treeManagerConnection == null) {
        return null;
      }

      return this.m_treeManagerConnection;
    }
    catch (ServiceNotFoundException e) {
      this.m_server.debug(e, Log.EXCEPTION, this);
    }
    catch (AbortedRequestException e)
    {
      this.m_server.debug(e, Log.EXCEPTION, this);
    }
    return null;
  }

  /**
   * Appends the field qualified by its table name plus the given number, e.g. ord 1 gives the
   * table name followed by 1, a dot and the field name; these match the aliases that
   * appendSelectStatus declares.
   */
  private StringBuffer appendAliasedField(StringBuffer sb, int ord, DbField field)
  {
    sb.append(field.getTable()).append(ord).append(".").append(field.getField());
    return sb;
  }

  private StringBuffer aliasedField(int ord, DbField field) {
    StringBuffer sb = new StringBuffer();
    return appendAliasedField(sb, ord, field);
  }

  /**
   * Appends a SELECT over current statuses joined to their types for one category, keeping only
   * rows whose DATE_DEVICE_END is null. The category number is both the filter value and the alias
   * suffix, so two such selects (1 and 2) can be nested and still refer to each other's tables.
   */
  private void appendSelectStatus(StringBuffer sb, CharSequence selectClause, int statusCategory) {
    sb.append("SELECT ").append(selectClause);
    sb.append(" FROM ");
    sb.append("PKF_SS_EVENT_STATUS_CURRENT").append(" ").append("PKF_SS_EVENT_STATUS_CURRENT").append(statusCategory).append(", ");
    sb.append("PKF_SS_EVENT_STATUS_TYPES").append(" ").append("PKF_SS_EVENT_STATUS_TYPES").append(statusCategory);
    sb.append(" WHERE ");

    appendAliasedField(sb, statusCategory, StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.STATUS_ID);
    sb.append(" = ");
    appendAliasedField(sb, statusCategory, StatusRepository.PKF_SS_EVENT_STATUS_TYPES.TYPE_ID);
    sb.append(" AND ");
    appendAliasedField(sb, statusCategory, StatusRepository.PKF_SS_EVENT_STATUS_TYPES.EVENTSTATCAT_ID);
    sb.append(" = ").append(statusCategory);
    sb.append(" AND ");
    appendAliasedField(sb, statusCategory, StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_DEVICE_END);
    sb.append(" IS NULL ");
  }

  /**
   * Restricts deviceId to elements found in non-deleted rows of PKF_TM_ELEMENTS_RELATIONS that
   * match the member filter's where clause; a null filter or an empty member list adds nothing.
   */
  private void appendParkCondition(StringBuffer sb, CharSequence deviceId, MemberFDP memberFdp) {
    if ((memberFdp != null) && (!memberFdp.getMemberList().isEmpty()))
    {
      sb.append(" AND ");
      sb.append(deviceId);
      sb.append(" IN (SELECT ");
      sb.append(ParkRepository.PkfTMElementsRelations.ELEMENT_ID);
      sb.append(" FROM ");
      sb.append("PKF_TM_ELEMENTS_RELATIONS");
      sb.append(" WHERE ");
      sb.append(ParkRepository.PkfTMElementsRelations.DELETED).append(" = ");
      sb.append(" 0 ");
      sb.append(" AND ");
      MemberFilter mfilter = new MemberFilter();
      // An init failure is ignored and the filter's where clause is still appended as it stands.
      try {
        mfilter.init(memberFdp, null);
      }
      catch (Exception ignore) {
      }
      sb.append(mfilter.getWhereClause());
      sb.append(")");
    }
  }

  /**
   * Returns the live map, not a copy, so changes by the caller affect later lookups.
   */
  public Map<Integer, StatusCategory<IIntStatus>> getStatusCategoryIdToStatusCategoryMap()
  {
    return this.m_statusCategoryIdToStatusCategoryMap;
  }

  /**
   * Counts distinct devices having at least one open status (no device end date) in category 1,
   * optionally limited by the member filter.
   */
  public Integer getNbPnDsOnRedLed(MemberFDP memberFdp) throws Exception {
    int failureId = 1;

    StringBuffer sb = new StringBuffer();
    CharSequence devId = aliasedField(1, StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DEVICE_ID);

    // One-element array so the anonymous callback can store the count; it stays 0 if no row is
    // returned.
    final Integer[] res = { Integer.valueOf(0) };

    appendSelectStatus(sb, "COUNT(DISTINCT " + devId + ")", 1);

    appendParkCondition(sb, devId, memberFdp);

    this.m_dbConnection.executeQuery(sb.toString(), null, new ResultIterator()
    {
      public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
        res[0] = Integer.valueOf(result.getInt(1));
        return true;
      }
    });
    return res[0];
  }

  /**
   * Counts distinct devices with an open status in category 2 and no open status in category 1.
   * Example: device 5 open in both categories counts for getNbPnDsOnRedLed but not here.
   */
  public Integer getNbPnDsOnGreenLed(MemberFDP memberFdp) throws Exception {
    int failureId = 1;
    int defectId = 2;

    StringBuffer sb = new StringBuffer();
    CharSequence devId = aliasedField(2, StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DEVICE_ID);

    final Integer[] res = { Integer.valueOf(0) };

    appendSelectStatus(sb, "COUNT(DISTINCT " + devId + ")", 2);

    appendParkCondition(sb, devId, memberFdp);

    // Correlated subquery: alias set 1 holds the category 1 statuses and is matched on device id
    // against alias set 2 of the outer query, excluding devices that also have an open category 1
    // status.
    sb.append(" AND NOT EXISTS (");
    appendSelectStatus(sb, "*", 1);
    sb.append(" AND ");
    appendAliasedField(sb, 1, StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DEVICE_ID);
    sb.append(" = ");
    appendAliasedField(sb, 2, StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DEVICE_ID);
    sb.append(")");

    this.m_dbConnection.executeQuery(sb.toString(), null, new ResultIterator()
    {
      public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
        res[0] = Integer.valueOf(result.getInt(1));
        return true;
      }
    });
    return res[0];
  }
}
