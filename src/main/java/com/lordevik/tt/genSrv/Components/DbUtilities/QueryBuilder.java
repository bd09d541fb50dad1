package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Components.Debug.DebugMasks;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * Generates well-formed SQL queries.
 * 
 */
public class QueryBuilder
{
    private static final int CNV_QUOTE = 1; // quote strings

    private static final int CNV_NOTABLE = 2; // do not prepend 'table.' to
                                              // DbField

    /** DISTINCT clause is added when true. */
    public static final int IS_DISTINCT = 1;

    /** Ascending order flag. */
    public static final int ORDER_BY_ASC = 2;

    /** Descending instead of ascending order, when true. */
    public static final int ORDER_BY_DESC = 4;

    /** remove NULL data in INSERT or UPDATE, when true. */
    public static final int REMOVE_NULL = 0x8;

    public static final int OUTER_JOIN = 0x10;
    
    private HostContext m_hostContext;
    
    public QueryBuilder(HostContext host)
    {
        m_hostContext = host;
    }
    
    private void debug(String s)
    {
        if(m_hostContext != null)
        {
            m_hostContext.debug(DebugMasks.DB_QUERY, s);
        }
        else
        {
            ApplicationContext.debug(DebugMasks.DB_QUERY, s);
        }
    }
    /**
     * Constant to use to specify a comparison to null.
     */
    public static final Null NULL = new Null();
    /**
     * Constant to use to specify a comparison to not null.
     */
    public static final NotNull NOT_NULL = new NotNull();

    /**
     * Standard SELECT query.
     * 
     * @param retFields
     *            comma separated list of fields to retrieve or *.
     * @param tables
     *            comma-separated list of tables.
     * @param testFields
     *            comma-separated list of fields on which to test testValues.
     * @param testValues
     *            comma-separated list of corresponding test values, or null to
     *            test all rows.
     * @param orderBy
     *            null or by which field to order by ascending or descending.
     * @param optionFlgs
     *            bitfield made of {@link #IS_DISTINCT} or {@link #ORDER_BY_ASC}
     *            or {@link #ORDER_BY_DESC}, or none to use standard SELECT.
     * @return SELECT SQL statement.
     */
    public String createEquals(Object retFields, Object tables, Object testFields, Object testValues, Object orderBy,
            int optionFlgs)
    {
        StringBuffer sb = new StringBuffer("SELECT ");
        if ((optionFlgs & IS_DISTINCT) != 0)
            sb.append(" DISTINCT ");
        if (retFields == null)
            sb.append(" * ");
        else
            appendList(sb, retFields);
        sb.append(" FROM ");
        appendList(sb, tables);
        if (testFields != null)
        {
            if ((optionFlgs & OUTER_JOIN) != 0)
                this.appendWhereClause(sb, testFields, testValues, true);
            else
                this.appendWhereClause(sb, testFields, testValues, false);
        }
        if (orderBy != null)
        {
            sb.append(" ORDER BY ");
            appendList(sb, orderBy);
            if ((optionFlgs & ORDER_BY_DESC) != 0)
            {
                sb.append(" DESC");
            }
        }
        String strRet = sb.toString();
        debug("createEquals: " + strRet);
        return strRet;
    }

    /**
     * Standard SELECT query.
     * 
     * @param retFields
     *            comma separated list of fields to retrieve or *.
     * @param tables
     *            comma-separated list of tables.
     * @return SELECT SQL statement.
     */
    public String createEquals(Object retFields, Object tables)
    {
        return createEquals(retFields, tables, null, null, null, 0);
    }

    /**
     * Standard SELECT query.
     * 
     * @param fields comma-separated list of fields to retrieve.
     * @param table name of table to query.
     * @param testField name of field on which to test testValue.
     * @param testValue value of field to SELECT.
     * @param isDistinct when true, SELECT SQL statement is added DISTINCT clause.
     * @return SELECT SQL statement.
     */
    public String createEquals(Object fields, Object table, Object testField, Object testValue, boolean isDistinct)
    {
        return createEquals(fields, table, testField, testValue, isDistinct, null);
    }

    /**
     * Standard SELECT query. NB to clarify the parameters, use the method with
     * same signature but with int (binary mask) as last parameter. E.g. <code>createEquals</code>
     * 
     * @param fields field or comma-separated list of fields to retrieve.
     * @param table name of table to query.
     * @param testField name of field on which to test testValue.
     * @param testValue value of field to SELECT.
     * @param isDistinct when true, SELECT SQL statement is added with DISTINCT
     *        clause.
     * @param orderby field to sort output from.
     * @return SELECT SQL statement.
     */
    public String createEquals(Object fields, Object table, Object testField, Object testValue, boolean isDistinct,
            Object orderby)
    {
        int flag = 0;
        if (isDistinct)
        {
            flag |= QueryBuilder.IS_DISTINCT;
        }
        if (orderby != null)
        {
            flag |= QueryBuilder.ORDER_BY_ASC;
        }
        return createEquals(fields, table, testField, testValue, orderby, flag);
    }

    /**
     * Standard SELECT query.
     * 
     * @param fields
     *            comma-separated list of fields to retrieve.
     * @param table
     *            name of table to query.
     * @param testField
     *            name of field on which to test testValue
     * @param testValue
     *            value of field to SELECT.
     * @param optionFlgs
     *            bitfield made of {@link #IS_DISTINCT} or {@link #ORDER_BY_ASC}
     *            or {@link #ORDER_BY_DESC}, or none to use standard SELECT.
     * 
     * @return SELECT SQL statement.
     */
    public String createEquals(Object fields, Object table, Object testField, Object testValue, int optionFlgs)
    {
        return createEquals(fields, table, testField, testValue, null, optionFlgs);
    }

    /**
     * Prepared SELECT query with a placeholder for each test field.
     * 
     * @param fields
     *            comma-separated list of fields to retrieve.
     * @param table
     *            name of table to query.
     * @param testField
     *            name of field on which to test testValue
     * @param optionFlgs
     *            bitfield made of {@link #IS_DISTINCT} or {@link #ORDER_BY_ASC}
     *            or {@link #ORDER_BY_DESC}, or none to use standard SELECT.
     * 
     * @return prepared SELECT request.
     */
    public PreparedRequest createPreparedEquals(Object fields, Object table, Object testField, int optionFlgs)
    {
        return createPreparedEquals(fields, table, testField, null, optionFlgs);
    }
    /**
     * Prepared SELECT query with a placeholder for each test field.
     * 
     * @param fields
     *            comma-separated list of fields to retrieve.
     * @param table
     *            name of table to query.
     * @param testField
     *            name of field on which to test testValue
     * @param orderBy
     *            null or by which field to order by.
     * @param optionFlgs
     *            bitfield made of {@link #IS_DISTINCT} or {@link #ORDER_BY_ASC}
     *            or {@link #ORDER_BY_DESC}, or none to use standard SELECT.
     * 
     * @return prepared SELECT request.
     */
    public PreparedRequest createPreparedEquals(Object fields, Object table, Object testField, Object orderBy, int optionFlgs)
    {
        Object[] testValue;
        int iNb;
        if(testField instanceof Object[])
        {
            Object[] aFields = (Object[])testField;
            iNb = aFields.length;
            testValue = new Character[iNb];
            Arrays.fill(testValue, Character.valueOf('?'));
        }
        else
        {
            testValue = new Character[1];
            testValue[0] = '?';
            iNb = 1;
        }
        return new PreparedRequest(m_hostContext,
                createEquals(fields, table, testField, testValue, orderBy, optionFlgs), iNb, 0);
    }

    /**
     * Standard SELECT query (compare version).
     * 
     * @param fields
     *            comma-separated list of fields to retrieve.
     * @param table
     *            name of table to query.
     * @param testFields
     *            name of field on which to test testValue (or comma-separated
     *            list of field names or null).
     * @param testValue
     *            value of field to SELECT (or comma-separated list of values or
     *            null).
     * @param compareField
     *            field to compare.
     * @param compareValue
     *            value for comparison or keyword NOT_NULL/NULL.
     * @param opComp
     *            comparison operator.
     * @param isDistinct
     *            when true, SELECT SQL statement is added with DISTINCT clause.
     * @param orderby
     *            null or by which field to order by.
     * @return SELECT SQL statement.
     */
    public String createCompare(Object fields, Object table, Object testFields, Object testValue, Object compareField,
            Object compareValue, String opComp, boolean isDistinct, Object orderby)
    {
        StringBuffer sb = new StringBuffer(createEquals(fields, table, testFields, testValue, isDistinct, null));
        if (testFields != null)
            sb.append(" AND ");
        else
            sb.append(" WHERE ");
        convertOutput(sb, compareField, 0);
        convertOutput(sb, opComp, 0);
        convertOutput(sb, compareValue, CNV_QUOTE);
        if (orderby != null)
        {
            sb.append(" ORDER BY ");
            appendList(sb, orderby);
        }
        String strRet = sb.toString();
        debug("createCompare: " + strRet);
        return strRet;
    }

    /**
     * Create WHERE clause used for SELECT, UPDATE, DELETE queries.
     * 
     * @param testFields comma-separated list of fields on which to test testValue
     * @param testValue corresponding value of field to SELECT.
     * @return WHERE clause of a query.
     */
    public String createWhere(Object testFields, Object testValue)
    {
        StringBuffer sb = new StringBuffer();
        appendWhereClause(sb, testFields, testValue);
        return sb.toString();
    }

    public void appendWhereClause(StringBuffer sb, Object testFields, Object testValue)
    {
        appendWhereClause(sb, testFields, testValue, false);
    }

    /**
     * Fill out the WHERE clause of an SQL query by appending it to the given
     * string buffer.
     * 
     * @param sb <code>StringBuffer</code> to add the WHERE parameters to
     * @param testFields either a single field, or an array of fields
     * @param testValue either a single value, or an array of values
     * @param bOuterJoin to add outer join
     */
    public void appendWhereClause(StringBuffer sb, Object testFields, Object testValue, boolean bOuterJoin)
    {
        sb.append(" WHERE ");

        appendTestClause(sb, testFields, testValue, bOuterJoin);
    }
    
    public void appendTestClause(StringBuffer sb, Object testFields, Object testValue, boolean bOuterJoin)
    {        
        if (testFields instanceof Object[])
        {
            if (!(testValue instanceof Object[]))
                throw new IllegalArgumentException("testFields array, testValues scalar");
            Object[] aFields = (Object[]) testFields;
            Object[] aValues = (Object[]) testValue;
            if (aFields.length != aValues.length)
                throw new IllegalArgumentException("testFields, testValues length mismatch");
            for (int i = 0; i < aFields.length; i++)
            {
                if (i != 0)
                    sb.append(" AND ");
                sb.append(mkTest(aFields[i], aValues[i], bOuterJoin));
            }
        }
        else if (testValue instanceof Object[])
        {
            Object[] aValues = (Object[]) testValue;
            sb.append("(");
            for (int i = 0; i < aValues.length; i++)
            {
                if (i != 0)
                    sb.append(" OR ");
                sb.append(mkTest(testFields, aValues[i], bOuterJoin));
            }
            sb.append(")");
        }
        else
        {
            sb.append(mkTest(testFields, testValue, bOuterJoin));
        }
    }

    public void appendWhereClause(StringBuffer sb, Object testFields, Object testValue, Object comparator)
    {
        appendWhereClause(sb, testFields, testValue, comparator, false);
    }
    
    public void appendWhereClause(StringBuffer sb, Object testFields, Object testValue, Object comparator, boolean bOuterJoin)
    {
        sb.append(" WHERE ");

        appendClause(sb, testFields, testValue, comparator, bOuterJoin);
    }
   
    public void appendClause(StringBuffer sb, Object testFields, Object testValue, Object comparator)
    {
        appendClause(sb, testFields, testValue, comparator, false);
    }

    public void appendClause(StringBuffer sb, Object testFields, Object testValue, Object comparator, boolean bOuterJoin)
    {        
        if(comparator instanceof Object[])
        {
            if (!(testValue instanceof Object[]) || !(testFields instanceof Object[]))
                throw new IllegalArgumentException("testFields array, testValues scalar");

            Object[] aFields = (Object[]) testFields;
            Object[] aValues = (Object[]) testValue;
            Object[] aComp = (Object[])comparator;
            if ((aFields.length != aValues.length) || (aComp.length != aValues.length))
                throw new IllegalArgumentException("testFields, testValues length mismatch");
            for (int i = 0; i < aFields.length; i++)
            {
                if (i != 0)
                    sb.append(" AND ");
                sb.append(mkTestComp(aFields[i], aValues[i], aComp[i], bOuterJoin));
            }
        }
        else if (testValue instanceof Object[])
        {
            Object[] aValues = (Object[]) testValue;
            Object[] aFields = (Object[])testFields;
            if ((aFields.length != aValues.length))
                throw new IllegalArgumentException("testFields, testValues length mismatch");
            for (int i = 0; i < aFields.length; i++)
            {
                if (i != 0)
                    sb.append(" AND ");
                sb.append(mkTestComp(aFields[i], aValues[i], comparator, bOuterJoin));
            }
        }
        else
        {
            sb.append(mkTestComp(testFields, testValue, comparator, bOuterJoin));
        }
    }
    private String mkTestComp(Object field, Object value, Object comparator, boolean bOuterJoin)
    {
        StringBuffer sb = new StringBuffer("(");
        sb.append(field.toString());
        sb.append(comparator.toString());
        convertOutput(sb, value, CNV_QUOTE);
        if(bOuterJoin && (value instanceof DbField))
            sb.append("(+)");
        sb.append(")");
        return sb.toString();            
    }
    /**
     * Create INSERT SQL statement.
     * 
     * @param strTable Table name to insert value in.
     * @param oFields Simple, array or list of field names.
     * @param oValues corresponding values for the fields
     * @param flgs bit field {@link #REMOVE_NULL}
     * @return INSERT SQL statement.
     * @throws IllegalArgumentException if oFields is an array, and oValues is not or does not match in length.
     */
    public String createInsert(String strTable, Object oFields, Object oValues, int flgs)
    {
        StringBuffer sb = new StringBuffer("INSERT INTO ");
        sb.append(strTable);
        if (oFields != null)
        {
            sb.append(" (");
            if(oFields instanceof Object[])
            {
                if(!(oValues instanceof Object[]))
                    throw new IllegalArgumentException("fields array, values scalar");
                Object[] aFields = (Object[])oFields;
                Object[] aValues = (Object[])oValues;
                if(aFields.length != aValues.length)
                    throw new IllegalArgumentException("fields, values length mismatch");
                if((flgs & REMOVE_NULL) != 0)
                {
                    int cn = countNull(aValues);
                    if(cn != 0)
                    {
                        oFields = removeNull(aFields, aValues, cn);
                        oValues = removeNull(aValues, aValues, cn);
                    }
                }
            }
            appendList(sb, oFields, CNV_NOTABLE);
            sb.append(")");
        }
        sb.append(" VALUES (");
        appendList(sb, oValues, CNV_QUOTE);
        sb.append(")");
        String strRet = sb.toString();
        debug("makeInsert: " + strRet);
        return strRet;
    }
    private int countNull(Object[] array)
    {
        int result = 0;
        for(int i = 0; i < array.length; i++)
        {
            if(array[i] == null)
            {
                result++;
            }
        }
        return result;
    }
    public String createInsert(String strTable, Object oFields, Object oValues)
    {
        return createInsert(strTable, oFields, oValues, 0);
    }
    /**
     * This method remove from array all element with a reference element null.
     * @param array
     * Array where null element must be suppressed.
     * @param reference
     * Array containing null element to use as reference.
     * @param count
     * Number of null elements in reference.
     * @return array with element null suppressed.
     */
    private Object[] removeNull(Object[] array, Object[] reference, int count)
    {
        Object[] result = new Object[array.length - count];
        
        for(int i = 0, j = 0; i < array.length; i++)
        {
            if(reference[i] != null)
            {
                result[j] = array[i];
                j++;
            }
        }
        return result;
    }
    /**
     * Creates an INSERT statement where value taken from a prepared statement.
     * 
     * @param strTable Table name.
     * @param oFields Field or list of fields.
     * @return A prepared request ready for inserting stuff.
     */
    public PreparedRequest createPreparedInsert(String strTable, Object oFields)
    {
        StringBuffer sb = new StringBuffer("INSERT INTO ");
        sb.append(strTable);
        sb.append(" (");
        int iNb = 1;
        if(oFields instanceof Object[])
        {
            Object[] aFields = (Object[])oFields;
            iNb = aFields.length;
        }
        appendList(sb, oFields, CNV_NOTABLE);
        sb.append(")");
        sb.append(" VALUES (");
        appendPlaceHolders(sb, iNb);
        sb.append(")");
        return new PreparedRequest(m_hostContext, sb.toString(), iNb, 0);
    }

    /**
     * Create UPDATE SQL statement.
     * 
     * @param table Table to update.
     * @param fields Field or list of fields.
     * @param values Value or array of values to update with.
     * @param testFields Field or list of fields to test.
     * @param testValues Value or array of values to restrict update.
     * @param optionFlgs bit field {@link #REMOVE_NULL}
     * @return UPDATE SQL statement.
     */
    public String createUpdate(String table, Object fields, Object values, Object testFields, Object testValues,
            int optionFlgs)
    {
        StringBuffer sb = new StringBuffer("UPDATE ");
        sb.append(table);
        sb.append(" SET ");
        if(fields instanceof Object[])
        {
            if(!( values instanceof Object[]))
                throw new IllegalArgumentException("fields array, values scalar");
            Object[] aFields = (Object[])fields;
            Object[] aValues = (Object[])values;
            if(aFields.length != aValues.length)
                throw new IllegalArgumentException("fields, values length mismatch");
            if((optionFlgs & REMOVE_NULL) != 0)
            {
                int cn = countNull(aValues);
                if(cn != 0)
                {
                    aFields = removeNull(aFields, aValues, cn);
                    aValues = removeNull(aValues, aValues, cn);
                }
            }
            for(int i = 0; i < aFields.length; i++)
            {
                if (i > 0)
                    sb.append(",");
                appendSetPair(sb, aFields[i], aValues[i]);
            }
        }
        else
        {
            if(values instanceof Object[])
                throw new IllegalArgumentException("fields scalar, values array");
            appendSetPair(sb, fields, values);
        }
        if (testValues != null || testFields != null)
        {
            appendWhereClause(sb, testFields, testValues);
        }
        String strRet = sb.toString();
        debug("makeUpdate: " + strRet);
        return strRet;
    }

    public String createUpdate(String table, Object fields, Object values, Object testFields, Object testValues)
    {
        return createUpdate(table, fields, values, testFields, testValues, 0);
    }

    public String createUpdate(String table, Object fields, Object values)
    {
        return createUpdate(table, fields, values, null, null, 0);
    }

    /**
     * Creates an UPDATE request where value taken from a prepared statement.
     * 
     * @param strTable Table name.
     * @param oFields Field or list of fields.
     * @param testFields Field name or list of fields for the WHERE clause.
     * @return A prepared request ready for updating stuff.
     */
    public PreparedRequest createPreparedUpdate(String strTable, Object oFields, Object testFields)
    {
        StringBuffer sb = new StringBuffer("UPDATE ");
        sb.append(strTable);
        sb.append(" SET ");
        int iNb = appendFieldPlaceHolderPairs(sb, oFields, ",");
        int iNbWhere = 0;
        if(testFields != null)
        {
            sb.append(" WHERE (");
            iNbWhere = appendFieldPlaceHolderPairs(sb, testFields, " AND ");
            sb.append(")");
        }
        return new PreparedRequest(m_hostContext, sb.toString(), iNb, iNbWhere);
    }
    private int appendFieldPlaceHolderPairs(StringBuffer sb, Object oFields, String strSep)
    {
        int iNb = 0;
        if(oFields != null)
        {
            if (oFields instanceof Object[])
            {
                Object[] aFields = (Object[]) oFields;
                iNb = aFields.length;
                for (int i = 0; i < aFields.length; i++)
                {
                    if (i > 0)
                        sb.append(strSep);
                    sb.append(aFields[i].toString());
                    sb.append("=?");
                }
            }
            else
            {
                iNb = 1;
                sb.append(oFields.toString());
                sb.append("=?");
            }
        }
        return iNb;
    }
    private void appendPlaceHolders(StringBuffer sb, int iNb)
    {
        for (int i = 0; i < iNb; i++)
        {
            if (i > 0)
                sb.append(',');
            sb.append('?');
        }
    }
    private void appendSetPair(StringBuffer sb, Object f, Object v)
    {
        sb.append(f.toString());
        sb.append("=");
        convertOutput(sb, v, CNV_QUOTE);        
    }

    /**
     * Create DELETE SQL statement.
     * 
     * @param table_name Table to delete.
     * @param field Field or list of fields.
     * @param value Value or array of values to restrict delete.
     * 
     * @return DELETE SQL statement
     */
    public String createDelete(String table_name, Object field, Object value)
    {
        StringBuffer sb = new StringBuffer("DELETE FROM ");
        sb.append(table_name);
        if ((field != null) && (value != null))
        {
            appendWhereClause(sb, field, value);
        }
        String strRet = sb.toString();
        debug("makeDelete: " + strRet);
        return strRet;
    }
    /**
     * Creates a prepared statement for deletion of a line in a table.
     * @param strTable Table name.
     * @param oFields Field or list of fields.
     * @return A prepared statement to delete a record.
     */
    public PreparedRequest createPreparedDelete(String strTable, Object oFields)
    {
        StringBuffer sb = new StringBuffer("DELETE ");
        sb.append(strTable);
        int iNbWhere = 0;
        if(oFields != null)
        {
            sb.append(" WHERE (");
            iNbWhere = appendFieldPlaceHolderPairs(sb, oFields, " AND ");
            sb.append(")");
        }
        return new PreparedRequest(m_hostContext, sb.toString(), 0, iNbWhere);
    }

    private void appendList(StringBuffer sb, Object obj)
    {
        appendList(sb, obj, 0);
    }

    private void appendList(StringBuffer sb, Object obj, int flgs)
    {
        if (sb == null)
            sb = new StringBuffer();
        if (obj instanceof ResultDescriptor)
            obj = ((ResultDescriptor) obj).getFieldArray();
        if (obj instanceof Object[])
        {
            Object[] aObj = (Object[]) obj;
            for (int i = 0; i < aObj.length; i++)
            {
                if (i != 0)
                    sb.append(",");
                if (aObj[i] != null)
                    convertOutput(sb, aObj[i], flgs);
                else
                {
                    debug("Element " + i + " NULL");
                    sb.append("NULL");
                }
            }
        }
        else if (obj instanceof DbCollection)
        {
            sb.append(((DbCollection)obj).getQuery());
        }
        else if (obj instanceof Collection<?>)
        {
            Collection<?> c = (Collection<?>)obj;
            Iterator<?> i = c.iterator();
            int n = 0;
            while (i.hasNext())
            {
                if (n != 0)
                    sb.append(",");
                convertOutput(sb, i.next(), flgs);
                n++;
            }
        }
        else
            convertOutput(sb, obj, flgs);
    }

    private String mkTest(Object field, Object value, boolean bOuterJoin)
    {
        StringBuffer sb = new StringBuffer("(");
        sb.append(field.toString());
        if (value instanceof Null)
            sb.append(" IS NULL");
        else if (value instanceof NotNull)
            sb.append(" IS NOT NULL");
        else if ((value instanceof Object[]) || (value instanceof Collection<?>))
        {
            sb.append(" IN (");
            appendList(sb, value, CNV_QUOTE);
            sb.append(")");
        }
        else
        {
            sb.append("=");
            convertOutput(sb, value, CNV_QUOTE);
            if(bOuterJoin && (value instanceof DbField))
                sb.append("(+)");
        }
        sb.append(")");
        return sb.toString();
    }

    private void convertOutput(StringBuffer sb, Object value, int flgs)
    {
        if ((flgs & CNV_QUOTE) != 0)
        {
            if (value instanceof String)
            {
                sb.append("'");
                sb.append(doubleQuote((String) value));
                sb.append("'");
                return;
            }
            else if (value instanceof StringWithoutDoubleQuote)
            {                
                sb.append(value.toString());                
                return;                
            }
        }
        if (value instanceof java.sql.Time)
        {
            sb.append("{t '" + value.toString() + "'}");
        }
        else if (value instanceof java.sql.Date)
        {
            sb.append("{d '" + value.toString() + "'}");
        }
        else if (value instanceof java.util.Date)
        {
            Timestamp ts = new Timestamp(((java.util.Date) value).getTime());
            sb.append("{ts '" + ts.toString() + "'}");
        }
        else if ((value instanceof DbField) && ((flgs & CNV_NOTABLE) != 0))
        {
            sb.append(((DbField) value).getField());
        }
        else if (value instanceof Null)
            sb.append("NULL");
        else if (value instanceof NotNull)
            sb.append("NOT NULL");
        else
            sb.append(value.toString());
    }

    /**
     * Doubles each single quote for use inside an SQL string literal.
     */
    public static String doubleQuote(String strField)
    {
        int nLast = 0;
        int nIdx = -1;
        StringBuffer sb = new StringBuffer("");
        while ((nIdx = strField.indexOf("'", nLast)) >= 0)
        {
            sb.append(strField.substring(nLast, nIdx + 1));
            sb.append("'");
            nLast = nIdx + 1;
        }
        sb.append(strField.substring(nLast));
        return sb.toString();
    }

    public static final class Null
    {
        private Null()
        {}
    }

    public static final class NotNull
    {
        private NotNull()
        {}
    }

}
