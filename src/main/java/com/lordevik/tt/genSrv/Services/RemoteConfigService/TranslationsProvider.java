package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Repository.GlobalRepository;
import com.lordevik.tt.genSrv.Services.MiscService.MiscServiceRepository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Provides and caches, per locale, the translations read from the database.
 */
public class TranslationsProvider
{

	/**
	 * Remote config server.
	 */
	private RemoteConfigService m_server;
	
	/**
	 * Database connection used by the server.
	 */
	private ObservableConnection m_dbConnection;
	
	/**
	 * The Query builder for creating queries.
	 */
	private QueryBuilder m_queryBuilder;
	
	/**
	 * The param types translations for each locales.
	 */
	private Map<Locale, Map<Integer, String>> m_localeToParamTypesMap;
	
	/**
	 * The single values translations for each locales.
	 */
	private Map<Locale, Map<Integer, String>> m_localeToSingleValuesMap;
	
	/**
	 * The status decriptions translations for each locales.
	 */
	private Map<Locale, Map<Integer, String>> m_localeToStatusesMap;
	
	/**
	 * The status codes translations for each locales.
	 */
	private Map<Locale, Map<Integer, String>> m_localeToStatusCodesMap;
	
	/**
	 * The Langue Codes translations for each locales.
	 */
	private Map<Locale, Map<Integer, String>> m_localeToLangueCodesMap;
	
	/**
	 * Public constructor.
	 * @param server RemoteConfigService The remote config server instance.
	 * @throws Exception Propagation of thrown exceptions.
	 * 
	 */
	public TranslationsProvider(RemoteConfigService server) throws Exception
	{
		m_server = server;
		m_dbConnection = m_server.getDb();
		m_queryBuilder = new QueryBuilder(server);
		m_localeToParamTypesMap = new HashMap<Locale, Map<Integer, String>>();
		m_localeToSingleValuesMap = new HashMap<Locale, Map<Integer, String>>();
		m_localeToStatusesMap = new HashMap<Locale, Map<Integer, String>>();
		m_localeToStatusCodesMap = new HashMap<Locale, Map<Integer, String>>();
		m_localeToLangueCodesMap = new HashMap<Locale, Map<Integer, String>>();		
	}
	
	/**
	 * This method builds a map for the translations of the param types.
	 * @param locale The locale to retreive translation for.
	 * @throws SQLException Propagation of SQLException
	 * @throws Exception Propagation of thrown exceptions.
	 */
	private synchronized void buildTranslatedParamTypes(Locale locale) throws SQLException, Exception
	{
		//if the translations for this locale has already been retreived
		//no need to redo it
		if (m_localeToParamTypesMap.get(locale) != null)
		{
			return;
		}
	
		// The map is filled fully before being published to the cache, so readers never see a
		// partial map.
		final Map<Integer, String> translatedParamTypeDescMap = new HashMap<Integer, String>();
		
		// select PARAM_TYPE_DESC, PARAM_TYPE_ID from PKF_RCS_I18N_PARAM_TYPES, ADM_INTERNATIONAL
		//		matching the international id, the language and the region of the locale
		Object[] objRet = { RemoteConfigRepository.PKF_RCS_I18N_PARAM_TYPES.PARAM_TYPE_DESC, RemoteConfigRepository.PKF_RCS_I18N_PARAM_TYPES.PARAM_TYPE_ID };

		Object[] objTbl = { "PKF_RCS_I18N_PARAM_TYPES",	"ADM_INTERNATIONAL" };

		Object[] objTest = { RemoteConfigRepository.PKF_RCS_I18N_PARAM_TYPES.INTERNATIONAL_ID, 
							 GlobalRepository.INTERNATIONAL.LANGUAGE,
							 GlobalRepository.INTERNATIONAL.REGION };
		
		Object[] objVal = {	GlobalRepository.INTERNATIONAL.INTERNATIONALID, 
							locale.getLanguage(), 
							locale.getCountry()};
		
		// The query joins the i18n table to ADM_INTERNATIONAL on the international id and filters
		// by the locale's language and country. A locale with no country compares against an empty
		// region.
		String strQuery = m_queryBuilder.createEquals(objRet, objTbl, objTest, objVal, false);
		
		m_dbConnection.executeQuery(strQuery, null, new ResultIterator<Object>()
			{

				@Override
				public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException
				{
					String desc = RemoteConfigRepository.PKF_RCS_I18N_PARAM_TYPES.PARAM_TYPE_DESC.getAsString(result);
					Integer id = RemoteConfigRepository.PKF_RCS_I18N_PARAM_TYPES.PARAM_TYPE_ID.getAsInteger(result);
					// If an id appears more than once for the locale, the last row read replaces
					// the earlier ones.
					translatedParamTypeDescMap.put(id, desc);
					return true;
				}
			});

		// The cache is only written on success. If the query throws, nothing is cached and the
		// next call retries. A locale with no rows caches an empty map, which stops further
		// lookups.
		m_localeToParamTypesMap.put(locale, translatedParamTypeDescMap);
	}
	
	/**
	 * This method gets the translated param types for the given locale. This allows to detect, for example, if the type
	 * is a String, Long, Timestamp, Boolean, etc.
	 * @param locale Locale The locale to retreive.
	 * @return Map The key is the typeId (index) and the value is the translated description.
	 * @throws Exception Propagation of thrown exceptions.
	 */
	protected Map<Integer, String> getTranslatedParamTypes(Locale locale) throws Exception
	{
		//if the translation is not in the cache, build it
		if (m_localeToParamTypesMap.get(locale) == null)
		{
			// The null check here is done without the lock, which only makes the common cached
			// case fast. The synchronized build method checks again before querying, so a locale
			// is loaded once. The HashMap itself is still read outside the lock while other
			// locales may be written.
			buildTranslatedParamTypes(locale);
		}
		
		return m_localeToParamTypesMap.get(locale);
	}
	
	/**
	 * This method builds a map for the translations of the Single Values types.
	 * @param locale The locale to retreive translation for.
	 * @throws SQLException Propagation of SQLException
	 * @throws Exception Propagation of thrown exceptions.
	 */
	private synchronized void buildTranslatedSingleValues(Locale locale) throws SQLException, Exception
	{
		//if the translations for this locale has already been retreived
		//no need to redo it
		if (m_localeToSingleValuesMap.get(locale) != null)
		{
			return;
		}
	
		final Map<Integer, String> translatedSingleValuesDescMap = new HashMap<Integer, String>();
		
		// select VALUE_DESC, VALUE_DESC_ID from PKF_RCS_I18N_SINGLE_VALUE, ADM_INTERNATIONAL
		//		matching the international id, the language and the region of the locale
		Object[] objRet = { RemoteConfigRepository.PKF_RCS_I18N_SINGLE_VALUE.VALUE_DESC, RemoteConfigRepository.PKF_RCS_I18N_SINGLE_VALUE.VALUE_DESC_ID };

		Object[] objTbl = { "PKF_RCS_I18N_SINGLE_VALUE", "ADM_INTERNATIONAL" };

		Object[] objTest = { RemoteConfigRepository.PKF_RCS_I18N_SINGLE_VALUE.INTERNATIONAL_ID, 
							 GlobalRepository.INTERNATIONAL.LANGUAGE,
							 GlobalRepository.INTERNATIONAL.REGION };
		
		Object[] objVal = {	GlobalRepository.INTERNATIONAL.INTERNATIONALID, 
							locale.getLanguage(), 
							locale.getCountry()};
		
		String strQuery = m_queryBuilder.createEquals(objRet, objTbl, objTest, objVal, false);
		
		m_dbConnection.executeQuery(strQuery, null, new ResultIterator<Object>()
			{

				@Override
				public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException
				{
					String desc = RemoteConfigRepository.PKF_RCS_I18N_SINGLE_VALUE.VALUE_DESC.getAsString(result);
					Integer id = RemoteConfigRepository.PKF_RCS_I18N_SINGLE_VALUE.VALUE_DESC_ID.getAsInteger(result);
					translatedSingleValuesDescMap.put(id, desc);
					return true;
				}
			});

		m_localeToSingleValuesMap.put(locale, translatedSingleValuesDescMap);
	}
	
	/**
	 * This method gets the translated Single Values for the given locale.
	 * @param locale Locale The locale to retreive.
	 * @return Map The key is the SingleValueId (index) and the value is the translated description.
	 * @throws Exception Propagation of thrown exceptions.
	 */
	protected Map<Integer, String> getTranslatedSingleValues(Locale locale) throws Exception
	{
		//if the translation is not in the cache, build it
		if (m_localeToSingleValuesMap.get(locale) == null)
		{
			buildTranslatedSingleValues(locale);
		}
		
		return m_localeToSingleValuesMap.get(locale);
	}
	
	/**
	 * This method builds a map for the translations of the Statuses Values.
	 * @param locale The locale to retreive translation for.
	 * @throws SQLException Propagation of SQLException
	 * @throws Exception Propagation of thrown exceptions.
	 */
	private synchronized void buildTranslatedStatusesAndStatusCodes(Locale locale) throws SQLException, Exception
	{
		//if the translations for this locale has already been retreived
		//no need to redo it
		if (m_localeToStatusesMap.get(locale) != null && m_localeToStatusCodesMap.get(locale) != null)
		{
			return;
		}
	
		final Map<Integer, String> translatedStatusesDescMap = new HashMap<Integer, String>();
		final Map<Integer, String> translatedStatusesCodeMap = new HashMap<Integer, String>();
		
		// select STATUS_DESC, STATUS_CODE, STATUS_ID from PKF_RCS_I18N_STATUS, ADM_INTERNATIONAL
		//		matching the international id, the language and the region of the locale
		Object[] objRet = { RemoteConfigRepository.PKF_RCS_I18N_STATUS.STATUS_DESC, RemoteConfigRepository.PKF_RCS_I18N_STATUS.STATUS_CODE, RemoteConfigRepository.PKF_RCS_I18N_STATUS.STATUS_ID };

		Object[] objTbl = { "PKF_RCS_I18N_STATUS", "ADM_INTERNATIONAL" };

		Object[] objTest = { RemoteConfigRepository.PKF_RCS_I18N_STATUS.INTERNATIONAL_ID, 
							 GlobalRepository.INTERNATIONAL.LANGUAGE,
							 GlobalRepository.INTERNATIONAL.REGION };
		
		Object[] objVal = {	GlobalRepository.INTERNATIONAL.INTERNATIONALID, 
							locale.getLanguage(), 
							locale.getCountry()};
		
		String strQuery = m_queryBuilder.createEquals(objRet, objTbl, objTest, objVal, false);
		
		m_dbConnection.executeQuery(strQuery, null, new ResultIterator<Object>()
			{

				@Override
				public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException
				{
					String code = RemoteConfigRepository.PKF_RCS_I18N_STATUS.STATUS_CODE.getAsString(result);
					String desc = RemoteConfigRepository.PKF_RCS_I18N_STATUS.STATUS_DESC.getAsString(result);
					Integer id = RemoteConfigRepository.PKF_RCS_I18N_STATUS.STATUS_ID.getAsInteger(result);
					// Both maps are keyed by the same STATUS_ID, so a description and its code can
					// be paired by id.
					translatedStatusesDescMap.put(id, desc);
					translatedStatusesCodeMap.put(id, code);
					return true;
				}
			});

		// The two maps are stored together under the lock, so callers of either getter see
		// descriptions and codes from the same query.
		m_localeToStatusesMap.put(locale, translatedStatusesDescMap);
		m_localeToStatusCodesMap.put(locale, translatedStatusesCodeMap);
	}
	
	
	/**
	 * This method gets the translated Statuses for the given locale.
	 * @param locale Locale The locale to retreive.
	 * @return Map The key is the StatusId (index) and the value is the translated description.
	 * @throws Exception Propagation of thrown exceptions.
	 */
	protected Map<Integer, String> getTranslatedStatuses(Locale locale) throws Exception
	{
		//if the translation is not in the cache, build it
		if (m_localeToStatusesMap.get(locale) == null)
		{
			buildTranslatedStatusesAndStatusCodes(locale);
		}
		
		return m_localeToStatusesMap.get(locale);
	}
	
	/**
	 * This method gets the translated Status Code for the given locale.
	 * @param locale Locale The locale to retreive.
	 * @return Map The key is the StatusId (index) and the value is the translated status code.
	 * @throws Exception Propagation of thrown exceptions.
	 */
	protected Map<Integer, String> getTranslatedStatusCodes(Locale locale) throws Exception
	{
		//if the translation is not in the cache, build it
		if (m_localeToStatusCodesMap.get(locale) == null)
		{
			// Either getter triggers the shared build, so asking for codes also caches the
			// descriptions.
			buildTranslatedStatusesAndStatusCodes(locale);
		}
		
		return m_localeToStatusCodesMap.get(locale);
	}
	
	/**
	 * This method builds a map for the translations of the Langue Codes.
	 * @param locale The locale to retreive translation for.
	 * @throws SQLException Propagation of SQLException
	 * @throws Exception Propagation of thrown exceptions.
	 */
	private synchronized void buildTranslatedLangueCodes(Locale locale) throws SQLException, Exception
	{
		//if the translations for this locale has already been retreived
		//no need to redo it
		if (m_localeToLangueCodesMap.get(locale) != null)
		{
			return;
		}
	
		final Map<Integer, String> translatedLangueCodesDescMap = new HashMap<Integer, String>();
		
		// select LANGUE_CODE_DESC, LANGUE_CODE_ID from PKF_MISC_I18N_LANGUE_CODES, ADM_INTERNATIONAL
		//		matching the international id, the language and the region of the locale
		Object[] objRet = { MiscServiceRepository.PKF_MISC_I18N_LANGUE_CODES.LANGUE_CODE_DESC, MiscServiceRepository.PKF_MISC_I18N_LANGUE_CODES.LANGUE_CODE_ID };

		Object[] objTbl = { "PKF_MISC_I18N_LANGUE_CODES", "ADM_INTERNATIONAL" };

		Object[] objTest = { MiscServiceRepository.PKF_MISC_I18N_LANGUE_CODES.INTERNATIONAL_ID, 
									 GlobalRepository.INTERNATIONAL.LANGUAGE,
									 GlobalRepository.INTERNATIONAL.REGION };
		
		Object[] objVal = {	GlobalRepository.INTERNATIONAL.INTERNATIONALID, 
									locale.getLanguage(), 
									locale.getCountry()};
		
		// The langue codes are read from the misc service tables, using the same locale filter as
		// the other translations.
		String strQuery = m_queryBuilder.createEquals(objRet, objTbl, objTest, objVal, false);
		
		m_dbConnection.executeQuery(strQuery, null, new ResultIterator<Object>()
			{

				@Override
				public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException
				{
					String desc = MiscServiceRepository.PKF_MISC_I18N_LANGUE_CODES.LANGUE_CODE_DESC.getAsString(result);
					Integer id = MiscServiceRepository.PKF_MISC_I18N_LANGUE_CODES.LANGUE_CODE_ID.getAsInteger(result);
					translatedLangueCodesDescMap.put(id, desc);
					return true;
				}
			});

		m_localeToLangueCodesMap.put(locale, translatedLangueCodesDescMap);
	}
	
	
	/**
	 * This method gets the translated Langue Codes for the given locale.
	 * @param locale Locale The locale to retreive.
	 * @return Map The key is the LangueCodeId (index) and the value is the translated description.
	 * @throws Exception Propagation of thrown exceptions.
	 */
	protected Map<Integer, String> getTranslatedLangueCodes(Locale locale) throws Exception
	{
		//if the translation is not in the cache, build it
		if (m_localeToLangueCodesMap.get(locale) == null)
		{
			buildTranslatedLangueCodes(locale);
		}
		
		return m_localeToLangueCodesMap.get(locale);
	}
	
}
