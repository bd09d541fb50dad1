/*
 * Verifies that an AutoDownloadProvider backed by an HSQLDB database, built from the
 * RemoteConfigService database directory, reports no auto-downloaded parameters before any are
 * set. A RemoteConfigService subclass injects the test connection and routes logging to the
 * console.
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
import java.util.Map;

import junit.framework.TestCase;

public class AutoDownloadProvider1Test extends TestCase {
  private HSqlDBConnectionProvider m_hSqlProvider;
  private AutoDownloadProvider m_autoDownloadProvider;

  protected void setUp() throws Exception {
    super.setUp();
    
    // Opens a database named RemoteConfigServiceTest, loaded from the listed directory, for each
    // test; tearDown closes it again.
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
  
  public void testGetAutoDownloadedParamsEmpty() throws Exception {
    Map<Integer, MultiHashMap<Integer, Integer>> autoDownloadedParams =
      m_autoDownloadProvider.getAutoDownloadedParams();
    assertTrue(autoDownloadedParams.isEmpty());
  }

  private class RemoteConfigServiceForTest extends RemoteConfigService {
    private static final long serialVersionUID = 1L;
    private ObservableConnection m_observableConnection;
    
    public RemoteConfigServiceForTest(
        ObservableConnection observableConn) throws Exception {
      super();
      m_observableConnection = observableConn;
      // Also writes the connection into the inherited m_dbConnection field by name, so base-class
      // code reading that field and callers of getDb see the same connection.
      AccessUtility.setField(this, observableConn, new String[] { "m_dbConnection" });
    }

    public ObservableConnection getDb() {
      return m_observableConnection;
    }

    /**
     * Debug output is dropped, while log events go to standard output and exceptions to standard
     * error, so problems during a test still show.
     */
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
