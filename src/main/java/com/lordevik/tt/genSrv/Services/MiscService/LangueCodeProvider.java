/*
 * Keeps the shared table of known languages and aligns the database table PKF_MISC_LANGUE_CODES
 * with it. A static block loads eight built-in codes. The constructor then adds languages from
 * configuration, inserts each missing row, updates rows whose code differs, and finally replaces
 * the shared map with what the database holds. Because the map is static, every instance and the
 * static methods read and change the same data, and reInitLangues puts it back to the eight
 * defaults.
 */
package com.lordevik.tt.genSrv.Services.MiscService;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class LangueCodeProvider {

  private static final String IDINI_LANGUE_ROOT = "Language";

  /**
   * This map is replaced by the constructor, so after construction it mirrors the database rather
   * than only the defaults and configuration.
   */
  private static Map<Integer, LangueCode> m_langues = new HashMap<Integer, LangueCode>();

  /** Server providing error and debug facilities, as well as access to the database */
  private MiscService m_server;

  /** Provides SQL queries */
  private QueryBuilder m_queryBuilder;

  /** Database connection */
  private ObservableConnection m_dbConnection;

  static {
    initLangues();
  }

  public LangueCodeProvider(MiscService server) throws Exception {
    m_dbConnection = server.getDb();
    m_queryBuilder = new QueryBuilder(server);
    m_server = server;

    // Configuration is merged before the sync loop so that configured languages are written to the
    // database too.
    setAdditionalLangues(server.getPropertyReader());

    // On synchronise le map m_langues avec la réalité (la DB)
    Map<Integer, LangueCode> mapOfDb = createLangueCodesFromDb();
    for (LangueCode lang : m_langues.values()) {
      // Rows are matched by id; a database row whose id is not in the map is left untouched by
      // this loop.
      LangueCode db = mapOfDb.get(lang.getLangueCodeId());
      if (db == null) {
        String insert = m_queryBuilder.createInsert("PKF_MISC_LANGUE_CODES", new Object[] {
                MiscServiceRepository.PKF_MISC_LANGUE_CODES.LANGUE_CODE_ID,
                MiscServiceRepository.PKF_MISC_LANGUE_CODES.LANGUE_CODE },
                                                    new Object[] {
                                                        lang.getLangueCodeId(),
                                                        lang.getLangueCode() });
        m_server.executeRequestOfModification(insert);
      } else {
        // Ids already match here, so equals fails only when the stored code differs. For example,
        // id 3 stored as "en" gets updated to "en-US".
        if (!db.equals(lang)) {
          // Update
          String update = m_queryBuilder.createUpdate("PKF_MISC_LANGUE_CODES",
                                                      new Object[] {
                                                          MiscServiceRepository.PKF_MISC_LANGUE_CODES.LANGUE_CODE },
                                                      new Object[] { lang.getLangueCode() },
                                                      new Object[] { MiscServiceRepository.PKF_MISC_LANGUE_CODES.LANGUE_CODE_ID },
                                                      new Object[] { lang.getLangueCodeId() });
          m_server.executeRequestOfModification(update);
        }
      }
    }
    // Reloading from the database picks up the rows inserted or updated above, plus any rows that
    // only the database has.
    m_langues = createLangueCodesFromDb();
  }

  private static void initLangues() {
    addLangue(1, "fr");
    addLangue(2, "en");
    addLangue(3, "en-US");
    addLangue(4, "de");
    addLangue(5, "es");
    addLangue(6, "it");
    addLangue(7, "nl");
    addLangue(8, "pt");
  }

  private static void addLangue(int id, String langue) {
    // The put replaces any entry with the same id, so a configured language reusing id 2 overrides
    // "en".
    m_langues.put(id, new LangueCode(id, langue));
  }

  /** Remet les langues à leur valeur initiale
   */
  public static void reInitLangues() {
    m_langues.clear();
    initLangues();
  }

  /**
   *  @param langueCodeId L'ID de la LangueCode recherchée
   */
  public LangueCode getLangueCode(Integer langueCodeId) {
    return m_langues.get(langueCodeId);
  }

  public Map<Integer, LangueCode> getLangueCodes() {
    return m_langues;
  }

  /**
   *  @return La liste des LangueCode telle que connue de la DB
   */
  private Map<Integer, LangueCode> createLangueCodesFromDb() throws Exception {
    // The map is final so the anonymous row callback below can fill it.
    final Map<Integer, LangueCode> res = new HashMap<Integer, LangueCode>();

    Object[] objFld = { MiscServiceRepository.PKF_MISC_LANGUE_CODES.LANGUE_CODE_ID,
                       MiscServiceRepository.PKF_MISC_LANGUE_CODES.LANGUE_CODE };
    Object[] objTbl = { "PKF_MISC_LANGUE_CODES" };
    // Create query string
    final String strQuery = m_queryBuilder.createEquals(objFld, objTbl);
    // Execute query and fill the map with the results
    m_dbConnection.executeQuery(strQuery, null, new ResultIterator<Object>() {
      public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
        Integer langueCodeId = MiscServiceRepository.PKF_MISC_LANGUE_CODES.LANGUE_CODE_ID.getAsInteger(result);
        String strCode = MiscServiceRepository.PKF_MISC_LANGUE_CODES.LANGUE_CODE.getAsString(result);

        // Each row loaded here is also entered in the LangueCode registry through its constructor.
        LangueCode langueCode = new LangueCode(langueCodeId, strCode);
        res.put(langueCodeId, langueCode);
        m_server.debug("LangueCode loaded from DB: " + langueCodeId + "-" + strCode, Log.DEBUG, this);
        return true;
      }
    });
    return res;
  }

  /** Read additional languages from configuration file
   * @param pr Property reader
   */
  public static void setAdditionalLangues(PropertyReader pr) {
    // Each group under "Language" describes one extra language.
    PropertyReader.PropertyGroup[] pg = pr.getAsGroups(IDINI_LANGUE_ROOT);
    // Each property group
    for (int i = 0; i < pg.length; i++) {
      try {
        // The group's master value gives the id and its "desc" property gives the code. Only
        // PropertyException is caught, so an error from parseInt is not handled by this loop.
        int id = Integer.parseInt(pg[i].getMasterValue());
        String strLangue = pg[i].getPropertyReader().getAsString("desc");
        addLangue(id, strLangue);
      } catch (PropertyException ex) {
        // ignore invalid property group
      }
    }
  }

}
