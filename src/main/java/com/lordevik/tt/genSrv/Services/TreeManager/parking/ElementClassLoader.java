/*
 * Reads every row of the PKF_TM_CLASSES table and builds a map from each loaded Java class to its
 * numeric class id. The host context supplies the database that runs the query, and the separate
 * debug sink receives failures. A row whose class name cannot be resolved is logged and left out,
 * so the map can hold fewer entries than the table has rows.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class ElementClassLoader {

    private HostContext m_hc = null;
    private IDebug      m_db = null;

    public ElementClassLoader(HostContext hc, IDebug db) {
        setHc(hc);
        setDb(db);
    }

    protected IDebug getDb() {
        return m_db;
    }

    protected void setDb(IDebug db) {
        m_db = db;
    }

    protected HostContext getHc() {
        return m_hc;
    }

    protected void setHc(HostContext hc) {
        m_hc = hc;
    }

    /**
     * This method loads all element classes with their ids.
     * Classes that cannot be found are logged and skipped.
     * @return A map from each element class to its id
     * @throws Exception: on database error.
     */
    public Map <Class<?>, Integer> loadAll() throws Exception {
        final Map <Class<?>, Integer> idByClass = new HashMap <Class<?>, Integer> ();
        QueryBuilder qb = new QueryBuilder(getHc());
        Object fields = null;
        Object tables = "PKF_TM_CLASSES";
        String strQuery = qb.createEquals(fields, tables);
    
        // The map passed here is the object handed to the iterator as obj for each row, so every
        // resolved row is added straight into idByClass.
        getHc().getDb().executeQuery(strQuery, idByClass, new ResultIterator <Map <Class<?>, Integer>> (){
            public boolean process(int iIndex, ResultSet resultOfQuery, Map <Class<?>, Integer> obj) throws SQLException {
                Map <Class<?>, Integer> classesMap = obj;
                Integer classID = ParkRepository.PkfTMClasses.CLASS_ID.getAsInteger(resultOfQuery);
                String ClassName = ParkRepository.PkfTMClasses.CLASS_NAME.getAsString(resultOfQuery);
                try {
                    // Class.forName resolves the stored fully qualified name. If two rows name the
                    // same class, the later row's id replaces the earlier one.
                    classesMap.put(Class.forName(ClassName), classID);
                } catch (ClassNotFoundException e) {
                    getDb().debug("Exception raised when loading element class with id :" + classID , Log.WARNING, this);
                    getDb().debug(e, Log.EXCEPTION, this);
                }
                return true;
            }
        });
        return idByClass;
    
    }

}
