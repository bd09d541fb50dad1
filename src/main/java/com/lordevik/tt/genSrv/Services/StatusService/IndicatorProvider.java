/*
 * Collects indicator records matching a filter by running a fixed list of per-indicator database
 * mappers, one list for current values and one for historic values, and concatenating what each
 * mapper returns. Every mapper is first initialised with the result cap from the query options and
 * the shared query builder, then handed to the filter resolver, which resolves the filter against
 * the server's select database and drives the mapper. The mapper then yields its filtered records.
 * The query builder, resolver and server are set once in the constructor and reused by every call.
 */
package com.lordevik.tt.genSrv.Services.StatusService;

import com.lordevik.tt.genSrv.Components.DbUtilities.CurrentAcIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.CurrentBankNotesIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.CurrentBatteryIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.CurrentCardInsertionIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.CurrentCellIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.CurrentChecksIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.CurrentCoinsIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.CurrentGsmIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.CurrentLastCardColIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.CurrentLastCheckColIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.CurrentLastCoinColIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.CurrentLastCommIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.CurrentLastNoteColIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.CurrentPrinterIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.HistoricAcIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.HistoricBankNotesIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.HistoricBatteryIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.HistoricCardInsertionIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.HistoricCellIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.HistoricChecksIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.HistoricCoinsIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.HistoricGsmIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.HistoricLastCardColIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.HistoricLastCheckColIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.HistoricLastCoinColIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.HistoricLastCommIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.HistoricLastNoteColIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.HistoricPrinterIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.IndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filters.FdpResolutionException;
import com.lordevik.tt.genSrv.Components.filters.FilterResolver;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IIntIndicator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

class IndicatorProvider 
{
	 
   /**
    * Debug level of this provider.
    */
   public static final long       DEBUG_LEVEL  = 1 ;
	 /**
	  * Built from the server and reused by every mapper initialised here.
	  */
	 private QueryBuilder 		m_queryBuilder;
	 /**
	  * Shared by all queries; set only if construction succeeds.
	  */
	 private FilterResolver   m_fr;
	 private StatusService    m_server;

	 /**
	  * Resolver creation errors are logged through the server rather than thrown, so the provider
	  * is still built and the resolver reference stays null in that case.
	  */
	 IndicatorProvider(StatusService server)
	 {
		 m_queryBuilder = new QueryBuilder(server);
		 m_server = server;
     try
     {
		   // The resolver is configured from a fresh, empty property set, not from a loaded
		   // configuration.
		   PropertyReader rdr = new PropertyReader(new Properties());
		   m_fr = new FilterResolver(rdr, "");
     } catch (Exception e)
     {
          
        debug("Pb create FilterResolver");
        m_server.logEvent(e);
     }
	 }
	 
	 /**
	  * Mappers are created anew on each call, so records gathered by one call cannot carry over
	  * into the next.
	  */
	 public Collection<IIntIndicator> getCurrentIndicators (IFdp fdp, QueryOptions f) throws Exception
	 {
		 Collection<IIntIndicator> result = new ArrayList<IIntIndicator>();
		 
		 IndicatorDBMapper [] mappers = { 
		      new CurrentLastCoinColIndicatorDBMapper() ,
		      new CurrentLastNoteColIndicatorDBMapper() ,
		      new CurrentLastCardColIndicatorDBMapper() ,
		      new CurrentLastCheckColIndicatorDBMapper() ,
		      new CurrentLastCommIndicatorDBMapper() ,
		      new CurrentPrinterIndicatorDBMapper() ,
		      new CurrentBatteryIndicatorDBMapper() ,
		      new CurrentGsmIndicatorDBMapper() ,
		      new CurrentCoinsIndicatorDBMapper() ,
		      new CurrentChecksIndicatorDBMapper() ,
		      new CurrentBankNotesIndicatorDBMapper() ,
		      new CurrentCellIndicatorDBMapper() ,
		      new CurrentAcIndicatorDBMapper() ,
		      new CurrentCardInsertionIndicatorDBMapper()
           };
		 
		 
		 // Results are appended in array order, so all last-coin-collection indicators come before
		 // last-communication ones, and so on. An exception from any mapper propagates and the
		 // partly filled result is dropped.
		 for (IndicatorDBMapper mapper : mappers)
		 {
			 result.addAll(getIndicator(fdp, f, m_fr, mapper));
		 } 
		 
		 debug(" " + result.size() + " Current Indicators returned (IndicatorProvider).");

		 return result;
		 
	 }
	 
	/**
	 * Single-mapper variant that lets a caller query one indicator kind with the shared resolver
	 * instead of all fourteen.
	 */
	public Collection<IIntIndicator> getCurrentIndicator(IFdp fdp,
			QueryOptions f, IndicatorDBMapper mapper) throws FdpResolutionException, SQLException {
		return getIndicator(fdp, f, m_fr, mapper);
	}
	
	@SuppressWarnings("unchecked")
	private Collection<IIntIndicator> getIndicator (IFdp fdp, QueryOptions f, FilterResolver fr, IndicatorDBMapper mapper) throws FdpResolutionException, SQLException
	{
      // Init must come before the resolver runs, so the mapper already holds its result cap and
      // query builder when queries go through it; the cap applies per mapper, so with a cap of 100
      // the merged list can hold up to 1400 records.
      mapper.init(f.getResultCountMax(), m_queryBuilder);
      // The resolver uses the default executor of the server's select database and feeds matching
      // rows to the mapper.
      fr.processAccepted(fdp, m_server.getDbForSelect().getDefaultQueryExecutor(), mapper);
           
      return mapper.getFilteredStatus();
	}
	
	 public Collection<IIntIndicator> getHistoricIndicators (IFdp fdp, QueryOptions f) throws Exception
	 {
		 Collection<IIntIndicator> result = new ArrayList<IIntIndicator>();
		 
		 // The same fourteen indicator kinds in the same order as the current list, so current and
		 // historic results line up by kind.
		 IndicatorDBMapper [] mappers = { 
		      new HistoricLastCoinColIndicatorDBMapper() ,
          new HistoricLastNoteColIndicatorDBMapper() ,
          new HistoricLastCardColIndicatorDBMapper() ,
          new HistoricLastCheckColIndicatorDBMapper() , 
          new HistoricLastCommIndicatorDBMapper() ,
          new HistoricPrinterIndicatorDBMapper() ,
          new HistoricBatteryIndicatorDBMapper() ,
          new HistoricGsmIndicatorDBMapper() ,
          new HistoricCoinsIndicatorDBMapper() ,
          new HistoricChecksIndicatorDBMapper() ,
          new HistoricBankNotesIndicatorDBMapper() ,
          new HistoricCellIndicatorDBMapper() ,
          new HistoricAcIndicatorDBMapper() ,
          new HistoricCardInsertionIndicatorDBMapper()
           };

		 
		 for (IndicatorDBMapper mapper : mappers)
		 {
			 result.addAll(getIndicator(fdp, f, m_fr, mapper));
		 } 
		 debug(" " + result.size() + " Historic Indicators returned (IndicatorProvider).");

		 return result;
		 
	 }
	 
   /**
    * Routed through the server's debug log at this provider's fixed level of 1.
    */
   private void debug (String strDbg)
   {
      m_server.debug(DEBUG_LEVEL, strDbg);
   }

}
