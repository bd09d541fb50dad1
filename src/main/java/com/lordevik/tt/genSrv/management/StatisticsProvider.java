package com.lordevik.tt.genSrv.management;

import com.lordevik.tt.genSrv.management.statistics.Statistic;

import javax.management.ObjectName;

/**
 * Each component supporting the gathering of statistics must implement this
 * management interface.
 * <p>
 * The interface provides the names of all statistics, access to all
 * available statistics, and a way to get direct access to individual statistics.
 *
 *
 */
public interface StatisticsProvider
{
/**
   * Gets the names of the available statistics.
   *
   *@return        The names of the statistics.
   */
   public String[] getStatisticNames();

  /**
   * Gets all of the available statistics as a single array.
   */
   public Statistic[] getStatistics();

  /**
   * Gets the statistic with the given name.
   * @param name The name of the statistic to return.
   */
   public Statistic getStatistic(String name);

  /**
   * Gets the object name of the MBean for the statistic with the given name.
   * @param name The name of the statistic to return.
   */
   public ObjectName getStatisticAsMBean(String name);

}
