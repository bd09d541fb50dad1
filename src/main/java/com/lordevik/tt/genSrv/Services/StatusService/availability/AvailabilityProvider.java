/*
 * Computes, for each device member, the failure periods inside a date range, sorted by begin date,
 * with overlapping failures split into pieces that carry how many failures overlap there and how
 * many begin there. getFailures first asks the storer when the range ended at least
 * MINIMUM_HOURS_BEFORE_SAVING whole hours ago. Otherwise, or when the storer returns null, it
 * queries logged historic statuses of category FAILURE_CAT_ID, turns each into a Failure and
 * merges them one by one through insertStatus and merge. It then clips the list to the range and
 * hands the result to the storer. Every getFailures path logs through m_debugger, so a debugger
 * must be set first.
 */
package com.lordevik.tt.genSrv.Services.StatusService.availability;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Components.filter.MemberFDP;
import com.lordevik.tt.genSrv.Components.filter.StatusCategoryFDP;
import com.lordevik.tt.genSrv.Components.filter.StatusOverlapDateRangeFDP;
import com.lordevik.tt.genSrv.Components.filters.AndFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.StatusService.IStatusCategory;
import com.lordevik.tt.genSrv.Services.StatusService.IStatusService;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IExtStatus;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class AvailabilityProvider {

  /**
   * Whole hours that must have passed since endDate before results are loaded from or saved to the
   * storer; more recent ranges are recomputed on every call.
   */
  private final static long MINIMUM_HOURS_BEFORE_SAVING = 48;

  /**
   * Status category id that selects failure statuses; merge also passes this constant wherever a
   * count of 1 is needed.
   */
  private final static int FAILURE_CAT_ID = 1;

  IStatusService m_statusService;
  IDebug         m_debugger;
  IAvailabilityStorer m_storer;

  /**
   * AvailabilityDoNothingStorer's getFailure returns null, so with this constructor every call
   * recomputes and nothing is kept.
   */
  public AvailabilityProvider(IStatusService service, IDebug debugger) {
    m_statusService = service;
    m_debugger = debugger;
    m_storer = new AvailabilityDoNothingStorer(); // No malfunctions storing enabled
  }

  /**
   * Leaves m_debugger unset, so setDebugger must be called before any getFailures call, since each
   * one logs through it.
   */
  public AvailabilityProvider(IStatusService service, IAvailabilityStorer storer) {
    m_statusService = service;
    m_storer = storer;
  }

  public void setDebugger(IDebug debugger) { m_debugger = debugger;  }
  public void setStatusService(IStatusService statusService) { m_statusService = statusService; }
  public void setStorer(IAvailabilityStorer storer) { m_storer = storer; }

  public Failure[][] getFailures(int[] deviceMemberIds, Date beginDate, Date endDate) throws AvailabilityComputingException {
    return getFailures(deviceMemberIds, beginDate, endDate, new AcceptAllFdp());
  }

  /**
   * Returns one array per id, in the same order as deviceMemberIds; each device is computed
   * independently with the same filter.
   */
  public Failure[][] getFailures(int[] deviceMemberIds, Date beginDate, Date endDate, IFdp redLedFilter) throws AvailabilityComputingException {
    debugGetFailureStart(deviceMemberIds, beginDate, endDate);
    Failure[][] result = new Failure[deviceMemberIds.length][];
    for(int i = 0; i < deviceMemberIds.length; i ++)
      result[i] = getFailures(deviceMemberIds[i], beginDate, endDate, redLedFilter);
    debugGetFailureEnd(result);
    return result;
  }

  /**
   * Logs the sizes in a form such as "[3, 0, ]", trailing separator included.
   */
  private void debugGetFailureEnd(Failure[][] result) {
    String resultStr = "[";
    for(Failure[] farr : result) resultStr += farr.length + ", ";
    resultStr += "]";
    m_debugger.debug("returning failures, found arrays of sizes : " + resultStr, Log.DEBUG, this);
  }

  private void debugGetFailureStart(int[] deviceMemberIds, Date beginDate,
      Date endDate) {
    String deviceStr = "[";
    for(int i : deviceMemberIds) deviceStr += i + ", ";
    deviceStr += "]";
    m_debugger.debug("gettingFailure between " + beginDate + " and " + endDate + " for devices " + deviceStr, Log.DEBUG, this);
  }


  /**
   * Wraps the member, looked up with getMemberEvenIfDeleted, in a MemberFDP; any exception from
   * the lookup becomes an AvailabilityComputingException naming the id.
   */
  private MemberFDP getMemberFDP(int deviceMemberId) throws AvailabilityComputingException {
    MemberFDP result = new MemberFDP();
    try
    {
      result.add(m_statusService.getMemberEvenIfDeleted(deviceMemberId));
      return result;
    }
    catch(Exception e) {
      throw new AvailabilityComputingException("Exception while retriveing member " + deviceMemberId, e);
    }
  }

  /**
   * A stored array is returned as the storer gives it; a computed one is sorted by begin date and
   * clipped to [beginDate, endDate]. A null redLedFilter adds no extra condition.
   */
  public Failure[] getFailures(int deviceMemberId, Date beginDate, Date endDate, IFdp redLedFilter) throws AvailabilityComputingException {
    m_debugger.debug("getting failures for device " + deviceMemberId, Log.DEBUG_METHOD, this);
    Failure[] result = null;

    // Only ranges that ended 48 or more whole hours ago are looked up; a null answer falls through
    // to computation.
    if(failureShouldBeStored(new Date(), beginDate, endDate)) {
      result = m_storer.getFailure(deviceMemberId, beginDate, endDate);
      m_debugger.debug("tried to load failures from storer, returned : " + result, Log.DEBUG, this);
    }

    if(result == null) {
      // Combines the member, failure-category and date-overlap conditions with the optional caller
      // filter.
      AndFdp fdp = new AndFdp();
      fdp.addFdp(generateFDP(deviceMemberId, beginDate, endDate));
      if(redLedFilter != null)
        fdp.addFdp(redLedFilter);
      ArrayList<Failure> failures = new ArrayList<Failure>();
      //TODO : change callback ?
      CallbackId callback = null;
      Collection<IIntStatus> c;
      try {
        // retrieveAllData loads the full matching history at once; a RemoteException is rethrown
        // as AvailabilityComputingException.
        c = m_statusService.getLoggedHistoricStatus(fdp, new QueryOptions(), callback, true)
        .retrieveAllData();
      } catch (RemoteException e) {
        throw new AvailabilityComputingException("Server exception while invoking getStatusHistory", e);
      }

      Comparator<IExtStatus> comparator = new Comparator<IExtStatus>() {
        public int compare(IExtStatus o1, IExtStatus o2) {
          return o1.getDeviceStartDate().compareTo(o2.getDeviceStartDate());
        }
      };

      // Copied into a List because Collections.sort needs one; statuses are then merged in
      // ascending device start date.
      List<IIntStatus> c2 = new ArrayList<IIntStatus>(c);
      Collections.sort(c2, comparator);

      insertAllStatuses(failures, c2);
      m_debugger.debug("Retrieved historic statuses, found : " + c.size() + ". Merging generated " + failures.size() + " failures.", Log.DEBUG, this);

      // Merging works on whole statuses, so pieces lying partly outside the range are clipped only
      // afterwards.
      truncateFailures(beginDate, endDate, failures);
      m_debugger.debug("After truncating " + failures.size() + " failures left.", Log.DEBUG, this);

      // merge appends new pieces at the end of the list, and insertStatus sorts only before each
      // insertion, so a final sort by begin date is needed.
      Collections.sort(failures);
      result = new Failure[failures.size()];

      for(int i = 0; i < failures.size(); i ++)
        result[i] = failures.get(i);

      // Checked again with a fresh current time; only ranges old enough to be looked up by later
      // calls are saved.
      if(failureShouldBeStored(new Date(), beginDate, endDate)) {
        m_debugger.debug("saving failures with storer", Log.DEBUG, this);
        m_storer.saveFailure(deviceMemberId, result);
      }
    }
    return result;
  }

  /**
   * Builds the base filter: the device's member, statuses of category FAILURE_CAT_ID, and statuses
   * overlapping [beginDate, endDate].
   */
  private IFdp generateFDP(int deviceMemberId, Date beginDate, Date endDate) throws AvailabilityComputingException {
    AndFdp fdp = new AndFdp();

    fdp.addFdp(getMemberFDP(deviceMemberId));

    StatusCategoryFDP categoryFDP = new StatusCategoryFDP();
    fdp.addFdp(categoryFDP);

    Collection<IStatusCategory> allStatCats;
    try {
      allStatCats = new ArrayList<IStatusCategory>(m_statusService.getStatusInfoProvider().getAllStatusCategories());
    } catch (RemoteException e) {
      m_debugger.debug(e, Log.EXCEPTION, this);
      throw new AvailabilityComputingException("Failed to retrieve status categories : " + e.getMessage(), e);
    } catch (FailedRequestException e) {
      m_debugger.debug(e, Log.EXCEPTION, this);
      throw new AvailabilityComputingException("Failed to retrieve status categories : " + e.getMessage(), e);
    }
    boolean found = false;
    // Every category with id FAILURE_CAT_ID is added to the category filter; if none is found, the
    // method logs and throws.
    for(IStatusCategory sc : allStatCats)
      if(sc.getCategoryId() == FAILURE_CAT_ID) {
        categoryFDP.addStatusCategory(sc);
        found = true;
      }

    if(!found) {
      m_debugger.debug("Failed to retrieve status category for id : " + FAILURE_CAT_ID, Log.EXCEPTION, this);
      throw new AvailabilityComputingException("Failed to retrieve status category for id : " + FAILURE_CAT_ID);
    }

    fdp.addFdp(new StatusOverlapDateRangeFDP(beginDate, endDate));

    return fdp;
  }

  /**
   * Clips each failure to [beginDate, endDate] in place and drops those outside it, deferring
   * removal so the list is not changed while being iterated. With range 10:00–12:00, 9:00–11:00
   * becomes 10:00–11:00 with new count 0, 11:30–13:00 becomes 11:30–12:00, and 8:00–10:00 is
   * dropped because it ends at the range start.
   */
  private void truncateFailures(Date beginDate, Date endDate,
      ArrayList<Failure> failures) {

    ArrayList<Failure> toRemove = new ArrayList<Failure>();

    for(Failure f : failures) {
      if(f.getDateEnd().getTime() <= beginDate.getTime())
        // not included
        toRemove.add(f);
      else
        if(f.getDateEnd().getTime() > endDate.getTime()) {
          // Trunking end
          f.setDateEnd(endDate);
      }
      if(f.getDateBegin().getTime() >= endDate.getTime()) {
        // Not included
        toRemove.add(f);
      }
      else
        if(f.getDateBegin().getTime() < beginDate.getTime()) {
          f.setDateBegin(beginDate);
          f.setNewFailureCount(0); // applying new failure rules : declared off range
        }
    }

    for(Failure f : toRemove)
      failures.remove(f);
  }

  /**
   * Converts the statuses in iteration order and merges each into failures; statuses that yield
   * null are skipped.
   */
  private void insertAllStatuses(ArrayList<Failure> failures,
      Collection<IIntStatus> c) {
    Iterator<IIntStatus> it = c.iterator();
    while(it.hasNext()) {
      IIntStatus status = it.next();
      Failure f = generateFailureFromStatus(status);
      if(f != null)
        insertStatus(failures, f);
    }
  }

  /**
   * Each status counts as one overlapping failure and one new failure.
   */
  private Failure generateFailureFromStatus(IIntStatus status) {
    // A status with no end date is treated as lasting until the moment of the call.
    if(status.getDeviceEndDate() == null)
      return new Failure(status.getDeviceStartDate(), new Date(), FAILURE_CAT_ID, 1); // Running since
    if(status.getDeviceEndDate().getTime() <= status.getDeviceStartDate().getTime())
      return null; // corrupted status, not empty
    return new Failure(status.getDeviceStartDate(), status.getDeviceEndDate(), FAILURE_CAT_ID, 1);
  }

  /**
   * Finds the first element, in begin order, that overlaps the new failure and replaces it with
   * the pieces built by merge, then reinserts any remainder past that element's end recursively. A
   * failure that overlaps nothing, or only touches an endpoint, is appended unchanged.
   */
  private void insertStatus(ArrayList<Failure> failures, Failure status) {

    // sorting
    Collections.sort(failures);

    // The loop returns right after merge changes the list, so this for-each iterator is never
    // advanced over the modified list.
    for(Failure f : failures)
    {
      MergingPossibility merge = shouldMerge(status, f);
      switch(merge) {
        case ENTIRELY_AROUND:
        case OVER_BEGINING:
        case OVER_END:
        case ENCLOSED_IN:
          Failure partOfStatusLeftToInsert = merge(f, status, failures, merge);
          if(partOfStatusLeftToInsert != null)
            insertStatus(failures, partOfStatusLeftToInsert);
          return;
        case NO_MERGE:
        default:
      }
    }
    failures.add(status);
  }

  /**
   * Splits f and status at their boundaries and adds the non-empty pieces to failures. It then
   * removes f and returns the part of status beyond f's end, or null when none remains. Pieces
   * covered by both get f's total count plus one.
   */
  private Failure merge(Failure f, Failure status,
      ArrayList<Failure> failures, MergingPossibility mergingWay) {
    // Status covers f. Example: f 10–12 with counts (1,1) and status 9–14 add 9–10 (1,1) and 10–12
    // (2,1), and 12–14 (1,0) is returned for reinsertion.
    if(mergingWay == MergingPossibility.ENTIRELY_AROUND) {
      Failure f1 = new Failure(status.getDateBegin(), f.getDateBegin(), FAILURE_CAT_ID, 1);
      int NbNewFailureInF2;
      // When no piece precedes f, status begins together with f, so both new counts are added in
      // the shared piece.
      if(!isEmpty(f1))
      {
        failures.add(f1);
        NbNewFailureInF2 = f.getNewFailureCount();
      }
        else
          NbNewFailureInF2 = status.getNewFailureCount() + f.getNewFailureCount();
        Failure f2 = new Failure(f.getDateBegin(), f.getDateEnd(), f.getTotalFailureCount() + 1, NbNewFailureInF2);
      if(!isEmpty(f2))
        failures.add(f2);
      failures.remove(f);
      // The remainder gets new count 0 because status began before f's end.
      Failure partLeft = new Failure(f.getDateEnd(), status.getDateEnd(), FAILURE_CAT_ID, 0);
      if(isEmpty(partLeft))
        return null;
      return partLeft;
    }
    else
      if(mergingWay == MergingPossibility.ENCLOSED_IN) {
        Failure f1 = new Failure(f.getDateBegin(), status.getDateBegin(), f.getTotalFailureCount(), f.getNewFailureCount());
        int NbNewFailureInF2;
        if(!isEmpty(f1)) {
          failures.add(f1);
          NbNewFailureInF2 = FAILURE_CAT_ID;
        }
        else
          NbNewFailureInF2 = f.getNewFailureCount() + status.getNewFailureCount();
        Failure f2 = new Failure(status.getDateBegin(), status.getDateEnd(), f.getTotalFailureCount() + FAILURE_CAT_ID, NbNewFailureInF2);
        if(!isEmpty(f2))
          failures.add(f2);
        Failure f3 = new Failure(status.getDateEnd(), f.getDateEnd(), f.getTotalFailureCount(), 0);
        if(!isEmpty(f3))
          failures.add(f3);
        failures.remove(f);
        return null;
      }
      else
        if(mergingWay == MergingPossibility.OVER_BEGINING) {
          Failure f1 = new Failure(status.getDateBegin(), f.getDateBegin(), status.getTotalFailureCount(), status.getNewFailureCount());
          if(!isEmpty(f1))
            failures.add(f1);
          Failure f2 = new Failure(f.getDateBegin(), status.getDateEnd(), f.getTotalFailureCount() + FAILURE_CAT_ID, f.getNewFailureCount());
          if(!isEmpty(f2))
            failures.add(f2);
          Failure f3 = new Failure(status.getDateEnd(), f.getDateEnd(), f.getTotalFailureCount(), 0);
          if(!isEmpty(f3))
            failures.add(f3);
          failures.remove(f);
          return null;
        }
        else
          if(mergingWay == MergingPossibility.OVER_END) {
            Failure f1 = new Failure(f.getDateBegin(), status.getDateBegin(), f.getTotalFailureCount(), f.getNewFailureCount());
            if(!isEmpty(f1))
              failures.add(f1);
            Failure f2 = new Failure(status.getDateBegin(), f.getDateEnd(), f.getTotalFailureCount() + FAILURE_CAT_ID, FAILURE_CAT_ID);
            if(!isEmpty(f2))
              failures.add(f2);
            failures.remove(f);
            Failure partLeft = new Failure(f.getDateEnd(), status.getDateEnd(), FAILURE_CAT_ID, 0);
            if(isEmpty(partLeft))
              return null;
            return partLeft;
          }
    // Reached only for NO_MERGE, which insertStatus never passes to merge.
    return null;
  }

  /**
   * Zero-length and reversed periods count as empty; merge never adds such pieces.
   */
  private boolean isEmpty(Failure f) {
    return f.getDateBegin().getTime() >= f.getDateEnd().getTime();
  }

  /**
   * Uses inclusive bounds for containment and strict bounds for partial overlap, so periods that
   * only touch give NO_MERGE. Identical periods give ENTIRELY_AROUND because that case is tested
   * first. Example: status 8–10 against f 10–12 fails every test.
   */
  private MergingPossibility shouldMerge(Failure status, Failure f) {
    if((status.getDateBegin().before(f.getDateBegin()) || status.getDateBegin().equals(f.getDateBegin()))
        && (status.getDateEnd().after(f.getDateEnd()) || status.getDateEnd().equals(f.getDateEnd())))
      return MergingPossibility.ENTIRELY_AROUND;
    else
      if((status.getDateEnd().before(f.getDateEnd()) || status.getDateEnd().equals(f.getDateEnd()))
          && (status.getDateBegin().after(f.getDateBegin()) || status.getDateBegin().equals(f.getDateBegin())))
        return MergingPossibility.ENCLOSED_IN;
      else
        if(status.getDateEnd().before(f.getDateEnd()) && status.getDateEnd().after(f.getDateBegin()))
          return MergingPossibility.OVER_BEGINING;
        else

          if(status.getDateBegin().after(f.getDateBegin()) && status.getDateBegin().before(f.getDateEnd()))
            return MergingPossibility.OVER_END;
          else
            return MergingPossibility.NO_MERGE;
  }

  /**
   * The truncating divisions turn the gap between now and endDate into whole hours, so a gap of
   * 47h59m gives 47 and returns false. An endDate in the future gives a negative gap and also
   * returns false.
   */
  private boolean failureShouldBeStored(Date now, Date beginDate, Date endDate) {
    long difTimeInMs = now.getTime() - endDate.getTime();
    long difTimeInS = difTimeInMs / 1000;
    long difTimeInM = difTimeInS / 60;
    long difTimeInH = difTimeInM / 60;
    if(difTimeInH < MINIMUM_HOURS_BEFORE_SAVING)
      return false;
    return true;
  }

}
