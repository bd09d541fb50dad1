/*
 * Tests that AutoDownloadProvider stores a table of event code to parameters for each id, and
 * returns them regrouped by event code, using an HSQLDB database opened for each test. Every call
 * to setAutoDownloadedParams is mirrored in an expected map of event code to id to parameters.
 * That map is compared with getAutoDownloadedParams through helpers that ignore value order. A
 * RemoteConfigService subclass injects the test connection and sends logging to the console.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AutoDownloadProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigService;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class AutoDownloadProviderTest extends TestCase {
  private HSqlDBConnectionProvider m_hSqlProvider;
  private AutoDownloadProvider m_autoDownloadProvider;

  protected void setUp() throws Exception {
    super.setUp();
    
    // Each test gets its own connection to the RemoteConfigServiceTest database, which tearDown
    // closes.
    m_hSqlProvider = new HSqlDBConnectionProvider("RemoteConfigServiceTest",
        new String[] { "source/com/lordevik/tt/genSrv/Services/RemoteConfigService/database" });
    
    RemoteConfigService remoteConfigService =
      new RemoteConfigServiceForTest(m_hSqlProvider.getHSqlDbConnection());
    m_autoDownloadProvider = new AutoDownloadProvider(remoteConfigService);
  }

  protected void tearDown() throws Exception {
    super.tearDown();
    
    m_hSqlProvider.closeConnection();
  }

  /**
   * Sets tables for ids 8, 15 and 12 and checks the regrouped view after the second and third,
   * then sets id 8 again and reads it back on its own.
   */
  public void testAllAutoDownloadedParams() throws Exception {
    // events 4186 -> params 16 and 43
    // events 4194 -> params 16
    Map<Integer, MultiHashMap<Integer, Integer>> expectedAutoDownloadedParams =
      new HashMap<Integer, MultiHashMap<Integer, Integer>>();
    expectedAutoDownloadedParams.put(4186, new MultiHashMap<Integer, Integer>());
    expectedAutoDownloadedParams.put(4194, new MultiHashMap<Integer, Integer>());
    MultiHashMap<Integer, Integer> autoDownloadedParamsPerEvent =
      new MultiHashMap<Integer, Integer>();
    autoDownloadedParamsPerEvent.putCollection(4186, Arrays.asList(16, 43));
    autoDownloadedParamsPerEvent.putCollection(4194, Arrays.asList(16));
    // Stores the table for id 8; the expectation records the same lists under event code and then
    // id, the reverse of the argument's nesting.
    m_autoDownloadProvider.setAutoDownloadedParams(8, autoDownloadedParamsPerEvent);
    expectedAutoDownloadedParams.get(4186).putCollection(8,
        autoDownloadedParamsPerEvent.getCollection(4186));
    expectedAutoDownloadedParams.get(4194).putCollection(8,
        autoDownloadedParamsPerEvent.getCollection(4194));
    
    // events 4186 -> params 16
    autoDownloadedParamsPerEvent = new MultiHashMap<Integer, Integer>();
    autoDownloadedParamsPerEvent.put(4186, 16);
    // Id 15 has only event 4186, so event 4194 in the expected map still holds just id 8.
    m_autoDownloadProvider.setAutoDownloadedParams(15, autoDownloadedParamsPerEvent);
    expectedAutoDownloadedParams.get(4186).putCollection(15,
        autoDownloadedParamsPerEvent.getCollection(4186));
    // Resolves to the private Map overload below rather than JUnit's Object version, because both
    // arguments are declared as Map.
    assertEquals(expectedAutoDownloadedParams,
        m_autoDownloadProvider.getAutoDownloadedParams());
    
    // events 4186 -> params 1, 10, 17
    // events 4194 -> params 1, 47, 65
    autoDownloadedParamsPerEvent = new MultiHashMap<Integer, Integer>();
    autoDownloadedParamsPerEvent.putCollection(4186, Arrays.asList(1, 10, 17));
    autoDownloadedParamsPerEvent.putCollection(4194, Arrays.asList(1, 47, 65));
    m_autoDownloadProvider.setAutoDownloadedParams(12, autoDownloadedParamsPerEvent);
    expectedAutoDownloadedParams.get(4186).putCollection(12,
        autoDownloadedParamsPerEvent.getCollection(4186));
    expectedAutoDownloadedParams.get(4194).putCollection(12,
        autoDownloadedParamsPerEvent.getCollection(4194));
    assertEquals(expectedAutoDownloadedParams,
        m_autoDownloadProvider.getAutoDownloadedParams());
    
    // events 4186 -> params 16, 17, 20
    autoDownloadedParamsPerEvent = new MultiHashMap<Integer, Integer>();
    autoDownloadedParamsPerEvent.putCollection(4186, Arrays.asList(16, 17, 20));
    // Sets id 8 a second time, now with only event 4186 mapped to 16, 17 and 20.
    m_autoDownloadProvider.setAutoDownloadedParams(8, autoDownloadedParamsPerEvent);
    // The expected table holds only event 4186, so this check requires the 4194 entry stored
    // earlier for id 8 to be gone.
    assertEquals(autoDownloadedParamsPerEvent,
        m_autoDownloadProvider.getAutoDownloadedParams(8));    
  }
  
  /**
   * Compares two event-code tables: same size, every expected key present, and each inner table
   * matched by the MultiHashMap overload below.
   */
  private void assertEquals(
      Map<Integer, MultiHashMap<Integer, Integer>> expectedMap,
      Map<Integer, MultiHashMap<Integer, Integer>> map) {
    assertEquals(expectedMap.size(), map.size());
    for (Integer key : expectedMap.keySet()) {
      assertTrue(key + " not in " + map.keySet(), map.containsKey(key));
      assertEquals(expectedMap.get(key), map.get(key));
    }
  }

  /**
   * Compares two multi-maps key by key using list size and containment, so value order does not
   * matter; when sizes differ the message shows both key sets.
   */
  private void assertEquals(MultiHashMap<Integer, Integer> expectedMultiHashMap,
      MultiHashMap<Integer, Integer> multiHashMap) {
    assertEquals(expectedMultiHashMap.keySet().toString() + multiHashMap.keySet().toString(),
        expectedMultiHashMap.size(), multiHashMap.size());
    for (Integer key : expectedMultiHashMap.keySet()) {
      assertTrue(key + " not in " + multiHashMap.keySet(), multiHashMap.containsKey(key));
      List<Integer> values = multiHashMap.getCollection(key);
      List<Integer> expectedValues = expectedMultiHashMap.getCollection(key);
      assertEquals(expectedValues.size(), values.size());
      assertTrue(expectedValues.toString() + values.toString(), expectedValues.containsAll(values));
    }
  }

  private class RemoteConfigServiceForTest extends RemoteConfigService {
    private static final long serialVersionUID = 1L;
    private ObservableConnection m_observableConnection;
    
    public RemoteConfigServiceForTest(
        ObservableConnection observableConn) throws Exception {
      super();
      m_observableConnection = observableConn;
      // Same injection as in the other provider test: the connection is kept here for getDb and
      // also written into the inherited m_dbConnection field.
      AccessUtility.setField(this, observableConn, new String[] { "m_dbConnection" });
    }

    public ObservableConnection getDb() {
      return m_observableConnection;
    }

    public void debug(String message, LogLevel level, Object data) {
      // nothing to do
    }

    public void logEvent(LogEvent event) {
      System.out.println(event.getText());
    }

    public void logEvent(Throwable throwable) {
      throwable.printStackTrace();
    }
    
    public void logEvent(SQLException exception) {
      exception.printStackTrace();
    }
  }
}
