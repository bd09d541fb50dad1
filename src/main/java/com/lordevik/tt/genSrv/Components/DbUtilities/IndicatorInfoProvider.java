package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Repository.GlobalRepository;
import com.lordevik.tt.genSrv.Services.AlarmServer.IndicatorType;
import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.Services.StatusService.StatusRepository;
import com.lordevik.tt.genSrv.Services.StatusService.StatusService;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IIntIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicatorsRepository;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Class to translate the class names of given indicators.
 */
public class IndicatorInfoProvider implements Serializable
{

  private static final long serialVersionUID = 2202290511636953095L;
  /**
   * Setup the debug level for this object.<br>
   * <b>=0</b> : no debug.<br>
   * <b>=1</b> : display operations<br>
   */
  public static final long DEBUG_LEVEL = 1;

  /**
   * Map of Status Type Ids to Class Names
   */
  private transient Map<Integer, Class<IIntIndicator>> m_indicatorTypeIdToClassMap;

  /**
   * Set of locales used
   */
  private transient Map<Locale, Map<IndicatorType, String>> m_localeToIndicatorTypesMap;

  /**
   * The Observable Connection to use when executing queries 
   */
  private transient ObservableConnection m_dbConnection;

  private transient QueryBuilder m_queryBuilder;

  public IndicatorInfoProvider(StatusService server) throws Exception
  {
    m_indicatorTypeIdToClassMap = new HashMap<Integer, Class<IIntIndicator>>();
    m_localeToIndicatorTypesMap = new HashMap<Locale, Map<IndicatorType, String>>();
    m_dbConnection = server.getDb();
    m_queryBuilder = new QueryBuilder(server);
    // The class map is filled once here, so indicator classes added to the database later are not
    // seen until a new provider is built.
    buildStatusTypeInfo();
  }

  /**
   * return the class name of the indicator
   */
  public Class<IIntIndicator> getClassName(Integer statusTypeId) throws Exception
  {
    // Returns null for an id with no row in the indicator tables.
    return m_indicatorTypeIdToClassMap.get(statusTypeId);
  }
  
  /**
   * Build the informations whose relies class names to instances
   * 
   * @throws Exception
   */
  private synchronized void buildStatusTypeInfo() throws Exception
  {
    final Object[] objRet =
    { IndicatorsRepository.PKF_SS_INDICATORS.INDICATOR_ID, IndicatorsRepository.PKF_SS_INDIC_CLASSES.CLASS_NAME };
    final Object[] objTbl =
    { "PKF_SS_INDICATORS", "PKF_SS_INDIC_CLASSES" };
    final Object[] objTest =
    { IndicatorsRepository.PKF_SS_INDICATORS.CLASS_ID };
    final Object[] objVal =
    { IndicatorsRepository.PKF_SS_INDIC_CLASSES.CLASS_ID };

    String strQuery = m_queryBuilder.createEquals(objRet, objTbl, objTest, objVal, false);
    // Each row maps an indicator id to the class named in the joined class table; a name that
    // cannot be loaded makes Class.forName throw and ends the build.
    m_dbConnection.executeQuery(strQuery.toString(), null, new ResultIterator<Object>()
    {
      @SuppressWarnings("unchecked")
      @Override
      public boolean process(int iIndex, ResultSet result, Object o) throws SQLException, ClassNotFoundException
      {
        Integer indicatorId = IndicatorsRepository.PKF_SS_INDICATORS.INDICATOR_ID.getAsInteger(result);
        // The cast is unchecked: a loaded class that does not implement IIntIndicator is only
        // detected where an instance is later used.
        Class<IIntIndicator> indicatorClass = (Class<IIntIndicator>) Class.forName(StatusRepository.PKF_SS_EVENT_STAT_CAT_CLASSES.CLASS_NAME.getAsString(result));
        // A repeated indicator id overwrites the earlier entry, so the last row returned wins.
        m_indicatorTypeIdToClassMap.put(indicatorId, indicatorClass);
        return true;
      }
    });
  }

  /**
   * Build the informations for indicator types translation for a specific locale.
   * 
   * @param locale
   *          the locale for which the indicators types should be translated.
   * @param colAcceptedIndicatorTypes
   *          the collection of indicators types to translate, if null each indicator is accepted.
   * @throws SQLException
   */
  private synchronized void buildTranslatedIndicatorTypes(final Locale locale,
      final Collection<Integer> colAcceptedIndicatorTypes) throws SQLException, Exception
  {
    // Verify if indicator types have already been translated for this locale
    // If YES, return
    if (m_localeToIndicatorTypesMap.get(locale) != null)
    {
      return;
    }

    final Map<IndicatorType, String> translatedIndicatorDescMap = new HashMap<IndicatorType, String>();

    final Object[] objRet = { IndicatorsRepository.PKF_SS_I18N_INDICATORS.INDICATOR_DESC,
        IndicatorsRepository.PKF_SS_I18N_INDICATORS.INDICATOR_ID };
    final Object[] objTbl = { "PKF_SS_I18N_INDICATORS", "ADM_INTERNATIONAL" };
    final Object[] objTest = { IndicatorsRepository.PKF_SS_I18N_INDICATORS.INTERNATIONAL_ID,
        GlobalRepository.INTERNATIONAL.LANGUAGE, GlobalRepository.INTERNATIONAL.REGION };
    final Object[] objVal = { GlobalRepository.INTERNATIONAL.INTERNATIONALID, locale.getLanguage(),
        locale.getCountry() };

    String strQuery = m_queryBuilder.createEquals(objRet, objTbl, objTest, objVal, false);
    m_dbConnection.executeQuery(strQuery.toString(), null, new ResultIterator<Object>()
    {
      @Override
      public boolean process(int iIndex, ResultSet result, Object o) throws SQLException
      {
        String desc = IndicatorsRepository.PKF_SS_I18N_INDICATORS.INDICATOR_DESC.getAsString(result);
        Integer id = IndicatorsRepository.PKF_SS_I18N_INDICATORS.INDICATOR_ID.getAsInteger(result);
        // A null collection accepts every id; an empty one accepts none and caches an empty map
        // for this locale.
        if (colAcceptedIndicatorTypes == null || colAcceptedIndicatorTypes.contains(id))
        {
          IndicatorType indic = new IndicatorType(id);
          translatedIndicatorDescMap.put(indic, desc);
        }
        return true;
      }
    });
    // The map is cached even when no row matched, so a locale without translations is not queried
    // again.
    m_localeToIndicatorTypesMap.put(locale, translatedIndicatorDescMap);
  }

  /**
   * Returns the translated IndicatorTypes restricted to the given collection.
   * <p>
   * Note: translations are cached per locale, the first call for a locale decides the restriction.
   * 
   * @param locale
   *          the locale for which the indicators types should be translated.
   * @param colAcceptedIndicatorTypes
   *          the collection of indicators types to translate, if null each indicator is accepted.
   * @return the map of IndicatorType to its translated description
   */
  public Map<IndicatorType, String> getTranslatedIndicatorTypes(Locale locale,
      Collection<Integer> colAcceptedIndicatorTypes) throws Exception
  {
    // 1. Check if the locale has already been used
    // If NO, build translations
    if (m_localeToIndicatorTypesMap.get(locale) == null)
    {
      buildTranslatedIndicatorTypes(locale, colAcceptedIndicatorTypes);
    }

    return m_localeToIndicatorTypesMap.get(locale);
  }

  /**
   * Return the class name of the indicator type
   * 
   * @param indicatorType
   *          The indicator type
   * @return The class name
   */
  public Class<IIntIndicator> getClassName(StatusObjectType indicatorType)
  {
    // getValue() is used as the map key, so it must match the INDICATOR_ID values loaded at
    // construction.
    return m_indicatorTypeIdToClassMap.get(indicatorType.getValue());
  }
}
