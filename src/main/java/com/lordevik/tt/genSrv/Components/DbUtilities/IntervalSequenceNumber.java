package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.List;

/**
 * Sequence number handler which reuses the free intervals left in the existing values.
 */
public class IntervalSequenceNumber extends SequenceNumber {

  /**
   * Holds the interval
   */
  private IntervalMaker m_intervalMaker = new IntervalMaker();

  /**
   * Creates a compact sequence number handler, using interval.
   * 
   * @param table -
   *          The table to find the sequence number (for maximum)
   * @param field -
   *          The field on which to find the sequence number (for maximum)
   * @param testFields -
   *          The fields to use to restict the research
   * @param testValues -
   *          The restriction values
   * @param host
   *          host context
   */
  public IntervalSequenceNumber(String table, DbField field, Object testFields,
      Object testValues, HostContext host) {
    super(table, field, testFields, testValues, host);
  }

  /**
   * Creates a compact sequence number handler, using interval.
   * 
   * @param table -
   *          The table to find the sequence number (for maximum)
   * @param field -
   *          The field on which to find the sequence number (for maximum)
   * @param host
   *          host context
   */
  public IntervalSequenceNumber(String table, DbField field, HostContext host) {
    this(table, field, null, null, host);
  }

  /**
   * What first begin (default 0).
   * 
   * @param begin
   *          -
   *          What first begin (default 0).
   */
  public void setBeginList(int begin) {
    m_intervalMaker.setBeginList(begin);
  }

  /**
   * Sets the maximum number of intervals to create (default 100).
   * 
   * @param nb -
   *          the maximum number of intervals to create.
   */
  public void setMaxInterval(int nb) {
    m_intervalMaker.setMaxInterval(nb);
  }

  /**
   * Reloads the free intervals and the current maximum from the database.
   */
  @Override
  protected void resetIndex(ObservableConnection dbConnection) throws Exception {
    // create an instance able to build some queries
    QueryBuilder qb = new QueryBuilder(m_hostContext);
    debug("init IntervalSequenceNumber");
    // Clears intervals and the maximum before reloading; without it, stale free ranges would be
    // handed out twice.
    m_intervalMaker.reset();

    // The query returns existing values ordered by the field, and checkNextAdd relies on ascending
    // order to find the gaps between them.
    String strQuery = qb.createEquals(m_field, m_table, 
        m_testFields, m_testValues, m_field, 3);

    Transaction dbTransaction = null;
    try {
      dbTransaction = dbConnection.getTransaction();
      if (dbTransaction.getConnection() == null) {
        throw new Exception("No connection to database");
      }
      // create a statement to execute query on the database
      Statement statement = dbTransaction.getConnection().createStatement();
      ResultSet salesResultSet = null;
      try {
        // execute the query
        salesResultSet = statement.executeQuery(strQuery.toString());
        // Rows are read in order until the interval maker stops accepting values for this
        // reset.
        while (salesResultSet.next()) {
          if (!m_intervalMaker.checkNextAdd(salesResultSet.getInt(1))) {
            break;
          }
        }
      }
      finally {
        try {
          if (salesResultSet != null) {
            salesResultSet.close();
          }
          if (statement != null) {
            statement.close();
          }
          if (dbTransaction != null) {
            dbTransaction.close();
            // Set to null so the second query starts with a fresh transaction.
            dbTransaction = null;
          }
        }
        catch (Exception e) {
          // ignore.
        }
      }
    }
    catch (Exception e) {
      debug("Request failed: " + strQuery + " caught exception " + e.getMessage());
      throw e;
    }      

    final String strMax = "MAX(" + m_field + ")";
    // The maximum is read separately so values above the last free interval continue from the
    // highest stored one.
    strQuery = qb.createEquals(strMax, m_table, m_testFields, m_testValues, null, 0);

    try {
      dbTransaction = dbConnection.getTransaction();
      if (dbTransaction.getConnection() == null) {
        throw new Exception("No connection to database");
      }
      // create a statement to execute query on the database
      Statement statement = dbTransaction.getConnection().createStatement();
      ResultSet salesResultSet = null;
      try {
        // execute the query
        salesResultSet = statement.executeQuery(strQuery.toString());
        if (salesResultSet.next()) {
          m_intervalMaker.setMaximum(salesResultSet.getInt(1));
        }
      } finally {
        try {
          if (salesResultSet != null) {
            salesResultSet.close();
          }
          if (statement != null) {
            statement.close();
          }
          if (dbTransaction != null) {
            dbTransaction.close();
          }
        } catch (Exception e) {
        }
      }
    } catch (Exception e) {
      debug("Request failed: " + strQuery + " caught exception " + e.getMessage());
      throw e;
    }
    debug("Interval SequenceNumber, intervals are :" + m_intervalMaker);
  }
  /**
   * Fires onthefly deletion.
   */
  @Override
  protected void fireDeletion(ObservableConnection connection) throws Exception {
    // nothing to do.
  }
  /**
   * Gets the following sequenced.
   */
  @Override
  protected int getIndex() {
    // Free interval values are used first, then values above the maximum.
    return m_intervalMaker.getNextSequenced();
  }

  //
  // A private class which builds the free intervals.
  //
  private static class IntervalMaker {

    private int _nBeginList;

    private int _nMaxIntervalToCreate;

    private List _lIntervals;

    private boolean _bCanContinueCtrlCheck;

    private int _lNextIdxCtrlCheck;

    private Interval _currentInterval;

    private int _maxValue;

    /**
     * Constructor.
     */
    public IntervalMaker() {
      // set default values
      _nBeginList = 0;
      _nMaxIntervalToCreate = 100;
      _lIntervals = new LinkedList();
      reset();
    }

    /**
     * Reinitializes the maker.
     */
    public synchronized void reset() {
      _lIntervals.clear();
      // Scanning restarts at the begin value, and the maximum drops to begin - 1 so the first new
      // value is begin.
      _lNextIdxCtrlCheck = _nBeginList;
      setMaximumDefault();
      _bCanContinueCtrlCheck = true;
      _currentInterval = null;
    }
    /**
     * Changes the begin list index (affect reset).
     * 
     * @param begin -
     *          change the begin list index (affect reset).
     */
    public void setBeginList(int begin) {
      _nBeginList = begin;
      // Changing the begin also moves the scan start and default maximum; call it before reset or
      // resetIndex.
      _lNextIdxCtrlCheck = _nBeginList;
      setMaximumDefault();
    }
    /**
     * Sets the maximum of intervals list.
     * 
     * @param nb -
     *          set the maximum of intervals list.
     */
    public void setMaxInterval(int nb) {
      _nMaxIntervalToCreate = nb;
    }

    /**
     * Sets the maximum, never below the default one.
     * 
     * @param max
     *          the new maximum
     */
    public void setMaximum(int max) {
      // A maximum below the default is ignored; with begin 0 and MAX 7, the next value after
      // intervals is 8; with MAX null read as 0 and begin 5, it stays 4, giving 5.
      setMaximumDefault();
      if (max > _maxValue)
        _maxValue = max;
    }

    public void setMaximumDefault() {
      _maxValue = _nBeginList - 1;
    }
    /**
     * Checks next added, and creates part of interval.
     * 
     * @param toAdd
     */
    public boolean checkNextAdd(int toAdd) {
      if (_bCanContinueCtrlCheck) {
        // Values below the scan start are duplicates or already covered and are skipped.
        if (_lNextIdxCtrlCheck > toAdd)
          return true;
        else if (_lNextIdxCtrlCheck == toAdd) {
          // ok, this is still in the interval.
          _lNextIdxCtrlCheck++;
          return true;
        } else {
          // interval completed.
          _lIntervals.add(new Interval(_lNextIdxCtrlCheck, toAdd - 1));
          _lNextIdxCtrlCheck = toAdd + 1;
          // Scanning stops once the interval limit is reached; later values then return false
          // without being examined.
          return (_bCanContinueCtrlCheck = _lIntervals.size() < _nMaxIntervalToCreate);
        }
      }
      // ok, was not an error.
      return false;
    }

    public boolean canAddMoreIntervals() {
      return _bCanContinueCtrlCheck;
    }

    public int getNextSequenced() {

      // note: no check synchronization for interval.
      if (_currentInterval == null) {
        if (_lIntervals.isEmpty()) {
          // When no free interval remains, values grow past the maximum: with max 7, returns 8,
          // then 9.
          _maxValue++;
          return _maxValue;
        }
        _currentInterval = (Interval) _lIntervals.remove(0);
      }

      int ret = _currentInterval.next();
      // Intervals are inclusive, so [4:4] gives one value, 4, then becomes empty.
      if (_currentInterval.isEmpty()) {
        _currentInterval = null; // no more data reachable.
      }
      return ret;
    }

    /**
     * (overridden) Gets textual representation.
     */
    @Override
    public String toString() {
      StringBuffer sb = new StringBuffer();
      for (int i = _lIntervals.size() - 1; i >= 0; i--) {
        sb.insert(0, _lIntervals.get(i)).insert(0, " ");
      }
      sb.insert(0, " int=").insert(0, _maxValue).insert(0, "max=");
      return sb.toString();
    }
    //
    // A private class which represents the interval.
    // an interval has a begin and an ending inclusive.
    //
    private static class Interval {

      private int _begin;

      private int _end;

      /**
       * Constructor.
       * 
       * @param begin
       *          The beginning.
       * @param end
       *          The ending.
       */
      public Interval(int begin, int end) {
        _begin = begin;
        _end = end;
      }

      /**
       * Returns the next value of the interval.
       */
      public int next() {
        return _begin++;
      }

      /**
       * Checks if no more values could be found in this interval.
       */
      public boolean isEmpty() {
        return (_end < _begin);
      }

      /**
       * Gets textual representation.
       */
      @Override
      public String toString() {
        return "[" + _begin + ":" + _end + "]";
      }
    }
  }
}
