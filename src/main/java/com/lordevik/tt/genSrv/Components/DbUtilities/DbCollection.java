package com.lordevik.tt.genSrv.Components.DbUtilities;

import java.sql.ResultSet;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The values (as strings) of the first column returned by a query. In a query built by the
 * QueryBuilder it stands for its own SELECT, as a sub-query; with a connection its values are read
 * by update(), or on first use.
 */
public class DbCollection extends AbstractCollection<Object> {

    private ObservableConnection m_db;
    private String m_query;
    private List<Object> m_values = null;

    public DbCollection(String query) {
        this(null, query);
    }

    public DbCollection(ObservableConnection db, String query) {
        // db may be null when the collection is used only as a sub-query text. Reading values then
        // fails with IllegalStateException.
        m_db = db;
        m_query = query;
    }

    public String getQuery() {
        return m_query;
    }

    /** Reads the values from the database. */
    public void update() throws Exception {
        // The values are stored only after the query completes, so a failed read keeps the
        // previous values.
        final List<Object> values = new ArrayList<Object>();
        m_db.executeQuery(m_query, values, new ResultIterator<List<Object>>() {
            @Override
            public boolean process(int iIndex, ResultSet result, List<Object> obj) throws Exception {
                obj.add(result.getString(1));
                return true;
            }
        });
        m_values = values;
    }

    private List<Object> getValues() {
        // Values are read once and cached; later calls do not query again until update() is
        // called.
        if (m_values == null) {
            try {
                update();
            } catch (Exception ex) {
                // Wrapped because iterator() and size() cannot throw checked exceptions.
                throw new IllegalStateException("Cannot read " + m_query, ex);
            }
        }
        return m_values;
    }

    @Override
    public Iterator<Object> iterator() {
        return getValues().iterator();
    }

    @Override
    public int size() {
        return getValues().size();
    }
}
