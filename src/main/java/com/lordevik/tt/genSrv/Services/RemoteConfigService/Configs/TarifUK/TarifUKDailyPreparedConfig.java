/*
 * Holds one daily UK tariff setup: a day-open config id, plus a payment config id and a
 * tariff-description config id for each user code from 1 to m_userNumber. The two kinds of
 * per-user id sit in parallel lists at the same index. createConfigFromDb reads them from
 * PKF_RCS_TARIF_UK_DAILY and PKF_RCS_TARIF_UK_DAILY_USER, then turns each id into a saved
 * SimpleConfig through the server's ConfigsProvider. buildInsertQueries and buildDeleteQueries
 * write and clear the same two tables keyed by the unique id. Before insert or update, each
 * SimpleConfig it refers to is queue-blocked, saved back and announced with a
 * PreparedConfigModifyEvent.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.PreparedConfigModifyEvent;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.NonQueueable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TarifUKDailyPreparedConfig extends PreparedConfig implements NonQueueable
{
	private static final long serialVersionUID = 3906087862507155765L;
	/**
	 * Config id of the all-day-open setting; the value 0 means none is set, and both
	 * recupSimpleConfDayOpen and beforeInsert then skip the lookup.
	 */
	private Integer				  m_dayOpen;
	/**
	 * Number of user rows. createConfigFromDb resets it to 0 and adds one per DAILY_USER row, but
	 * for the free tariff ids it keeps its current value, which is 1 on a new instance. The
	 * insert, lookup and copy loops each read this many entries from m_userConf and m_tableConf.
	 */
	private int					  m_userNumber	= 1;
	/**
	 * Parallel to m_userConf: index i holds the tariff-description config id of user code i+1.
	 */
	private List<Integer>		  m_tableConf;
	private List<Integer>         m_userConf;
	/**
	 * SimpleConfig objects resolved from m_dayOpen, m_tableConf and m_userConf by the recup
	 * methods, kept in the same index order.
	 */
	private SimpleConfig		  m_scItemDayOpen;
	private List<SimpleConfig>	  m_scItemtableConf;
	private List<SimpleConfig>	  m_scItemuserConf;
	
    /**
     * Reserved negative ids for the two free tariffs; createConfigFromDb reads nothing from the
     * database when the unique id is either of them.
     */
    public static final Integer FREE_TARIF_UK_0 = -2;
    public static final Integer FREE_TARIF_UK_1 = -1;
	
	@Override
	public String[] buildInsertQueries()
	{
		// One statement for the header row plus one per user, so 3 users give an array of 4.
		String[] strInsert = new String[ 1 + getUserNumber()];
		try
		{
			strInsert[0] = m_qBuild.createInsert("PKF_RCS_TARIF_UK_DAILY",
				new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY.TARIF_UK_DAILY_ID,
							   RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY.TARIF_UK_TIME_DAY_ALL_OPEN_ID},
				new Object[] { getDbUniqueId(), getDayOpen() });
			
			// The loop is 1-based so that i serves both as the array slot and as the stored
			// USER_CODE, and list entries are read at i-1.
			for (int i = 1; i <= getUserNumber(); i++)
			{
				strInsert[i] = m_qBuild.createInsert("PKF_RCS_TARIF_UK_DAILY_USER",
					new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY_USER.TARIF_UK_DAILY_USER_ID, 
								   RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY_USER.USER_CODE, 
								   RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY_USER.TARIF_UK_DAY_USER_PAYMENT_ID, 
						  		   RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY_USER.TARIF_UK_DESCR_TARIF_ID },
					new Object[] { getDbUniqueId(), 
								   i, 
								   getUserConf().get(i-1), 
							       getTableConf().get(i-1) } );
			}	
		}
		catch (Exception e)
		{
			// On failure the exception is handed on and the array built so far is returned, with
			// the remaining slots left null.
			ApplicationContext.handleException(e);
		}
		return strInsert;
	}

	@Override
	public String[] buildDeleteQueries()
	{
		String[] strDelete = new String[2];
		// Both tables are cleared by the same unique id, because user rows store it in
		// TARIF_UK_DAILY_USER_ID.
		strDelete[0] = m_qBuild.createDelete("PKF_RCS_TARIF_UK_DAILY", new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY.TARIF_UK_DAILY_ID }, new Object[] { getDbUniqueId() });
		strDelete[1] = m_qBuild.createDelete("PKF_RCS_TARIF_UK_DAILY_USER", new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY_USER.TARIF_UK_DAILY_USER_ID }, new Object[] { getDbUniqueId() });
		return strDelete;

	}

	@Override
	public void createConfigFromDb() throws Exception
	{
		// The lists are reset before the free-id test, so a free tariff still ends with empty,
		// non-null lists that getCopyImpl can iterate.
		m_tableConf 			= new ArrayList<Integer>();
		m_userConf               = new ArrayList<Integer>();
		m_scItemtableConf        = new ArrayList<SimpleConfig>();
		m_scItemuserConf         = new ArrayList<SimpleConfig>();
		
		// The free tariff ids have nothing stored in the database
		if (!(getDbUniqueId().equals(FREE_TARIF_UK_1) || getDbUniqueId().equals(FREE_TARIF_UK_0)) )
		{
			// Reset to 0 because the user-row callback below counts the rows one by one.
			m_userNumber = 0;
			Object[] fields = new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY.TARIF_UK_TIME_DAY_ALL_OPEN_ID };

			Object[] tables = new Object[] { "PKF_RCS_TARIF_UK_DAILY" };

			Object[] testFields = new Object[] {
					RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY.TARIF_UK_DAILY_ID };

			Object[] testValues = new Object[] { getDbUniqueId() };

			String strEquals = m_qBuild.createEquals(fields, tables,
					testFields, testValues, false);
			m_dbConnection.executeQuery(strEquals, null,
					new ResultIterator<Object>() {
						@SuppressWarnings("synthetic-access")
						public boolean process(int iIndex, ResultSet result,
								Object obj) throws SQLException {
							
							m_dayOpen = RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY.TARIF_UK_TIME_DAY_ALL_OPEN_ID
											.getAsInteger(result);
							// Only TIME_DAY_ALL_OPEN_ID is read into m_dayOpen. This callback
							// returns false, while the user-row callback returns true for every
							// row it gets.
							return false;
						}
					});
			
			//Recuperation de la simple config de TARIF_UK_DAY_ALL (si existe)
			recupSimpleConfDayOpen();

			fields = new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY_USER.TARIF_UK_DAY_USER_PAYMENT_ID, 
									RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY_USER.TARIF_UK_DESCR_TARIF_ID };

			tables = new Object[] { "PKF_RCS_TARIF_UK_DAILY_USER" };

			testFields = new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY_USER.TARIF_UK_DAILY_USER_ID };

			testValues = new Object[] { getDbUniqueId() };

			strEquals = m_qBuild.createEquals(fields, tables,
					testFields, testValues, false);
			m_dbConnection.executeQuery(strEquals, null,
					new ResultIterator<Object>() {
						@SuppressWarnings("synthetic-access")
						public boolean process(int iIndex, ResultSet result,
								Object obj) throws SQLException {

								// Each row adds to both lists and to the counter together, which
								// keeps m_userNumber equal to the list sizes. The order in which
								// rows arrive decides which user code each entry gets on the next
								// insert.
								m_userNumber++;
								m_userConf.add(RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY_USER.TARIF_UK_DAY_USER_PAYMENT_ID.getAsInteger(result));
								m_tableConf.add(RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY_USER.TARIF_UK_DESCR_TARIF_ID.getAsInteger(result));
							return true;
						}
					});
			
			//Recuperation des simple Configs de TAble et User
			recupSimpleConfAllTAbleUser();
			return;
		}
		
	}
	
	  /**
	   * Rebuilds both SimpleConfig lists from the stored ids, index by index, so that
	   * getItemTable(i) and getItemUser(i) belong to user code i+1. When a lookup throws, the
	   * trace is printed, the entries for that index not yet added are skipped, and the loop goes
	   * on. The lists can then be shorter than m_userNumber, with later entries one place lower.
	   */
	  private void recupSimpleConfAllTAbleUser()
	  {
	    ConfigsProvider configsProvider = m_server.getConfigsProvider();

	    m_scItemtableConf = new ArrayList<SimpleConfig>();
	    m_scItemuserConf = new ArrayList<SimpleConfig>();
	    
	    SimpleConfig _simpleconfig;
	    
		for (int i = 0; i < m_userNumber; i++)
		{			
			Integer _idtableConf = m_tableConf.get(i);
			Integer _iduserConf = m_userConf.get(i);
			
			try
		    {
		      _simpleconfig = configsProvider.getSavedSimpleConfig(_idtableConf);
		      m_scItemtableConf.add(_simpleconfig);
		      
		      _simpleconfig = configsProvider.getSavedSimpleConfig(_iduserConf);
		      m_scItemuserConf.add(_simpleconfig);
		      
		    }
		    catch (Exception e)
		    {
		      e.printStackTrace();
		      m_scItemDayOpen = null;
		    }
		}	
	  }
	  
	  /**
	   * Turns m_dayOpen into its saved SimpleConfig. m_scItemDayOpen is left null when the id is 0
	   * or when the lookup throws.
	   */
	  private void recupSimpleConfDayOpen()
	  {
	    ConfigsProvider configsProvider = m_server.getConfigsProvider();
	    if (!m_dayOpen.equals(0)){
		    try
		    {
			  //Recuperation de la config de ALL_DAY_OPEN (si elle est renseignee)
		      m_scItemDayOpen = configsProvider.getSavedSimpleConfig(m_dayOpen);
		    }
		    catch (Exception e)
		    {
		      e.printStackTrace();
		      m_scItemDayOpen = null;
		    }
	    }
	    else
	    {
	    	m_scItemDayOpen = null;	
	    }
	  }	
	  
	  /**
	   * The copy gets new lists holding the same Integer ids and the same SimpleConfig objects.
	   * Editing the copy's lists leaves this instance unchanged, but a change made inside a shared
	   * SimpleConfig shows in both.
	   */
	  @Override
	  public PreparedConfig getCopyImpl()
	  {
	    TarifUKDailyPreparedConfig result = new TarifUKDailyPreparedConfig();
	    
	    Iterator<Integer>	itt = m_tableConf.iterator();
	    List<Integer> newValueList = new ArrayList<Integer>();
	    while(itt.hasNext())
	    {
	      newValueList.add(itt.next());
	    }
	    result.m_tableConf = newValueList;
	    
	    Iterator<Integer>	itu = m_userConf.iterator();
	    List<Integer> newValueList2 = new ArrayList<Integer>();
	    while(itu.hasNext())
	    {
	      newValueList2.add(itu.next());
	    }
	    result.m_userConf = newValueList2;

	    Iterator<SimpleConfig> itst = m_scItemtableConf.iterator();
	    List<SimpleConfig> newSCTableValueList = new ArrayList<SimpleConfig>();
	    while(itst.hasNext())
	    {
	      newSCTableValueList.add(itst.next());
	    }
	    result.m_scItemtableConf = newSCTableValueList;
	    
	    Iterator<SimpleConfig> itsu = m_scItemuserConf.iterator();
	    List<SimpleConfig> newSCUserValueList = new ArrayList<SimpleConfig>();
	    while(itsu.hasNext())
	    {
	      newSCUserValueList.add(itsu.next());
	    }
	    result.m_scItemuserConf = newSCUserValueList;	    
	    
	    result.m_userNumber = m_userNumber;
	    result.m_dayOpen = m_dayOpen;
	    result.m_scItemDayOpen = m_scItemDayOpen;
	    
	    
	    return result;
	  }
	  
	  /**
	   * Runs the base step first. Then, for the day-open config (when its id is not 0) and for
	   * each user's payment and table configs, it loads the saved SimpleConfig, attaches the
	   * server, blocks its queue, saves it through the provider and fires a modify event. A failed
	   * fireEvent is only logged and the work goes on, while a failed lookup or update is thrown
	   * out of the method.
	   */
	  @Override
	protected void beforeInsert() throws Exception {
			super.beforeInsert();
			ConfigsProvider configsProvider = m_server.getConfigsProvider();
			// Comme c'est une dependence, il faut enregistrer un event pour
			// lancer tous les Csts soient mis à jour
		if (!m_dayOpen.equals(0)) {			
			SimpleConfig simpleConfig = configsProvider
				.getSavedSimpleConfig(m_dayOpen);
			simpleConfig.setServer(m_server);
			simpleConfig.setQueueBlocked(true);
			configsProvider.updateSimpleConfig(simpleConfig);
			try {
				m_server.fireEvent(new PreparedConfigModifyEvent(simpleConfig));
			} catch (Exception e) {
				m_server.debug("In TarifUKDailyPreparedConfig.beforeInsert(): "
						+ e.getMessage(), Log.EXCEPTION, this);
				m_server.logEvent(e);
			}		
		}
	
		// For each user code 1..m_userNumber the payment config is handled first, then the table
		// config.
		for (int i = 0; i < m_userNumber; i++) {
			
			Integer _idconfuser = m_userConf.get(i);
			SimpleConfig simpleConfigUser = configsProvider.getSavedSimpleConfig(_idconfuser);
			simpleConfigUser.setServer(m_server);
			simpleConfigUser.setQueueBlocked(true);
			configsProvider.updateSimpleConfig(simpleConfigUser);
			try {
				m_server.fireEvent(new PreparedConfigModifyEvent(simpleConfigUser));
			} catch (Exception e) {
				m_server.debug("In TarifUKDailyPreparedConfig.beforeInsert(): "
						+ e.getMessage(), Log.EXCEPTION, this);
				m_server.logEvent(e);
			}

			Integer _idconftable = m_tableConf.get(i);
			SimpleConfig simpleConfigTable = configsProvider
					.getSavedSimpleConfig(_idconftable);
			simpleConfigTable.setServer(m_server);
			simpleConfigTable.setQueueBlocked(true);
			configsProvider.updateSimpleConfig(simpleConfigTable);
			try {
				m_server.fireEvent(new PreparedConfigModifyEvent(simpleConfigTable));
			} catch (Exception e) {
				m_server.debug("In TarifUKDailyPreparedConfig.beforeInsert(): "
						+ e.getMessage(), Log.EXCEPTION, this);
				m_server.logEvent(e);
			}
		}
	}
	  
	  
	/**
	 * An update notifies the same dependent configs as an insert.
	 */
	@Override
	protected void beforeUpdate() throws Exception {
			beforeInsert();
	}	
	  
	@Override
	public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider){}
	
	@Override
	protected void CheckValidityForSoap() throws Exception {}  

	/**
	 * Must match the sizes of the lists passed to setUserConf and setTableConf, because
	 * buildInsertQueries reads that many entries from each of them.
	 */
	public void setUserNumber(int userNumber)
	{
		m_userNumber = userNumber;
	}

	public Integer getDayOpen()
	{
		return m_dayOpen;
	}
	
	public int getUserNumber()
	{
		return m_userNumber;
	}

	public void setDayOpen(Integer dayOpen)
	{
		m_dayOpen = dayOpen;
	}

	public void setUserConf(List<Integer> userConf)
	{
		m_userConf = userConf;
	}
	
	public void setTableConf(List<Integer> tableConf)
	{
		m_tableConf = tableConf;
	}


	public List<Integer> getTableConf()
	{
		return m_tableConf;
	}

	public List<Integer> getUserConf()
	{
		return m_userConf;
	}

	public SimpleConfig getItemDayOpen()
	{
		return m_scItemDayOpen;
	}
	  
	/**
	 * Index i is user code i+1, in the order built by recupSimpleConfAllTAbleUser.
	 */
	public SimpleConfig getItemUser(int i)
	{
		return m_scItemuserConf.get(i);
	}
	
	public SimpleConfig getItemTable(int i)
	{
		return m_scItemtableConf.get(i);
	}
	
	/**
	 * @return the scItemtableConf
	 */
	public List<SimpleConfig> getScItemtableConf()
	{
		return m_scItemtableConf;
	}

	/**
	 * @return the scItemuserConf
	 */
	public List<SimpleConfig> getScItemuserConf()
	{
		return m_scItemuserConf;
	}

	/**
	 * @return the scItemDayOpen
	 */
	public SimpleConfig getScItemDayOpen()
	{
		return m_scItemDayOpen;
	}

	/**
	 * @param scItemDayOpen the scItemDayOpen to set
	 */
	public void setScItemDayOpen(SimpleConfig scItemDayOpen)
	{
		m_scItemDayOpen = scItemDayOpen;
	}

	/**
	 * @param scItemtableConf the scItemtableConf to set
	 */
	public void setScItemtableConf(List<SimpleConfig> scItemtableConf)
	{
		m_scItemtableConf = scItemtableConf;
	}

	/**
	 * @param scItemuserConf the scItemuserConf to set
	 */
	public void setScItemuserConf(List<SimpleConfig> scItemuserConf) {
		this.m_scItemuserConf = scItemuserConf;
	}
	  
}
