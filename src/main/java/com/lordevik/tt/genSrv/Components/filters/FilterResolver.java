package com.lordevik.tt.genSrv.Components.filters;

import com.lordevik.tt.genSrv.Components.DbUtilities.PkfAbstractDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryExecutor;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.ExceptionFilters;
import com.lordevik.tt.genSrv.Components.Utilities.ImplementationMapper;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filter.AcceptNothingFilter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.LinkedList;

/**
 * This class is used to map an FDP to a Filter and evaluate a set of objects using that filter.
 */
public class FilterResolver implements IFdpResolver
{
    /**
     * Maps each fdp to its IFilter implementation class from the given property key.
     */
    private ImplementationMapper m_implMapper;

    /**
     * Constructor
     */
    public FilterResolver(PropertyReader rdr, String key)
            throws ClassNotFoundException, PropertyException

    {
        m_implMapper = new ImplementationMapper(rdr,key);
    }

    /**
     * This method resolves an Fdp tree into a filter and uses that filter to evaluate a candidate object.
     * Use this method of evaluating the boolean relation.
     */
    public boolean isAccepted(Object obj, IFdp fdpRoot)
        throws FdpResolutionException
    {
        // Resolution errors propagate; only type mismatches during accept turn into false.
        IFilter filter = resolveRoot(fdpRoot);
        try
        {
            return filter.accept(obj);
        }
        catch(ClassCastException ex)
        {
            // If types don't match then it's not accepted
            return false;
        }
    }

    /**
     * Resolve the root of an Fdp tree into a filter.
     */
    protected IFilter resolveRoot(IFdp fdpRoot)
        throws FdpResolutionException
    {
        return resolve(fdpRoot);
    }
    
    /**
     * Resolve a filter data provider.
     */
    public IFilter resolve(IFdp fdp)
        throws FdpResolutionException
    {
        try
        {
            // Registration is requested (noRegistration is false) when getting the implementation.
            IFilter filter = (IFilter)m_implMapper.getImplementation(fdp,
                                                                     /*noRegistration*/false);
            filter.init(fdp,this);
            return filter;
        }
        catch(FdpResolutionException ex)
        {
            throw ex;
        }
        catch(Exception ex)
        {
            throw new FdpResolutionException(ex);
        }
    }

    /**
     * Return  a list  containing all of  the DB objects  that 'pass' the
     * filter.   Optionally  truncate   the  list   of  objects   to  the
     * 'maxObjs'. Pass  zero or negative  values for  maxObjs to get  all
     * objects.
     *
     * @param  fdpRoot  can be   a filter  value or  a fdp  composite (AND/OR).
     *
     * @param mapper map the result set to a Java object. It handles data <B>input</B> by the <CODE>FdpResolver</CODE>.
     */
    public Collection getAccepted(final IFdp fdpRoot, QueryExecutor qe, final int maxObjs, final DbMapper mapper)
        throws FdpResolutionException, SQLException
    {
        final Collection ret = new LinkedList();
        // Adapter that delegates the SQL pieces to the caller's mapper and collects accepted
        // objects into ret.
        DbMapperAndIterator it = new DbMapperAndIterator()
        {
            private int _count = 0;
            public String getSQLHeader()
            {
                return mapper.getSQLHeader();
            }
            public String getSQLExtraWhere()
            {
                return mapper.getSQLExtraWhere();
            }
            public String getSQLTrailer()
            {
                return mapper.getSQLTrailer();
            }
            public Object map(ResultSet rs)
                throws SQLException
            {
                return mapper.map(rs);
            }
            public boolean process(Object obj)
            {
                ret.add(obj);
                // The object is added before the count check, so exactly maxObjs items are kept:
                // with maxObjs 3, the third add returns false and stops.
                return maxObjs <=0 ? true : (++_count < maxObjs);
            }
        };

        processAccepted(fdpRoot,qe,it);
        return ret;
    }

    /**
     * Return the number of DB objects that 'pass' the filter. All of
     * the reading of the DB is done here and then the <CODE>process()</CODE> method
     * is called on the argument. Return the number of objects processed.
     *
     * This method is for memory saving especially when<BR>
     * 1.There are a LOT of objects matching the DbMapper query and<BR>
     * 2.These objects are written to some output stream.<BR>
     * When the actual read is finished, the output stream should be
     * 'flushed'.<BR>
     *
     * @param  fdpRoot  can be   a filter  value or  a fdp  composite (AND/OR).
     *
     * @param mapper map the result set to a Java object. It handles data <B>input</B> by the <CODE>FdpResolver</CODE>.
     */
    public int processAccepted(final IFdp fdpRoot, QueryExecutor qe, DbMapperAndIterator mapper)
    throws FdpResolutionException, SQLException
    {
        // Java-side filtering still runs on every row through FilterResultIterator even after the
        // SQL filter.
        IFilter filter = resolveRoot(fdpRoot);
        FilterResultIterator fit = new FilterResultIterator(filter,mapper);

        // If the tree resolves to an AcceptNothing filter, the SQL query is skipped.
        boolean isAcceptNothingFilter = isAcceptNothingFilter(filter);
        if(!isAcceptNothingFilter)
        {
            StringBuffer sbReq = new StringBuffer();
            // Deal with ORACLE specialism
            if( PkfAbstractDBMapper.isUsingOracleJDBCDriver() &&
                mapper instanceof PkfAbstractDBMapper)
            {
                PkfAbstractDBMapper pm = (PkfAbstractDBMapper)mapper;
                if( pm.getMaxResults() > 0 )
                {
                    sbReq.append("SELECT * FROM ( ");
                }
            }
    
            sbReq.append(mapper.getSQLHeader());
            String where = filter.getWhereClause();
            String extraWhere = mapper.getSQLExtraWhere();
            if(where != null)
            {
                // Extra clauses are joined with AND and bracketed so an OR inside them cannot
                // widen the filter.
                sbReq.append(" WHERE ");sbReq.append(where);
                if( extraWhere != null )
                {
                    sbReq.append(" AND ( ");sbReq.append(extraWhere);sbReq.append(" )");
                }
            }
            else
            {
                // No filter. It's probably to get all objects
                if( extraWhere != null )
                {
                    // With no filter clause, the extra clause becomes the only WHERE condition.
                    sbReq.append(" WHERE ");sbReq.append(extraWhere);
                }
            }
            String trailer = mapper.getSQLTrailer();
            if(trailer != null)
            {
                // The trailer (typically ORDER BY) goes inside the Oracle wrapper, so ROWNUM is
                // applied after ordering.
                sbReq.append(" ");sbReq.append(trailer);
            }
    
            // Deal with ORACLE specialism
            if( PkfAbstractDBMapper.isUsingOracleJDBCDriver() &&
                mapper instanceof PkfAbstractDBMapper)
            {
                PkfAbstractDBMapper pm = (PkfAbstractDBMapper)mapper;
                if( pm.getMaxResults() > 0 )
                {
                    // Limit the number of rows returned by the wrapped query
                    sbReq.append(" ) WHERE ROWNUM <= "+pm.getMaxResults());
                }
            }
    
            try
            {
                qe.executeQuery(sbReq.toString(), null, fit);
            }
            catch(Exception ex)
            {
                // Exceptions go to ExceptionFilters.acceptSQL, and the rows counted so far are
                // still returned.
                ExceptionFilters.acceptSQL(ex);
            }
        }
        return fit.getCount();
    }

    /**
     * Tells if referenced Filter is an AcceptNothingFilter
     * @param filter Input to be inspected
     * @return <code>true</code> if the input is an <code>AcceptNothingFilter</code>
     * else <code>false</code>.
     */
    private boolean isAcceptNothingFilter(IFilter filter)
    {
        // An AND is true when any member accepts nothing, an OR only when every member does.
        boolean isAcceptNothingFilter = false;
        if(filter instanceof AcceptNothingFilter)
        {
            return true;
        }
        if(filter instanceof CompositeFilter)
            // Either and/or filter - check children
        {
            Collection coll = ((CompositeFilter)filter).getMembers();
            boolean isOr = filter instanceof OrFilter;
            for(Object filterOfComposite : coll)
            {
                isAcceptNothingFilter = isAcceptNothingFilter((IFilter)filterOfComposite);
                if(isAcceptNothingFilter != isOr)
                {
                    return isAcceptNothingFilter;
                }
            }
            return isOr && !coll.isEmpty();
        }
        return false;
    }
    
    /**
     * Maps each row, checks it against the filter in Java, and passes accepted objects to the
     * mapper until process returns false.
     */
    private static class FilterResultIterator extends ResultIterator
    {
        private IFilter _filter;
        private DbMapperAndIterator _mapIt;
        private int _count = 0;

        FilterResultIterator(IFilter filter, DbMapperAndIterator mapIt)
        {
            _filter = filter;
            _mapIt = mapIt;
        }

        public boolean process(int iIndex, ResultSet rs, Object dummy)
            throws Exception
        {
            // Begin to unpack internal representation
            boolean cont = true;
            // map runs outside the try, so a ClassCastException from mapping propagates instead of
            // being ignored.
            Object obj = _mapIt.map(rs);
            try
            {
                // Use the filter to decide if object accepted.
                if(_filter.accept(obj))
                {
                    cont = _mapIt.process(obj); // We want this object.
                    // Counts only accepted rows, including the one whose process call asked to
                    // stop.
                    ++_count;
                }
            }
            catch(ClassCastException ex)
            {
            }
            return cont;
        }

        int getCount()
        {
            return _count;
        }
    }
}
