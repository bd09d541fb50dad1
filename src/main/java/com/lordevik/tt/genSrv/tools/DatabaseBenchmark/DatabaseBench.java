/*
 * Benchmarks one database table using settings from a properties file. The constructor reads the
 * file, opens an ObservableConnection and installs a file debug sink. go then optionally creates
 * the table, empties it and fills it with random rows, and finally times four batches of selects.
 * QueryBuilder builds every statement from column lists and random values. One shared Stopwatch
 * brackets each timed phase, and the phase prints its total time and the mean time per statement.
 */
package com.lordevik.tt.genSrv.tools.DatabaseBenchmark;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.Debug.FileDebugSink;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.MiscMethods;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.RandomString;
import com.lordevik.tt.genSrv.Components.Utilities.performance.Stopwatch;

import java.sql.Timestamp;

public class DatabaseBench
{

	private ObservableConnection m_obsConn;
	private QueryBuilder m_qb;
	private Stopwatch m_perf;
	private RandomString m_randomString;

	private PropertyReader m_rdr;
	
	private String m_tableName;
	
	/**
	 * Inserted COL1 values and COL1 lookups use the same bounds, so searches draw from the same
	 * range as the stored data.
	 */
	private static final int MIN_VALUE = - 10000;
	private static final int MAX_VALUE = 10000;
	
	
	public DatabaseBench(String fileName) throws Exception
	{
		m_rdr = new PropertyReader(fileName);
		m_obsConn = new ObservableConnection(m_rdr);
		m_qb = new QueryBuilder(null);		
		m_perf = new Stopwatch();
		m_randomString = new RandomString();
		
		m_tableName = m_rdr.getAsString("table");
		
		initApplicationContext();
	}

	
	/**
	 * Builds a FileDebugSink configured from a PropertyReader derived from m_rdr with "debug", and
	 * installs it as the global dispatcher in ApplicationContext.
	 */
	private void initApplicationContext() throws Exception 
	{
		FileDebugSink sink = new FileDebugSink();
		sink.init(new PropertyReader(m_rdr, "debug"));
		DebugDispatcher dispatcher = new DebugDispatcher();
		dispatcher.addSink(sink);
		ApplicationContext.setDebugDispatcher(dispatcher);		
	}
	
	public static void main(String[] args) throws Exception
	{
		try {
			DatabaseBench bench =
				new DatabaseBench(args[0]);
			bench.go();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The steps run in a fixed order: create, then empty, then insert, each gated by its own
	 * boolean property. The select phases always run, so with all three flags off they query
	 * whatever data is already there.
	 */
	private void go() throws Exception 
	{
	
		if (m_rdr.getAsBoolean("createTable"))
	    {
			initTable();
		}
		
		if (m_rdr.getAsBoolean("deleteTable"))
		{
			deleteTable();
		}
		
		if (m_rdr.getAsBoolean("insertData"))
		{
			insertDataTable();
		}

		selectData();
	}

	private void selectData() throws Exception 
	{
		String query;
		long nbSelect = m_rdr.getAsLong("nbSelect");
		long nbSelectGlobal = m_rdr.getAsLong("nbSelectGlobal");

		System.out.println("**** Select Integer ****");
		m_perf.perfStart();
		// The query is built inside the timed loop, so the timings include query building and
		// random value generation, not only database time.
		for (long i = 0 ; i < nbSelect; i++)
		{
			if (i%10 ==0)
			{
				System.out.println("i="+i);
			}
			query = createSelectCol1();

			executeSelect(query);
		}
		m_perf.perfEnd();
		System.out.println("Select (tot.): "+m_perf.getStringDuration());
		System.out.println("Select (moy.): "+m_perf.getDurationMs()/nbSelect+"ms");

		
		System.out.println("**** Select Date ****");
		m_perf.perfStart();
		for (long i = 0 ; i < nbSelect; i++)
		{
			if (i%10 ==0)
			{
				System.out.println("i="+i);
			}
			query = createSelectCol2();
			
			executeSelect(query);
		}
		m_perf.perfEnd();
		System.out.println("Select (tot.): "+m_perf.getStringDuration());
		System.out.println("Select (moy.): "+m_perf.getDurationMs()/nbSelect+"ms");

		System.out.println("**** Select String ****");
		m_perf.perfStart();
		for (long i = 0 ; i < nbSelect; i++)
		{
			if (i%10 ==0)
			{
				System.out.println("i="+i);
			}
			query = createSelectCol3();

			executeSelect(query);
		}
		m_perf.perfEnd();
		System.out.println("Select (tot.): "+m_perf.getStringDuration());
		System.out.println("Select (moy.): "+m_perf.getDurationMs()/nbSelect+"ms");

		System.out.println("**** Select global ****");
		m_perf.perfStart();
		for (long i = 0 ; i < nbSelectGlobal; i++)
		{
			if (i%10 ==0)
			{
				System.out.println("i="+i);
			}
			query = createSelectAll();

			executeSelect(query);
		}
		m_perf.perfEnd();
		System.out.println("Select (tot.): "+m_perf.getStringDuration());
		System.out.println("Select (moy.): "+m_perf.getDurationMs()/nbSelectGlobal+"ms");
	}

	private void insertDataTable() throws Exception 
	{
		String query;
		long nbInsert = m_rdr.getAsLong("nbInsert");
		// Progress is printed every 1% of the inserts. With nbInsert below 100, interv is kept at 1
		// so progress is printed for every insert.
		long interv = Math.max(1, nbInsert/100);
		System.out.println("**** Insert ****");
		m_perf.perfStart();
		for (long i = 0 ; i < nbInsert; i++)
		{
			if (i%interv ==0)
			{
				// Example: nbInsert=5000 gives interv=50, so it prints 0% to 99% at i=0, 50, ...,
				// 4950.
				System.out.println(i/interv+"%");
			}
			query = createInsert();

			executeInsert(query);
		}
		m_perf.perfEnd();
		System.out.println("Insertion (tot.): "+m_perf.getStringDuration());
		System.out.println("Insertion (moy.): "+m_perf.getDurationMs()/nbInsert+"ms");
	}

	/**
	 * The three NOT NULL columns match the three values createInsert always supplies, in the same
	 * order.
	 */
	private void initTable() throws Exception 
	{
		m_obsConn.doUpdate("create table " + m_tableName+
			" ( COL1\tNUMERIC(10) \tnot null, "+
			"COL2\tDATETIME       not null, "+
			"COL3\tVARCHAR(20)      not null )");
	}


	private void deleteTable() throws Exception 
	{
		// Deletes all rows but keeps the table, so a run can refill it without recreating it.
		m_obsConn.doUpdate("delete from "+m_tableName);
	}

	/**
	 * Each row gets a number between MIN_VALUE and MAX_VALUE, a Timestamp built from a random
	 * millisecond count between the two constants, and a string from getUnique(20).
	 */
	private String createInsert()
	{
		Object[] fields = {"COL1","COL2","COL3"};
		Object[] values = 
		{
			MiscMethods.chooseBetween(MIN_VALUE, MAX_VALUE),
			new Timestamp(MiscMethods.chooseBetween(946080000000L, 1103760000000L)),
			m_randomString.getUnique(20)
		};
		
		return m_qb.createInsert(m_tableName,fields,values);
	}

	/**
	 * With no test fields, the query selects all three columns of every row.
	 */
	private String createSelectAll()
	{
		Object[] fields = {"COL1","COL2","COL3"};
		
		return m_qb.createEquals(fields,m_tableName);
	}
	
	/**
	 * Selects all columns where COL1 equals one random number from the insert range; the COL2 and
	 * COL3 variants test a fresh random Timestamp or string in the same way.
	 */
	private String createSelectCol1()
	{
		Object[] fields = {"COL1","COL2","COL3"};
		Object[] testFields = {"COL1"};
		Object[] testValues = 
		{
			MiscMethods.chooseBetween(MIN_VALUE, MAX_VALUE)
		};
		
		return m_qb.createEquals(fields,m_tableName,testFields,testValues,false);
	}
	
	private String createSelectCol2()
	{
		Object[] fields = {"COL1","COL2","COL3"};
		Object[] testFields = {"COL2"};
		Object[] testValues = 
		{
			new Timestamp(MiscMethods.chooseBetween(946080000000L, 1103760000000L))
		};
		
		return m_qb.createEquals(fields,m_tableName,testFields,testValues,false);
	}
	
	private String createSelectCol3()
	{
		Object[] fields = {"COL1","COL2","COL3"};
		Object[] testFields = {"COL3"};
		Object[] testValues = 
		{
			m_randomString.getUnique(20)
		};
		
		return m_qb.createEquals(fields,m_tableName,testFields,testValues,false);
	}

	/**
	 * Each insert gets its own Transaction from the connection. The finally block closes it even
	 * when doUpdate throws, and skips the close if getTransaction itself failed.
	 */
	private void executeInsert(String query) throws Exception
	{
		Transaction transact = null;
		try {
			transact = m_obsConn.getTransaction();
			transact.doUpdate(query);
		}
		finally
		{
			if (transact != null)
				transact.close();
		}
	}
	
	/**
	 * The value returned by executeQuery is discarded, so each timing covers running the query
	 * only.
	 */
	private void executeSelect(String query) throws Exception
	{
		m_obsConn.executeQuery(query, null, null);
	}
}
