/*
 * SAX handler that turns a UK tariff XML file into prepared configs saved for one park. The
 * constructor loads the preparable parameter types and the labels of configs already saved for the
 * park, then registers five element handlers by tag name. During parsing, start and end go to the
 * handler for each tag, and text goes to the handler on top of a stack. Nothing is saved until
 * endDocument, which saves messages, distinct open periods, users and lines, then one daily config
 * per daily table that refers to the saved ones by id. Each label is made unique per config class.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers.DailyTable;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers.Line;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers.TarifUkMsg;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers.TariffUK;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers.User;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKDailyPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKTimeDayOpenPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKTimeDayUserPaymentPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKUserLineDefinitionPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigServiceConnection;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ImportUKTarifHandler extends DefaultHandler
{
  private static final String XML_USER = "user";
  private static final String XML_TARIF_UK_MSG = "tarif_uk_msg";
  private static final String XML_TARIFF_UK = "TariffUK";
  private static final String XML_LINE = "line";
  private static final String XML_DAILY_TABLE = "daily_table";
  private static final String PREFIX_MESSAGE = "_message";
  private static final String PREFIX_OPEN_PERIOD = "_open_period";
  private static final String PREFIX_USER_PAYMENT = "_user_payment";
  private static final String PREFIX_USER_LINE = "_user_line";
  private static final String PREFIX_DAILY = "_daily";
  
  /** List of all params used. */
  Map<Class, ParamType> m_paramTypes = new HashMap<Class, ParamType>(); 
  
  /** Stack to call correct handlers. */
  Stack<IElementHandler> m_elementStack = new Stack<IElementHandler>();
  
  /** Name associated with IElementHandler. */
  Map<String, IElementHandler> m_currentElementHandlers = new HashMap<String, IElementHandler>();
  
  /** Class and name of PreparedConfig already in base. Used to avoid duplicates */
  private MultiHashMap<Class, String> m_configClassNameToExistingLabels;

  /** Proxy which handle request save / get config in base. */
  private RemoteConfigServiceConnection m_rcs;
  
  /** id of the park concerned. */
  private Integer m_parkId;
  
  /**
   * Built with references to the user and line handlers, which are created before it.
   */
  private DailyTable m_dailyTable;
  private Line m_line;
  private TariffUK m_tariffUK;
  private TarifUkMsg m_tarifUkMsg;
  private User m_user;
  /**
   * File name up to its first dot, cut to 30 characters. It becomes the label base when a config
   * has an empty complete label.
   */
  private String m_prefix;

  public ImportUKTarifHandler(String xmlFileName, Integer parkId) throws Exception
  {
    // Looks up the park's currency code in the global cache and opens a new service connection.
    this (xmlFileName, parkId, GlobalCache.getInstance().getParkCurrencyCode( parkId), new RemoteConfigServiceConnection());
  }
  
  public ImportUKTarifHandler(String xmlFileName, Integer parkId, Integer currencyCode, RemoteConfigServiceConnection rcs) throws Exception
  {
    m_parkId = parkId;
    m_rcs = rcs;

    List<ParamType> allParamTypes = m_rcs.getAllParametersPreparable();
    for (ParamType p : allParamTypes)
    {
      m_paramTypes.put( p.getConfigClass(), p);
    }

    // Also loads existing labels, so it must run after m_rcs and m_parkId are set.
    createPrefix( xmlFileName);
    
    m_user = new User();
    m_line = new Line();
    m_dailyTable =  new DailyTable( m_user, m_line);
    m_tariffUK =  new TariffUK();
    m_tarifUkMsg = new TarifUkMsg();

    //Listen elements specifics with specific tags
    registerElement( XML_DAILY_TABLE, m_dailyTable);
    registerElement( XML_LINE, m_line);
    registerElement( XML_TARIFF_UK, m_tariffUK);
    registerElement( XML_TARIF_UK_MSG, m_tarifUkMsg);
    registerElement( XML_USER, m_user);
  }

  private void createPrefix( String xmlFileName) throws AbortedRequestException, FailedRequestException
  {
    int dotIndex = xmlFileName.indexOf( ".");
    // "tarif.v2.xml" gives "tarif"; a name without a dot is kept whole.
    m_prefix = dotIndex >= 0 ? xmlFileName.substring( 0, dotIndex) : xmlFileName;
    if (m_prefix.length() > 30)
      m_prefix = m_prefix.substring( 0, 30);
    
    m_configClassNameToExistingLabels= new MultiHashMap<Class, String>();
    List<ISimpleConfig> existingConfigs = m_rcs.getSavedPreparedSimpleConfigs( m_parkId);
    for (ISimpleConfig config : existingConfigs)
    {
      String name = config.getLabel();
      m_configClassNameToExistingLabels.put( config.getParamType().getConfigClass(), name);
    }
  }

  /** Finds the handler registered for the element name, using qName when localName is empty. */
  private IElementHandler handler( String uri, String localName, String qName)
  {
    String name = localName;
    // With namespace processing off, as with a default SAXParserFactory, localName is empty, so
    // the qualified name is used.
    if ("".equals( name))
    {
      name = qName;
    }
    // A tag that is not registered gives null, so startElement fails when it calls start on it.
    return m_currentElementHandlers.get( name);
  }

  /** Sent only at the end. */
  public void endDocument() throws SAXException
  {
    try
    {
      insertConfig( m_tarifUkMsg.createMessagesConfig(), PREFIX_MESSAGE);
      
      // Returned list is aligned with the daily tables: entry i is the saved open period of table
      // i.
      List<SimpleConfig> dayOpenConfigs = insertDayOpenPeriodConfigs( m_dailyTable.getOpenPeriodConfigs());
      
      Map<String, SimpleConfig> userConfigs = new HashMap<String, SimpleConfig>();
      for (TarifUKTimeDayUserPaymentPreparedConfig userConfig : m_user.getUsers())
      {
        // The key is the label read from the file, because getLabel runs before insertConfig
        // renames the config.
        userConfigs.put(userConfig.getLabel(), insertConfig( userConfig, PREFIX_USER_PAYMENT));
      }
      
      Map<String, SimpleConfig> lineConfigs = new HashMap<String, SimpleConfig>();
      for (TarifUKUserLineDefinitionPreparedConfig lineConfig : m_line.createLineDefinition())
      {
        lineConfigs.put(lineConfig.getLabel(), insertConfig( lineConfig, PREFIX_USER_LINE));
      }

      // i walks the daily tables, in step with getTableUserAssociations, dayOpenConfigs and
      // getLabel.
      int i = 0;
      for (List<String> userListInFile : m_dailyTable.getUserListsInFile())
      {
        List<TableUserAssociation> associations = m_dailyTable.getTableUserAssociations().get( i);
        // Prefilled with nulls so that set can place each entry by user number; each list has one
        // slot per association.
        List<SimpleConfig> userAssociated = new ArrayList<SimpleConfig>( Collections.nCopies( associations.size(), (SimpleConfig)null));
        List<Integer> userAssociatedId = new ArrayList<Integer>( Collections.nCopies( associations.size(), (Integer)null));
        List<SimpleConfig> tableAssociated = new ArrayList<SimpleConfig>( Collections.nCopies( associations.size(), (SimpleConfig)null));
        List<Integer> tableAssociatedId = new ArrayList<Integer>( Collections.nCopies( associations.size(), (Integer)null));
        for (TableUserAssociation association : associations)
        {
          // User types are 1-based: type 1 fills slot 0 and names the first user in this table's
          // list. A type above the association count throws, and the catch below reports it.
          int userNum = association.getUserType() - 1;
          String userName = userListInFile.get( userNum);
          
          SimpleConfig uc, lc;
          uc = userConfigs.get( userName);
          lc = lineConfigs.get( association.getTableName());
          
          userAssociated.set( userNum, uc);
          // A user or table name that was not saved gives null here, so the NullPointerException
          // is reported by the generic catch below.
          userAssociatedId.set( userNum, uc.getDbUniqueId());
          tableAssociated.set( userNum, lc);
          tableAssociatedId.set( userNum, lc.getDbUniqueId());
        }
        TarifUKDailyPreparedConfig finalConfig = new TarifUKDailyPreparedConfig();
        int userNumber = associations.size();
        // With 3 associations and table label "Week", the label is "#3#Week", before insertConfig
        // makes it unique.
        finalConfig.setLabel( "#" + userNumber + "#" + m_dailyTable.getLabel( i));
        //Simple and Prepared
        finalConfig.setScItemDayOpen( dayOpenConfigs.get( i));
        finalConfig.setDayOpen( dayOpenConfigs.get( i).getDbUniqueId());
        finalConfig.setScItemtableConf( tableAssociated);
        finalConfig.setTableConf( tableAssociatedId);
        finalConfig.setScItemuserConf( userAssociated);
        finalConfig.setUserConf( userAssociatedId);
        finalConfig.setUserNumber( userNumber);
        // Saved last, because it refers by id to open period, user and line configs that are
        // already saved.
        insertConfig( finalConfig, PREFIX_DAILY);
        i++;
      }
    }
    catch (SAXException saxe)
    {
      // A SAXException passes through unchanged; any other exception is wrapped below.
      throw saxe;
    }
    catch (Exception e)
    {
      // Other failures are logged and rethrown, so the parse fails; configs saved before the
      // error remain.
      ApplicationContext.debug( 1, "ImportUKTarifHandler (endDocument) :" + e);
      throw new SAXException( e);
    }
  }

  public void startElement( String uri, String localName, String qName, Attributes atts) throws SAXException
  {
    IElementHandler handler = handler( uri, localName, qName);
    m_elementStack.add( handler);
    // Pushed before start, so text inside this element reaches this handler.
    handler.start( atts);
  }

  public void endElement( String uri, String localName, String qName) throws SAXException
  {
    // The handler is found by name again; in a well-nested document it is the same object as the
    // top of the stack.
    handler( uri, localName, qName).end();
    m_elementStack.pop();
  }

  public void characters( char[] ch, int start, int length) throws SAXException
  {
    // Text always goes to the handler of the innermost open element.
    m_elementStack.peek().characters( ch, start, length);
  }

  private void registerElement( String tag, IElementHandler handler)
  {
    // When assertions are disabled, a repeated tag replaces the earlier handler.
    assert !m_currentElementHandlers.containsKey( tag);
    m_currentElementHandlers.put( tag, handler);
  }
  
  /** Find a correct Label which does not already exist in base for the specified PreparedConfig */
  private String getLabelForConfig( SimpleConfig config, String prefix)
  {
    boolean nameAlreadyExists = false;
    int index = 0;
    String label = config.getLabel();
    
    // label is the base for comparisons; the value returned is built from completeLabel.
    String completeLabel = config.getCompleteLabel();
    if ("".equals( completeLabel))
    {
      // With file "tarif.xml" and prefix "_daily", both become "tarif_daily".
      completeLabel = m_prefix+prefix;
      label = completeLabel;
    }
    // Only labels of the same config class count, so equal labels in different classes are
    // allowed.
    Collection<String> names = m_configClassNameToExistingLabels.getCollection( config.getClass());
    if (names == null)
    {
      return completeLabel;
    }
    
    for (String name : names)
    {
     // The exact match ignores case, but the suffix search below uses case-sensitive startsWith.
     nameAlreadyExists |= 
       ( name.equalsIgnoreCase( label));
     if (name.startsWith( label))
     {
       String s = name.substring( label.length());
       if (s.startsWith( "_"))
       {
         try
         {
           int i = Integer.parseInt( s.substring( 1));
           // index ends as the largest n among names of the form label + "_" + n. Suffixes that
           // are not numbers are skipped.
           index = index > i ? index : i;
         }
         catch (Exception e)
         {
          // ignore it
         }
       }
     }
    }
    if (!nameAlreadyExists)
    {
      return completeLabel;
    }
    // Existing "tarif_daily" and "tarif_daily_2" give "tarif_daily_3". With no exact match, the
    // plain label is returned even if suffixed labels exist.
    return completeLabel + "_" + (index+1);
  }
  
  public SimpleConfig insertConfig( PreparedConfig config, String prefix) throws Exception
  {
    config.setElementId( m_parkId);
    // Each imported config is tied to the park and saved with state 1.
    config.setState( 1);
    config.setParamType( m_paramTypes.get( config.getClass()));
    String label = getLabelForConfig( config, prefix);
    config.setLabel( label);
    // Recorded before saving, so later configs in this import never get the same label.
    m_configClassNameToExistingLabels.put( config.getClass(), label);
    return m_rcs.savePreparedConfig( config);
  }
  
  private List<SimpleConfig> insertDayOpenPeriodConfigs(List<TarifUKTimeDayOpenPreparedConfig> dayOpenConfigs) throws Exception
  {
    // Configs equal under their class's equals and hashCode are saved only once.
    Set<TarifUKTimeDayOpenPreparedConfig> dayOpenConfigsSet = new HashSet<TarifUKTimeDayOpenPreparedConfig>( dayOpenConfigs);
    SimpleConfig[] insertedDayOpenConfigs = new SimpleConfig[dayOpenConfigs.size()];
    for (TarifUKTimeDayOpenPreparedConfig config : dayOpenConfigsSet)
    {
      try
      {
        SimpleConfig insertedConfig = insertConfig( config, PREFIX_OPEN_PERIOD);
        // Each saved config fills every index where it occurs. Nulling the found entry lets
        // indexOf find the next one, so periods [A,B,A] store A's result in slots 0 and 2. The
        // caller's list is changed in place.
        for (int i = dayOpenConfigs.indexOf( config); i != -1; i = dayOpenConfigs.indexOf( config))
        {
          insertedDayOpenConfigs[i] = insertedConfig;
          dayOpenConfigs.set( i, null);
        }
      }    
      catch (Exception e)
      {
        ApplicationContext.debug( 1, " ImportUKTarifHandler (insertDayOpenPeriodConfigs) : Problem when insert TarifUKTimeDayOpenPreparedConfig in base  "  + e);
        throw e;
      }
    }
    // Fixed-size list with one entry for each input position.
    return Arrays.asList( insertedDayOpenConfigs);
  }
}
