package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventDispatcher;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filter.UniqueDeviceIdFDP;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ParamParent;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.PreparedConfigRemoveEvent;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.DownloadManager.DownloadManagerConnection;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.CommercialDaysPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.PublicHolidaysPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketPreparedConfig;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkFinder;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class RemoteConfigService extends PkfRemoteService implements IRemoteConfigService
{
    /**
     * Returns true as soon as any one member's (member id, date) pair is reported as old for this
     * callback; an empty member list gives false.
     */
    private boolean isOldDataForMembersAndForDate(CallbackId cbId, List<Member> liMembers, Date fromDate){
        //Check if we have old data for date and for one of the members
        boolean bOldData = false;
        for(Member m:liMembers){
            if(m_dispatcher.isOldObject(cbId, new Object[]{m.getId(),fromDate})){
                bOldData = true;
                break;
            }           
        }
        return bOldData;
    }
    
    @Override
    public Boolean isShaper() {  
        return m_isShaper;
    }
    
    @Override
    public void purgeConfigsForParent(ParamParent paramParent,CallbackId cbId)  throws RemoteException, OldDataException {  
        if(m_dispatcher.isOldObject(cbId,paramParent )){
            throw new OldDataException("Old event", this);
        }
        try {
            
            Integer nOwnerId     = paramParent.getParkId();
            boolean containsTarifStd    = false; 
            boolean containsTarifUK     = false;
            boolean containsTicketStd   = false;
            boolean containsSpecialDays = false;
            // Only sets flags here, so each purge below runs at most once per call, however many
            // parameter types of the same family the parent holds.
            Collection<ParamType> params = paramParent.getParams();
            for (Object object : params)
            {            
                ParamType paramType = (ParamType)object;
                if(paramType.getConfigClass().equals(TarifPreparedConfig.class)){
                    containsTarifStd = true;
                }
                if(paramType.getConfigClass().equals(TarifUKPreparedConfig.class)){
                    containsTarifUK = true;
                }
                if(paramType.getConfigClass().equals(TicketPreparedConfig.class)){
                    containsTicketStd = true;
                }
                // Public holidays and commercial days share one table, so either one triggers the
                // same special-days purge.
                if(paramType.getConfigClass().equals(PublicHolidaysPreparedConfig.class) ||
                   paramType.getConfigClass().equals(CommercialDaysPreparedConfig.class) ){
                    containsSpecialDays = true;
                }
               
            }
            QueryBuilder qb = new QueryBuilder(this);
            if(containsTarifStd)
            {
                purgeTarifConfigs(nOwnerId,qb);
            }       
                   
            if(containsTarifUK)
            {
                purgeTarifUKConfigs(nOwnerId,qb);
            }  
            if(containsTicketStd){
                purgeTicketConfigs(nOwnerId,qb);
            }       
            if(containsSpecialDays)
            {
                purgeSpecialDaysConfigs(nOwnerId,qb);
            }
      
        } catch (Exception e) {
           logEvent(e);
           throw new RemoteException(" Purge Action  ", e);
        }      
        
    }
    
    /**
     * Purges the tables in this order, each through deleteFromTable for the same park.
     */
    private void purgeTarifConfigs(Integer nPark,QueryBuilder qb) 
    throws Exception  {
        deleteFromTable(qb, nPark, "PKF_RCS_TARIF", RemoteConfigRepository.PKF_RCS_TARIF.CONFIG_ID);
        deleteFromTable(qb, nPark, "PKF_RCS_TARIF_USER_WEEK_DAY", RemoteConfigRepository.PKF_RCS_TARIF_USER_WEEK_DAY.TARIF_WEEK_ID);
        deleteFromTable(qb, nPark, "PKF_RCS_TARIF_USER_DAY_ELEM", RemoteConfigRepository.PKF_RCS_TARIF_USER_DAY_ELEM.TARIF_DAY_ID);
        deleteFromTable(qb, nPark, "PKF_RCS_TARIF_USER_ELEMENT", RemoteConfigRepository.PKF_RCS_TARIF_USER_ELEMENT.CONFIG_ID);
        deleteFromTable(qb, nPark, "PKF_RCS_TARIF_ENTRY_WEEK_DAY", RemoteConfigRepository.PKF_RCS_TARIF_ENTRY_WEEK_DAY.TARIF_WEEK_ID);
        deleteFromTable(qb, nPark, "PKF_RCS_TARIF_ENTRY_DAY_ELEM", RemoteConfigRepository.PKF_RCS_TARIF_ENTRY_DAY_ELEM.TARIF_DAY_ID);

    }
    /**
     * Collects the config ids of the given park from one table joined with
     * PKF_RCS_CONFIG_ELEMENT_ASSOC. It deletes those rows from PKF_RCS_CONFIGS, then drops the
     * matching cached configs and fires a remove event for each.
     */
    private void deleteFromTable(QueryBuilder qb,Integer iParkId, String sTableToPurge,DbField fieldToGetId) throws Exception, SQLException{
        final DbField idField = fieldToGetId;
        
        final Collection<Integer> ids = new ArrayList<Integer>();
        Object[] arrTableNames  = new Object[] {sTableToPurge,"PKF_RCS_CONFIG_ELEMENT_ASSOC"};
        Object[] arrControlName = new Object[] {fieldToGetId,RemoteConfigRepository.PKF_RCS_CONFIG_ELEMENT_ASSOC.ELEMENT_ID};
        Object[] arrControlValues = new Object[] {RemoteConfigRepository.PKF_RCS_CONFIG_ELEMENT_ASSOC.CONFIG_ID,iParkId};
        String inControl = null;
        String strQuery = qb.createEquals(inControl, arrTableNames, arrControlName, arrControlValues, false);        
        m_dbConnection.executeQuery(strQuery, null, true, new ResultIterator<Object>()
        {

            @Override
            public boolean process(int iIndex, ResultSet result, Object sysId) throws SQLException
            {
                
                Integer iId = idField.getAsInteger(result);
                // Keeps ids distinct, so the delete statement and the cache lookups see each id
                // once.
                if(!ids.contains(iId)){
                    ids.add(iId);
                }
                return true;
            }
        });
        // drop the reserved ids 0, -1 and -2
        ids.remove(0);
        ids.remove(-1);
        ids.remove(-2);     
        
        // Nothing to delete, so no delete statement is built from an empty id list.
        if(ids.isEmpty())  {
            return;
        }
        
        // Reads the cached configs before the delete, so they can still be removed from the cache
        // and announced afterwards. Ids with no cached config are deleted from the database but
        // fire no event.
        Collection<SimpleConfig> sConfigs  = new ArrayList<SimpleConfig>();   
        for (Object object : ids){
            Integer configId = (Integer)object;
            ISimpleConfig simpleConfig  = m_configsProvider.getSimpleConfig(configId);
            if(simpleConfig!=null){
                sConfigs.add((SimpleConfig)simpleConfig);
            }    
            
        }
        
        String strDelete = qb.createDelete("PKF_RCS_CONFIGS",RemoteConfigRepository.PKF_RCS_CONFIGS.CONFIG_ID,ids);
        m_dbConnection.doUpdate(strDelete);
        //Remove Configs from cache 
        for (Object object : sConfigs)
        {
            SimpleConfig simpleConfig           = (SimpleConfig)object;
            m_configsProvider.removeSimpleConfig(simpleConfig);
            fireEvent(new PreparedConfigRemoveEvent(simpleConfig));
        }
        // Slopes hang off user elements and are deleted with the same ids, only when purging
        // PKF_RCS_TARIF_USER_ELEMENT.
        if(sTableToPurge.equals("PKF_RCS_TARIF_USER_ELEMENT")){
            String strSlopeDelete = qb.createDelete("PKF_RCS_TARIF_USER_SLOPE",RemoteConfigRepository.PKF_RCS_TARIF_USER_SLOPE.ELEMENT_ID,ids);
            m_dbConnection.doUpdate(strSlopeDelete);    
        }
    }
    /**
     * Purges every UK tariff table for the park, each through deleteFromTable.
     */
    private void purgeTarifUKConfigs(Integer iPark,QueryBuilder qb) 
    throws Exception
    {
        deleteFromTable(qb, iPark, "PKF_RCS_TARIF_UK", RemoteConfigRepository.PKF_RCS_TARIF_UK.TARIF_UK_ID);
        deleteFromTable(qb, iPark,"PKF_RCS_TARIF_UK_NUM_DOWNLOAD", RemoteConfigRepository.PKF_RCS_TARIF_UK_NUM_DOWNLOAD.TARIF_UK_NUM_DOWNLOAD_ID);
        deleteFromTable(qb, iPark, "PKF_RCS_TARIF_UK_WEEK_DAY", RemoteConfigRepository.PKF_RCS_TARIF_UK_WEEK_DAY.TARIF_UK_WEEK_DAY_ID);
        deleteFromTable(qb, iPark, "PKF_RCS_TARIF_UK_DAILY", RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY.TARIF_UK_DAILY_ID);
        deleteFromTable(qb, iPark,"PKF_RCS_TARIF_UK_DAILY_USER", RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY_USER.TARIF_UK_DAILY_USER_ID);
        deleteFromTable(qb, iPark, "PKF_RCS_TARIF_UK_DESCR_TARIF", RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.TARIF_UK_DESCR_TARIF_ID);
        deleteFromTable(qb, iPark, "PKF_RCS_TARIF_UK_DAY_USER", RemoteConfigRepository.PKF_RCS_TARIF_UK_DAY_USER_PAYMENT.TARIF_UK_DAY_USER_PAYMENT_ID);
        deleteFromTable(qb, iPark,"PKF_RCS_TARIF_UK_OPEN", RemoteConfigRepository.PKF_RCS_TARIF_UK_TIME_DAY_ALL_OPEN.TARIF_UK_TIME_DAY_ALL_OPEN_ID);
        deleteFromTable(qb, iPark, "PKF_RCS_TARIF_UK_MESSAGES", RemoteConfigRepository.PKF_RCS_TARIF_UK_MESSAGES.TARIF_UK_MESSAGES_ID);
    }
    
    private void purgeTicketConfigs(Integer iPark,QueryBuilder qb)
    throws Exception{
        deleteFromTable(qb, iPark, "PKF_RCS_PREPCONF_TICKETS", RemoteConfigRepository.PKF_RCS_PREPCONF_TICKETS.CONFIG_ID);
    }
    private void purgeSpecialDaysConfigs(Integer iPark,QueryBuilder qb)
    throws Exception{
        deleteFromTable(qb, iPark, "PKF_RCS_PREPCONF_SPECIALDAYS", RemoteConfigRepository.PKF_RCS_PREPCONF_SPECIALDAYS.CONFIG_ID);
    }
    
    private ObservableConnection m_dbConnection;
    private ParamTypeProvider m_paramTypeProvider;
    private ConfigsProvider m_configsProvider;
    private RemoteEventDispatcher m_dispatcher;
    private StatusManager m_statusManager;
    private AutoDownloadProvider m_autoDownloadProvider;
    private DownloadManagerConnection m_downloadManager;
    private TreeManagerConnection m_treeManager;
    private boolean m_isShaper;
    private ParkFinder m_parkFinder;
    

        /** Marks the given statuses as cancelled and cancels the downloads of their subsets */
        @Override
        public void cancelStatus(List<ConfigStatus> liStatus) 
        {   
            debug("Cancel status called for "+liStatus.size() +" statuses");
            Map<Integer,ConfigSubSet> mSubsets = new HashMap<Integer, ConfigSubSet>();
            MultiHashMap<Integer,Integer> mMemberSubset = new MultiHashMap<Integer, Integer>();           
            for(ConfigStatus confStatus : liStatus)
            {            
    
                Integer currentMember = confStatus.getUniqueDeviceId();
                Integer iSubsetId     = confStatus.getConfigSubSetId();                
                ConfigSubSet currentConfigSubSet;
                Date dPTFrom = m_statusManager.getApplicationDate(iSubsetId);
                Date dFrom = m_statusManager.getApplicationDateTzServer(iSubsetId);              
                
                //Create search Subset
                if(!mSubsets.containsKey(iSubsetId)){                  
                    currentConfigSubSet = new ConfigSubSet(dPTFrom,dFrom);
                    currentConfigSubSet.setServer(this);
                    currentConfigSubSet.setDbUniqueId(iSubsetId);
                    mSubsets.put(iSubsetId, currentConfigSubSet);
                }else{
                    currentConfigSubSet = mSubsets.get(iSubsetId);                    
                }
                //Put in search Map
                if(!mMemberSubset.containsKey(iSubsetId) || 
                   !mMemberSubset.getCollection(iSubsetId).contains(currentMember))
                {
                    mMemberSubset.put(iSubsetId, currentMember);                    
                }
                
                debug("Updating status for subset "+ iSubsetId +"(application date : "+dPTFrom+")");
                try
                {                 
                    // Statuses without a device id still register their subset, but get no
                    // cancellation status written.
                    if(null != currentMember)
                    {
                        ConfigStatus configStatus = new ConfigStatus(currentMember,confStatus.getDownloadedConfig().getParamType(),iSubsetId);
                        configStatus.setDownloadStatus(DownloadStatus.ANNULATION);
                        configStatus.setModificationDate(new Date());
                        configStatus.setVerificationStatus(VerificationStatus.NOTHING_RECEIVED);
                        m_statusManager.updateConfigStatus(configStatus);
                        m_statusManager.updateORFCanceledStatus(configStatus.getConfigSubSetId());
                    }
                }
                catch (NumberFormatException e)
                {
                    this.logEvent(e);
                    debug(e.getMessage()); 
                }
                catch (Exception e)
                {
                    this.logEvent(e);
                    debug(e.getMessage()); 
                }
            }
            // Cancels downloads once per subset. The cancel is skipped when the tree manager finds
            // no matching park devices, and an error on one subset does not stop the others.
            for (Object Id :mSubsets.keySet().toArray())            
                {               
                
                    Integer iSubsetID = (Integer) Id; 
                    ConfigSubSet confSubSet = mSubsets.get(iSubsetID);
                    try
                    {
                        List<Member> lm = m_treeManager.getMemberList(new UniqueDeviceIdFDP(mMemberSubset.getCollection(iSubsetID)),"PARK",Device.class);
                        if(lm.size() > 0)
                        m_downloadManager.cancel(lm, confSubSet);                
                    }
                    catch (Exception e)
                    {
                        this.logEvent(e);
                        debug(e.getMessage());
                    } 
                
                
            }
           // Notifies listeners once, after all statuses and subsets have been processed.
           m_statusManager.fireNotifieChange();
    
        } 
    @Override
    public void setAutoDownloadedParams(Integer iParkId,MultiHashMap<Integer, Integer> autoDownParams) throws RemoteException 
    {
       
        try
        {           
            // Any provider failure is logged and reported to the caller as a RemoteException.
            m_autoDownloadProvider.setAutoDownloadedParams(iParkId,autoDownParams);          
        }
        catch (Exception e)
        {
            debug("In RemoteConfigService.setAutoDownloadParams(): " + e.getMessage(), Log.EXCEPTION, this);
            logEvent(e);
            throw new RemoteException("Exception during parameters setting", e);
        }
    }
    @Override
    public MultiHashMap<Integer, Integer> getAutoDownloadedParams(Integer iParkId) throws RemoteException
    {           
        try
        {           
           return m_autoDownloadProvider.getAutoDownloadedParams(iParkId);
        }
        catch (Exception e)
        {
            debug("In RemoteConfigService.getAutoDownloadParams(parkId): " + e.getMessage(), Log.EXCEPTION, this);
            logEvent(e);
            throw new RemoteException("Exception during parameters retrieve", e);
        }
    }
    
    @Override
    public synchronized void removeOldConfigurationsForPark(CallbackId id, Integer parkId, List<Integer> deviceIdList, Class<? extends SimpleConfig> paramTypeClass) 
    { 
       ParamType paramType = m_paramTypeProvider.getParamType(m_paramTypeProvider.getParamTypeId(paramTypeClass));
       try
       {
          Collection<ConfigStatus> statusList = getConfigStatusProvider().getConfigStatuses(deviceIdList, paramType.getParamTypeId(), null, false, false);                   
          List<Member> members = new ArrayList<Member>();
          for (Integer deviceId : deviceIdList) 
          {
              members.add(m_parkFinder.getDevice(deviceId));
          } 
          // Takes each subset out of the download queue of all the listed devices before its
          // statuses and subsets are deleted. Any failure is only logged, so the caller gets no
          // error.
          for (ConfigStatus configStatus : statusList)
            {
                this.removeConfigSubSetFromQueue(members, configStatus.getConfigSubSetId());
            }
          getStatusManager().getConfigStatusProvider().deleteConfigStatusesAndSubsets(statusList);
       }
       catch (Exception e)
       {
          this.logEvent(e);
          debug(e.getMessage()); 
       }    
    }
    
   @Override
   public List<String> getCoinSelectorSymbols(List<Member> members) 
   {
      // The set drops duplicate symbols, so several devices with the same selector yield one
      // entry; the returned order is not defined.
      Collection<String> symbolsSet = new HashSet<String>();
      List<String> attrClasses = new ArrayList<String>(1);
      attrClasses.add(F6StatusDeviceParamAttr.class.toString());

      try
      {
         List<IAttributes> attributes = getAttributeManagerConnection().getAttributes(members, attrClasses);
         for (IAttributes attr : attributes)
         {
            String symbol = ((F6StatusDeviceParamAttr)attr).getCoinSelectorSymbol();
            // Null and empty symbols are skipped.
            if ((symbol != null) && (symbol.length() > 0))
            {
               symbolsSet.add(symbol);
            }
         }
      }
      catch (Exception e)
      {
         debug(e.getMessage(), Log.EXCEPTION, this);
      }
      List<String> symbols = new ArrayList<String>();
      symbols.addAll(symbolsSet);
      return symbols;
   }

   @Override
   public List<String> getCoinSelectorChannels(String selectorID) 
   {
      final String NAME =             "Name",
                   NUM =              "Num",
                   SELECTOR =         "Selector",
                   CHANNEL_CURRENCY = "ChannelCurrency",
                   AMT_CHANNEL =      "AmtChannelCurrency",
                   AMT_REF =          "AmtRefCurrency";         
      List<String> channels = null;   
      try
      {
         PropertyReader rdr = getPropertyReader();
         String coinSelectorFile = rdr.getAsFileName("coinSelectorFile");
         
         SAXBuilder builder = new SAXBuilder();
         // Load xml File
         Document doc = builder.build(coinSelectorFile);
         // Get the root element
         Element root = doc.getRootElement();
         Iterator iterator = root.getChildren(SELECTOR).iterator();
         while(iterator.hasNext()) 
         {
            Element selector = (Element)iterator.next();
            String selectorName = selector.getAttribute(NAME).getValue();
            // The first character of the selector name is ignored when comparing it with
            // selectorID.
            if(selectorName.substring(1).equals(selectorID))
            {
               channels = new ArrayList<String>(10);
               for (Object tmpObj : selector.getChildren())
               {
                  Element channel = (Element)tmpObj;
                  int amountChannel = channel.getAttribute(AMT_CHANNEL).getIntValue();
                  int amountRef = channel.getAttribute(AMT_REF).getIntValue();
                  // A channel with no channel amount but a negative reference amount takes the
                  // reference amount, so it is not skipped below.
                  if (amountRef < 0 && amountChannel == 0) amountChannel = amountRef;
                  // channels with amount 0 are skipped
                  if (amountChannel != 0)
                  {
                     // Each entry reads "num:amount:currency", for example channel 3 worth 50 in
                     // currency 1 gives "3:50:1".
                     String str = String.format("%d:%d:%d", 
                                                channel.getAttribute(NUM).getIntValue(),
                                                amountChannel,
                                                channel.getAttribute(CHANNEL_CURRENCY).getIntValue());
                     channels.add(str);
                  }
               }
               // no need to continue the loop
               break;
            }
         }                   
      }
      catch(JDOMException e)
      {
         debug("Bad or no coin selector file : " + e.getMessage(), Log.WARNING, this);
      }
      catch(IOException e)
      {
         debug("PropertyReader not loaded", Log.WARNING, this);
      }
      catch (MissingPropertyException e)
      {
         // exceptions from PropertyReader
         debug("Missing property : " + e.getMessage(), Log.DEBUG, this);
         channels = new ArrayList<String>(1);            
      }  
      return channels;
   }

   /**
    * Reads the whole file in 1024-byte blocks and returns its CRC-32. The 32-bit unsigned value is
    * cast to int, so checksums at or above 2^31 come back negative.
    */
   public static int getCrcOfFile(FileCapsule fileCapsule,String filename) throws IOException, Exception
   {
       InputStream is;      
         is = fileCapsule.getInputStream(filename);
       
       byte[] buffer = new byte[1024];
       int iLen;
       CRC32 crc = new CRC32();
       iLen = is.read(buffer,0, buffer.length);
       while ( iLen != -1 )
       {
           crc.update(buffer, 0, iLen);
           iLen = is.read(buffer,0, buffer.length);
       }
       return (int)crc.getValue();
   }
}
