/*
 * Reads four SQL insert scripts found under a directory the user picks, parses their INSERT lines
 * with regular expressions into event and status objects, and passes both to a CSV exporter and an
 * INI exporter. start fixes the call order. findFiles locates the scripts. The two "types" passes
 * create the objects in TreeMaps keyed by numeric id, so every later iteration runs in ascending
 * id order. The two peripheral passes and the translation lines only fill objects that already
 * exist. completeStatusesWithEvents then copies each status's start and end event data, and the
 * checks run before any export.
 */
package com.lordevik.tt.genSrv.tools.eventsStatuses;

import java.awt.Frame;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.NameFileFilter;

public class EventsStatusesExporterTool {

	//1 / SS_EVENT_STATUS_TYPES.sql92
	//2 / PKF_SS_STATUS_PERIPHERAL.sql92
	//3 / AS_EVENTS_TYPES.sql92
	//4 / PKF_AS_EVENT_PERIPHERAL.sql92

	private static final String FILE_SS_EVENT_STATUS_TYPES = "SS_EVENT_STATUS_TYPES.sql92";
	private static final String FILE_AS_EVENT_TYPES = "AS_EVENTS_TYPES.sql92";

	private static final String FILE_SS_STATUS_PERIPHERAL = "PKF_SS_STATUS_PERIPHERAL.sql92";
	private static final String FILE_AS_EVENT_PERIPHERAL = "PKF_AS_EVENT_PERIPHERAL.sql92";

	/**
	 * Keys of the map built by findFiles, one per script.
	 */
	enum FILE
	{
		STATUS_TYPES,
		STATUS_PERIPHS,
		EVENTS_TYPES,
		EVENTS_PERIPHS
	}

	/**
	 * Declaration order mirrors the numeric language codes decoded by convertLang, from 1 for
	 * ENGLISH to 14 for RUSSIA; keep both in step when adding a language.
	 */
	enum LANG
	{
		ENGLISH, //1
		FRENCH,
		ITALIAN,
		SPANISH,
		GERMAN,
		PORTUGUESE,
		DUTCH,
		UNITEDSTATES,
		POLISH,
		CZECH,
		SLOVAKIA,
		BULGARIA,
		LITHUANIA,
		RUSSIA //14
	}

	/**
	 * Shared by events and statuses, but filled from two different numeric code sets: Other and
	 * Security come only from event codes 10 and 80, never from status codes.
	 */
	enum CAT
	{
		Maintenance,
		Defect,
		Enforcement,
		Failure,
		Collection,
		Other,
		Security,
		System
	}

	public static void main(final String[] args) throws Exception
	{
		new EventsStatusesExporterTool().start();
	}

	private void start() throws Exception
	{
		// The path is only where the chooser opens; the directory actually picked becomes the
		// search root.
		File path = selectDirectory("C:/eclipse-jee-luna-R-win32-x86_64/workspace/Tronc/source/com/lordevik/tt/genSrv/tools/eventsStatuses/test");

		Map<FILE, File> files = findFiles(path);

		// Statuses must be built before their peripheral pass, because peripheral lines are only
		// attached to ids already in the map.
		Map<Integer, TStatus> statuses = exploitStatusTypes(files.get(FILE.STATUS_TYPES));
		exploitStatusPeriph(files.get(FILE.STATUS_PERIPHS), statuses);

		Map<Integer, TEvent> events = exploitEventsTypes(files.get(FILE.EVENTS_TYPES));
		exploitEventPeriph(files.get(FILE.EVENTS_PERIPHS), events);

		// Needs both maps complete: every status start and end id must be an event id, otherwise
		// events.get returns null and the getTrads call throws a NullPointerException that ends
		// the run.
		completeStatusesWithEvents(events, statuses);

		// Runs before both exports, so an exception from any check stops the tool before anything
		// is exported.
		checkEventsAndStatuses(events, statuses);

		new ExporterToCsvFile().export(events, statuses);
		new ExporterToIniFile().export(events, statuses);
	}

	/**
	 * For each status, looks up the event named by its start id and the event named by its end id,
	 * and gives the status those events' translation maps and categories.
	 */
	private void completeStatusesWithEvents(Map<Integer, TEvent> events, Map<Integer, TStatus> statuses)
	{
		for (TStatus status : statuses.values()) {
			Map<LANG, String> tradsStart = events.get(status.getIdStart()).getTrads();
			status.setTradsStart(tradsStart);
			status.setCatStart(events.get(status.getIdStart()).getCat());

			Map<LANG, String> tradsEnd = events.get(status.getIdEnd()).getTrads();
			status.setTradsEnd(tradsEnd);
			status.setCatEnd(events.get(status.getIdEnd()).getCat());

		}
	}

	/**
	 * Events are checked first, then statuses; the first exception propagates out of start.
	 */
	private void checkEventsAndStatuses(Map<Integer, TEvent> events, Map<Integer, TStatus> statuses) throws Exception
	{
		for (TEvent event : events.values()) {
			event.check();
		}
		for (TStatus status : statuses.values()) {
			status.check();
		}
	}

	/**
	 * Attaches a peripheral string to existing events. Only lines naming the peripheral table are
	 * examined, and any line that fails is logged and skipped, not counted. The text is stored as
	 * captured, with no SQL unescaping, unlike translations.
	 */
	private void exploitEventPeriph(File fileEventPeriph, Map<Integer, TEvent> events) throws Exception
	{
		System.out.println("################### PROCESS FILE "+fileEventPeriph);
		List<String> lines = Files.readAllLines(fileEventPeriph.toPath(), Charset.forName("utf-8"));
		for (String line : lines) {
			if (line.contains("PKF_AS_EVENT_PERIPHERAL")) {
				try {
					// Unquoted form, e.g. "values (12, 'ABC');" gives id 12 and peripheral ABC;
					// the greedy group runs to the last quote before the closing parenthesis.
					Matcher matcher = Pattern.compile("values\\s*\\(\\s*([0-9]+)\\s*,\\s*'(.*)'\\s*\\)\\s*;", Pattern.CASE_INSENSITIVE).matcher(line);
					Integer eventId = null;
					String eventPeriph = null;
					if (matcher.find()) {
						eventId = Integer.parseInt(matcher.group(1));
						eventPeriph = matcher.group(2);
					}
					else {
						// Fallback for a quoted id without spaces, e.g. "values('12','ABC');".
						matcher = Pattern.compile("values\\s*\\('([0-9]+)','(.*)'\\);", Pattern.CASE_INSENSITIVE).matcher(line);
						if (matcher.find()) {
							eventId = Integer.parseInt(matcher.group(1));
							eventPeriph = matcher.group(2);
						}
						else {
							throw new Exception("Regexp exception when parsing line :" + line);
						}

					}

					// An id with no event type is thrown here and caught below, so it only shows
					// up in the log.
					TEvent event = events.get(eventId);
					if (event == null) {
						throw new Exception("event does not exists when filling periph, event id = " + eventId);
					}
					event.setPeriph(eventPeriph);
				}
				catch (Exception e) {
					System.out.println("Lines not taken into account : " + line);
				}
			}
		}
	}

	/**
	 * Creates one event per PKF_AS_EVENTS_TYPES line and adds translations from
	 * PKF_AS_I18N_EVENTS_TYPES lines. A translation must come after its type line in the file. Bad
	 * lines are logged and counted instead of stopping the pass.
	 */
	private Map<Integer, TEvent> exploitEventsTypes(File fileEventTypes) throws Exception
	{
		System.out.println("################### PROCESS FILE "+fileEventTypes);
		Map<Integer, TEvent> ret = new TreeMap<>();

		int cptLineEventTypes = 0;
		int cptLineEventTypesI18n = 0;
		int cptLineEventTypesNotTakenIntoAccount = 0;

		try {
			List<String> lines = Files.readAllLines(fileEventTypes.toPath(), Charset.forName("utf-8"));
			for (String line : lines) {
				// Skips blank lines and "--" comments, except comments carrying the
				// CUSTOM_ORACLE10gUNICODE marker, which fall through and are counted as unused.
				if ((line.startsWith("--") && !line.contains("CUSTOM_ORACLE10gUNICODE")) || line.trim().length() == 0) {
					continue;
				}
				else if (line.contains("PKF_AS_EVENTS_TYPES")) {
					cptLineEventTypes++;
					Integer eventId = null;
					Integer eventCat = null;
					try {
						// E.g. "values (101, 20)" gives id 101 and category code 20, which
						// convertEventCat turns into Defect; no trailing semicolon is required
						// here.
						Matcher matcher = Pattern.compile("values\\s*\\(\\s*([0-9]+)\\s*,\\s*([0-9]+)\\s*\\)", Pattern.CASE_INSENSITIVE).matcher(line);
						if (matcher.find()) {
							eventId = Integer.parseInt(matcher.group(1));
							eventCat = Integer.parseInt(matcher.group(2));
						}
						else {
							matcher = Pattern.compile("values\\s*\\('([0-9]+)','([0-9]+)'\\);", Pattern.CASE_INSENSITIVE).matcher(line);
							if (matcher.find()) {
								eventId = Integer.parseInt(matcher.group(1));
								eventCat = Integer.parseInt(matcher.group(2));
							}
							else {
								throw new Exception("Regexp exception when parsing line :" + line);
							}
						}

						// A repeated id throws, is caught below and counted, and the first
						// definition is kept.
						TEvent event = ret.get(eventId);
						if (event == null) {
							event = new TEvent(eventId, convertEventCat(eventCat));

							ret.put(eventId, event);
						}
						else {
							throw new Exception("Event ids alrerady exists in line :" + line);
						}
					}
					catch (Throwable e) {
						cptLineEventTypesNotTakenIntoAccount++;
						System.out.println("Lines not taken into account : " + line);
					}
				}
				else if (line.contains("PKF_AS_I18N_EVENTS_TYPES")) {
					cptLineEventTypesI18n++;
					// Language code comes first, then event id, e.g. "values (2, 101, 'Door
					// open');" gives FRENCH text "Door open" for event 101.
					Matcher matcher = Pattern.compile("values\\s*\\(\\s*([0-9]+)\\s*,\\s*([0-9]+)\\s*,\\s*'(.*)'\\s*\\)\\s*;", Pattern.CASE_INSENSITIVE).matcher(line);
					Integer eventLang = null;
					Integer eventId = null;
					String eventTrad = null;
					try {
						if (matcher.find()) {
							eventLang = Integer.parseInt(matcher.group(1));
							eventId = Integer.parseInt(matcher.group(2));
							eventTrad = matcher.group(3);
						}
						else {
							matcher = Pattern.compile("values\\s*\\('([0-9]+)','([0-9]+)','(.*)'\\);", Pattern.CASE_INSENSITIVE).matcher(line);
							if (matcher.find()) {
								eventLang = Integer.parseInt(matcher.group(1));
								eventId = Integer.parseInt(matcher.group(2));
								eventTrad = matcher.group(3);
							}
							else {
								throw new Exception("Regexp exception when parsing line :" + line);
							}

						}

						TEvent event = ret.get(eventId);
						if (event == null) {
							throw new Exception("Event ids does not exists in line :" + line);
						}
						// Doubled quotes are unescaped before trimming; text containing '&' is
						// rejected and the line counted as unused.
						event.setLang(convertLang(eventLang), unEscapeSQL(eventTrad).trim());
					}
					catch (Throwable e) {
						cptLineEventTypesNotTakenIntoAccount++;
						System.out.println("Lines not taken into account : " + line);
					}
				}
				else {
					cptLineEventTypesNotTakenIntoAccount++;
					System.out.println("Lines not taken into account : " + line);
				}
			}
		}
		finally {
			// Printed in finally, so the counts appear even when reading the file throws.
			System.out.println("EVENTS REPORT :  CptLinesTypes / CptLinesTypesI18n /  CptLinesNoUsed   For that file : "+fileEventTypes);
			System.out.println("                " + cptLineEventTypes + "/" + cptLineEventTypesI18n + "/" + cptLineEventTypesNotTakenIntoAccount);
		}

		return ret;
	}

	/**
	 * Turns each doubled single quote back into one and refuses any text containing '&' by
	 * throwing, which callers catch as a skipped line.
	 */
	private String unEscapeSQL(String eventTrad) throws Exception
	{
		//KNET''L8''DX --> KNET'L8'DX
		String ret = eventTrad;
		ret = ret.replace("''", "'");
		if (ret.contains("&")) {
			throw new Exception("Caracter not authorized & in trad :" + eventTrad);
		}
		return ret;
	}

	/**
	 * Event category codes come in tens, with 21 folded into Defect and 41 into Failure; any other
	 * code, such as 22, throws.
	 */
	private CAT convertEventCat(Integer eventCat) throws Exception
	{
		CAT ret = null;
		switch (eventCat) {
			case 10:
				ret = CAT.Other;
				break;

			case 20:
			case 21:
				ret = CAT.Defect;
				break;

			case 30:
				ret = CAT.Enforcement;
				break;

			case 40:
			case 41:
				ret = CAT.Failure;
				break;

			case 50:
				ret = CAT.Maintenance;
				break;

			case 60:
				ret = CAT.Collection;
				break;

			case 70:
				ret = CAT.System;
				break;

			case 80:
				ret = CAT.Security;
				break;

			default:
				throw new Exception("Unable to convert event category : " + eventCat);
		}
		return ret;
	}

	/**
	 * Status category codes run from 1 to 6 and use a different numbering from event codes, e.g. 1
	 * is Failure here but 40 for events.
	 */
	private CAT convertStatusCat(Integer statusCat) throws Exception
	{
		CAT ret = null;
		switch (statusCat) {
			case 1:
				ret = CAT.Failure;
				break;

			case 2:
				ret = CAT.Defect;
				break;

			case 3:
				ret = CAT.System;
				break;

			case 4:
				ret = CAT.Enforcement;
				break;

			case 5:
				ret = CAT.Collection;
				break;

			case 6:
				ret = CAT.Maintenance;
				break;

			default:
				throw new Exception("Unable to convert status category : " + statusCat);
		}
		return ret;
	}

	/**
	 * Unknown codes, e.g. 0 or 15, throw; the translation passes catch this and count the line as
	 * unused.
	 */
	private LANG convertLang(Integer lang) throws Exception
	{
		LANG ret = null;
		switch (lang) {
			case 1:
				ret = LANG.ENGLISH;
				break;

			case 2:
				ret = LANG.FRENCH;
				break;

			case 3:
				ret = LANG.ITALIAN;
				break;

			case 4:
				ret = LANG.SPANISH;
				break;

			case 5:
				ret = LANG.GERMAN;
				break;

			case 6:
				ret = LANG.PORTUGUESE;
				break;

			case 7:
				ret = LANG.DUTCH;
				break;

			case 8:
				ret = LANG.UNITEDSTATES;
				break;

			case 9:
				ret = LANG.POLISH;
				break;

			case 10:
				ret = LANG.CZECH;
				break;

			case 11:
				ret = LANG.SLOVAKIA;
				break;

			case 12:
				ret = LANG.BULGARIA;
				break;

			case 13:
				ret = LANG.LITHUANIA;
				break;

			case 14:
				ret = LANG.RUSSIA;
				break;

			default:
				throw new Exception("Lang not defined : " + lang);
		}
		return ret;
	}

	/**
	 * Recursively lists files whose names match one of the four script names, descending only into
	 * subdirectories whose names appear in the directory list.
	 */
	private Map<FILE, File> findFiles(File path) throws Exception
	{
		Map<FILE, File> ret = new TreeMap<>();

		String[] filesFilter = new String[] { FILE_AS_EVENT_TYPES, FILE_AS_EVENT_PERIPHERAL, FILE_SS_EVENT_STATUS_TYPES, FILE_SS_STATUS_PERIPHERAL };
		IOFileFilter fileFilter = new NameFileFilter(filesFilter);
		IOFileFilter dirFilter = new NameFileFilter(new String[] { "com", "lordevik", "tt", "genSrv", "Services", "AlarmServer", "database", "init", "StatusService", "eventStat" });

		Collection<File> files = FileUtils.listFiles(path, fileFilter, dirFilter);
		// Compares the count of files found with the four names, so one script found in two
		// allowed folders also fails here.
		if (files.size() != filesFilter.length) {
			throw new Exception("We did not found the 4 requested sql files : " + files);
		}
		for (File file : files) {
			if (file.getName().equalsIgnoreCase(FILE_SS_EVENT_STATUS_TYPES)) {
				ret.put(FILE.STATUS_TYPES, file);
			}
			else if (file.getName().equalsIgnoreCase(FILE_SS_STATUS_PERIPHERAL)) {
				ret.put(FILE.STATUS_PERIPHS, file);
			}
			else if (file.getName().equalsIgnoreCase(FILE_AS_EVENT_TYPES)) {
				ret.put(FILE.EVENTS_TYPES, file);
			}
			else if (file.getName().equalsIgnoreCase(FILE_AS_EVENT_PERIPHERAL)) {
				ret.put(FILE.EVENTS_PERIPHS, file);
			}
		}

		return ret;
	}

	/**
	 * Uses a temporary Frame as the dialog's parent and disposes it once the modal dialog returns.
	 * The dialog's return code is ignored, and whatever getSelectedFile holds is returned.
	 */
	private File selectDirectory(String defaultPath)
	{
		final JFileChooser fileChoser = new JFileChooser();
		fileChoser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileChoser.setCurrentDirectory(new File(defaultPath));
		final Frame frame = new Frame();
		fileChoser.showOpenDialog(frame);
		frame.dispose();
		return fileChoser.getSelectedFile();
	}

	/**
	 * Same parsing as exploitEventPeriph, applied to statuses; a failing line is logged and
	 * skipped, not counted.
	 */
	private void exploitStatusPeriph(File fileStatusPeriph, Map<Integer, TStatus> statuses) throws Exception
	{
		System.out.println("################### PROCESS FILE "+fileStatusPeriph);
		List<String> lines = Files.readAllLines(fileStatusPeriph.toPath(), Charset.forName("utf-8"));
		for (String line : lines) {
			if (line.contains("PKF_SS_STATUS_PERIPHERAL")) {
				try {
					Matcher matcher = Pattern.compile("values\\s*\\(\\s*([0-9]+)\\s*,\\s*'(.*)'\\s*\\)\\s*;", Pattern.CASE_INSENSITIVE).matcher(line);
					Integer statusId = null;
					String statusPeriph = null;
					if (matcher.find()) {
						statusId = Integer.parseInt(matcher.group(1));
						statusPeriph = matcher.group(2);
					}
					else {
						matcher = Pattern.compile("values\\s*\\('([0-9]+)','(.*)'\\);", Pattern.CASE_INSENSITIVE).matcher(line);
						if (matcher.find()) {
							statusId = Integer.parseInt(matcher.group(1));
							statusPeriph = matcher.group(2);
						}
						else {
							throw new Exception("Regexp exception when parsing line :" + line);
						}

					}

					TStatus status = statuses.get(statusId);
					if (status == null) {
						throw new Exception("Status does not exists when filling periph, status id = " + statusId);
					}
					status.setPeriph(statusPeriph);
				}
				catch (Throwable e) {
					System.out.println("Lines not taken into account : " + line);
				}
			}
		}
	}

	/**
	 * Builds statuses the way exploitEventsTypes builds events, but stricter. An unparsable type
	 * line, an unknown category or a repeated id aborts the whole run with an exception. Bad
	 * translation lines are only counted.
	 */
	private Map<Integer, TStatus> exploitStatusTypes(File fileStatusTypes) throws Exception
	{
		System.out.println("################### PROCESS FILE "+fileStatusTypes);
		Map<Integer, TStatus> retStatuses = new TreeMap<>();

		int cptLineStatusTypes = 0;
		int cptLineStatusTypesI18n = 0;
		int cptLineStatusTypesNotTakenIntoAccount = 0;

		try {
			List<String> lines = Files.readAllLines(fileStatusTypes.toPath(), Charset.forName("utf-8"));
			for (String line : lines) {
				if ((line.startsWith("--") && !line.contains("CUSTOM_ORACLE10gUNICODE")) || line.trim().length() == 0) {
					continue;
				}
				else if (line.contains("PKF_SS_EVENT_STATUS_TYPES")) {
					cptLineStatusTypes++;
					Integer statusId = null;
					Integer statusCat = null;
					Integer statusIdStart = null;
					Integer statusIdEnd = null;

					try {
						// E.g. "values (5, 2, 101, 102)" gives status 5, category Defect, start
						// event 101 and end event 102; no space is allowed between the second
						// number and its comma.
						Matcher matcher = Pattern.compile("values\\s*\\(\\s*([0-9]+)\\s*,\\s*([0-9]+),\\s*([0-9]+)\\s*,\\s*([0-9]+)\\s*\\)", Pattern.CASE_INSENSITIVE).matcher(line);
						if (matcher.find()) {
							statusId = Integer.parseInt(matcher.group(1));
							statusCat = Integer.parseInt(matcher.group(2));
							statusIdStart = Integer.parseInt(matcher.group(3));
							statusIdEnd = Integer.parseInt(matcher.group(4));
						}
						else {
							matcher = Pattern.compile("values\\s*\\('([0-9]+)','([0-9]+)','([0-9]+)','([0-9]+)'\\);", Pattern.CASE_INSENSITIVE).matcher(line);
							if (matcher.find()) {
								statusId = Integer.parseInt(matcher.group(1));
								statusCat = Integer.parseInt(matcher.group(2));
								statusIdStart = Integer.parseInt(matcher.group(3));
								statusIdEnd = Integer.parseInt(matcher.group(4));
							}
							else {
								throw new Exception("Regexp exception when parsing line :" + line);
							}
						}

					}
					catch (Throwable e) {
						throw new Exception("Error when analysing line : " + line + " of that file : " + fileStatusTypes, e);
					}

					TStatus status = retStatuses.get(statusId);
					if (status == null) {
						// Conversion sits outside the try, so an unknown status category
						// propagates directly out of this method.
						status = new TStatus(statusId, statusIdStart, statusIdEnd, convertStatusCat(statusCat));

						retStatuses.put(statusId, status);
					}
					else {
						throw new Exception("Status ids alrerady exists in line :" + line);
					}
				}
				else if (line.contains("PKF_SS_I18N_EVENT_STATUS_TYPES") && line.toLowerCase().contains("values")) {
					cptLineStatusTypesI18n++;
					Matcher matcher = Pattern.compile("values\\s*\\(\\s*([0-9]+)\\s*,\\s*([0-9]+)\\s*,\\s*'(.*)'\\s*\\)\\s*;", Pattern.CASE_INSENSITIVE).matcher(line);
					Integer statusLang = null;
					Integer statusId = null;
					String statusTrad = null;
					try {
						if (matcher.find()) {
							statusLang = Integer.parseInt(matcher.group(1));
							statusId = Integer.parseInt(matcher.group(2));
							statusTrad = matcher.group(3);
						}
						else {
							matcher = Pattern.compile("values\\s*\\('([0-9]+)','([0-9]+)','(.*)'\\);", Pattern.CASE_INSENSITIVE).matcher(line);
							if (matcher.find()) {
								statusLang = Integer.parseInt(matcher.group(1));
								statusId = Integer.parseInt(matcher.group(2));
								statusTrad = matcher.group(3);
							}
							else {
								throw new Exception("Regexp exception when parsing line :" + line);
							}

						}

						TStatus status = retStatuses.get(statusId);
						if (status == null) {
							throw new Exception("Status ids does not exists in line :" + line);
						}
						// Stores the unescaped, trimmed text under the converted language for this
						// status.
						status.setLang(convertLang(statusLang), unEscapeSQL(statusTrad).trim());

					}
					catch (Throwable e) {
						cptLineStatusTypesNotTakenIntoAccount++;
						System.out.println("Lines not taken into account : " + line);
					}
				}
				else {
					cptLineStatusTypesNotTakenIntoAccount++;
					System.out.println("Lines not taken into account : " + line);
				}
			}
		}
		finally {
			// Printed even when an exception aborts the pass, showing how far the counts got.
			System.out.println("STATUS REPORT :  CptLinesTypes / CptLinesTypesI18n /  CptLinesNoUsed   For that file : "+fileStatusTypes);
			System.out.println("                " + cptLineStatusTypes + "/" + cptLineStatusTypesI18n + "/" + cptLineStatusTypesNotTakenIntoAccount);
		}

		return retStatuses;

	}

}
