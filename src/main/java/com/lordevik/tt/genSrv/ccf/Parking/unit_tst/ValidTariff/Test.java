/*
 * Builds one sample parking tariff in memory, checks it with isValid, and encodes it into an APDU
 * that is printed and written to two files. main turns its first argument into the name of a
 * private static initTariffN method and calls it by reflection. That method first calls initF5,
 * initF6a or initF6b to set the codec, device id and config object, then fills the tariff, day and
 * week tables of tariffObject. main then reads these four static fields, attaches the tariff and a
 * current timestamp to the config object, initialises the codec with the second argument and
 * encodes.
 */
package com.lordevik.tt.genSrv.ccf.Parking.unit_tst.ValidTariff;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.PseudoCodecHost;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib5.F5ConfigCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.F6aConfigCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.F6bConfigCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F5DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.F5ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6aConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6bConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Day;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.EnforcementElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.EntriesElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.F5WeekTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.F6WeekTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.FlatTariff;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.FreeTariff;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.ProportionalTariff;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardF5TariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardF6aTariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardF6bTariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardTariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Tariff;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.WeekTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.WeekTableLine;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static state and static methods; the instance made in main is used for nothing but
 * getClass, which leads to the reflective lookup of the init method.
 */
public class Test
{
	/**
	 * Codec chosen by initF5, initF6a or initF6b; it stays null until one of them has run, and
	 * main initialises it and asks it for the APDUs afterwards.
	 */
	public static PkgCodec codec;
	
	/**
	 * Config object of the same family as the codec, built on tDeviceId; main stamps it with the
	 * current time and the tariff and then passes it as the single element of the collection given
	 * to the codec.
	 */
	public static ConfigObject configObject;

	/**
	 * Tariff built by the chosen initTariffN; its tariff, day and week tables are filled in place
	 * through the getters, and main prints, validates and attaches it after the init method
	 * returns.
	 */
	public static StandardTariffObject tariffObject;
	/**
	 * Device id shared by the config object, the tariff object, toAPDUs and writeSlbFile; every
	 * family init method replaces it, so all four users must be created in the same run to agree
	 * on one id.
	 */
	public static PkgDeviceId tDeviceId;
	
	/**
	 * Expects the tariff number in args[0] and a value for PropertyReader in args[1]. Any
	 * Exception is caught below and only printed, so after a failure main still returns normally
	 * instead of ending with a failure status.
	 */
	public static void main(String[] args)
	{
		// All steps share one try block, so the first exception skips every later step; for
		// example, if toAPDUs throws, no APDU is printed and neither file is written.
		try
		{
			System.out.println("----------- Test ----------");
			System.out.println();
			
			// Starts as "Tariff" followed by the number and gains an "Err" suffix when validation
			// fails; it names both the init method looked up and the two output files.
			String tariffName;
			
			// Both arguments are read further down, args[0] for the method name and args[1] for
			// the PropertyReader, so the check runs before either is touched.
			if (args.length < 2)
			{
				System.out.println("arguments: TariffNumber");
				// Ends the JVM at once with a non-zero status; none of the catch blocks below
				// takes part in this exit.
				System.exit(-1);
			}
			
			// Only getClass is called on this instance; the method found is static, so no instance
			// state is involved in the call.
			Test me = new Test();
			
			// appel par reflexion de la methode initTariffN correspondant au numero donne
			tariffName = "Tariff" + args[0];
			// For args[0] equal to "6" the lookup is for initTariff6 with no parameters.
			// getDeclaredMethod also finds private methods, and invoke with a null target works
			// because every init method is static. The numbers with a method here are 0 to 8 and
			// 10 to 12; any other text, such as "9" or "06", throws NoSuchMethodException. An
			// exception raised inside the init method comes back wrapped in
			// InvocationTargetException.
			me.getClass().getDeclaredMethod("init" + tariffName, null).invoke(null,
					null);
			
			// Printed before validation, so the full description appears even for a tariff that
			// then fails isValid.
			System.out.println(tariffObject.getCompleteDescription());
			
			// --------------  vérification de la cohérence « tarifaire »
			List<String> problems = new ArrayList<String>();
			
			// isValid answers through its return value and appends its messages to the list passed
			// in; the list is created empty just above, so only this call's messages are printed.
			if (tariffObject.isValid(problems)==false)
			{
				System.out.println("\nListe des problemes:");
				
				// Prints every collected message on its own line, in the order the list holds
				// them.
				Iterator<String> iter = problems.iterator();
				while (iter.hasNext())
					System.out.println(iter.next());
				
				// --------------  préparer un nom de fichier d’erreur
				tariffName = tariffName.concat("Err");
				
				// Separates the problem list from the output that follows. Encoding still goes
				// ahead after a failed check; only the output file names change, for example
				// itaTariff6Err.tmp instead of itaTariff6.tmp.
				System.out.println("\n\n");
				
			}
			
			// --------------  préparer le contexte
			Calendar cal = Calendar.getInstance();
			// Calendar.getInstance() gives the current moment, and getTime().getTime() turns it
			// into epoch milliseconds for the Timestamp, so each run stamps a different validity
			// date.
			configObject.setDateValid(new Timestamp(cal.getTime().getTime()));
			// Attached after validation; the codec is given the tariff through this config object
			// rather than directly.
			configObject.setTariffObj(tariffObject);
			
			// Raw types are used, so the compiler checks no element types; the collection holds
			// just the one config object.
			Collection collObj = new ArrayList();
			collObj.add(configObject);
			
			// Called before toAPDUs, with a PseudoCodecHost and a PropertyReader built from
			// args[1]; an exception from either constructor or from init lands in the catch blocks
			// below.
			codec.init(new PseudoCodecHost(), new PropertyReader(args[1]));
			
			// --------------  produire les APDUs
			Collection collAPDU = codec.toAPDUs(collObj, tDeviceId);
			// Only the first APDU is used and any further ones are ignored; an empty collection
			// makes next() throw NoSuchElementException, and a different element type makes the
			// cast throw ClassCastException, both caught by the last catch.
			PkgAPDU apdu = (PkgAPDU) collAPDU.iterator().next();
			
			// --------------  écrire l'affichage étendu de l'APDU
			System.out.println(apdu.toExtendedString());
			// --------------  écrire l'APDU au format « etat des lieux »
			apdu.writeItaFile("finalItafiles\\ita" + tariffName + ".tmp");
			
			// --------------  écrire l'APDU au format « systeme »
			apdu.writeSlbFile("finalSlbfiles\\slb" + tariffName + ".tmp",	tDeviceId);
			
		}
		catch (NoSuchMethodException nsme)
		{
			// Reached when args[0] gives a number with no matching initTariffN method in this
			// class.
			nsme.printStackTrace();
		}
		catch (InvocationTargetException ite)
		{
			// Wraps whatever the init method threw, for example a ClassCastException from a week
			// table cast; the printed trace shows that exception as the cause.
			ite.printStackTrace();
		}
		catch (IllegalAccessException iae)
		{
			// Comes from invoke when the reflective call is refused access.
			iae.printStackTrace();
		}
		catch (CodecException ce)
		{
			// Handles CodecException raised by the calls in the try block; as with every catch
			// here, the trace is printed and main then ends normally.
			ce.printStackTrace();
		}
		catch (FileNotFoundException fnfe)
		{
			// Must stay before the IOException catch because FileNotFoundException is a subclass
			// of it; in the reverse order this catch could never be reached and the class would
			// not compile.
			fnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			// Catches the remaining IOExceptions raised by the calls in the try block.
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			// Catches every other Exception, including unchecked ones such as a
			// NullPointerException or the NoSuchElementException from an empty APDU collection.
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Sets up the F5 family: codec, device id and config object. Every initTariffN calls one of
	 * the three family methods before building its tariff, because the tariff constructors take
	 * tDeviceId and would otherwise get null or an id left by another call.
	 */
	private static void initF5()
	{
		// Codec and config object are taken from the same family, since main hands this config
		// object to this codec.
		codec = new F5ConfigCodec();
		// Assigned first, so that the config object receives the new device id.
		tDeviceId = new F5DeviceId((short)1);
		configObject = new F5ConfigObject(tDeviceId);
	}
	
	
	
	/**
	 * Same three steps as initF5 for the F6a family; the device id here has three parts instead of
	 * one.
	 */
	private static void initF6a()
	{
		codec = new F6aConfigCodec();
		// Differs from the F6b id only in its third part, 1 here against 2 in initF6b; like in
		// initF5 it is set before the config object is built from it.
		tDeviceId = new F6DeviceId((short)1,(short)1,(short)1);
		configObject = new F6aConfigObject(tDeviceId);
	}

	
	
	/**
	 * Same three steps for the F6b family, whose tariff objects also take a devise value as their
	 * first constructor argument.
	 */
	private static void initF6b()
	{
		codec = new F6bConfigCodec();
		// Third part is 2 where initF6a uses 1; the first two parts are the same in both.
		tDeviceId = new F6DeviceId((short)1,(short)1,(short)2);
		configObject = new F6bConfigObject(tDeviceId);
	}

	
	
	/**
	 * Builds an F5 tariff with coin payment only and one user: three stored tariffs, four days,
	 * and week lines for coin, both enforcement levels and user 1.
	 */
	private static void initTariff0()
	{
		// Tariffs 0 to 5 all use this same id; from initTariff6 on, the id equals the method's own
		// number.
		int tariffId = 0xAAAA;
		// One user, matching the single putUserLine call at the end of this method.
		int userNb = 1;
		boolean isValid = true;
		// Only coin is switched on, and the week table below gets a COIN line but no BILL or CARD
		// line; the same pairing of flags and lines holds in every init method here.
		boolean hasCoin = true;
		boolean hasBill = false;
		boolean hasCard = false;
					
		// Must run before the constructor below, which reads tDeviceId.
		initF5();
		
	    // The F5 constructor takes neither a park number nor a devise, unlike the F6a and F6b
	    // constructors used in other methods.
	    tariffObject = new StandardF5TariffObject( tariffId,
				  userNb,
                  isValid,
                  hasCoin,
                  hasBill,
                  hasCard,
                  tDeviceId);

		// ---------- Taxes
		
		Tariff tariff = new FreeTariff();
		// Index 1 holds the FreeTariff in every init method here, so a TariffElement(1) slot
		// always points at it. The indices stored in this method are 1, 2 and 6, and the
		// TariffElement numbers in the day table use these same values.
		int tariffIndex = 1;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);
			
		// Stored at index 2 and used only by the 12:00 to 14:00 slot of day 4.
		tariff = new FlatTariff(10, 10, 20, 1);
		tariffIndex = 2;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);
		
		// Receives one slope step before being stored at index 6, which day 4 uses from 6:00 to
		// 12:00 and from 14:00 to 20:00.
		tariff = new ProportionalTariff(20, 20, 1, 1);
		((ProportionalTariff) tariff).addSlope(new Duration(2, 0, 0), 10);
	    tariffIndex = 6;
	    tariffObject.getTariffTable().putTariff(tariffIndex, tariff);
		
		// ---------- journees
			
		int dayIndex = 1;

		// Each Day is created with the element class it holds, and every element added to it in
		// this class is of that class. This one is a single 0:00 to 24:00 slot with
		// EntriesElement(true).
		Day day = new Day(EntriesElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(24,
				0, 0), new EntriesElement(true)));
		
		// dayIndex++ passes the current value and then advances it, so the days are stored as 1,
		// 2, 3 and 4 in the order written, and the week lines below refer to them by those
		// numbers.
		tariffObject.getDayTable().putDay(dayIndex++, day);
		
		// Day 2, one EnforcementElement with value 0 for the whole day; the LOW_ENFORCEMENT line
		// points to it.
		day = new Day(EnforcementElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0),
			   new TimeInDay(24, 0, 0),
			   new EnforcementElement(0)));
		tariffObject.getDayTable().putDay(dayIndex++, day);
		
			
		// Day 3, same shape with value 253; the HIGH_ENFORCEMENT line points to it.
		day = new Day(EnforcementElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0),
			   new TimeInDay(24, 0, 0),
			   new EnforcementElement(253)));
		
	    tariffObject.getDayTable().putDay(dayIndex++, day);
		
		// Day 4 splits the day into six back-to-back slots, each starting where the previous one
		// ends: tariff 1 to 6:00, 6 to 12:00, 2 to 14:00, 6 to 20:00, then 1 to 23:59:59 and 1
		// again for the last second up to 24:00.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(6,
			   0, 0), new TariffElement(1)));
		
	    day.addDayElement(new DayElement(new TimeInDay(6, 0, 0), new TimeInDay(12,
			   0, 0), new TariffElement(6)));
		
	    day.addDayElement(new DayElement(new TimeInDay(12, 0, 0), new TimeInDay(
			   14, 0, 0), new TariffElement(2)));
		
	    day.addDayElement(new DayElement(new TimeInDay(14, 0, 0), new TimeInDay(
			   20, 0, 0), new TariffElement(6)));
	    
	    day.addDayElement(new DayElement(new TimeInDay(20, 0, 0), new TimeInDay(
		   		23, 59, 59), new TariffElement(1)));
		
	    // Last slot from 23:59:59 to 24:00:00 carries the same tariff as the slot before it; many
	    // days in this class end with this one-second split.
	    day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(
		   		24, 0, 0), new TariffElement(1)));
	    
	    tariffObject.getDayTable().putDay(dayIndex++, day);
	    
		// ---------- Enrg_desc_tbl
		
		WeekTableLine wtLine;

		// Each line is built against the tariff object and maps day kinds to day indices; in this
		// method every line sets only ALL_DAYS.
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		// COIN line uses day 1, the day with EntriesElement(true) all day.
		tariffObject.getWeekTable().putLine(WeekTable.COIN, wtLine);

		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 2);
		// Low enforcement uses day 2, the value 0 day.
		tariffObject.getWeekTable().putLine(
				F5WeekTable.LOW_ENFORCEMENT,
				wtLine);

		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 3);
		// High enforcement uses day 3, the value 253 day.
		tariffObject.getWeekTable().putLine(F5WeekTable.HIGH_ENFORCEMENT,
				wtLine);

		wtLine = new WeekTableLine(tariffObject);
		// User 1 uses day 4, the tariff day; the cast to F5WeekTable throws ClassCastException if
		// getWeekTable returns another type.
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 4);
		((F5WeekTable) tariffObject.getWeekTable()).putUserLine(1, wtLine);

	}
	
	
	
	/**
	 * F6a counterpart of initTariff0 with one park, one user and commercial days switched on: the
	 * same three stored tariffs, but only an entries day and a tariff day and no enforcement days
	 * or lines.
	 */
	private static void initTariff1()
	{
		int tariffId = 0xAAAA;
		// Park 1 with user 1 is the only pair given a putParkUserLine call in this method.
		int parkNb = 1;
		int userNb = 1;
		boolean isValid = true;
		boolean hasCoin = true;
		boolean hasBill = false;
		boolean hasCard = false;
		boolean hasCommercialDays = true;
		boolean hasPublicHolidays = false;
		
		
		// Runs before the constructor so the F6a device id exists when it is passed in.
		initF6a();
				
		// Arguments here are the park number, tariff id and user count, then the validity and
		// three payment flags, the two day-kind flags and finally the device id.
		tariffObject = new StandardF6aTariffObject(parkNb, 
										tariffId,
                						userNb,
				  						isValid,
                  						hasCoin,
                  						hasBill,hasCard,
                  						hasCommercialDays,
                  						hasPublicHolidays,
                  						tDeviceId);

		// ---------- Taxes
		
		Tariff tariff = new FreeTariff();
		// Same tariff table as initTariff0: free at 1, flat at 2, proportional with one slope step
		// at 6.
		int tariffIndex = 1;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);
		
		tariff = new FlatTariff(10, 10, 20, 1);
		tariffIndex = 2;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);
		
		tariff = new ProportionalTariff(20, 20, 1, 1);
		((ProportionalTariff) tariff).addSlope(new Duration(2, 0, 0), 10);
		tariffIndex = 6;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);
		
		// ---------- journees
		int dayIndex = 1;
		
		// Day 1, EntriesElement(true) for the whole day, used by the COIN line.
		Day day = new Day(EntriesElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(24,	0, 0), new EntriesElement(true)));
		
		tariffObject.getDayTable().putDay(dayIndex++, day);
				
		// Day 2 has the same six slots as day 4 of initTariff0; it is the only tariff day here and
		// the park-user line points to it.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(6,0, 0), new TariffElement(1)));
		
	    day.addDayElement(new DayElement(new TimeInDay(6, 0, 0), new TimeInDay(12,0, 0), new TariffElement(6)));
		
	    day.addDayElement(new DayElement(new TimeInDay(12, 0, 0), new TimeInDay(14, 0, 0), new TariffElement(2)));
		
	    day.addDayElement(new DayElement(new TimeInDay(14, 0, 0), new TimeInDay(20, 0, 0), new TariffElement(6)));
	    
	    day.addDayElement(new DayElement(new TimeInDay(20, 0, 0), new TimeInDay(23, 59, 59), new TariffElement(1)));
	    
	    day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new TariffElement(1)));
		
	    tariffObject.getDayTable().putDay(dayIndex++, day);

		// ---------- Enrg_desc_tbl

		WeekTableLine wtLine;

		// COIN line uses day 1.
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		tariffObject.getWeekTable().putLine(WeekTable.COIN, wtLine);
		
		// Park 1, user 1 uses day 2; with no enforcement days, the F6 tables in this class get no
		// LOW or HIGH enforcement lines.
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 2);
		
		((F6WeekTable) tariffObject.getWeekTable()).putParkUserLine(1, 1, wtLine);
		
	}
	
	
	
	/**
	 * F6b version of initTariff1 with identical tables; it differs by the devise passed first to
	 * the constructor and by public holidays being switched on.
	 */
	private static void initTariff2()
	{
		// Passed only to the F6b constructor; initTariff5 and initTariff8 use this same value,
		// while initTariff11 and initTariff12 use 0x0b.
		int devise = 0xDD;
		int tariffId = 0xAAAA;
		int parkNb = 1;
		int userNb = 1;
		boolean isValid = true;
		boolean hasCoin = true;
		boolean hasBill = false;
		boolean hasCard = false;
		boolean hasCommercialDays = true;
		boolean hasPublicHolidays = true;
				
		// Chooses the F6b codec and device id before the tariff object is built from tDeviceId.
		initF6b();
		
		tariffObject = new StandardF6bTariffObject(devise,
										parkNb,
										tariffId,
                						userNb,
				  						isValid,
                  						hasCoin,
                  						hasBill,
                  						hasCard,
                  						hasCommercialDays,
                  						hasPublicHolidays,
                  						tDeviceId);

		// ---------- Taxes
		
		Tariff tariff = new FreeTariff();
		// Tariff table identical to that of initTariff0 and initTariff1: indices 1, 2 and 6.
		int tariffIndex = 1;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);
		
		tariff = new FlatTariff(10, 10, 20, 1);
		tariffIndex = 2;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);
		
		tariff = new ProportionalTariff(20, 20, 1, 1);
		((ProportionalTariff) tariff).addSlope(new Duration(2, 0, 0), 10);
		tariffIndex = 6;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);
		
		// ---------- journees
		int dayIndex = 1;
		
		// Day 1, EntriesElement(true) for the whole day.
		Day day = new Day(EntriesElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(24,	0, 0), new EntriesElement(true)));
		
		tariffObject.getDayTable().putDay(dayIndex++, day);
				
		// Day 2, six slots using tariffs 1, 6, 2, 6, 1 and 1, the one tariff day here.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(6,0, 0), new TariffElement(1)));
		
	    day.addDayElement(new DayElement(new TimeInDay(6, 0, 0), new TimeInDay(12,0, 0), new TariffElement(6)));
		
	    day.addDayElement(new DayElement(new TimeInDay(12, 0, 0), new TimeInDay(14, 0, 0), new TariffElement(2)));
		
	    day.addDayElement(new DayElement(new TimeInDay(14, 0, 0), new TimeInDay(20, 0, 0), new TariffElement(6)));
	    
	    day.addDayElement(new DayElement(new TimeInDay(20, 0, 0), new TimeInDay(23, 59, 59), new TariffElement(1)));
	    
	    day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new TariffElement(1)));
		
	    tariffObject.getDayTable().putDay(dayIndex++, day);

		// ---------- Enrg_desc_tbl

		WeekTableLine wtLine;

		// COIN line uses day 1.
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		tariffObject.getWeekTable().putLine(WeekTable.COIN, wtLine);
		
		// Park 1, user 1 uses day 2 through the F6WeekTable cast.
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 2);
		
		((F6WeekTable) tariffObject.getWeekTable()).putParkUserLine(1, 1, wtLine);
		
	}
	
	
	
	/**
	 * F5 tariff with only the free tariff stored: four days laid out like initTariff0, except that
	 * the tariff day applies tariff 1 for the whole day.
	 */
	private static void initTariff3()
	{
		int tariffId = 0xAAAA;
		int userNb = 1;
		boolean isValid = true;
		boolean hasCoin = true;
		boolean hasBill = false;
		boolean hasCard = false;
					
		initF5();
		
	    tariffObject = new StandardF5TariffObject( tariffId,
				  userNb,
                  isValid,
                  hasCoin,
                  hasBill,
                  hasCard,
                  tDeviceId);

		// ---------- Taxes
		
		Tariff tariff = new FreeTariff();
		// Only index 1 is filled here, and every TariffElement in this method uses 1.
		int tariffIndex = 1;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);

		// ---------- journees
	    
		int dayIndex = 1;
		
		// Day 1, EntriesElement(true) for the whole day, used by the COIN line.
		Day day = new Day(EntriesElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(24,	0, 0), new EntriesElement(true)));
		
		tariffObject.getDayTable().putDay(dayIndex++, day);
		
		// Day 2, enforcement value 0 all day, for the low enforcement line.
		day = new Day(EnforcementElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(24, 0, 0), new EnforcementElement(0)));
		
		tariffObject.getDayTable().putDay(dayIndex++, day);
		
		// Day 3, enforcement value 253 all day, for the high enforcement line.
		day = new Day(EnforcementElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(24, 0, 0), new EnforcementElement(253)));
		
		tariffObject.getDayTable().putDay(dayIndex++, day);
		
		// Day 4 is one 0:00 to 24:00 slot with tariff 1, without the 23:59:59 split used in many
		// other days.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(24,0, 0), new TariffElement(1)));
		
	    tariffObject.getDayTable().putDay(dayIndex++, day);
		
		// ---------- Enrg_desc_tbl
		
		WeekTableLine wtLine;

		// Same week table as initTariff0: coin on day 1, low and high enforcement on days 2 and 3,
		// user 1 on day 4.
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		tariffObject.getWeekTable().putLine(WeekTable.COIN, wtLine);
	
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 2);
		tariffObject.getWeekTable().putLine(F5WeekTable.LOW_ENFORCEMENT, wtLine);
		
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 3);
		tariffObject.getWeekTable().putLine(F5WeekTable.HIGH_ENFORCEMENT, wtLine);

		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 4);
		((F5WeekTable) tariffObject.getWeekTable()).putUserLine(1, wtLine);
	}
	
	
	
	/**
	 * F6a tariff with only the free tariff, two days, and both the commercial-day and
	 * public-holiday flags off.
	 */
	private static void initTariff4()
	{
		int tariffId = 0xAAAA;
		int parkNb = 1;
		int userNb = 1;
		boolean isValid = true;
		boolean hasCoin = true;
		boolean hasBill = false;
		boolean hasCard = false;
		boolean hasCommercialDays = false;
		boolean hasPublicHolidays = false;
		
		
		initF6a();
				
		tariffObject = new StandardF6aTariffObject(parkNb, 
										tariffId,
                						userNb,
				  						isValid,
                  						hasCoin,
                  						hasBill,hasCard,
                  						hasCommercialDays,
                  						hasPublicHolidays,
                  						tDeviceId);

		// ---------- Taxes
		
		Tariff tariff = new FreeTariff();
		// Single tariff, the FreeTariff at index 1.
		int tariffIndex = 1;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);
		
		// ---------- journees
		int dayIndex = 1;
		
		// Day 1, EntriesElement(true) for the whole day.
		Day day = new Day(EntriesElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(24,	0, 0), new EntriesElement(true)));
		
		tariffObject.getDayTable().putDay(dayIndex++, day);
				
		// Day 2, tariff 1 over the whole day in one slot.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(24, 0, 0), new TariffElement(1)));
				
	    tariffObject.getDayTable().putDay(dayIndex++, day);

		// ---------- Enrg_desc_tbl

		WeekTableLine wtLine;

		// COIN line uses day 1.
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		tariffObject.getWeekTable().putLine(WeekTable.COIN, wtLine);
		
		// Park 1, user 1 uses day 2.
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 2);
		
		((F6WeekTable) tariffObject.getWeekTable()).putParkUserLine(1, 1, wtLine);
		
	}
	
	
	
	/**
	 * F6b counterpart of initTariff4 with the same tables, adding the devise argument.
	 */
	private static void initTariff5()
	{
		int devise = 0xDD;
		int tariffId = 0xAAAA;
		int parkNb = 1;
		int userNb = 1;
		boolean isValid = true;
		boolean hasCoin = true;
		boolean hasBill = false;
		boolean hasCard = false;
		boolean hasCommercialDays = false;
		boolean hasPublicHolidays = false;
				
		// Sets the F6b codec, device id and config object before the constructor reads tDeviceId.
		initF6b();
		
		tariffObject = new StandardF6bTariffObject(devise,
										parkNb,
										tariffId,
                						userNb,
				  						isValid,
                  						hasCoin,
                  						hasBill,
                  						hasCard,
                  						hasCommercialDays,
                  						hasPublicHolidays,
                  						tDeviceId);

		// ---------- Taxes
		
		Tariff tariff = new FreeTariff();
		// Single tariff, the FreeTariff at index 1.
		int tariffIndex = 1;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);
		
		// ---------- journees
		int dayIndex = 1;
		
		// Day 1, EntriesElement(true) for the whole day.
		Day day = new Day(EntriesElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(24,	0, 0), new EntriesElement(true)));
		
		tariffObject.getDayTable().putDay(dayIndex++, day);
				
		// Day 2, tariff 1 over the whole day in one slot.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(24, 0, 0), new TariffElement(1)));
				
	    tariffObject.getDayTable().putDay(dayIndex++, day);

		// ---------- Enrg_desc_tbl

		WeekTableLine wtLine;

		// COIN line uses day 1.
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		tariffObject.getWeekTable().putLine(WeekTable.COIN, wtLine);
		
		// Park 1, user 1 uses day 2.
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 2);
		
		((F6WeekTable) tariffObject.getWeekTable()).putParkUserLine(1, 1, wtLine);
		
	}
	
	
	
	/**
	 * Fullest F5 case: four users, all three payment means, four stored tariffs and ten days, with
	 * week lines that give Sunday, public holidays and commercial days their own day indices.
	 */
	private static void initTariff6()
	{
		// The id equals the method's number from here on: 6, 7, 8 and 10, then 0x0b and 0x0c,
		// which are 11 and 12.
		int tariffId = 6;
		// Four users, matching the four putUserLine calls for users 1 to 4.
		int userNb = 4;
		boolean isValid = true;
		// All three means are on, and COIN, BILL and CARD lines are all put below.
		boolean hasCoin = true;
		boolean hasBill = true;
		boolean hasCard = true;
			    
		initF5();
		
	    tariffObject = new StandardF5TariffObject( tariffId,
				  userNb,
                  isValid,
                  hasCoin,
                  hasBill,
                  hasCard,
                  tDeviceId);

		// ---------- Taxes
		
		Tariff tariff = new FreeTariff();
		// Stored indices are 1, 3, 6 and 8; index 2 stays empty in this method, and no
		// TariffElement here uses 2.
		int tariffIndex = 1;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);
		 
	    // Flat tariff at index 3, used by day 9 from 6:00 to 23:00.
	    tariff = new FlatTariff(10, 10, 20, 1);
		tariffIndex = 3;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);
		
		// Three slope steps are added in increasing Duration order, 2, 4 and 6 with values 10, 16
		// and 20, before the tariff is stored at index 6.
		tariff = new ProportionalTariff(20, 20, 1, 1);
		((ProportionalTariff) tariff).addSlope(new Duration(2, 0, 0), 10);
		((ProportionalTariff) tariff).addSlope(new Duration(4, 0, 0), 16);
		((ProportionalTariff) tariff).addSlope(new Duration(6, 0, 0), 20);
	    tariffIndex = 6;
	    tariffObject.getTariffTable().putTariff(tariffIndex, tariff);
		
	    // Same first three steps plus a fourth with Duration(0, 0, 0) and value 22, added last;
	    // stored at index 8 and used by day 8 from 6:00 to 20:00.
	    tariff = new ProportionalTariff(22, 25, 1, 1);
		((ProportionalTariff) tariff).addSlope(new Duration(2, 0, 0), 10);
		((ProportionalTariff) tariff).addSlope(new Duration(4, 0, 0), 16);
		((ProportionalTariff) tariff).addSlope(new Duration(6, 0, 0), 20);
		((ProportionalTariff) tariff).addSlope(new Duration(0, 0, 0), 22);
	    tariffIndex = 8;
	    tariffObject.getTariffTable().putTariff(tariffIndex, tariff);
		
		// ---------- journees
			
		int dayIndex = 1;

		// Day 1: false before 6:00, true from 6:00 to 23:00 in two slots, false for the last hour.
		Day day = new Day(EntriesElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0),
			   new TimeInDay(6, 0, 0),
			   new EntriesElement(false)));
		
	    day.addDayElement(new DayElement(new TimeInDay(6, 0, 0),
			   new TimeInDay(22, 0, 0),
			   new EntriesElement(true)));
		
	    day.addDayElement(new DayElement(new TimeInDay(22, 0, 0),
			   new TimeInDay(23, 0, 0),
			   new EntriesElement(true)));
		
	    day.addDayElement(new DayElement(new TimeInDay(23, 0, 0),
			   new TimeInDay(24, 0, 0),
			   new EntriesElement(false)));
		
		tariffObject.getDayTable().putDay(dayIndex++, day);

		// Day 2: false for the whole day, split at 23:59:59; the COIN and BILL lines use it for
		// Sunday and public holidays.
		day = new Day(EntriesElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0,  0, 0),
								         new TimeInDay(23, 59, 59),
								         new EntriesElement(false)));
		
	    day.addDayElement(new DayElement(new TimeInDay(23, 59, 59),
			   new TimeInDay(24, 0, 0),
			   new EntriesElement(false)));
		
		tariffObject.getDayTable().putDay(dayIndex++, day);

		// Day 3: false until 6:00, true until 20:00, false after; the COIN line uses it for
		// commercial days.
		day = new Day(EntriesElement.class);
			    day.addDayElement(new DayElement(new TimeInDay(0, 0, 0),
			    		   new TimeInDay(6, 0, 0),
			    		   new EntriesElement(false)));
				
				day.addDayElement(new DayElement(new TimeInDay(6, 0, 0),
								   new TimeInDay(20, 0, 0),
								   new EntriesElement(true)));
				
				day.addDayElement(new DayElement(new TimeInDay(20, 0, 0),
								   new TimeInDay(23, 59, 59),
								   new EntriesElement(false)));
			    
				day.addDayElement(new DayElement(new TimeInDay(23, 59, 59),
			    		   new TimeInDay(24, 0, 0),
			    		   new EntriesElement(false)));
				
				tariffObject.getDayTable().putDay(dayIndex++, day);

		// Days 4 and 5 carry enforcement values 0 and 253 for the whole day, matched by the LOW
		// and HIGH enforcement lines.
		day = new Day(EnforcementElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0),
			   new TimeInDay(24, 0, 0),
			   new EnforcementElement(0)));
		tariffObject.getDayTable().putDay(dayIndex++, day);
		
			
		day = new Day(EnforcementElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0),
			   new TimeInDay(24, 0, 0),
			   new EnforcementElement(253)));
		
	    tariffObject.getDayTable().putDay(dayIndex++, day);
		
		// Day 6 uses tariff 6 from 6:00 to 12:00 and from 14:00 to 20:00 and tariff 1 elsewhere;
		// unlike initTariff0 the 12:00 to 14:00 slot is tariff 1 here.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(6,
			   0, 0), new TariffElement(1)));
		
	    day.addDayElement(new DayElement(new TimeInDay(6, 0, 0), new TimeInDay(12,
			   0, 0), new TariffElement(6)));
		
	    day.addDayElement(new DayElement(new TimeInDay(12, 0, 0), new TimeInDay(
			   14, 0, 0), new TariffElement(1)));
		
	    day.addDayElement(new DayElement(new TimeInDay(14, 0, 0), new TimeInDay(
			   20, 0, 0), new TariffElement(6)));
		
	    day.addDayElement(new DayElement(new TimeInDay(20, 0, 0), new TimeInDay(
		   		23, 59, 59), new TariffElement(1)));
		
	    day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(
		   		24, 0, 0), new TariffElement(1)));
	    
	 	tariffObject.getDayTable().putDay(dayIndex++, day);
			    
		// Day 7: tariff 1 all day, split at 23:59:59.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0),
				 new TimeInDay(23, 59, 59),
				 new TariffElement(1)));
				
	    day.addDayElement(new DayElement(new TimeInDay(23, 59, 59),
				 new TimeInDay(24, 0, 0),
				 new TariffElement(1)));
				
		tariffObject.getDayTable().putDay(dayIndex++, day);
		    
		// Day 8: tariff 8 from 6:00 to 20:00 and tariff 1 otherwise.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), 
								   new TimeInDay(6, 0, 0),
								   new TariffElement(1)));
				
				day.addDayElement(new DayElement(new TimeInDay(6, 0, 0),
								   new TimeInDay(20, 0, 0),
								   new TariffElement(8)));
				
				day.addDayElement(new DayElement(new TimeInDay(20, 0, 0),
								   new TimeInDay(23, 59, 59),
								   new TariffElement(1)));
			    
				day.addDayElement(new DayElement(new TimeInDay(23, 59, 59),
			    		   new TimeInDay(24, 0, 0),
			    		   new TariffElement(1)));
				
				tariffObject.getDayTable().putDay(dayIndex++, day);
			
				// Day 9: tariff 3 from 6:00 to 23:00 in two slots and tariff 1 otherwise.
				day = new Day(TariffElement.class);
				day.addDayElement(new DayElement(new TimeInDay(0, 0, 0),
														new TimeInDay(6, 0, 0),
														new TariffElement(1)));
				
				day.addDayElement(new DayElement(new TimeInDay(6, 0, 0),
			    		   new TimeInDay(20, 0, 0),
			    		   new TariffElement(3)));
				
				day.addDayElement(new DayElement(new TimeInDay(20, 0, 0),
				  	       new TimeInDay(23, 0, 0),
				    	   new TariffElement(3)));
				
				day.addDayElement(new DayElement(new TimeInDay(23, 0, 0),
				    	   new TimeInDay(24, 0, 0),
				    	   new TariffElement(1)));
				
				tariffObject.getDayTable().putDay(dayIndex++, day);
			    
				// Day 10: tariff 1 in a single slot; only the public-holiday entry of user 1
				// refers to it.
				day = new Day(TariffElement.class);
				day.addDayElement(new DayElement(new TimeInDay(0, 0, 0),
			    		   new TimeInDay(24, 0, 0),
			    		   new TariffElement(1)));
				
				tariffObject.getDayTable().putDay(dayIndex++, day);
		
		// ---------- Enrg_desc_tbl

		WeekTableLine wtLine;

		// Several putDayIndex calls on one line give different day kinds different days: ALL_DAYS
		// day 1, Sunday and public holidays day 2, commercial days day 3.
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		wtLine.putDayIndex(WeekTableLine.SUNDAY, 2);
		wtLine.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 2);
		wtLine.putDayIndex(WeekTableLine.COMMERCIAL_DAY, 3);
		tariffObject.getWeekTable().putLine(WeekTable.COIN, wtLine);

		// BILL line repeats the Sunday and public-holiday days of the COIN line but has no
		// commercial-day entry.
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		wtLine.putDayIndex(WeekTableLine.SUNDAY, 2);
		wtLine.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 2);
		tariffObject.getWeekTable().putLine(WeekTable.BILL, wtLine);
	
		// CARD line uses day 1 only.
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		tariffObject.getWeekTable().putLine(WeekTable.CARD, wtLine);

		// Low enforcement uses day 4 and high enforcement day 5, the two enforcement days.
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 4);
		tariffObject.getWeekTable().putLine(F5WeekTable.LOW_ENFORCEMENT, wtLine);
		
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 5);
		tariffObject.getWeekTable().putLine(F5WeekTable.HIGH_ENFORCEMENT, wtLine);

		// User 1 sets four day kinds: day 6 for ALL_DAYS, 7 for Sunday, 10 for public holidays and
		// 8 for commercial days.
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 6);
		    wtLine.putDayIndex(WeekTableLine.SUNDAY, 7);
		    wtLine.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 10);
		    wtLine.putDayIndex(WeekTableLine.COMMERCIAL_DAY, 8);
		    ((F5WeekTable) tariffObject.getWeekTable()).putUserLine(1, wtLine);

		    // Users 2, 3 and 4 set ALL_DAYS only, to days 9, 6 and 7.
		    wtLine = new WeekTableLine(tariffObject);
		    wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 9);
		    ((F5WeekTable) tariffObject.getWeekTable()).putUserLine(2, wtLine);

		    wtLine = new WeekTableLine(tariffObject);
		    wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 6);
		    ((F5WeekTable) tariffObject.getWeekTable()).putUserLine(3, wtLine);

		    wtLine = new WeekTableLine(tariffObject);
		    wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 7);
		    ((F5WeekTable) tariffObject.getWeekTable()).putUserLine(4, wtLine);
		
	}
	
	
	
	/**
	 * F6a version of initTariff6 with two parks and two users; it keeps the tariff table and the
	 * entries and tariff days but has no enforcement days, so each tariff day number is two lower
	 * than in initTariff6.
	 */
	private static void initTariff7()
	{
		int tariffId = 7;
		// Two parks and two users, matching the four putParkUserLine calls, one for each park and
		// user pair.
		int parkNb = 2;
		int userNb = 2;
		boolean isValid = true;
		boolean hasCoin = true;
		boolean hasBill = true;
		boolean hasCard = true;
		boolean hasCommercialDays = true;
		boolean hasPublicHolidays = true;
			    
		// Runs before the constructor so the F6a device id exists when it is passed in.
		initF6a();
		
		tariffObject = new StandardF6aTariffObject(parkNb,
								tariffId,
                				userNb,
                				isValid,
                				hasCoin,
                				hasBill,
                				hasCard,
                				hasCommercialDays,
                				hasPublicHolidays,
                				tDeviceId);

		// ---------- Taxes

		Tariff tariff = new FreeTariff();
		// Same tariff table as initTariff6: indices 1, 3, 6 and 8.
		int tariffIndex = 1;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);

		tariff = new FlatTariff(10, 10, 20, 1);
		tariffIndex = 3;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);

		tariff = new ProportionalTariff(20, 20, 1, 1);
		((ProportionalTariff) tariff).addSlope(new Duration(2, 0, 0), 10);
		((ProportionalTariff) tariff).addSlope(new Duration(4, 0, 0), 16);
		((ProportionalTariff) tariff).addSlope(new Duration(6, 0, 0), 20);
		tariffIndex = 6;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);

		tariff = new ProportionalTariff(22, 25, 1, 1);
		((ProportionalTariff) tariff).addSlope(new Duration(2, 0, 0), 10);
		((ProportionalTariff) tariff).addSlope(new Duration(4, 0, 0), 16);
		((ProportionalTariff) tariff).addSlope(new Duration(6, 0, 0), 20);
		((ProportionalTariff) tariff).addSlope(new Duration(0, 0, 0), 22);
		tariffIndex = 8;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);

		// ---------- journees

		int dayIndex = 1;

		// Days 1 to 3 are the same entries days as in initTariff6.
		Day day = new Day(EntriesElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0),
				   new TimeInDay(6, 0, 0),
				   new EntriesElement(false)));

		day.addDayElement(new DayElement(new TimeInDay(6, 0, 0),
				   new TimeInDay(22, 0, 0),
				   new EntriesElement(true)));

		day.addDayElement(new DayElement(new TimeInDay(22, 0, 0),
				   new TimeInDay(23, 0, 0),
				   new EntriesElement(true)));

		day.addDayElement(new DayElement(new TimeInDay(23, 0, 0),
				   new TimeInDay(24, 0, 0),
				   new EntriesElement(false)));

		tariffObject.getDayTable().putDay(dayIndex++, day);

		day = new Day(EntriesElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0,  0, 0),
								            new TimeInDay(23, 59, 59),
								            new EntriesElement(false)));

		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59),
				   new TimeInDay(24, 0, 0),
				   new EntriesElement(false)));

		tariffObject.getDayTable().putDay(dayIndex++, day);

		day = new Day(EntriesElement.class);
				    day.addDayElement(new DayElement(new TimeInDay(0, 0, 0),
				    		   new TimeInDay(6, 0, 0),
				    		   new EntriesElement(false)));

					day.addDayElement(new DayElement(new TimeInDay(6, 0, 0),
									   new TimeInDay(20, 0, 0),
									   new EntriesElement(true)));

					day.addDayElement(new DayElement(new TimeInDay(20, 0, 0),
									   new TimeInDay(23, 59, 59),
									   new EntriesElement(false)));

				    day.addDayElement(new DayElement(new TimeInDay(23, 59, 59),
				    		   new TimeInDay(24, 0, 0),
				    		   new EntriesElement(false)));

					tariffObject.getDayTable().putDay(dayIndex++, day);

		// Day 4 matches day 6 of initTariff6: tariff 6 from 6:00 to 12:00 and 14:00 to 20:00.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(6,
				   0, 0), new TariffElement(1)));

		day.addDayElement(new DayElement(new TimeInDay(6, 0, 0), new TimeInDay(12,
				   0, 0), new TariffElement(6)));

		day.addDayElement(new DayElement(new TimeInDay(12, 0, 0), new TimeInDay(
				   14, 0, 0), new TariffElement(1)));

		day.addDayElement(new DayElement(new TimeInDay(14, 0, 0), new TimeInDay(
				   20, 0, 0), new TariffElement(6)));

		day.addDayElement(new DayElement(new TimeInDay(20, 0, 0), new TimeInDay(
		   		23, 59, 59), new TariffElement(1)));

		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(
		   		24, 0, 0), new TariffElement(1)));

		tariffObject.getDayTable().putDay(dayIndex++, day);

		// Day 5: tariff 1 all day, split at 23:59:59.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0),
								new TimeInDay(23, 59, 59),
								new TariffElement(1)));

		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59),
								new TimeInDay(24, 0, 0),
								new TariffElement(1)));
		tariffObject.getDayTable().putDay(dayIndex++, day);

		// Day 6: tariff 8 from 6:00 to 20:00.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), 
								new TimeInDay(6, 0, 0),
								new TariffElement(1)));

		day.addDayElement(new DayElement(new TimeInDay(6, 0, 0),
						new TimeInDay(20, 0, 0),
						new TariffElement(8)));

		day.addDayElement(new DayElement(new TimeInDay(20, 0, 0),
						new TimeInDay(23, 59, 59),
						new TariffElement(1)));

		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59),
					       new TimeInDay(24, 0, 0),
					       new TariffElement(1)));

		tariffObject.getDayTable().putDay(dayIndex++, day);

		// Day 7: tariff 3 from 6:00 to 23:00.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0),
								new TimeInDay(6, 0, 0),
								new TariffElement(1)));

		day.addDayElement(new DayElement(new TimeInDay(6, 0, 0),
						new TimeInDay(20, 0, 0),
						new TariffElement(3)));

		day.addDayElement(new DayElement(new TimeInDay(20, 0, 0),
						new TimeInDay(23, 0, 0),
						new TariffElement(3)));

		day.addDayElement(new DayElement(new TimeInDay(23, 0, 0),
						new TimeInDay(24, 0, 0),
						new TariffElement(1)));

		tariffObject.getDayTable().putDay(dayIndex++, day);

		// Day 8: tariff 1 in one slot, used for public holidays of park 1, user 1.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0),
					       new TimeInDay(24, 0, 0),
						   new TariffElement(1)));

		tariffObject.getDayTable().putDay(dayIndex++, day);

		// ---------- Enrg_desc_tbl

		WeekTableLine wtLine;

		// COIN, BILL and CARD lines are the same as in initTariff6, since days 1 to 3 keep their
		// numbers.
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		wtLine.putDayIndex(WeekTableLine.SUNDAY, 2);
		wtLine.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 2);
		wtLine.putDayIndex(WeekTableLine.COMMERCIAL_DAY, 3);
		tariffObject.getWeekTable().putLine(WeekTable.COIN, wtLine);

		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		wtLine.putDayIndex(WeekTableLine.SUNDAY, 2);
		wtLine.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 2);
		tariffObject.getWeekTable().putLine(WeekTable.BILL, wtLine);

		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		tariffObject.getWeekTable().putLine(WeekTable.CARD, wtLine);

		// Park 1, user 1: day 4 by default, 5 on Sunday, 8 on public holidays, 6 on commercial
		// days, that is initTariff6's user 1 days 6, 7, 10 and 8 shifted down by two.
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 4);
		wtLine.putDayIndex(WeekTableLine.SUNDAY, 5);
		wtLine.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 8);
		wtLine.putDayIndex(WeekTableLine.COMMERCIAL_DAY, 6);
		
		((F6WeekTable) tariffObject.getWeekTable()).putParkUserLine(1, 1,
				wtLine);

		// Park 1, user 2 uses day 7 for ALL_DAYS.
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 7);
		((F6WeekTable) tariffObject.getWeekTable()).putParkUserLine(1, 2,
				wtLine);

		// Park 2, user 1 uses day 4 and park 2, user 2 day 5, each through ALL_DAYS only.
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 4);
		((F6WeekTable) tariffObject.getWeekTable()).putParkUserLine(2, 1,
				wtLine);

		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 5);
		((F6WeekTable) tariffObject.getWeekTable()).putParkUserLine(2, 2,
				wtLine);

	}
	
	
	
	/**
	 * F6b version of initTariff7 with the same tariff, day and week tables, adding the devise
	 * argument and using 8 as the tariff id.
	 */
	private static void initTariff8()
	{
		int devise = 0xDD;
		int tariffId = 8;
		int parkNb = 2;
		int userNb = 2;
		boolean isValid = true;
		boolean hasCoin = true;
		boolean hasBill = true;
		boolean hasCard = true;
		boolean hasCommercialDays = true;
		boolean hasPublicHolidays = true;
		
		
		// Sets the F6b codec, device id and config object before the constructor reads tDeviceId.
		initF6b();
				
		tariffObject = new StandardF6bTariffObject(devise,
				             parkNb, 
							 tariffId,
							 userNb,
							 isValid,
							 hasCoin,
							 hasBill,
							 hasCard,
							 hasCommercialDays,
							 hasPublicHolidays,
				  			 tDeviceId);
				
		// ---------- Taxes
	    
	    Tariff tariff = new FreeTariff();
		// Same tariff table as initTariff6 and initTariff7: indices 1, 3, 6 and 8.
		int tariffIndex = 1;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);
	    
	    tariff = new FlatTariff(10, 10, 20, 1);
		tariffIndex = 3;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);
	    
	    tariff = new ProportionalTariff(20, 20, 1, 1);
	    ((ProportionalTariff) tariff).addSlope(new Duration(2, 0, 0), 10);
	    ((ProportionalTariff) tariff).addSlope(new Duration(4, 0, 0), 16);
	    ((ProportionalTariff) tariff).addSlope(new Duration(6, 0, 0), 20);
	    tariffIndex = 6;
	    tariffObject.getTariffTable().putTariff(tariffIndex, tariff);
	    
	    tariff = new ProportionalTariff(22, 25, 1, 1);
	    ((ProportionalTariff) tariff).addSlope(new Duration(2, 0, 0), 10);
	    ((ProportionalTariff) tariff).addSlope(new Duration(4, 0, 0), 16);
	    ((ProportionalTariff) tariff).addSlope(new Duration(6, 0, 0), 20);
	    ((ProportionalTariff) tariff).addSlope(new Duration(0, 0, 0), 22);
	    tariffIndex = 8;
	    tariffObject.getTariffTable().putTariff(tariffIndex, tariff);
	    
	    // ---------- journees
	    int dayIndex = 1;
	    
	    // Days 1 to 3 are the entries days shared with initTariff6 and initTariff7.
	    Day day = new Day(EntriesElement.class);
	    day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(6,
			   0, 0), new EntriesElement(false)));
	    
	    day.addDayElement(new DayElement(new TimeInDay(6, 0, 0), new TimeInDay(22,
			   0, 0), new EntriesElement(true)));
	    
	    day.addDayElement(new DayElement(new TimeInDay(22, 0, 0), new TimeInDay(23,
			   0, 0), new EntriesElement(true)));
	    
	    day.addDayElement(new DayElement(new TimeInDay(23, 0, 0), new TimeInDay(24,
			   0, 0), new EntriesElement(false)));
	    tariffObject.getDayTable().putDay(dayIndex++, day);
	    
	    day = new Day(EntriesElement.class);
	    day.addDayElement(new DayElement(new TimeInDay(0, 0, 0) , new TimeInDay(23, 59, 59),
	                    new EntriesElement(false)));

	    
	    day.addDayElement(new DayElement(new TimeInDay(23, 59, 59),new TimeInDay(24, 0, 0),
			   new EntriesElement(false)));
	    
	    tariffObject.getDayTable().putDay(dayIndex++, day);
	    
	    day = new Day(EntriesElement.class);
	    day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(6,
			   0, 0), new EntriesElement(false)));
	    
	    day.addDayElement(new DayElement(new TimeInDay(6, 0, 0), new TimeInDay(20,
			   0, 0), new EntriesElement(true)));
	    
		day.addDayElement(new DayElement(new TimeInDay(20, 0, 0), new TimeInDay(23, 59, 59),
			   new EntriesElement(false)));
	    
	    day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0),
			   new EntriesElement(false)));
	    
	    tariffObject.getDayTable().putDay(dayIndex++, day);
			    
	    // Day 4: tariff 6 from 6:00 to 12:00 and 14:00 to 20:00, tariff 1 elsewhere.
	    day = new Day(TariffElement.class);
	    day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(6,
			   0, 0), new TariffElement(1)));
	    
	    day.addDayElement(new DayElement(new TimeInDay(6, 0, 0), new TimeInDay(12, 0, 0),
			   new TariffElement(6)));
	    
	    day.addDayElement(new DayElement(new TimeInDay(12, 0, 0), new TimeInDay(
			   14, 0, 0), new TariffElement(1)));
	    
	    day.addDayElement(new DayElement(new TimeInDay(14, 0, 0), new TimeInDay(
			   20, 0, 0), new TariffElement(6)));
		
	    day.addDayElement(new DayElement(new TimeInDay(20, 0, 0), new TimeInDay(
		   		23, 59, 59), new TariffElement(1)));
		
	    day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(
		   		24, 0, 0), new TariffElement(1)));
		
	    tariffObject.getDayTable().putDay(dayIndex++, day);
	    
	    // Day 5: tariff 1 all day, split at 23:59:59.
	    day = new Day(TariffElement.class);
	    day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), 
	    		new TimeInDay(23,59,59), new TariffElement(1)));
	    day.addDayElement(new DayElement(new TimeInDay(23,59,59), new TimeInDay(24, 0, 0), new TariffElement(1)));
	    
	    tariffObject.getDayTable().putDay(dayIndex++, day);
	    
	    // Day 6: tariff 8 from 6:00 to 20:00.
	    day = new Day(TariffElement.class);
	    day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), 
	    		new TimeInDay(6, 0, 0), new TariffElement(1)));
	    
	    day.addDayElement(new DayElement(new TimeInDay(6, 0, 0), new TimeInDay(20,
			   0, 0), new TariffElement(8)));
	    
	    day.addDayElement(new DayElement(new TimeInDay(20, 0, 0), new TimeInDay(23, 59, 59),
			   new TariffElement(1)));
	    
	    day.addDayElement(new DayElement(new TimeInDay(23, 59, 59),
					   new TimeInDay(24, 0, 0),
					   new TariffElement(1)));
	    
	    tariffObject.getDayTable().putDay(dayIndex++, day);
	    
	    // Day 7: tariff 3 from 6:00 to 23:00.
	    day = new Day(TariffElement.class);
	    day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(6,
			   0, 0), new TariffElement(1)));
	    
	    day.addDayElement(new DayElement(new TimeInDay(6, 0, 0), new TimeInDay(20,
			   0, 0), new TariffElement(3)));
	    
	    day.addDayElement(new DayElement(new TimeInDay(20, 0, 0), new TimeInDay(
			   23, 0, 0), new TariffElement(3)));
	    
	    day.addDayElement(new DayElement(new TimeInDay(23, 0, 0), new TimeInDay(
			   24, 0, 0), new TariffElement(1)));
	    
	    tariffObject.getDayTable().putDay(dayIndex++, day);
	    
	    // Day 8: tariff 1 in one slot.
	    day = new Day(TariffElement.class);
	    day.addDayElement(new DayElement(new TimeInDay(0, 0, 0),
					   new TimeInDay(24, 0, 0),
					   new TariffElement(1)));
	    
	    tariffObject.getDayTable().putDay(dayIndex++, day);
	    
	    // ---------- Enrg_desc_tbl
	    
	    WeekTableLine wtLine;
	    
	    // Payment-mean lines match those of initTariff7.
	    wtLine = new WeekTableLine(tariffObject);
	    wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 1);
	    wtLine.putDayIndex(WeekTableLine.SUNDAY, 2);
	    wtLine.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 2);
	    wtLine.putDayIndex(WeekTableLine.COMMERCIAL_DAY, 3);
	    tariffObject.getWeekTable().putLine(WeekTable.COIN, wtLine);
	    
	    wtLine = new WeekTableLine(tariffObject);
	    wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 1);
	    wtLine.putDayIndex(WeekTableLine.SUNDAY, 2);
	    wtLine.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 2);
	    tariffObject.getWeekTable().putLine(WeekTable.BILL, wtLine);
	    
		wtLine = new WeekTableLine(tariffObject);
	    wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 1);
	    tariffObject.getWeekTable().putLine(WeekTable.CARD, wtLine);
	
	    // Park 1, user 1: day 4 by default, 5 on Sunday, 8 on public holidays, 6 on commercial
	    // days.
	    wtLine = new WeekTableLine(tariffObject);
	    wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 4);
	    wtLine.putDayIndex(WeekTableLine.SUNDAY, 5);
	    wtLine.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 8);
	    wtLine.putDayIndex(WeekTableLine.COMMERCIAL_DAY, 6);
	    ((F6WeekTable) tariffObject.getWeekTable()).putParkUserLine(1, 1, wtLine);
	    
		// Park 1, user 2 uses day 7.
		wtLine = new WeekTableLine(tariffObject);
	    wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 7);
	    ((F6WeekTable) tariffObject.getWeekTable()).putParkUserLine(1, 2, wtLine);
	    
	 	// Park 2, user 1 uses day 4.
	 	wtLine = new WeekTableLine(tariffObject);
	    wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 4);
	    ((F6WeekTable) tariffObject.getWeekTable()).putParkUserLine(2, 1, wtLine);
	    
	  	// Park 2, user 2 uses day 5.
	  	wtLine = new WeekTableLine(tariffObject);
	    wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 5);
	    ((F6WeekTable) tariffObject.getWeekTable()).putParkUserLine(2, 2, wtLine);
	    
	}
	
	
	
	/**
	 * F5 tariff with coin and card, five days, and tariff amounts a hundred times those of
	 * initTariff6; every day but the tariff day's first slots ends with the 23:59:59 split.
	 */
	private static void initTariff10()
	{
		int tariffId = 10;
		int userNb = 1;
		boolean isValid = true;
		boolean hasCoin = true;
		boolean hasBill = false;
		// Coin and card are on and bill is off, so the week table gets COIN and CARD lines only.
		boolean hasCard = true;
					
		initF5();
		
	    tariffObject = new StandardF5TariffObject( tariffId,
				  userNb,
                  isValid,
                  hasCoin,
                  hasBill,
                  hasCard,
                  tDeviceId);

		// ---------- Taxes
		
		Tariff tariff = new FreeTariff();
		int tariffIndex = 1;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);
		
		// Each argument is 100 times the matching one of the flat tariff in initTariff6, for
		// example 1000 against 10; stored at index 3 and used from 12:00 to 14:00 on day 5.
		tariff = new FlatTariff(1000, 1000, 2000, 100);
		tariffIndex = 3;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);
		
		// Same slope durations as initTariff6 with every value multiplied by 100; stored at index
		// 6 and used from 8:00 to 12:00 and from 14:00 to 18:00 on day 5.
		tariff = new ProportionalTariff(2000, 2000, 100, 100);
		((ProportionalTariff) tariff).addSlope(new Duration(2, 0, 0), 1000);
		((ProportionalTariff) tariff).addSlope(new Duration(4, 0, 0), 1600);
		((ProportionalTariff) tariff).addSlope(new Duration(6, 0, 0), 2000);
	    tariffIndex = 6;
	    tariffObject.getTariffTable().putTariff(tariffIndex, tariff);

		// ---------- journees
	    
		int dayIndex = 1;
		
		// Day 1: true all day, split at 23:59:59.
		Day day = new Day(EntriesElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(23,	59, 59), new EntriesElement(true)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new EntriesElement(true)));
		
		tariffObject.getDayTable().putDay(dayIndex++, day);
		
		// Day 2: true in four slots split at 12:00, 14:00 and 23:59:59; the COIN line uses it for
		// Sunday.
		day = new Day(EntriesElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(12, 0, 0), new EntriesElement(true)));
		day.addDayElement(new DayElement(new TimeInDay(12, 0, 0), new TimeInDay(14,0, 0), new EntriesElement(true)));
		day.addDayElement(new DayElement(new TimeInDay(14, 0, 0), new TimeInDay(23, 59, 59), new EntriesElement(true)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new EntriesElement(true)));
		
		tariffObject.getDayTable().putDay(dayIndex++, day);
		
		// Day 3: enforcement value 0 in two slots, used by the low enforcement line.
		day = new Day(EnforcementElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(23, 59, 59), new EnforcementElement(0)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new EnforcementElement(0)));
		
		tariffObject.getDayTable().putDay(dayIndex++, day);
			
		// Day 4: enforcement value 253 in two slots, used by the high enforcement line.
		day = new Day(EnforcementElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(23, 59, 59), new EnforcementElement(253)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new EnforcementElement(253)));
		
	    tariffObject.getDayTable().putDay(dayIndex++, day);
		
		// Day 5: tariff 1 until 8:00, 6 until 12:00, 3 until 14:00, 6 until 18:00, then 1 for the
		// rest of the day.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(8,0, 0), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(8, 0, 0), new TimeInDay(12, 0, 0), new TariffElement(6)));
		day.addDayElement(new DayElement(new TimeInDay(12, 0, 0), new TimeInDay( 14, 0, 0), new TariffElement(3)));
	    day.addDayElement(new DayElement(new TimeInDay(14, 0, 0), new TimeInDay(18, 0, 0), new TariffElement(6)));
	    day.addDayElement(new DayElement(new TimeInDay(18, 0, 0), new TimeInDay(23, 59, 59), new TariffElement(1)));
		
	    day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(
		   		24, 0, 0), new TariffElement(1)));
		
	    tariffObject.getDayTable().putDay(dayIndex++, day);
		
	    
	    // ---------- Enrg_desc_tbl
		
		WeekTableLine wtLine;

		// COIN line: day 1 by default and day 2 on Sunday.
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		wtLine.putDayIndex(WeekTableLine.SUNDAY, 2);
		tariffObject.getWeekTable().putLine(WeekTable.COIN, wtLine);
	
	    // CARD line uses day 1 only.
	    wtLine = new WeekTableLine(tariffObject);
	    wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 1);
	   	tariffObject.getWeekTable().putLine(WeekTable.CARD, wtLine);

		// Low enforcement uses day 3 and high enforcement day 4.
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 3);
		tariffObject.getWeekTable().putLine(F5WeekTable.LOW_ENFORCEMENT, wtLine);
		
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 4);
		tariffObject.getWeekTable().putLine(F5WeekTable.HIGH_ENFORCEMENT, wtLine);

		// User 1 uses day 5, the only tariff day here.
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 5);
		((F5WeekTable) tariffObject.getWeekTable()).putUserLine(1, wtLine);
	    
	}
	
	
	
	/**
	 * F6b tariff with one park and two users, coin and card, five stored tariffs and seven days;
	 * the park-user lines give Saturday and, for user 1, public holidays their own days.
	 */
	private static void initTariff11()
	{
		// Devise and tariff id are both 0x0b, which is 11 in decimal.
		int devise = 0x0b;
		int tariffId = 0x0b;
		int parkNb = 1;
		int userNb = 2;
		boolean isValid = true;
		boolean hasCoin = true;
		boolean hasBill = false;
		boolean hasCard = true;
		boolean hasCommercialDays = true;
		boolean hasPublicHolidays = true;
		
		
		initF6b();
		
		tariffObject = new StandardF6bTariffObject(devise,
				parkNb,
				tariffId,
				userNb,
				isValid,
				hasCoin,
				hasBill,
				hasCard,
				hasCommercialDays,
				hasPublicHolidays,
				tDeviceId);

		// ---------- Taxes

		Tariff tariff = new FreeTariff();
		int tariffIndex = 1;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);

		// Two flat tariffs differ only in their first argument, 2 at index 2 and 5 at index 3.
		tariff = new FlatTariff(2, 100, 100, 1);
		tariffIndex = 2;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);
		
		tariff = new FlatTariff(5, 100, 100, 1);
		tariffIndex = 3;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);

		// Proportional tariff at index 6 with three steps, Duration 2, 4 and 6 with values 4, 10
		// and 18.
		tariff = new ProportionalTariff(100, 100, 1, 1);
		((ProportionalTariff) tariff).addSlope(new Duration(2, 0, 0), 4);
		((ProportionalTariff) tariff).addSlope(new Duration(4, 0, 0), 10);
		((ProportionalTariff) tariff).addSlope(new Duration(6, 0, 0), 18);
		tariffIndex = 6;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);
		
		// Proportional tariff at index 7 with a Duration(2, 0, 0) step and a Duration(0, 0, 0)
		// step added last.
		tariff = new ProportionalTariff(10, 10, 1, 1);
		((ProportionalTariff) tariff).addSlope(new Duration(2, 0, 0), 6);
		((ProportionalTariff) tariff).addSlope(new Duration(0, 0, 0), 10);
		tariffIndex = 7;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);
		

		// ---------- journees
		int dayIndex = 1;
		
		// Day 1: false until 8:00, true for the rest of the day.
		Day day = new Day(EntriesElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(8,0, 0), new EntriesElement(false)));
		day.addDayElement(new DayElement(new TimeInDay(8, 0, 0), new TimeInDay(23,59, 59), new EntriesElement(true)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new EntriesElement(true)));
		tariffObject.getDayTable().putDay(dayIndex++, day);
		
		// Day 2: false all day; the COIN line uses it for Sunday.
		day = new Day(EntriesElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(23, 59, 59), new EntriesElement(false)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new EntriesElement(false)));
	
		tariffObject.getDayTable().putDay(dayIndex++, day);
				
		// Day 3: tariff 2 from 8:00 to 12:00 and 14:00 to 18:00, tariff 1 elsewhere.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(8,0, 0), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(8, 0, 0), new TimeInDay(12, 0, 0), new TariffElement(2)));
		day.addDayElement(new DayElement(new TimeInDay(12, 0, 0), new TimeInDay( 14, 0, 0), new TariffElement(1)));
	    day.addDayElement(new DayElement(new TimeInDay(14, 0, 0), new TimeInDay(18, 0, 0), new TariffElement(2)));
	    day.addDayElement(new DayElement(new TimeInDay(18, 0, 0), new TimeInDay(23, 59, 59), new TariffElement(1)));
		
	    day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new TariffElement(1)));
		
	    tariffObject.getDayTable().putDay(dayIndex++, day);
	    
	    // Day 4: same slots as day 3 with tariff 3 in place of 2.
	    day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(8,0, 0), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(8, 0, 0), new TimeInDay(12, 0, 0), new TariffElement(3)));
		day.addDayElement(new DayElement(new TimeInDay(12, 0, 0), new TimeInDay( 14, 0, 0), new TariffElement(1)));
	    day.addDayElement(new DayElement(new TimeInDay(14, 0, 0), new TimeInDay(18, 0, 0), new TariffElement(3)));
	    day.addDayElement(new DayElement(new TimeInDay(18, 0, 0), new TimeInDay(23, 59, 59), new TariffElement(1)));
		
	    day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new TariffElement(1)));
		
	    tariffObject.getDayTable().putDay(dayIndex++, day);
		
		// Day 5: tariff 6 from 8:00 to 18:00.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(8,0, 0), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(8, 0, 0), new TimeInDay(18, 0, 0), new TariffElement(6)));
		day.addDayElement(new DayElement(new TimeInDay(18, 0, 0), new TimeInDay( 23, 59, 59), new TariffElement(1)));
	    day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new TariffElement(1)));
		
	    tariffObject.getDayTable().putDay(dayIndex++, day);
		
		// Day 6: tariff 7 from 8:00 to 18:00.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(8,0, 0), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(8, 0, 0), new TimeInDay(18, 0, 0), new TariffElement(7)));
		day.addDayElement(new DayElement(new TimeInDay(18, 0, 0), new TimeInDay( 23, 59, 59), new TariffElement(1)));
	    day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new TariffElement(1)));
		
	    tariffObject.getDayTable().putDay(dayIndex++, day);
	    
	    // Day 7: tariff 1 all day, used for public holidays of park 1, user 1.
	    day = new Day(TariffElement.class);
	    day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(23,59,59), new TariffElement(1)));
	    day.addDayElement(new DayElement(new TimeInDay(23,59,59), new TimeInDay(24, 0, 0), new TariffElement(1)));
	
	    tariffObject.getDayTable().putDay(dayIndex++, day);
	    
	    // ---------- Enrg_desc_tbl
		
		WeekTableLine wtLine;

		// COIN line: day 1 by default and day 2 on Sunday.
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		wtLine.putDayIndex(WeekTableLine.SUNDAY, 2);
		
		tariffObject.getWeekTable().putLine(WeekTable.COIN, wtLine);
	
	    // CARD line uses day 1 only.
	    wtLine = new WeekTableLine(tariffObject);
	    wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 1);
	  	tariffObject.getWeekTable().putLine(WeekTable.CARD, wtLine);


		// Park 1, user 1: day 3 by default, 5 on Saturday, 7 on public holidays.
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 3);
		wtLine.putDayIndex(WeekTableLine.SATURDAY, 5);
		wtLine.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 7);
	  	((F6WeekTable) tariffObject.getWeekTable()).putParkUserLine(1, 1, wtLine);
	  	
	  	// Park 1, user 2: day 4 by default and 6 on Saturday, with no public-holiday entry.
	  	wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 4);
	  	wtLine.putDayIndex(WeekTableLine.SATURDAY, 6);
	  	((F6WeekTable) tariffObject.getWeekTable()).putParkUserLine(1, 2, wtLine);
	  	
	    
	}
	
	
	
	/**
	 * Smallest F6b case: the free tariff and one flat tariff, one entries day and one tariff day,
	 * with both users of park 1 on the same day.
	 */
	private static void initTariff12()
	{
		int devise = 0x0b;
		// Tariff id 0x0c is 12; the devise is the same 0x0b as in initTariff11.
		int tariffId = 0x0c;
		int parkNb = 1;
		int userNb = 2;
		
		boolean isValid = true;
		boolean hasCoin = true;
		boolean hasBill = false;
		boolean hasCard = true;
		boolean hasCommercialDays = true;
		boolean hasPublicHolidays = true;
		
		
		initF6b();
		
		tariffObject = new StandardF6bTariffObject(devise,
				parkNb,
				tariffId,
				userNb,
				isValid,
				hasCoin,
				hasBill,
				hasCard,
				hasCommercialDays,
				hasPublicHolidays,
				tDeviceId);

		// ---------- Taxes

		Tariff tariff = new FreeTariff();
		int tariffIndex = 1;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);
		
		// Same arguments as the flat tariff at index 3 of initTariff11, stored here at index 2.
		tariff = new FlatTariff(5, 100, 100, 1);
		tariffIndex = 2;
		tariffObject.getTariffTable().putTariff(tariffIndex, tariff);
		

		// ---------- journees
		int dayIndex = 1;
		
		// Day 1: true all day, split at 23:59:59.
		Day day = new Day(EntriesElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(23,	59, 59), new EntriesElement(true)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new EntriesElement(true)));
		tariffObject.getDayTable().putDay(dayIndex++, day);
				
		// Day 2: tariff 2 only from 12:00 to 13:00, tariff 1 otherwise.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(12,0, 0), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(12, 0, 0), new TimeInDay(13, 0, 0), new TariffElement(2)));
		day.addDayElement(new DayElement(new TimeInDay(13, 0, 0), new TimeInDay(23, 59, 59), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new TariffElement(1)));
		tariffObject.getDayTable().putDay(dayIndex++, day);
	    
	    // ---------- Enrg_desc_tbl
		
		WeekTableLine wtLine;

		// COIN line uses day 1.
		wtLine = new WeekTableLine(tariffObject);
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		
		tariffObject.getWeekTable().putLine(WeekTable.COIN, wtLine);
	
	    // CARD line uses day 1 as well.
	    wtLine = new WeekTableLine(tariffObject);
	    wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 1);
	 
		tariffObject.getWeekTable().putLine(WeekTable.CARD, wtLine);

		// parkUser 1
		wtLine = new WeekTableLine(tariffObject);
		// Park 1, user 1 uses day 2.
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 2);
	  	((F6WeekTable) tariffObject.getWeekTable()).putParkUserLine(1, 1, wtLine);

	  	// parkUser 2
	  	
	  	wtLine = new WeekTableLine(tariffObject);
		// Park 1, user 2 uses the same day 2, through its own WeekTableLine object.
		wtLine.putDayIndex(WeekTableLine.ALL_DAYS, 2);
	  	((F6WeekTable) tariffObject.getWeekTable()).putParkUserLine(1, 2, wtLine);
	    
	}
	
}
