package com.lordevik.tt.genSrv.management.demo.exampleService;

import com.lordevik.tt.genSrv.ServiceManager.ServiceMBean;

import java.util.Collection;
import java.util.Map;
import java.util.Properties;

import javax.management.ObjectName;

/**
 * ExampleService's very own Mgt interface.
 * <br>Contains the JMX compliant getters/accessors methods.
 * <br>The "MBean" suffix is mandatory.
 */
public interface ExampleServiceMBean extends ServiceMBean
{
  /**
   * return the service's map as a Collection so it can be graphically displayed as a Table
   * @return
   */
  Collection getKeysAsCollection();

  /**
   * return the service's map as a Collection so it can be graphically displayed as a Table
   * @return
   */
  Collection getValuesAsCollection();

  /**
   * return the service's map (duplication for test)
   * @return
   */
  Map getMap();

  /**
   * Element 0 holds two fixed entries, and element 1 holds the JVM system properties.
   */
  Properties[] getPropertyArray();

  /**
   * Named "obtain" rather than "get", so JMX exposes it as an operation and not as an attribute.
   */
  ObjectName obtainMyObjectName();

  /**
   * Test of the performed actions statistics
   * @param value
   */
  int calcLength(String value);

  /**
   * configure simulation parameters
   * @param min
   * @param max
   */
  void configSimulationParams(int min, int max);

  /**
   * start simulation at a period interval
   * @param period
   */
  void startSimulation(long period);

  /**
   * read simulation value
   */
  int getSimulationValue();
}
