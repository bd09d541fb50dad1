/*
 * Ties input fields to the columns of one database table and moves values between them. update
 * reads the rows matching a test condition into the fields, save writes the changed fields back to
 * those rows, and insert adds a new row from all fields. Fields are registered by column name
 * through bind, which comes first, and save reuses the condition stored by the last update, so
 * update must run before save. It also acts as an InputHost, supplying a label, a message bundle
 * and debug output taken from the host.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.db;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.DebugMasks;
import com.lordevik.tt.genSrv.Components.InputFields.IInputField;
import com.lordevik.tt.genSrv.Components.InputFields.InputHost;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.ExceptionFilters;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.NullTranslatableBundle;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>Title: DbEditorMotor</p>
 * <p>Description: database locate, update or insert </p>
 */
public class DbEditorMotor implements InputHost {

    /**
     * Maps a column name to its bound field; binding the same name again replaces the earlier
     * field. HashMap order is not bind order, and the loops below rely only on repeated walks of
     * the unchanged map keeping the same order.
     */
    private HashMap m_components = new HashMap();
    private QueryBuilder m_qBuild;
    private String m_strTable;

    /**
     * Condition stored by the last update and used as the WHERE part of save; null until update
     * runs.
     */
    private Object m_testFields;
    private Object m_testValues;

    private HostContext m_host = null;
    private ObservableConnection m_db;

    private TranslatableBundle m_messageBundle = new NullTranslatableBundle();
    /**
     * These defaults stay in place when the host is not a ModuleApplet.
     */
    private String m_strLabel = "?";

    public DbEditorMotor(HostContext host, ObservableConnection conn,
                         String strTable) throws SQLException,
            IllegalArgumentException {
        m_host = host;
        m_db = conn;
        // The table is checked before any field is assigned, so a missing table makes the
        // constructor throw SQLException.
        m_db.checkExists(strTable);
        m_strTable = strTable;
        m_qBuild = new QueryBuilder(m_host);
        if (m_host instanceof ModuleApplet) {
            ModuleApplet ma = (ModuleApplet) m_host;
            m_strLabel = ma.getLabel();
            m_messageBundle = ma.getMessageBundle();
        }
    }

    public void setEditable(boolean isEditable, boolean resetChanged) {
        for (Iterator i = m_components.values().iterator(); i.hasNext(); ) {
            IInputField f = (IInputField) i.next();
            f.setEditable(isEditable);
            // Resetting the changed flags means a later save writes only edits made after this
            // call.
            if (resetChanged) {
                f.resetChanged();
            }
        }
    }

    public boolean editValidated() {
        for (Iterator i = m_components.values().iterator(); i.hasNext(); ) {
            IInputField f = (IInputField) i.next();
            // Blank fields count as valid. The first non-blank invalid field ends the loop with
            // false.
            if (!f.isBlank() && ! f.isValid()) {
                return false;
            }
        }
        return true;
    }


    public void save() throws SQLException {
        ArrayList fields = new ArrayList();
        ArrayList values = new ArrayList();
        for (Iterator i = m_components.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry entry = (Map.Entry) i.next();
            String strField = (String) entry.getKey();
            IInputField f = (IInputField) entry.getValue();
            // Only non-blank, changed fields are written, so a changed field that reports blank is
            // left out of the update.
            if (!f.isBlank() && f.hasChanged()) {
                fields.add(strField);
                values.add(f.getValue());
                debug(strField + " changed");
            }
        }
        // With no changed field, no statement runs.
        if (!fields.isEmpty()) {
            String strQuery = m_qBuild.createUpdate(m_strTable,
                    fields.toArray(),
                    values.toArray(),
                    m_testFields, m_testValues);
            m_db.doUpdate(strQuery);
        }
    }

    public void insert() throws SQLException {
        // The keySet and the values are walked separately, and names and values pair up because
        // both views of the unchanged map iterate in the same order.
        Collection fields = m_components.keySet();
        Object[] values = new Object[fields.size()];
        int idx = 0;
        for (Iterator i = m_components.values().iterator(); i.hasNext(); ) {
            IInputField f = (IInputField) i.next();
            values[idx++] = f.getValue();
        }
        // No bound fields means no insert. Unlike save, blank and unchanged fields are included.
        if (!fields.isEmpty()) {
            String strQuery = m_qBuild.createInsert(m_strTable, fields.toArray(),
                    values);
            m_db.doUpdate(strQuery);
        }
    }

    public void update(Object testFields, Object testValues) throws
            SQLException {
        m_testFields = testFields;
        m_testValues = testValues;
        // SELECT * lets every bound column be read from each row.
        String strQuery = m_qBuild.createEquals("*", m_strTable, testFields,
                testValues, false);
        // Value shared by all matching rows, null where the rows differ
        final Object[] commonValue = new Object[m_components.size()];
        try {
            m_db.executeQuery(strQuery, null, new ResultIterator() {
                public boolean process(int iIndex, ResultSet res,
                                       Object obj) throws Exception {
                    int j = 0;
                    for (Iterator i = m_components.values().iterator();
                         i.hasNext(); ) {
                        IInputField f = (IInputField) i.next();

                        // The first row (index 1) seeds each slot, and later rows keep it only
                        // when they are equal. For example, rows holding "A" and "A" give "A",
                        // while "A" then "B" give null. With no rows every slot stays null, so
                        // every field is set to null.
                        if (iIndex == 1) {
                            commonValue[j] = f.interpretValue(res);
                        } else {
                            Object val = f.interpretValue(res);
                            // A null value from a later row clears the field, and a field once cleared
                            // to null stays null.
                            if (val == null || ! val.equals(commonValue[j])) {
                                commonValue[j] = null;
                            }
                        }
                        j++;
                    }
                    return true;
                }
            });
        } catch (Exception ex) {
            // Errors go to acceptSQL, and the fields are still set below from whatever rows were
            // read.
            ExceptionFilters.acceptSQL(ex);
        }
        // j pairs each slot with its field because this loop and the one in the iterator walk
        // values() of the same map in the same order.
        int j = 0;
        for (Iterator i = m_components.values().iterator(); i.hasNext(); ) {
            IInputField f = (IInputField) i.next();
            System.out.println("c=" + f + " val=" + commonValue[j]);
            f.setValue(commonValue[j]);
            j++;
        }
    }

    public void bind(IInputField component, String strName) {
        try {
            // If the column is missing, the exception is reported but the field is still bound.
            m_db.checkExists(m_strTable, strName);
        } catch (SQLException ex) {
            ApplicationContext.handleException(ex);
        }
        m_components.put(strName, component);
    }


    public void debug(String s) {
        if (m_host != null) {
            // Uses the host's debug output under the DB_EDITOR mask, and falls back to the
            // application-wide one when there is no host.
            m_host.debug(DebugMasks.DB_EDITOR, s);
        } else {
            ApplicationContext.debug(DebugMasks.DB_EDITOR, s);
        }
    }

    public String getLabel() {
        return m_strLabel;
    }

    public TranslatableBundle getMessageBundle() {
        return m_messageBundle;
    }
}
