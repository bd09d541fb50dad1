/*
 * Runs status queries against the service's select database and feeds the results into a
 * RemoteIterator. The current, historic and logged-historic loaders share one pattern. Each builds
 * a FilterResolver that maps date filter descriptors to status date filters, creates the matching
 * DB mapper around the iterator, and processes the filter descriptor. In a finally block each
 * marks the iterator as having no more data, so readers stop even after a failure.
 * getCurrentStatus(fdp, f) runs on the service's thread pool and returns a container at once,
 * while the lookup helpers combine device, status type and emitted-date filters with AndFdp.
 */
package com.lordevik.tt.genSrv.Services.StatusService;

import com.lordevik.tt.genSrv.Components.DbUtilities.CurrentStatusDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.HistoricStatusDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.LoggedHistoricStatusDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.DbUtilities.RemoteIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.ValuesSet;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filter.DateEmittedFDP;
import com.lordevik.tt.genSrv.Components.filter.DateReceivedFDP;
import com.lordevik.tt.genSrv.Components.filter.StatusDateEmittedFilter;
import com.lordevik.tt.genSrv.Components.filter.StatusDateReceivedFilter;
import com.lordevik.tt.genSrv.Components.filter.StatusTypeFDP;
import com.lordevik.tt.genSrv.Components.filter.UniqueDeviceIdFDP;
import com.lordevik.tt.genSrv.Components.filters.AndFdp;
import com.lordevik.tt.genSrv.Components.filters.FilterResolver;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.ServiceManager.RunnableNamed;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.Properties;

/*
 * StatusProvider is a facade running the status queries
 * on the StatusService query executor.
 */

public class StatusProvider implements Serializable {
  private static final long serialVersionUID = 2195788149088015303L;
  public static final long DEBUG_LEVEL = 1;
  private QueryBuilder m_queryBuilder;
  private StatusService m_server;

  public StatusProvider(StatusService server) {
    this.m_queryBuilder = new QueryBuilder(server);
    this.m_server = server;
  }

  /**
   * Load the current/active status information (i.e. which haven't been
   * logged/deleted).
   *
   * @param fdp
   * @param f
   * @return Current status fetched data container
   * @throws Exception
   */
  public CollectionContainer<IIntStatus>  getCurrentStatus(final IFdp fdp, final QueryOptions f) throws Exception {
    // One iterator is shared: the pool task fills it, and the container returned below reads from
    // it.
    final RemoteIterator<IIntStatus> ri = new RemoteIterator<IIntStatus>();
    m_server.executeUsingThreadsPool(new RunnableNamed("StatusProvider.getCurrentStatus") {
      public void run() {
        getCurrentStatus(ri, fdp, f);
      }
    });
    return new CollectionContainer<IIntStatus>(ri);
  }

  /**
   * Exceptions are logged, not rethrown, so a failed query shows up to the caller only as missing
   * results.
   */
  public void getCurrentStatus(final RemoteIterator<IIntStatus> ri , final IFdp fdp, final QueryOptions f) {
    try {
      final FilterResolver fr = this.associateDateFdpFilter();
      final CurrentStatusDBMapper mapper = new CurrentStatusDBMapper(
          ri,
          f.getResultCountMax(),this.m_queryBuilder,this.m_server);
      fr.processAccepted(fdp, this.m_server.getDbForSelect().getDefaultQueryExecutor(), mapper);
	} catch (final Exception e) {
      this.m_server.debug("Unable to retrieve currentStatus, Exception raised", Log.EXCEPTION, this);
      this.m_server.debug(e, Log.EXCEPTION, this);
	} finally{
	  // Always runs, so whoever reads ri is told that data has ended, whether the query succeeded
	  // or failed.
	  ri.setHasNoMoreData();
	}
  }

  /**
   * Load historic (i.e. deleted/logged) status information.
   *
   * @param ri
   * @param fdp
   * @param f
   */
  public void getHistoricStatus(final RemoteIterator<IIntStatus> ri, final IFdp fdp, final QueryOptions f) {
    try {
      final FilterResolver fr = this.associateDateFdpFilter();
      final HistoricStatusDBMapper mapper = new HistoricStatusDBMapper(
          ri,
          f.getResultCountMax(),this.m_queryBuilder,this.m_server);
      fr.processAccepted(fdp, this.m_server.getDbForSelect().getDefaultQueryExecutor(), mapper);
	} catch (final Exception e) {
      this.m_server.debug("Unable to load historic status, Exception raised", Log.EXCEPTION, this);
      this.m_server.debug(e, Log.EXCEPTION, this);
	} finally{
	  ri.setHasNoMoreData();
	}
  }

  /**
   * Load historic logged status information ... i.e. status which have been deleted and were logged.
   *
   * @param ri
   * @param fdp
   * @param f
   */
  public void getLoggedHistoricStatus(final RemoteIterator<IIntStatus> ri, final IFdp fdp, final QueryOptions f) {
    // Same as the four-argument form with deletedAllowed set to false.
    getLoggedHistoricStatus(ri, fdp, f, false);
  }

  /**
   * Load historic logged status information ... i.e. status which have been deleted and were logged.
   *
   * @param ri
   * @param fdp
   * @param f
   * @param deletedAllowed
   */
  public void getLoggedHistoricStatus(final RemoteIterator<IIntStatus> ri, final IFdp fdp, final QueryOptions f, final boolean deletedAllowed) {
    try {
      final FilterResolver fr = this.associateDateFdpFilter();
      final LoggedHistoricStatusDBMapper mapper = new LoggedHistoricStatusDBMapper(
          ri,
          f.getResultCountMax(),this.m_queryBuilder,this.m_server);
      // Must be set before processAccepted runs the query, because the mapper is used there.
      mapper.setDeletedAllowed(deletedAllowed);
      fr.processAccepted(fdp, this.m_server.getDbForSelect().getDefaultQueryExecutor(), mapper);
	} catch (final Exception e) {
      this.m_server.debug("Unable to load logged historic status, Exception raised", Log.EXCEPTION, this);
      this.m_server.debug(e, Log.EXCEPTION, this);
	} finally{
	  ri.setHasNoMoreData();
	}
  }

  private void debug(final String strDbg) {
    this.m_server.debug(DEBUG_LEVEL, strDbg);
  }

  public IIntStatus getActiveStatus(final Integer uniqueDeviceId, final int statusTypeId) throws Exception {
    // Filters on one device and one status type, joined by AndFdp.
    final UniqueDeviceIdFDP uniqueDeviceFdp = new UniqueDeviceIdFDP(Collections.singleton(uniqueDeviceId));
    final StatusTypeFDP statusTypeFdp = new StatusTypeFDP(Collections.singleton(new StatusType(statusTypeId)));
    final AndFdp fdp = new AndFdp();
    fdp.addFdp(uniqueDeviceFdp);
    fdp.addFdp(statusTypeFdp);
    final CollectionContainer<IIntStatus> cc = this.getCurrentStatus(fdp, new QueryOptions());
    final ValuesSet<IIntStatus> result = cc.retrieveAllData();
    // Several matches are only logged; the first one the iterator yields is returned, and null is
    // returned when there are none.
    if (result.size() > 1) {
      this.debug("More than one active status found for device=#" + uniqueDeviceId + " and statusId=" + statusTypeId );
    }
    return result.size() == 0 ? null : result.iterator().next() ;
  }

  public Collection<IIntStatus> getAllActiveStatus(final Integer uniqueDeviceId) throws Exception {
    final UniqueDeviceIdFDP uniqueDeviceFdp = new UniqueDeviceIdFDP(Collections.singleton(uniqueDeviceId));
    // Unlike getActiveStatus, there is no status-type filter, so every current status of the
    // device is returned.
    final CollectionContainer<IIntStatus> cc = this.getCurrentStatus(uniqueDeviceFdp, new QueryOptions());
    return cc.retrieveAllData();
  }

  public IIntStatus getUniqueStatus(final Integer uniqueDeviceId, final int statusTypeId, final Timestamp deviceStartDate) throws Exception {
    // deviceStartDate is both the lower and the upper bound of the emitted-date filter.
    final DateEmittedFDP dateEmittedFDP = new DateEmittedFDP(deviceStartDate, deviceStartDate);

    final UniqueDeviceIdFDP uniqueDeviceFdp = new UniqueDeviceIdFDP(Collections.singleton(uniqueDeviceId));
    final StatusTypeFDP statusTypeFdp = new StatusTypeFDP(Collections.singleton(new StatusType(statusTypeId)));
    final AndFdp fdp = new AndFdp();
    fdp.addFdp(uniqueDeviceFdp);
    fdp.addFdp(statusTypeFdp);
    fdp.addFdp(dateEmittedFDP);

    final RemoteIterator<IIntStatus> remoteIterator = new RemoteIterator<IIntStatus>();
    // Runs the historic query in the calling thread, not on the pool, so ri is already complete
    // when the container is built.
    this.getHistoricStatus(remoteIterator, fdp, new QueryOptions());
    final CollectionContainer<IIntStatus> collectionContainer = new CollectionContainer<IIntStatus>(remoteIterator);
    final ValuesSet<IIntStatus> result = collectionContainer.retrieveAllData();
    if (result.size() > 1) {
      this.debug("More than one active status found for device=#" + uniqueDeviceId + " and statusId=" + statusTypeId );
    }
    return result.size() == 0 ? null : result.iterator().next() ;
  }

  /**
   * @return FilterResolver with date dependant FDP
   * @throws PropertyException
   * @throws ClassNotFoundException
   */
  private FilterResolver associateDateFdpFilter() throws PropertyException, ClassNotFoundException {
    // Each entry is written as "fdpClass:filterClass" under the prefix "filter"; a new resolver is
    // built on every query.
    final Properties p = new Properties();
    p.put("filter.1", DateEmittedFDP.class.getName() + ":" + StatusDateEmittedFilter.class.getName());
    p.put("filter.2", DateReceivedFDP.class.getName() + ":" + StatusDateReceivedFilter.class.getName());
    final PropertyReader rdr = new PropertyReader(p);
    return new FilterResolver(rdr,"filter");
  }
}
