package com.lordevik.tt.genSrv.Services.Purge;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Base of the purgers: keeps the descriptor type the purger applies, and reads the usual purger
 * settings (keys table, column, whereFields, whereValues) from a PropertyReader.
 */
public abstract class AbstractPurger implements IPurger
{
    static final long serialVersionUID = 1L;

    public static final String IDINI_TABLE = "table";
    public static final String IDINI_COLUMN = "column";
    public static final String IDINI_WHERE_FIELDS = "whereFields";
    public static final String IDINI_WHERE_VALUES = "whereValues";

    /**
     * Descriptor type this purger applies.
     */
    private Class m_acceptedDescr;

    protected void setAcceptedPurgeDescr(Class descrType)
    {
        m_acceptedDescr = descrType;
    }

    public boolean accepts(Class descrType)
    {
        // Returns false while no type is set or for a null argument; subclasses of the accepted
        // type are accepted too.
        return m_acceptedDescr != null && descrType != null && m_acceptedDescr.isAssignableFrom(descrType);
    }

    public abstract int processPurge(IPurgeDescriptor descr, HostContext host, Transaction transaction) throws Exception;

    public static String getTable(PropertyReader pr) throws MissingPropertyException
    {
        return pr.getAsString(IDINI_TABLE);
    }

    public static DbField getColumn(PropertyReader pr, String table) throws MissingPropertyException
    {
        return new DbField(table, pr.getAsString(IDINI_COLUMN));
    }

    /**
     * @return the fields of the where clause (DbField[]), or null if none is set
     */
    public static Object getWhereFields(PropertyReader pr, String table)
    {
        // A missing key gives null, not an empty array, so callers can tell "no where clause"
        // apart from an empty list.
        List<String> names = split(pr.getAsString(IDINI_WHERE_FIELDS, null));
        if (names == null)
        {
            return null;
        }
        // Every field is qualified with the same table as the purged column.
        DbField[] fields = new DbField[names.size()];
        for (int i = 0; i < fields.length; i++)
        {
            fields[i] = new DbField(table, names.get(i));
        }
        return fields;
    }

    /**
     * @return the values of the where clause, one a field, or null if none is set
     */
    public static Object getWhereValues(PropertyReader pr)
    {
        List<String> values = split(pr.getAsString(IDINI_WHERE_VALUES, null));
        // The result is an Object[] of trimmed Strings, in the order they were written.
        return values == null ? null : values.toArray();
    }

    private static List<String> split(String str)
    {
        if (str == null)
        {
            return null;
        }
        List<String> result = new ArrayList<String>();
        // Commas and semicolons both separate values, and empty tokens are dropped: "a,,b; c"
        // gives [a, b, c]. A string holding only separators gives an empty list, not null.
        StringTokenizer tok = new StringTokenizer(str, ",;");
        while (tok.hasMoreTokens())
        {
            result.add(tok.nextToken().trim());
        }
        return result;
    }

    public String toString()
    {
        return getClass().getName();
    }
}
