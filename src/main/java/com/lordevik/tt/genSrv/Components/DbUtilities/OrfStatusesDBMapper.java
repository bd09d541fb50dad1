/*
 * Turns joined rows from the ORF configuration, apply, config-subset and back-status tables into
 * ORFStatus objects and hands them to a RemoteIterator. getSQLHeader supplies the selected columns
 * and tables, getSQLExtraWhere the join conditions and getSQLTrailer the ordering. map builds one
 * ORFStatus per row, naming the ORF through the ORFTypesFactory created in the constructor.
 * process then counts each mapped object and adds it to the iterator until the limit is passed or
 * the iterator is released. getFilteredStatuses hands back a clone of what the iterator has
 * collected.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.filters.DbMapperAndIterator;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ORFStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigService;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFTypesFactory;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Mapper for ORF back statuses.
 */
public class OrfStatusesDBMapper implements DbMapperAndIterator
{

  /**
   * Counts every object passed to process, including the one that trips the limit, so it can end
   * one above m_maxResults.
   */
  private int m_counter;

  /**
   * A value of zero or less disables the limit in process.
   */
  private int m_maxResults;

  /**
   * Set once by process and never cleared, so a mapper instance serves a single query run.
   */
  private boolean m_maxReached = false;

  private RemoteIterator m_remoteIterator;

  private QueryBuilder m_queryBuilder;

  /** The value use to send a query that have no arguments */
  private final String NO_ARGUMENT = "no_arg";

  /**
   * Orf types factory initialized correctly with the current intalled product.
   */
  private ORFTypesFactory m_orfTypesFactory;

  /**
   * constructor
   * 
   * @param ri
   *          RemoteIterator Implementation of the remote iterator
   * @param maxResults
   *          int Maximum result to process
   * @param queryBuilder
   *          Query builder
   * @param rcs
   *          RemoteConfigService Host main service
   */
  public OrfStatusesDBMapper(RemoteIterator ri, int maxResults, QueryBuilder queryBuilder, RemoteConfigService rcs) {
    m_maxResults = maxResults;
    m_queryBuilder = queryBuilder;
    m_remoteIterator = ri;
    m_counter = 0;
    // Create an orf types factory
    try {
      // A failure here is only logged and not rethrown, so the mapper is still built with
      // m_orfTypesFactory left null, and map depends on it for every row.
      m_orfTypesFactory = new ORFTypesFactory(rcs);
    } catch (Exception e) {
      rcs.debug(Log.EXCEPTION.getMask(), "Exception while instanciate ORFTypesFactory");
      rcs.logEvent(e);
    }

  }

  public ORFTypesFactory getOrfTypesFactory() {
    return m_orfTypesFactory;
  }

  public boolean process(Object obj) {
    // The counter is raised before the check. For example, with maxResults 2 the third object
    // makes the counter 3, which is above 2, so that object is rejected and not added.
    m_counter++;
    // Check if the maximum result is reached or if it have been interupted
    if ((m_maxResults > 0 && m_counter > m_maxResults) || m_remoteIterator.isReleased()) {
      m_maxReached = true;
      // The iterator is told the limit was hit, and returning false tells the caller to stop
      // feeding rows; a released iterator takes the same path even under the limit.
      m_remoteIterator.setMaxDataReach(true);
      return false;
    }
    m_remoteIterator.add(obj);

    return true;
  }

  public String getSQLHeader() {
    // Columns are listed in select order, and the trailing index comments mark positions in that
    // list. The two bracketed groups hold the apply argument and the returned arguments.
    Object fields[] = {
        RemoteConfigRepository.PKF_RCS_SUBSET_DEVICE_ASSOC.DEVICE_ID, // 0
        RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.PKF_BATCH_CHRONO_ID,
        RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.NEOPS_BATCH_CHRONO_ID,
        RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.ORF_VERSION,
        RemoteConfigRepository.PKF_RCS_ORF_APPLY.ORF_NUM, // 4
        // << ORFApplyArg
        RemoteConfigRepository.PKF_RCS_ORF_APPLY.ARG_ID, // 5
        RemoteConfigRepository.PKF_RCS_ORF_APPLY.ARG_VALUE,
        // >>
        RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.STATUS_ID, // 7
        RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.EXEC_TIME, // 8
        // << ORFGetArg
        RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.ARG_IDS, // 9
        RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.ARG_VALUES, // 10
        // >>
        RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_CONFIG_APPLIED,
        RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_CONFIG_SAVED,
        RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_TZ_SERVER_APPLIED };

    // These are the tables named in the query; the join conditions that link them come from
    // getSQLExtraWhere.
    Object tables[] = { "PKF_RCS_ORF_APPLY", "PKF_RCS_CONFIG_SUBSETS", "PKF_RCS_SUBSET_DEVICE_ASSOC",
        "PKF_RCS_SUBSET_CONFIG_ASSOC", "PKF_RCS_ORF_CONFIGS", "PKF_RCS_ORF_BACK_STATUS" };

    return m_queryBuilder.createEquals(fields, tables, null, null, true);
  }

  public Object map(ResultSet rs) throws SQLException {

    Integer deviceId = RemoteConfigRepository.PKF_RCS_SUBSET_DEVICE_ASSOC.DEVICE_ID.getAsInteger(rs);
    Integer batchId = RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.PKF_BATCH_CHRONO_ID.getAsInteger(rs);
    Integer neopsId = RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.NEOPS_BATCH_CHRONO_ID.getAsInteger(rs);
    String version = RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.ORF_VERSION.getAsString(rs);
    Integer orfNum = RemoteConfigRepository.PKF_RCS_ORF_APPLY.ORF_NUM.getAsInteger(rs);

    Integer status = RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.STATUS_ID.getAsInteger(rs);
    String execTime = RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.EXEC_TIME.getAsString(rs);
    String returnArgIds = RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.ARG_IDS.getAsString(rs);
    String returnArgValues = RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.ARG_VALUES.getAsString(rs);
    Timestamp modificationDate = RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_CONFIG_SAVED.getAsTimestamp(rs);

    Timestamp applicationDate = RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_CONFIG_APPLIED.getAsTimestamp(rs);

    Timestamp applicationDateTzServer = RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.DATE_TZ_SERVER_APPLIED
        .getAsTimestamp(rs);

    // Each result row yields its own ORFStatus, keyed by device, ORF number and batch id.
    ORFStatus orfStatus = new ORFStatus(deviceId, orfNum, batchId);
    // The name is looked up by ORF version and ORF number narrowed to short; a null ORF_NUM column
    // would make the unboxing throw NullPointerException.
    orfStatus.setOrfName(m_orfTypesFactory.getOrfType(version, orfNum.shortValue()).getName());
    orfStatus.setApplicationDate(applicationDate);
    orfStatus.setApplicationDateTzServer(applicationDateTzServer);
    orfStatus.setModificationDate(modificationDate);
    orfStatus.setStatus(status);
    orfStatus.setExecTime(execTime);
    orfStatus.setReturnArgIds(returnArgIds);
    orfStatus.setReturnArgValues(returnArgValues);

    // Apply arguments (in database there could be multiple arguments for one
    // ORF application and always have to retrieve all of them
    String applyArgId = RemoteConfigRepository.PKF_RCS_ORF_APPLY.ARG_ID.getAsString(rs);
    // Apply arguments are set only when ARG_ID is present and is not the "no_arg" marker, compared
    // ignoring case. A row holds one argument, so each list gets exactly one element, and an ORF
    // with several arguments comes back as several rows and several ORFStatus objects.
    if (applyArgId != null && !applyArgId.equalsIgnoreCase(NO_ARGUMENT)) {
      ArrayList<Integer> applyArgIdList = new ArrayList<Integer>();
      // ARG_ID is read a second time as an integer; the string read above is used only for the
      // marker test.
      applyArgIdList.add(RemoteConfigRepository.PKF_RCS_ORF_APPLY.ARG_ID.getAsInteger(rs));
      orfStatus.setApplyArgIdList(applyArgIdList);
      ArrayList<Integer> applyArgValueList = new ArrayList<Integer>();
      applyArgValueList.add(RemoteConfigRepository.PKF_RCS_ORF_APPLY.ARG_VALUE.getAsInteger(rs));
      orfStatus.setApplyArgValueList(applyArgValueList);
    }

    return orfStatus;
  }

  public boolean isMaxReached() {
    return m_maxReached;
  }

  public String getSQLExtraWhere() {
    StringBuffer sb = new StringBuffer();

    // Join statement
    sb.append(RemoteConfigRepository.PKF_RCS_SUBSET_DEVICE_ASSOC.CONFIG_SUBSET_ID);
    // The conditions chain device association to subset-config association, then to ORF configs
    // and ORF apply by config id. The text starts with a column name rather than WHERE or AND.
    sb.append(" = ");
    sb.append(RemoteConfigRepository.PKF_RCS_SUBSET_CONFIG_ASSOC.CONFIG_SUBSET_ID);
    sb.append(" AND ");
    sb.append(RemoteConfigRepository.PKF_RCS_SUBSET_CONFIG_ASSOC.CONFIG_ID);
    sb.append(" = ");
    sb.append(RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.CONFIG_ID);
    sb.append(" AND ");
    sb.append(RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.CONFIG_ID);
    sb.append(" = ");
    sb.append(RemoteConfigRepository.PKF_RCS_ORF_APPLY.CONFIG_ID);
    // Join the config subsets
    sb.append(" AND ");
    // Config subsets join on subset id, which supplies the three dates read in map.
    sb.append(RemoteConfigRepository.PKF_RCS_CONFIG_SUBSETS.CONFIG_SUBSET_ID);
    sb.append(" = ");
    sb.append(RemoteConfigRepository.PKF_RCS_SUBSET_DEVICE_ASSOC.CONFIG_SUBSET_ID);
    // Join the back status
    sb.append(" AND ");
    // Back statuses are matched by batch chrono id and then by ORF number, so each applied ORF
    // gets only its own status rows.
    sb.append(RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.PKF_BATCH_CHRONO_ID);
    sb.append(" = ");
    sb.append(RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.PKF_BATCH_ID);
    sb.append(" AND ");
    sb.append(RemoteConfigRepository.PKF_RCS_ORF_APPLY.ORF_NUM);
    sb.append(" = ");
    sb.append(RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.ORF_NUM);

    return sb.toString();
  }

  public String getSQLTrailer() {
    StringBuffer sb = new StringBuffer();
    // Sorting by batch and then ORF number keeps the rows of one ORF application next to each
    // other, including its several argument rows.
    sb.append("ORDER BY ");
    sb.append(RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.PKF_BATCH_CHRONO_ID);
    sb.append(", ");
    sb.append(RemoteConfigRepository.PKF_RCS_ORF_APPLY.ORF_NUM);
    return sb.toString();
  }

  /**
   * Returns a clone of the list of filtered statuses.
   * 
   * @return a copy of the collected statuses.
   */
  public Collection getFilteredStatuses() {
    // We clone the values to avoid any other manipulation
    return (Collection) this.m_remoteIterator.getListOfValue().clone();
  }

}
