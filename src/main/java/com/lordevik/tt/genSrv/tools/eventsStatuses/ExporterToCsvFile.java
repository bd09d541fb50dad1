/*
 * Writes events and statuses as a tab-separated text file named exportEventsStatuses.tsv, one
 * record per line. export builds a header row from the COL_ constants, then adds a row for each
 * event that no status references as its start or end event, then a row for every status. Every
 * data row carries the same timestamp, formatted once per export. The header and both row builders
 * lay fields out by position only, so all three must be kept in the same column order.
 */
package com.lordevik.tt.genSrv.tools.eventsStatuses;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class ExporterToCsvFile {

	/**
	 * Header labels for the 75 columns, read each time buildFirstLine runs. Their order in that
	 * method, not their order here, sets where each value sits in the file; renaming a label
	 * changes only the header text, not which value lands under it.
	 */
	public static String	COL_TIME								= "Horodateur";
	public static String	COL_MAIL								= "Adresse e-mail";
	public static String	COL_CONTEXT								= "Context of the request";
	public static String	COL_DEVICE_TYPE							= "Terminal type";
	public static String	COL_GENERATE_STATUS						= "Status ?";
	public static String	COL_EVT_ID								= "Evt identifier";
	public static String	COL_I18N_EVT_GB							= "Evt Label English";
	public static String	COL_I18N_EVT_FR							= "Evt Label French";
	public static String	COL_EVT_CATEGORY						= "Evt category";
	public static String	COL_EVT_PERIPH							= "Evt Peripheral";
	public static String	COL_OTHER_LANGUAGE_EVENT				= "Do you want to set other languages for event ?";
	public static String	COL_I18N_EVT_IT							= "Evt Label Italian";
	public static String	COL_I18N_EVT_ES							= "Evt Label Spanish";
	public static String	COL_I18N_EVT_DE							= "Evt Label German";
	public static String	COL_I18N_EVT_PT							= "Evt Label Portuguese";
	public static String	COL_I18N_EVT_NL							= "Evt Label Netherland";
	public static String	COL_I18N_EVT_US							= "Evt Label US";
	public static String	COL_I18N_EVT_PL							= "Evt Label Polish";
	public static String	COL_I18N_EVT_CZ							= "Evt Label CZ";
	public static String	COL_I18N_EVT_SK							= "Evt Label SK";
	public static String	COL_I18N_EVT_BG							= "Evt Label BG";
	public static String	COL_I18N_EVT_LT							= "Evt Label LT";
	public static String	COL_I18N_EVT_RU							= "Evt Label Russian";
	public static String	COL_COMMENT_END							= "Comments for parkfolio team";
	public static String	COL_STAT_ID								= "Status identifier";
	public static String	COL_STAT_CATEGORY						= "Status category";
	public static String	COL_STAT_START_ID						= "Status start identifier";
	public static String	COL_STAT_CATEGORY_START					= "Evt category start";
	public static String	COL_STAT_END_ID							= "Status end identifier";
	public static String	COL_STAT_CATEGORY_END					= "Evt category end";
	public static String	COL_STAT_PERIPH							= "Status Peripheral";
	public static String	COL_I18N_STAT_START_GB					= "Status Start Label English";
	public static String	COL_I18N_STAT_END_GB					= "Status End Label English";
	public static String	COL_I18N_STAT_START_FR					= "Status Start Label French";
	public static String	COL_I18N_STAT_END_FR					= "Status End Label French";
	public static String	COL_OTHER_LANGUAGE_STATUS				= "Do you want to set other languages for statuses ?";
	public static String	COL_I18N_STAT_START_IT					= "Status Start Label Italian";
	public static String	COL_I18N_STAT_END_IT					= "Status End Label Italian";
	public static String	COL_I18N_STAT_START_ES					= "Status Start Label Spanish";
	public static String	COL_I18N_STAT_END_ES					= "Status End Label Spanish";
	public static String	COL_I18N_STAT_START_DE					= "Status Start Label German";
	public static String	COL_I18N_STAT_END_DE					= "Status End Label German";
	public static String	COL_I18N_STAT_START_PT					= "Status Start Label Portuguese";
	public static String	COL_I18N_STAT_END_PT					= "Status End Label Portuguese";
	public static String	COL_I18N_STAT_START_NL					= "Status Start Label Netherland";
	public static String	COL_I18N_STAT_END_NL					= "Status End Label Netherland";
	public static String	COL_I18N_STAT_START_US					= "Status Start Label US";
	public static String	COL_I18N_STAT_END_US					= "Status End Label US";
	public static String	COL_I18N_STAT_START_PL					= "Status Start Label Polish";
	public static String	COL_I18N_STAT_END_PL					= "Status End Label Polish";
	public static String	COL_I18N_STAT_START_CZ					= "Status Start Label CZ";
	public static String	COL_I18N_STAT_END_CZ					= "Status End Label CZ";
	public static String	COL_I18N_STAT_START_SK					= "Status Start Label SK";
	public static String	COL_I18N_STAT_END_SK					= "Status End Label SK";
	public static String	COL_I18N_STAT_START_BG					= "Status Start Label BG";
	public static String	COL_I18N_STAT_END_BG					= "Status End Label BG";
	public static String	COL_I18N_STAT_START_LT					= "Status Start Label LT";
	public static String	COL_I18N_STAT_END_LT					= "Status End Label LT";
	public static String	COL_I18N_STAT_START_RU					= "Status Start Label Russian";
	public static String	COL_I18N_STAT_END_RU					= "Status End Label Russian";
	public static String	COL_FOR_PKFOLIO_ONLY					= "FOR PKFOLIO ONLY";
	public static String	COL_I18N_STAT_ID_GB						= "Status Label English";
	public static String	COL_I18N_STAT_ID_FR						= "Status Label French";
	public static String	COL_I18N_STAT_ID_IT						= "Status Label Italian";
	public static String	COL_I18N_STAT_ID_ES						= "Status Label Spanish";
	public static String	COL_I18N_STAT_ID_DE						= "Status Label German";
	public static String	COL_I18N_STAT_ID_PT						= "Status Label Portuguese";
	public static String	COL_I18N_STAT_ID_NL						= "Status Label Netherland";
	public static String	COL_I18N_STAT_ID_US						= "Status Label US";
	public static String	COL_I18N_STAT_ID_PL						= "Status Label Polish";
	public static String	COL_I18N_STAT_ID_CZ						= "Status Label CZ";
	public static String	COL_I18N_STAT_ID_SK						= "Status Label SK";
	public static String	COL_I18N_STAT_ID_BG						= "Status Label BG";
	public static String	COL_I18N_STAT_ID_LT						= "Status Label LT";
	public static String	COL_I18N_STAT_ID_RU						= "Status Label Russian";

	/**
	 * Runs in one pass: reset the output file, take one timestamp, collect the header and all rows
	 * in memory, then write them all at once. Row order follows the iteration order of the two
	 * maps' values; the Integer keys are never read. Empty maps still produce a file holding just
	 * the header.
	 */
	public void export(Map<Integer, TEvent> events, Map<Integer, TStatus> statuses) throws Exception {
		// A relative path, so the file is resolved against the process working directory.
		File file = new File("exportEventsStatuses.tsv");
		System.out.println("################### EXPORT INTO FILE " + file);
		// Removes any earlier export at that path and creates an empty file, so the new content
		// starts from nothing.
		file.delete();
		file.createNewFile();
		
		// Formater
		DateFormat formater = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // Formatted once so every row gets the same timestamp: two-digit day and month, four-digit
        // year, then time to the second, in the default time zone.
        String dateStr = formater.format(new Date());
		
		// Tab is the field separator for the header and for every data row, so values that contain
		// a tab would shift the columns after them.
		char SEP = '\t';
		Collection<String> lines = new ArrayList<String>(); 
		String lineHEAD = buildFirstLine(SEP); 
		lines.add(lineHEAD);
		// Events linked to a status are exported through their status line only
		for (TEvent event : events.values()) {
			// Each event triggers a full scan of the statuses, so the work grows with the number
			// of events times the number of statuses.
			if (!(IsEventRelatedToAStatus(event, statuses))) {
				String line = buildEventLine(event, dateStr, SEP, statuses);
				lines.add(line);
			}
		}
		// Every status gets a row, whether or not its start and end events exist in the events
		// map.
		for (TStatus status : statuses.values()) {
			String line = buildStatusLine(status, dateStr, SEP);
			lines.add(line);
		}
		// Each collected string becomes one line in UTF-8, followed by the platform line
		// separator, replacing the empty file created above.
		FileUtils.writeLines(file, "UTF-8", lines);
	}
	
	/**
	 * Joins the 75 labels in column order and ends with one more separator, so the header splits
	 * into 76 fields with an empty last one, like the status rows. buildStatusLine depends on this
	 * exact order; inserting a column here means inserting a value at the same position there and
	 * in buildEventLine.
	 */
	private String buildFirstLine(char SEP) {
		String line = COL_TIME
			+ SEP	+ COL_MAIL
			+ SEP	+ COL_CONTEXT
			+ SEP	+ COL_DEVICE_TYPE
			+ SEP	+ COL_GENERATE_STATUS
			+ SEP	+ COL_EVT_ID
			+ SEP	+ COL_I18N_EVT_GB
			+ SEP	+ COL_I18N_EVT_FR
			+ SEP	+ COL_EVT_CATEGORY
			+ SEP	+ COL_EVT_PERIPH
			+ SEP	+ COL_OTHER_LANGUAGE_EVENT
			+ SEP	+ COL_I18N_EVT_IT
			+ SEP	+ COL_I18N_EVT_ES
			+ SEP	+ COL_I18N_EVT_DE
			+ SEP	+ COL_I18N_EVT_PT
			+ SEP	+ COL_I18N_EVT_NL
			+ SEP	+ COL_I18N_EVT_US
			+ SEP	+ COL_I18N_EVT_PL
			+ SEP	+ COL_I18N_EVT_CZ
			+ SEP	+ COL_I18N_EVT_SK
			+ SEP	+ COL_I18N_EVT_BG
			+ SEP	+ COL_I18N_EVT_LT
			+ SEP	+ COL_I18N_EVT_RU
			+ SEP	+ COL_COMMENT_END
			+ SEP	+ COL_STAT_ID
			+ SEP	+ COL_STAT_CATEGORY
			+ SEP	+ COL_STAT_START_ID
			+ SEP	+ COL_STAT_CATEGORY_START
			+ SEP	+ COL_STAT_END_ID
			+ SEP	+ COL_STAT_CATEGORY_END
			+ SEP	+ COL_STAT_PERIPH
			+ SEP	+ COL_I18N_STAT_START_GB
			+ SEP	+ COL_I18N_STAT_END_GB
			+ SEP	+ COL_I18N_STAT_START_FR
			+ SEP	+ COL_I18N_STAT_END_FR
			+ SEP	+ COL_OTHER_LANGUAGE_STATUS
			+ SEP	+ COL_I18N_STAT_START_IT
			+ SEP	+ COL_I18N_STAT_END_IT
			+ SEP	+ COL_I18N_STAT_START_ES
			+ SEP	+ COL_I18N_STAT_END_ES
			+ SEP	+ COL_I18N_STAT_START_DE
			+ SEP	+ COL_I18N_STAT_END_DE
			+ SEP	+ COL_I18N_STAT_START_PT
			+ SEP	+ COL_I18N_STAT_END_PT
			+ SEP	+ COL_I18N_STAT_START_NL
			+ SEP	+ COL_I18N_STAT_END_NL
			+ SEP	+ COL_I18N_STAT_START_US
			+ SEP	+ COL_I18N_STAT_END_US
			+ SEP	+ COL_I18N_STAT_START_PL
			+ SEP	+ COL_I18N_STAT_END_PL
			+ SEP	+ COL_I18N_STAT_START_CZ
			+ SEP	+ COL_I18N_STAT_END_CZ
			+ SEP	+ COL_I18N_STAT_START_SK
			+ SEP	+ COL_I18N_STAT_END_SK
			+ SEP	+ COL_I18N_STAT_START_BG
			+ SEP	+ COL_I18N_STAT_END_BG
			+ SEP	+ COL_I18N_STAT_START_LT
			+ SEP	+ COL_I18N_STAT_END_LT
			+ SEP	+ COL_I18N_STAT_START_RU
			+ SEP	+ COL_I18N_STAT_END_RU
			+ SEP	+ COL_FOR_PKFOLIO_ONLY
			+ SEP	+ COL_I18N_STAT_ID_GB
			+ SEP	+ COL_I18N_STAT_ID_FR
			+ SEP	+ COL_I18N_STAT_ID_IT
			+ SEP	+ COL_I18N_STAT_ID_ES
			+ SEP	+ COL_I18N_STAT_ID_DE
			+ SEP	+ COL_I18N_STAT_ID_PT
			+ SEP	+ COL_I18N_STAT_ID_NL
			+ SEP	+ COL_I18N_STAT_ID_US
			+ SEP	+ COL_I18N_STAT_ID_PL
			+ SEP	+ COL_I18N_STAT_ID_CZ
			+ SEP	+ COL_I18N_STAT_ID_SK
			+ SEP	+ COL_I18N_STAT_ID_BG
			+ SEP	+ COL_I18N_STAT_ID_LT
			+ SEP	+ COL_I18N_STAT_ID_RU
			+ SEP;
		return line;
	}

	/**
	 * Returns true as soon as any status names this event as its start or its end; with no
	 * statuses it returns false, so every event is then exported on its own row.
	 */
	private boolean IsEventRelatedToAStatus(TEvent event, Map<Integer, TStatus> statuses) {
		boolean ret = false;
		for (TStatus status : statuses.values()) {
			// The match uses equals on the event id, so an event with id 12 matches a status whose
			// start or end id is also 12 and is skipped by export. A null event id would throw
			// here.
			if (event.getId().equals(status.getIdStart()) || event.getId().equals(status.getIdEnd())) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * Builds a status row aligned with the header. Fields 1 to 5 are the timestamp and four fixed
	 * values, with "yes" under the status-generation column. The event columns, 6 to 23, stay
	 * empty, and field 24 holds "automatic". Fields 25 to 31 hold the status and its start and end
	 * ids, categories and peripheral. Start and end labels for each language fill 32 to 60, with a
	 * fixed "yes" at 36, a fixed marker at 61, and the per-language status labels at 62 to 75.
	 */
	private String buildStatusLine(TStatus status, String dateStr, char SEP) throws Exception {
		// String concatenation writes "null" for any getter that returns null, so missing
		// translations show up as that text rather than an empty field.
		String line = dateStr
			+ SEP	+ "BE"
			+ SEP	+ "Generate on PKF002V4-0-5b"
			+ SEP	+ "PKF"
			+ SEP	+ "yes"
			+ SEP
			+ SEP
			+ SEP
			+ SEP
			+ SEP
			+ SEP
			+ SEP
			+ SEP
			+ SEP
			+ SEP
			+ SEP
			+ SEP
			+ SEP
			+ SEP
			+ SEP
			+ SEP
			+ SEP
			+ SEP
			+ SEP
			+ "automatic"
			+ SEP 	+ status.getId()
			+ SEP	+ status.getCat()
			+ SEP	+ status.getIdStart()
			+ SEP	+ status.getCatStart()
			+ SEP	+ status.getIdEnd()
			+ SEP	+ status.getCatEnd()
			+ SEP	+ status.getPeriph()
			+ SEP	+ status.getTradStartPlus(EventsStatusesExporterTool.LANG.ENGLISH)
			+ SEP	+ status.getTradEndPlus(EventsStatusesExporterTool.LANG.ENGLISH)
			+ SEP	+ status.getTradStartPlus(EventsStatusesExporterTool.LANG.FRENCH)
			+ SEP	+ status.getTradEndPlus(EventsStatusesExporterTool.LANG.FRENCH)
			+ SEP + "yes"
			+ SEP	+ status.getTradStartPlus(EventsStatusesExporterTool.LANG.ITALIAN)
			+ SEP	+ status.getTradEndPlus(EventsStatusesExporterTool.LANG.ITALIAN)
			+ SEP	+ status.getTradStartPlus(EventsStatusesExporterTool.LANG.SPANISH)
			+ SEP	+ status.getTradEndPlus(EventsStatusesExporterTool.LANG.SPANISH)
			+ SEP	+ status.getTradStartPlus(EventsStatusesExporterTool.LANG.GERMAN)
			+ SEP	+ status.getTradEndPlus(EventsStatusesExporterTool.LANG.GERMAN)
			+ SEP	+ status.getTradStartPlus(EventsStatusesExporterTool.LANG.PORTUGUESE)
			+ SEP	+ status.getTradEndPlus(EventsStatusesExporterTool.LANG.PORTUGUESE)
			+ SEP	+ status.getTradStartPlus(EventsStatusesExporterTool.LANG.DUTCH)
			+ SEP	+ status.getTradEndPlus(EventsStatusesExporterTool.LANG.DUTCH)
			+ SEP	+ status.getTradStartPlus(EventsStatusesExporterTool.LANG.UNITEDSTATES)
			+ SEP	+ status.getTradEndPlus(EventsStatusesExporterTool.LANG.UNITEDSTATES)
			+ SEP	+ status.getTradStartPlus(EventsStatusesExporterTool.LANG.POLISH)
			+ SEP	+ status.getTradEndPlus(EventsStatusesExporterTool.LANG.POLISH)
			+ SEP	+ status.getTradStartPlus(EventsStatusesExporterTool.LANG.CZECH)
			+ SEP	+ status.getTradEndPlus(EventsStatusesExporterTool.LANG.CZECH)
			+ SEP	+ status.getTradStartPlus(EventsStatusesExporterTool.LANG.SLOVAKIA)
			+ SEP	+ status.getTradEndPlus(EventsStatusesExporterTool.LANG.SLOVAKIA)
			+ SEP	+ status.getTradStartPlus(EventsStatusesExporterTool.LANG.BULGARIA)
			+ SEP	+ status.getTradEndPlus(EventsStatusesExporterTool.LANG.BULGARIA)
			+ SEP	+ status.getTradStartPlus(EventsStatusesExporterTool.LANG.LITHUANIA)
			+ SEP	+ status.getTradEndPlus(EventsStatusesExporterTool.LANG.LITHUANIA)
			+ SEP	+ status.getTradStartPlus(EventsStatusesExporterTool.LANG.RUSSIA)
			+ SEP	+ status.getTradEndPlus(EventsStatusesExporterTool.LANG.RUSSIA)
			+ SEP	+ "PKF002V4-0-3a"
			+ SEP	+ status.getTradIdPlus(EventsStatusesExporterTool.LANG.ENGLISH)
			+ SEP	+ status.getTradIdPlus(EventsStatusesExporterTool.LANG.FRENCH)
			+ SEP	+ status.getTradIdPlus(EventsStatusesExporterTool.LANG.ITALIAN)
			+ SEP	+ status.getTradIdPlus(EventsStatusesExporterTool.LANG.SPANISH)
			+ SEP	+ status.getTradIdPlus(EventsStatusesExporterTool.LANG.GERMAN)
			+ SEP	+ status.getTradIdPlus(EventsStatusesExporterTool.LANG.PORTUGUESE)
			+ SEP	+ status.getTradIdPlus(EventsStatusesExporterTool.LANG.DUTCH)
			+ SEP	+ status.getTradIdPlus(EventsStatusesExporterTool.LANG.UNITEDSTATES)
			+ SEP	+ status.getTradIdPlus(EventsStatusesExporterTool.LANG.POLISH)
			+ SEP	+ status.getTradIdPlus(EventsStatusesExporterTool.LANG.CZECH)
			+ SEP	+ status.getTradIdPlus(EventsStatusesExporterTool.LANG.SLOVAKIA)
			+ SEP	+ status.getTradIdPlus(EventsStatusesExporterTool.LANG.BULGARIA)
			+ SEP	+ status.getTradIdPlus(EventsStatusesExporterTool.LANG.LITHUANIA)
			+ SEP	+ status.getTradIdPlus(EventsStatusesExporterTool.LANG.RUSSIA)
			+ SEP;
		return line;
	}

	
	/**
	 * Builds an event row for an event no status points to. The first four fields match the status
	 * rows, field 5 is "no", and fields 6 to 10 hold the id, English and French labels, category
	 * and peripheral. Field 11 is "yes", 12 to 23 hold the other languages in header order, and
	 * "automatic" falls in field 24.
	 */
	private String buildEventLine(TEvent event, String dateStr, char SEP, Map<Integer, TStatus> statuses) throws Exception {
		String line = dateStr
			+ SEP	+ "BE"
			+ SEP	+ "Generate on PKF002V4-0-5b"
			+ SEP	+ "PKF"
			+ SEP	+ "no"
			+ SEP	+ event.getId()
			+ SEP	+ event.getTrad(EventsStatusesExporterTool.LANG.ENGLISH)
			+ SEP	+ event.getTradPlus(EventsStatusesExporterTool.LANG.FRENCH)
			+ SEP	+ event.getCat()
			+ SEP	+ event.getPeriph()
			+ SEP + "yes"
			+ SEP	+ event.getTradPlus(EventsStatusesExporterTool.LANG.ITALIAN)
			+ SEP	+ event.getTradPlus(EventsStatusesExporterTool.LANG.SPANISH)
			+ SEP	+ event.getTradPlus(EventsStatusesExporterTool.LANG.GERMAN)
			+ SEP	+ event.getTradPlus(EventsStatusesExporterTool.LANG.PORTUGUESE)
			+ SEP	+ event.getTradPlus(EventsStatusesExporterTool.LANG.DUTCH)
			+ SEP	+ event.getTradPlus(EventsStatusesExporterTool.LANG.UNITEDSTATES)
			+ SEP	+ event.getTradPlus(EventsStatusesExporterTool.LANG.POLISH)
			+ SEP	+ event.getTradPlus(EventsStatusesExporterTool.LANG.CZECH)
			+ SEP	+ event.getTradPlus(EventsStatusesExporterTool.LANG.SLOVAKIA)
			+ SEP	+ event.getTradPlus(EventsStatusesExporterTool.LANG.BULGARIA)
			+ SEP	+ event.getTradPlus(EventsStatusesExporterTool.LANG.LITHUANIA)
			+ SEP	+ event.getTradPlus(EventsStatusesExporterTool.LANG.RUSSIA)
			+ SEP + "automatic"
			+ SEP;
		// The row stops after field 24 and a trailing separator, so it has 25 fields against the
		// header's 76, and every status column is left out rather than written as empty fields.
		return line;
	}
}
