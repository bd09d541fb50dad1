/*
 * Builds two in-memory XML DOM trees for tariff export: a standard tariff document rooted at
 * "structure" and a UK tariff document rooted at "TariffUK". The private adders each append one
 * kind of section to a root: day entries made of open and closed time intervals, week cut-outs
 * that map day names to ids, tariff elements with generated T ids, and UK messages and daily
 * tables. The list adders return maps from config ids to the generated XML ids (E1, T2 and so on),
 * and the week adders write those XML ids as attributes. Because elements are appended in call
 * order, lists must be added before any week data that refers to their ids. getInstance shares one
 * instance whose documents keep everything added so far, while getTestInstance returns a separate
 * one. Helper methods format second counts as hh:mm:ss, hh:mm or a P…DT…H…M…S duration, and build
 * a file chooser limited to one extension.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.export;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.Time.ShortTime;
import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TarifUK.TarifUKTypeLineTab;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifElement;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifElementPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifEntryDayPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifUserWeekPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKTimeDayUserPaymentPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKUserLineDefinitionPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Slope;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TarifXmlUtils
{

	// fields

	private static TarifXmlUtils m_instance = null;
	public final static String m_addedDigitForDuplicateDayUser = "b";

	/**
	 * Each document owns its own nodes, and DOM rejects appending a node created by a different
	 * document. For that reason the standard-tariff adders always create elements from
	 * m_tarifDocument and the UK adders always create them from m_tarifUKDocument.
	 */
	private Document m_tarifDocument, m_tarifUKDocument;
	private Transformer m_transformer;
	/**
	 * These roots are set once by buildTarifDom and buildtarifUKDom, and every adder appends
	 * directly under them. Sections therefore appear in the XML in the order the adders are
	 * called.
	 */
	private Element m_tarifRoot, m_tarifUKRoot;

	// inner classes

	/*
	 * class for storing whether the simple or the blocking xml Id is to be
	 * saved followed by the prepared config Id in the Week map
	 */
	class XmlIDObject
	{
		/**
		 * addWeekUser chooses between the two ids. It writes the simple id when the day's
		 * end-of-day is flagged as ignored, and the blocking id otherwise.
		 */
		private String _simpleXmlId, _bolckingXmlId;

		public XmlIDObject( String simpleXmlId, String blockingXmlId )
		{
			_simpleXmlId = simpleXmlId;
			_bolckingXmlId = blockingXmlId;
		}

		public String getBolckingXmlId()
		{
			return _bolckingXmlId;
		}

		public void setBolckingXmlId( String xmlId )
		{
			_bolckingXmlId = xmlId;
		}

		public String getSimpleXmlId()
		{
			return _simpleXmlId;
		}

		public void setSimpleXmlId( String xmlId )
		{
			_simpleXmlId = xmlId;
		}
	}

	/**
	 * A plain mutable holder with defaults of one user and all five flags false until their
	 * setters are called.
	 */
	public class StdConfigParams
	{
		private int _userCount = 1;
		private boolean hasPublicDays = false, hasCommercialDays = false, hasCoinsEntry = false, hasCardEntry = false,
				hasNoteEnty = false;

		public int geUserCount()
		{
			return _userCount;
		}

		public void setUserCount( int count )
		{
			_userCount = count;
		}

		public boolean hasCardEntry()
		{
			return hasCardEntry;
		}

		public void setCardEntry( boolean cardEntry )
		{
			this.hasCardEntry = cardEntry;
		}

		public boolean hasCoinsEntry()
		{
			return hasCoinsEntry;
		}

		public void setCoinsEntry( boolean coinsEntry )
		{
			this.hasCoinsEntry = coinsEntry;
		}

		public boolean hasCommercialDays()
		{
			return hasCommercialDays;
		}

		public void setCommercialDays( boolean commercialDays )
		{
			this.hasCommercialDays = commercialDays;
		}

		public boolean hasNoteEnty()
		{
			return hasNoteEnty;
		}

		public void setNoteEnty( boolean noteEnty )
		{
			this.hasNoteEnty = noteEnty;
		}

		public boolean hasPublicDays()
		{
			return hasPublicDays;
		}

		public void setPublicDays( boolean publicDays )
		{
			this.hasPublicDays = publicDays;
		}
	}

	// constructors

	private TarifXmlUtils() throws Exception
	{
		// Both builders come from one factory and each produces an empty document. The roots are
		// added afterwards by the two build methods. Any failure is logged and rethrown, so when
		// this is reached through getInstance, m_instance stays null and the next call tries
		// again.
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder1 = factory.newDocumentBuilder();
			DocumentBuilder builder2 = factory.newDocumentBuilder();
			m_tarifDocument = builder1.newDocument();
			m_tarifUKDocument = builder2.newDocument();
			TransformerFactory tFactory = TransformerFactory.newInstance();
			m_transformer = tFactory.newTransformer();
			buildTarifDom();
			buildtarifUKDom();
		}
		catch ( Exception e )
		{
			ApplicationContext.debug( 1L, e.getMessage() );
			throw e;
		}
	}

	// methods

	public static TarifXmlUtils getInstance() throws Exception
	{
		// Lazy creation: the first successful call stores the instance, and later calls return
		// that same object. Its two documents therefore keep every element added by earlier
		// exports.
		if ( m_instance == null ) m_instance = new TarifXmlUtils();
		return m_instance;
	}

	// builds the empty Tarif DOM.
	private void buildTarifDom()
	{
		// A DOM document accepts only one document element, so this must run once per document.
		m_tarifRoot = m_tarifDocument.createElement( "structure" );
		m_tarifDocument.appendChild( m_tarifRoot );
	}

	// builds the empty TarifUK DOM.
	private void buildtarifUKDom()
	{
		// Same single-root rule as buildTarifDom, here for the UK document.
		m_tarifUKRoot = m_tarifUKDocument.createElement( "TariffUK" );
		m_tarifUKDocument.appendChild( m_tarifUKRoot );
	}

	/**
	 * Builds a new jfileChooser
	 * 
	 * @param type
	 *            : the type of the file handled (like "xml"or "txt")
	 * @param typeDesc
	 *            : the description of the file type
	 * @param bundle
	 *            : the bundle giving the chooser's locale
	 * @return the file chooser accepting directories and files with the given extension
	 */
	public JFileChooser getFileChooser( String type, final String typeDesc, TranslatableBundle bundle )
	{
		// The chooser opens in the process's working directory.
		JFileChooser jfc = new JFileChooser( "." );
		jfc.setLocale( bundle.getLocale() );
		// With the accept-all filter removed, the extension filter below is the only filter the
		// user can pick.
		jfc.setAcceptAllFileFilterUsed( false );
		final String ext = type;
		final String desc = typeDesc;

		jfc.setFileFilter( new FileFilter()
		{
			@Override
			public boolean accept( File f )
			{
				// Directories are always accepted so the user can browse into them.
				if ( f.isDirectory() ) { return true; }

				String extension = null;
				String fileName = f.getName();

				// An extension exists only when the last dot is neither the first nor the last
				// character. For example, "tarif.XML" gives "xml", while ".xml" and "tarif." give
				// none and are rejected.
				int dotIndex = fileName.lastIndexOf( '.' );

				if ( (dotIndex > 0) && (dotIndex < (fileName.length() - 1)) )
					extension = fileName.substring( dotIndex + 1 ).toLowerCase();

				if ( extension != null )
				{
					// The file's extension is lower-cased but ext is compared as passed in. So
					// type must be given in lower case, or no file will ever match.
					if ( extension.equals( ext ) ) { return true; }
					return false;
				}
				return false;
			}

			// The description of this filter
			@Override
			public String getDescription()
			{
				return desc;
			}
		} );

		return jfc;
	}

	/**
	 * Chains two lookups and keys the result by day name. For example, daysToids {MONDAY id→5}
	 * with idsToxmlIds {5→"E2"} gives {"monday"→"E2"}. A config id missing from idsToxmlIds yields
	 * a null value, and a day id outside the nine known ones yields a null key. The raw map's keys
	 * and values are cast to Integer. The result has the day-name-to-id shape that addWeekEntry
	 * takes.
	 */
	private Map<String, String> getDaysToxmlIdsMap( Map<Integer, String> idsToxmlIds, Map daysToids )
	{
		Map<String, String> daysToxmlIds = new HashMap<>();

		for ( Iterator iter = daysToids.keySet().iterator(); iter.hasNext(); )
		{
			Integer dayId = (Integer) iter.next();
			Integer id = (Integer) daysToids.get( dayId );
			daysToxmlIds.put( getDayString( dayId ), idsToxmlIds.get( id ) );
		}
		return daysToxmlIds;
	}

	private void addNbUserTag( String userNb ) throws Exception
	{
		// Each call appends another nbUsers element, so calling it twice produces two tags.
		Element nbUsers = m_tarifDocument.createElement( "nbUsers" );
		nbUsers.setTextContent( userNb );
		m_tarifRoot.appendChild( nbUsers );
	}

	private void addPublicDaysTag( String publicDaysValue ) throws Exception
	{
		Element publicDays = m_tarifDocument.createElement( "publicDays" );
		publicDays.setTextContent( publicDaysValue );
		m_tarifRoot.appendChild( publicDays );
	}

	private void addCommercialDaysTag( String commercialDaysValue ) throws Exception
	{
		Element commercialDays = m_tarifDocument.createElement( "commercialDays" );
		commercialDays.setTextContent( commercialDaysValue );
		m_tarifRoot.appendChild( commercialDays );
	}

	/**
	 * 
	 * @param entries
	 * @param isCashless
	 * @return the map of dayEntries ids as found in config to dayEntries ids that will be saved in the Tarif xml file
	 * @throws Exception
	 */
	private Map<Integer, String> addListOfDayEntries( Map<Integer, TarifEntryDayPreparedConfig> entries, boolean isCashless ) throws Exception
	{
		// Returned to the caller so that week maps can translate config day-entry ids into the E
		// ids written here.
		Map<Integer, String> idsToxmlIds = new HashMap<>();
		Element list_dayEntry = m_tarifDocument.createElement( "list_dayEntry" );
		m_tarifRoot.appendChild( list_dayEntry );

		// Configured entries are numbered E1, E2, … in the map's iteration order. E0 is used only
		// by the cashless entry.
		int index = 1;

		// for cashless products we add a dayEntry with id set to 0
		if (isCashless) {
			// The cashless entry E0 is closed all day, written as two intervals: 00:00:00–23:59:59
			// and 23:59:59–24:00:00. It is not put in the returned map, so no config id resolves
			// to E0.
			Element dayEntry0 = m_tarifDocument.createElement( "dayEntry" );
			dayEntry0.setAttribute( "entryID", "E" + 0 );
			dayEntry0.setAttribute( "label", "" );
			
			ShortTime startTime0 = new Duration(0, 0, 0);

			Element entryTime0 = m_tarifDocument.createElement( "entryTime" );
			entryTime0.setAttribute( "startTime", getTimeStr( startTime0 ) );
			entryTime0.setAttribute( "endTime", getTimeStr( TimeInDay.TIME_23H59M59 ) );
			entryTime0.setAttribute( "status", "closed" );
			dayEntry0.appendChild( entryTime0 );

			Element entryTime00 = m_tarifDocument.createElement("entryTime");
			entryTime00.setAttribute("startTime", getTimeStr(TimeInDay.TIME_23H59M59));
			entryTime00.setAttribute("endTime", getTimeStr(TimeInDay.TIME_24H));
			entryTime00.setAttribute("status", "closed");
			dayEntry0.appendChild(entryTime00);
			
			list_dayEntry.appendChild( dayEntry0 );
		}
		
		// for each dayEntry
		for ( Map.Entry<Integer, TarifEntryDayPreparedConfig> entry : entries.entrySet() )
		{
			Integer id = entry.getKey();
			TarifEntryDayPreparedConfig config = entry.getValue();
			
			// create element dayEntry
			Element dayEntry = m_tarifDocument.createElement( "dayEntry" );
			dayEntry.setAttribute( "entryID", "E" + index );
			dayEntry.setAttribute( "label", config.getLabel() );
			
			// Intervals chain from midnight. Each key of getOpenStates ends an interval that
			// starts at the previous key and takes that key's status. The XML is contiguous and
			// ordered only if that map iterates its times in ascending order. Example: keys 08:00
			// closed, 18:00 open and 24:00 closed give 00:00:00–08:00:00 closed, 08:00:00–18:00:00
			// open, 18:00:00–23:59:59 closed, then 23:59:59–24:00:00 closed.
			ShortTime startTime = new Duration(0, 0, 0);
			// insert entry Time elements
			for ( ShortTime element : config.getOpenStates().keySet() )
			{
				// This is unboxed below, so every time key must map to a non-null Boolean.
				Boolean isOpened = config.getOpenStates().get( element );
				
				// When the day reaches 24:00 and the previous boundary is not already 23:59:59, an
				// extra interval up to 23:59:59 is inserted with the same status. The day then
				// always ends with a 23:59:59–24:00:00 interval, matching the shape of E0.
				if (element.equals(TimeInDay.TIME_24H) && !startTime.equals(TimeInDay.TIME_23H59M59)) {
					Element addedEntryTime = m_tarifDocument.createElement("entryTime");
					addedEntryTime.setAttribute("startTime", getTimeStr(startTime));
					addedEntryTime.setAttribute("endTime", getTimeStr(TimeInDay.TIME_23H59M59));
					startTime = TimeInDay.TIME_23H59M59;
					addedEntryTime.setAttribute("status", isOpened ? "open" : "closed");
					dayEntry.appendChild(addedEntryTime);
				}
				Element entryTime = m_tarifDocument.createElement( "entryTime" );
				
				entryTime.setAttribute( "startTime", getTimeStr( startTime ) );
				entryTime.setAttribute( "endTime", getTimeStr( element ) );
				startTime = element;
				entryTime.setAttribute( "status", isOpened ? "open" : "closed" );
				dayEntry.appendChild( entryTime );
				
				
			}
			// Records the config id → E id link that getDaysToxmlIdsMap later resolves.
			idsToxmlIds.put( id, "E" + index );
			list_dayEntry.appendChild( dayEntry );
			index++;
		}
		return idsToxmlIds;
	}

	private void addWeekEntry( String entryType, String label, Map<String, String> daysToids ) throws Exception
	{
		// Writes one weekCutOut with one attribute per day name in daysToids. Days not present in
		// the map get no attribute.
		Element weekEntry = m_tarifDocument.createElement( "weekCutOut" );
		weekEntry.setAttribute( "type", entryType );
		weekEntry.setAttribute( "label", label );

		for ( Iterator<String> iter = daysToids.keySet().iterator(); iter.hasNext(); )
		{
			String dayStr = iter.next();
			weekEntry.setAttribute( dayStr, daysToids.get( dayStr ) );
		}
		m_tarifRoot.appendChild( weekEntry );
	}

	/**
	 * 
	 * @param tarifElets
	 * @param tarifIdToProSiteCode
	 * @return the map of TarifElement ids as found in config to TarifElement ids that will be saved in the Tarif xml
	 *         file
	 * @throws Exception
	 */
	private Map<Integer, String> addListOfTarifElets( Map tarifElets, Map tarifIdToProSiteCode ) throws Exception
	{
		// tarifIdToProSiteCode is looked up by each config's getDbUniqueId(), and its values are
		// compared with the Integer codes 1 and 2.
		Map<Integer, String> idsToxmlIds = new HashMap<>();
		Element list_tarifElet = m_tarifDocument.createElement( "list_tarif" );
		m_tarifRoot.appendChild( list_tarifElet );

		// The first four fixed prices take T2 to T5.
		int fixedPriceIndex = 2;
		// The start index for other tariffs depends on which ProSite codes appear. With both 1 and
		// 2 it starts at 8, because T6 and T7 are reserved. With only 1 it starts at 7. With only
		// 2 it starts at 6 but skips 7. With neither it starts at 6.
		int multipenteIndex = 6;
		boolean isToEscape = false;

		Collection col = tarifIdToProSiteCode.values();
		if ( col.contains( 1 ) && col.contains( 2 ) ) multipenteIndex = 8;
		if ( col.contains( 1 ) && !col.contains( 2 ) ) multipenteIndex = 7;
		// Trace with only code 2 present: the first unreserved tariff gets T6, the index jumps
		// 6→7→8, and the next gets T8, leaving T7 to the code-2 tariff.
		if ( !col.contains( 1 ) && col.contains( 2 ) ) isToEscape = true;

		// insert the default tarif object. TODO : move this to a separate
		// method.
		Element free = m_tarifDocument.createElement( "tarif" );
		// T1 is always the built-in free tariff with every amount set to 0. Config id 0 is mapped
		// to it.
		free.setAttribute( "tarifId", "T1" );
		free.setAttribute( "tarifType", "FREE" );
		Element tarifFree = m_tarifDocument.createElement( "tarif_fixed_price" );
		tarifFree.setAttribute( "amount", "0" );
		free.appendChild( tarifFree );
		free.setAttribute( "label", "Free/Gratuit" ); // TODO : make it a
														// function of the
														// locale.
		free.setAttribute( "maxAmount", Long.toString( 0 ) );
		free.setAttribute( "minAmount", Long.toString( 0 ) );
		free.setAttribute( "overPayment", Long.toString( 0 ) );
		free.setAttribute( "debit", Long.toString( 0 ) ); // TODO : change the
															// min and max and
															// overpayment
		// values
		list_tarifElet.appendChild( free );
		idsToxmlIds.put( 0, "T1" );
		Iterator iter;
		for ( iter = tarifElets.keySet().iterator(); iter.hasNext(); )
		{
			Integer id = (Integer) iter.next();
			TarifElementPreparedConfig tarifConfig = (TarifElementPreparedConfig) tarifElets.get( id );
			TarifElement tarif = tarifConfig.getTarifElement();
			Element tarifElet = m_tarifDocument.createElement( "tarif" );
			// Fixed prices are numbered from T2 to T5, while T1 is always the built-in free
			// tarif. Further fixed prices take the next free index shared with multipentes.
			String tarifTagId = "T2";
			boolean isFree = false;
			// Type 0 is treated as free. It gets no attributes and the isFree check below skips
			// it, so it is neither appended nor mapped.
			if ( tarif.getTarifType() == 0 ) isFree = true;

			// if the tarif is a fixed price
			else if ( tarif.getTarifType() == 1 )
			{
				// Fixed prices beyond the fourth fall through to the shared counter with the same
				// T7 skip. Example: five fixed prices and no codes give T2, T3, T4, T5, then T6.
				if ( fixedPriceIndex < 6 )
				{
					tarifTagId = "T" + fixedPriceIndex;
					fixedPriceIndex++;
				}
				else
				{
					tarifTagId = "T" + multipenteIndex;
					if ( isToEscape && multipenteIndex == 6 ) multipenteIndex++;
					multipenteIndex++;
				}
				tarifElet.setAttribute( "tarifId", tarifTagId );
				tarifElet.setAttribute( "tarifType", "FIXED_PRICE" );
				Element tarif_fixed = m_tarifDocument.createElement( "tarif_fixed_price" );
				tarif_fixed.setAttribute( "amount", String.valueOf( tarif.getFlatRateValue() ) );
				tarifElet.appendChild( tarif_fixed );
			}
			else
			{
				// put T6 or T7 for tarifs 1 and 2 , respectively, and the
				// next free index onwards for the other tarifs
				Integer pssCode = (Integer) tarifIdToProSiteCode.get( tarifConfig.getDbUniqueId() );

				if ( pssCode != null && pssCode == 1 )
					tarifTagId = "T6";

				else if ( pssCode != null && pssCode == 2 )
					tarifTagId = "T7";

				else
				{
					tarifTagId = "T" + multipenteIndex;
					if ( isToEscape && multipenteIndex == 6 ) multipenteIndex++;

					multipenteIndex++;
				}

				tarifElet.setAttribute( "tarifId", tarifTagId );
				tarifElet.setAttribute( "tarifType", "MULTIPENTE" );
				Element tarif_multi = m_tarifDocument.createElement( "tarif_multipente" );
				// Each slope becomes one slope element holding its rate and a getDurationStr
				// duration, in getSlopes iteration order.
				for ( Iterator iterator = tarif.getSlopes().iterator(); iterator.hasNext(); )
				{
					Slope slope = (Slope) iterator.next();
					Element slopeElet = m_tarifDocument.createElement( "slope" );
					slopeElet.setAttribute( "amount", String.valueOf( slope.getRate() ) );
					slopeElet.setAttribute( "duration", getDurationStr( slope.getDuration() ) );
					tarif_multi.appendChild( slopeElet );
				}
				tarifElet.appendChild( tarif_multi );

				// Uses the same ProSite code as above: 1 becomes "15", 2 becomes "16", and
				// anything else becomes "NONE".
				String ospFct = getOspFct( (Integer) tarifIdToProSiteCode.get( tarifConfig.getDbUniqueId() ) );
				tarifElet.setAttribute( "ospFct", ospFct );
			}

			// Only non-free tariffs get their label and payment limits, are appended, and are
			// recorded in the returned map.
			if ( !isFree )
			{

				tarifElet.setAttribute( "label", tarifConfig.getLabel() ); // TODO:
																			// make
																			// it
																			// a
																			// function
																			// of
																			// the
																			// locale.
				tarifElet.setAttribute( "maxAmount", Long.toString( tarif.getMaxPayment() ) );
				tarifElet.setAttribute( "minAmount", Long.toString( tarif.getMinPayment() ) );
				tarifElet.setAttribute( "overPayment", Long.toString( tarif.getOverPayment() ) );
				tarifElet.setAttribute( "debit", Long.toString( tarif.getDebitBadge() ) );

				list_tarifElet.appendChild( tarifElet );
				idsToxmlIds.put( id, tarifTagId );
			}
		}
		// The list is already a child of the root. DOM appendChild moves an existing child to the
		// end, so it stays the root's last child.
		m_tarifRoot.appendChild( list_tarifElet );
		return idsToxmlIds;
	}

	/**
	 * A null code, 0, or any value other than 1 or 2 all give "NONE".
	 */
	private String getOspFct( Integer ospCode )
	{
		if ( ospCode == null ) return "NONE";
		int code = ospCode;
		if ( code == 0 ) return "NONE";
		if ( code == 1 ) return "15";
		if ( code == 2 ) return "16";
		return "NONE";
	}

	/**
	 * adds user weeks cut out elements to the Tarif DOM
	 * 
	 * @param weekUsers
	 * @param daysUsersIdToxmlId
	 * @throws Exception
	 */
	private void addWeekUser( Map<Integer, Element> weekUsers, Map<Integer, XmlIDObject> daysUsersIdToxmlId ) throws Exception
	{
		for ( Integer usrId : weekUsers.keySet() )
		{
			Element weekUser = m_tarifDocument.createElement( "weekCutOut" );
			// The type is "USER" followed by the map key, so user 3 becomes "USER3".
			weekUser.setAttribute( "type", "USER" + usrId.toString() );

			TarifUserWeekPreparedConfig config = (TarifUserWeekPreparedConfig) weekUsers.get( usrId );
			weekUser.setAttribute( "label", config.getLabel() );
			
			Map<Integer, Integer> ids = config.getWeekMap().getIdsMap();
			// Both lookups below unbox or dereference their result. Every day id in the week map
			// needs an end-day flag, and every day-user id needs an entry in daysUsersIdToxmlId.
			Map<Integer, Boolean> ignorEndOfDays = config.getEndDayWeekMap().getDayIdToEndDayIgnored();
			for ( Map.Entry<Integer, Integer> entry : ids.entrySet() )
			{
				Integer dayId = entry.getKey();
				Integer dayUserId = entry.getValue();
				XmlIDObject xmlId = daysUsersIdToxmlId.get( dayUserId );
				// A true flag writes the simple xml id, and false writes the blocking id. The
				// attribute name is the day string, such as "monday".
				String attribute = ignorEndOfDays.get( dayId ) ? xmlId.getSimpleXmlId() : xmlId.getBolckingXmlId();
				weekUser.setAttribute( getDayString( dayId ), attribute );
			}
			m_tarifRoot.appendChild( weekUser );
		}
	}

	/**
	 * Maps the seven weekdays plus the public and commercial day ids to attribute names. Any other
	 * id returns null. The checks are independent ifs, so if two constants shared an id, the later
	 * name would win.
	 */
	private String getDayString( Integer dayId )
	{
		String dayStr = null;
		if ( dayId.equals( AbstractExtendedWeekMap.MONDAY.getDayId() ) ) dayStr = "monday";
		if ( dayId.equals( AbstractExtendedWeekMap.TUESDAY.getDayId() ) ) dayStr = "tuesday";
		if ( dayId.equals( AbstractExtendedWeekMap.WEDNESDAY.getDayId() ) ) dayStr = "wednesday";
		if ( dayId.equals( AbstractExtendedWeekMap.THURSDAY.getDayId() ) ) dayStr = "thursday";
		if ( dayId.equals( AbstractExtendedWeekMap.FRIDAY.getDayId() ) ) dayStr = "friday";
		if ( dayId.equals( AbstractExtendedWeekMap.SATURDAY.getDayId() ) ) dayStr = "saturday";
		if ( dayId.equals( AbstractExtendedWeekMap.SUNDAY.getDayId() ) ) dayStr = "sunday";
		if ( dayId.equals( AbstractExtendedWeekMap.PUBLIC.getDayId() ) ) dayStr = "publicDays";
		if ( dayId.equals( AbstractExtendedWeekMap.COMMERCIAL.getDayId() ) ) dayStr = "commercialDays";
		return dayStr;
	}

	/**
	 * 
	 * @param messagesCol
	 *            : the collection(set) of messages
	 * @param label
	 *            : the messages label
	 */
	private void addUKMessages( Collection<String> messagesCol, String label )
	{
		// Writes one tarif_uk_msg element per message, all sharing the same msgLabel. An empty
		// collection adds nothing.
		for ( String msg : messagesCol )
		{
			Element msgElet = m_tarifUKDocument.createElement( "tarif_uk_msg" );
			msgElet.setAttribute( "msgLabel", label );
			msgElet.setTextContent( msg );
			m_tarifUKRoot.appendChild( msgElet );
		}
	}

	private void addDailyTables( Collection<TarifUKDataToExport.DailyTable> dailyConfigCol )
	{
		// The config option values are used directly as indices into these arrays. A tariff option
		// outside 0–3 or a line option outside 0–2 throws ArrayIndexOutOfBoundsException.
		String[] usrOptions = { "OPTION_FIXED_EXIT", "OPTION_FLOATING_EXIT", "OPTION_FREE_OVERNIGHT", "OPTION_CARRY_FORWARD" };
		String[] lineOptions = { "TARIF_NORMAL", "TARIF_FIXED_EXIT", "TARIF_MESSAGE" };
		// The inserted XML comments count from 2, so the first daily table is labelled "daily
		// table : 2".
		int index = 2;
		for ( TarifUKDataToExport.DailyTable dTable : dailyConfigCol )
		{
			// create daily table element
			Element dailyTableElet = m_tarifUKDocument.createElement( "daily_table" );
			dailyTableElet.setAttribute( "label", dTable.getLabel() );
			dailyTableElet.setAttribute( "open_coins_entry", dTable.getOpen_coins_entry() );
			dailyTableElet.setAttribute( "close_coins_entry", dTable.getClose_coins_entry() );
			dailyTableElet.setAttribute( "open_card_entry", dTable.getOpen_card_entry() );
			dailyTableElet.setAttribute( "close_card_entry", dTable.getClose_card_entry() );
			dailyTableElet.setAttribute( "open_banknote_entry", dTable.getOpen_banknote_entry() );
			dailyTableElet.setAttribute( "close_banknote_entry", dTable.getClose_banknote_entry() );
			// add TarifUKTimeDayUserPaymentPreparedConfig elements
			for ( SimpleConfig simpleConfig : dTable.getDayUsersCol() )
			{
				// getPreparedConfig returns null when the lookup throws, and the dereference below
				// then fails. Every day-user config must therefore be saved in the configurator.
				TarifUKTimeDayUserPaymentPreparedConfig usrConfig = (TarifUKTimeDayUserPaymentPreparedConfig) getPreparedConfig( simpleConfig );
				Element usrElet = m_tarifUKDocument.createElement( "user" );

				usrElet.setAttribute( "label", usrConfig.getLabel() );
				// Raw period values are wrapped in TimeInDay and written as hh:mm, so any seconds
				// are dropped.
				usrElet.setAttribute( "begin_charging_period", getTimeStr_HH_MN( new TimeInDay( usrConfig.getPeriodFromValue() ) ) );
				usrElet.setAttribute( "end_charging_period", getTimeStr_HH_MN( new TimeInDay( usrConfig.getPeriodToValue() ) ) );
				usrElet.setAttribute( "tariff_option", usrOptions[usrConfig.getOptionTariffValue()] );
				usrElet.setAttribute( "exit_time", getTimeStr_HH_MN( new TimeInDay( usrConfig.getExitTimeValue() ) ) );
				// Only the value 1 gives "TRUE". Every other value gives "FALSE".
				usrElet.setAttribute( "double_issue", usrConfig.getOptionPrintValue() == 1 ? "TRUE" : "FALSE" );
				usrElet.setAttribute( "overpayment", usrConfig.getOptionOverPaymentValue() == 1 ? "TRUE" : "FALSE" );

				dailyTableElet.appendChild( usrElet );
			}
			Map<Integer, SimpleConfig> userTypeTodayLines = dTable.getUserTypeTodayLinesMap();
			// add line elements
			for ( Map.Entry<Integer, SimpleConfig> entry : userTypeTodayLines.entrySet() )
			{
				// Map keys become the type_user attribute, and each value is the line definition
				// for that user type.
				Integer usrType = entry.getKey();
				SimpleConfig simple = entry.getValue();
				TarifUKUserLineDefinitionPreparedConfig config = (TarifUKUserLineDefinitionPreparedConfig) getPreparedConfig( simple );
				// Each row of the definition becomes its own line element, and all rows share the
				// definition's label.
				for ( TarifUKTypeLineTab element : config.getValues() )
				{
					Element line = m_tarifUKDocument.createElement( "line" );
					line.setAttribute( "label", config.getLabel() );
					line.setAttribute( "type_user", usrType.toString() );
					line.setAttribute( "type_tariff", lineOptions[element.getInOptionTarif()] );
					line.setAttribute( "begin_available_period", getTimeStr_HH_MN( new TimeInDay( element.getInPeriodBegin() ) ) );
					line.setAttribute( "end_available_period", getTimeStr_HH_MN( new TimeInDay( element.getInPeriodEnd() ) ) );
					line.setAttribute( "amount", element.getInAmount().toString() );
					line.setAttribute( "number_days", element.getInDays().toString() );
					String tORm = "";
					// The message line type (option 2) has its value multiplied by 60 before
					// conversion. The other types pass it through unchanged.
					if ( element.getInOptionTarif() == 2 )
					{
						tORm = getTimeStr_HH_MN( new TimeInDay( element.getInTimeorPeriod() * 60 ) );
					}
					else
						tORm = getTimeStr_HH_MN( new TimeInDay( element.getInTimeorPeriod() ) );
					line.setAttribute( "time_or_message", tORm );
					line.setAttribute( "amount", element.getInAmount().toString() );

					dailyTableElet.appendChild( line );
				}
			}
			m_tarifUKRoot.appendChild( dailyTableElet );
			// The comment is inserted after the table is appended so that getParentNode is the UK
			// root. This places it directly before its table.
			Comment comment = m_tarifUKDocument.createComment( "daily table : " + index );
			dailyTableElet.getParentNode().insertBefore( comment, dailyTableElet );
			index++;

		}
	}

	// returns the string representation of the given ShortTime
	public String getTimeStr( ShortTime time )
	{
		// 24:00 needs this special case because the hour is taken modulo 24. Otherwise 86400
		// seconds would print "00:00:00".
		if ( time.equals( TimeInDay.TIME_24H ) ) { return "24:00:00"; }
		int seconds = time.getSeconds();

		int sec = seconds % 60;
		int min = ((seconds - sec) % 3600) / 60;
		// Example: 45296 seconds gives sec 56, min 2040/60 = 34 and hour 43200/3600 = 12, printed
		// as "12:34:56". Each part is zero-padded to two digits.
		int hour = ((seconds - sec - 60 * min) % 86400) / 3600;
		StringBuffer buffer = new StringBuffer();
		String minStr = Integer.toString( min );
		String hourStr = Integer.toString( hour );
		String secStr = Integer.toString( sec );
		if ( min < 10 ) minStr = "0" + minStr;
		if ( hour < 10 ) hourStr = "0" + hourStr;
		if ( sec < 10 ) secStr = "0" + secStr;
		buffer.append( hourStr ).append( ":" ).append( minStr ).append( ":" ).append( secStr );
		return buffer.toString();
	}

	// returns the string representation of the given ShortTime in hh:mm format
	public String getTimeStr_HH_MN( ShortTime time )
	{

		// Same arithmetic as getTimeStr without seconds, so 45296 seconds prints "12:34".
		if ( time.equals( TimeInDay.TIME_24H ) ) { return "24:00"; }
		int seconds = time.getSeconds();

		int sec = seconds % 60;
		int min = ((seconds - sec) % 3600) / 60;
		int hour = ((seconds - sec - 60 * min) % 86400) / 3600;
		StringBuffer buffer = new StringBuffer();
		String minStr = Integer.toString( min );
		String hourStr = Integer.toString( hour );
		if ( min < 10 ) minStr = "0" + minStr;
		if ( hour < 10 ) hourStr = "0" + hourStr;
		buffer.append( hourStr ).append( ":" ).append( minStr );
		return buffer.toString();
	}

	// returns the string representation of the given duration
	public String getDurationStr( Duration duration )
	{
		// Hours wrap at 24 while days are unbounded, and no part is zero-padded. Example: 90061
		// seconds gives sec 1, min 1, hour 1 and day 1, printed as "P1DT1H1M1S".
		int seconds = duration.getSeconds();
		StringBuffer buffer = new StringBuffer();

		int sec = seconds % 60;
		int min = ((seconds - sec) % 3600) / 60;
		int hour = ((seconds - sec - 60 * min) % 86400) / 3600;
		int day = ((seconds - sec - 60 * min - 3600 * hour)) / 86400;

		buffer.append( "P" );
		buffer.append( Integer.toString( day ) );
		buffer.append( "D" );

		buffer.append( "T" );
		String minStr = Integer.toString( min );
		String hourStr = Integer.toString( hour );
		String secStr = Integer.toString( sec );

		buffer.append( hourStr ).append( "H" );
		buffer.append( minStr ).append( "M" );
		buffer.append( secStr ).append( "S" );

		return buffer.toString();
	}

	/**
	 * Returns the config saved for simpleConfig in the Remote Configurator module, or null when
	 * the lookup throws, after logging the message.
	 */
	public static PreparedConfig getPreparedConfig( SimpleConfig simpleConfig )
	{

		try
		{
			// Uses the module's default RemoteConfigurator instance. Callers in this class cast
			// the result to the expected prepared-config type.
			return RemoteConfigurator.getDefaultInstance().getSavedPreparedConfig( simpleConfig );

		}
		catch ( Exception e )
		{
			ApplicationContext.debug( 1L, e.getMessage() );
			return null;
		}

	}

	/**
	 * Returns a fresh instance on each call without storing it in m_instance. Its documents start
	 * empty and are independent of the shared instance.
	 */
	public static TarifXmlUtils getTestInstance() throws Exception
	{
		return new TarifXmlUtils( "" );
	}

	private TarifXmlUtils( String dummy ) throws Exception
	{
		// Performs the same setup as the no-argument constructor, including logging and rethrowing
		// any failure. The String parameter only gives it a different signature.
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder1 = factory.newDocumentBuilder();
			DocumentBuilder builder2 = factory.newDocumentBuilder();
			m_tarifDocument = builder1.newDocument();
			m_tarifUKDocument = builder2.newDocument();
			TransformerFactory tFactory = TransformerFactory.newInstance();
			m_transformer = tFactory.newTransformer();
			buildTarifDom();
			buildtarifUKDom();
		}
		catch ( Exception e )
		{
			ApplicationContext.debug( 1L, e.getMessage() );
			throw e;
		}
	}
}
