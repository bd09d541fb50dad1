package com.lordevik.tt.genSrv.tools.dataExtractor;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.performance.Stopwatch;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F5DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.tools.Common.TextProgressBar;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This tool strives to extract from the database specific data from the History system. It can generate a CSV file that can be opened by Excel or similar for storage of this data.
 * 
 * This tool provides insight into the quantity of data present into the History system.
 *
 */
public class DataExtractor
{
    /** Property name for the CVS file : file name, without the .csv suffix. The file is created relative to the current directory. */
    static final String IDINI_CVS_FILE = "cvsFile";

    /** Property name for which table to read : true means the current events table, false means the events log table. */
    static final String IDINI_READ_CURRENT = "readInCurrentTable";

    /** Property name which defines the level of extraction into the CVS file. */
    static final String IDINI_EXTRACTION_LEVEL = "extractionLevel";

    /** Property name for the database driver class name. */
    static final String IDINI_DB_DRIVER = "driver";

    /** Property name for the database url for access. */
    static final String IDINI_DB_URL = "url";

    /** Property name for the database user name. */
    static final String IDINI_DB_USER = "user";

    /** Property name for the database user password. */
    static final String IDINI_DB_PASSWORD = "pwd";

    /** Full extraction level. */
    public static final int FULL_EXTRACTION = 2;

    /** Medium extraction level. */
    public static final int MEDIUM_EXTRACTION = 1;

    /** Short extraction level. */
    public static final int SHORT_EXTRACTION = 0;

    String m_tableName;

    PrintWriter m_cvsFile;

    int m_extractionLevel;

    Connection m_cxt;

    PreparedStatement m_prStat;

    /** Map from element id to the device id object of the device. */
    Map m_deviceIdMap;

    /** List of device element ids in the order of processing. */
    List m_deviceIds;

    /** List of event types present in the table queried. */
    List m_eventTypes;

    /**
     * @param args
     *            initialization file.
     * @throws Exception
     *             if importation fails irremediably
     */
    public static void main(final String[] args) throws Exception
    {
        // args[0] must name the ini file. With no argument this throws
        // ArrayIndexOutOfBoundsException.
        PropertyReader rdr = new PropertyReader(args[0]);
        String name = rdr.getAsString(IDINI_CVS_FILE);
        boolean readCurr = rdr.getAsBoolean(IDINI_READ_CURRENT);
        int extractionLevel = (int) rdr.getAsLong(IDINI_EXTRACTION_LEVEL);

        DataExtractor me = new DataExtractor(name, readCurr, extractionLevel, rdr);
        me.extract();
    }

    /**
     * Constructor of the services that prepares extraction.
     * 
     * @param fileName
     *            name of the file to create.
     * @param readInCurrent
     *            which table to work on: current events or log.
     * @param extractionLevel
     *            level of precision of the extraction: full event type/frame, event type only, event count only.
     * @param rdr
     *            reader for the extraction parameters.
     * @throws Exception
     *             access or creation errors preventing processing to start
     */
    public DataExtractor(final String fileName, final boolean readInCurrent, final int extractionLevel, final PropertyReader rdr) throws Exception
    {
        FileWriter file = new FileWriter(fileName + ".csv");
        m_cvsFile = new PrintWriter(file);

        m_extractionLevel = extractionLevel;

        String driver = rdr.getAsString(IDINI_DB_DRIVER);
        String url = rdr.getAsString(IDINI_DB_URL);
        String usr = rdr.getAsString(IDINI_DB_USER);
        String pwd = rdr.getAsString(IDINI_DB_PASSWORD);
        Class.forName(driver);
        m_cxt = DriverManager.getConnection(url, usr, pwd);

        if (readInCurrent)
        {
            m_tableName = "PKF_AS_EVENTS_CURRENT";
        }
        else
        {
            m_tableName = "PKF_AS_EVENTS_LOG";
        }

        // get count for a devices and event type
        m_prStat = m_cxt.prepareStatement("select count(*) as val from " + m_tableName + " where EVENT_TYPE_ID=? and DEVICE_ID=?");
    }

    /**
     * Method that does the main job of extracting information and writing to CVS file.
     * 
     * @throws Exception
     *             when processing fails irremediably
     */
    public void extract() throws Exception
    {
        System.out.println();
        System.out.println("Extraction (level=" + m_extractionLevel + ") of data from database...");
        Stopwatch perf = new Stopwatch();
        perf.perfStart();

        // get list of devices
        if (m_extractionLevel == SHORT_EXTRACTION)
        {
            // At short level both lists stay empty, so the file gets only the date and Total
            // header and a Total row. m_deviceIdMap is never created, which is safe only because
            // the device loop never runs.
            m_eventTypes = new ArrayList();
            m_deviceIds = new ArrayList();
        }
        else
        {
            // initDevices and initEventTypes fill the row and column order. Header, rows and
            // totals all iterate over these same lists, which keeps the CSV columns aligned.
            initDevices();
            initEventTypes();
        }

        // file header
        String strDate = DateFormat.getDateTimeInstance().format(new Date());
        m_cvsFile.print(strDate);
        // fill in columns: one per event type
        Iterator typesIter = m_eventTypes.iterator();
        while (typesIter.hasNext())
        {
            Integer eventTypeId = (Integer) typesIter.next();

            // print to file
            m_cvsFile.print(";" + eventTypeId);
        }
        // total
        m_cvsFile.println(";Total");

        // loop on devices
        TextProgressBar devicesCounter = new TextProgressBar("1", m_deviceIds.size(), 20);
        Iterator devicesIter = m_deviceIds.iterator();
        while (devicesIter.hasNext())
        {
            Integer deviceId = (Integer) devicesIter.next();
            // The map value's toString becomes the first cell of the row.
            PkgDeviceId pkgDeviceId = (PkgDeviceId) m_deviceIdMap.get(deviceId);
            devicesCounter.countItem(1);

            typesIter = m_eventTypes.iterator();

            // frame
            m_cvsFile.print(pkgDeviceId);

            // loop on event types
            while (typesIter.hasNext())
            {
                Integer eventTypeId = (Integer) typesIter.next();

                // MEDIUM_EXTRACTION writes "-" in each event cell instead of running the count
                // query for that pair. Both levels still produce a full-width row.
                if (m_extractionLevel == FULL_EXTRACTION)
                {
                    // extract count for device and event type
                    long val = extractCountForEventAndDevice(eventTypeId.intValue(), deviceId.intValue());

                    // print to file
                    m_cvsFile.print(";" + val);
                }
                else
                {
                    // print to file
                    m_cvsFile.print(";-");
                }
            }

            // extract count for device
            long val = extractCountForDevice(deviceId.intValue());

            // print to file
            m_cvsFile.println(";" + val);
        }

        // total per event (all devices)
        TextProgressBar typesCounter = new TextProgressBar("2", m_eventTypes.size(), 20);
        m_cvsFile.print("Total");
        typesIter = m_eventTypes.iterator();
        while (typesIter.hasNext())
        {
            Integer eventTypeId = (Integer) typesIter.next();

            // extract count for eventId
            long val = extractCountForEvent(eventTypeId.intValue());

            // print to file
            m_cvsFile.print(";" + val);
            typesCounter.countItem(1);
        }

        // total
        long val = extractCount();
        m_cvsFile.println(";" + val);

        // complete the file
        m_cvsFile.close();
        m_cxt.close();

        perf.perfEnd();
        System.out.println("Extraction done in " + perf.getDurationS() + " s.");
    }

    /**
     * Initialize all frib5 and frib6 devices, frib6 devices being grouped by park.
     * 
     * @throws Exception
     *             on SQL errors
     */
    void initDevices() throws Exception
    {
        // init map
        m_deviceIdMap = new TreeMap();
        // The F5 devices are added first, in ELEMENT_CODE order. The F6 devices follow, grouped by
        // park.
        m_deviceIds = new ArrayList();

        // create access to DB
        Statement stmt = m_cxt.createStatement();
        StringBuffer req = new StringBuffer();

        // frib5 devices
        req.append("select ELEMENT_ID,ELEMENT_CODE ");
        req.append("from PKF_TM_ELEMENT,PKF_TM_CLASSES ");
        req.append("where PKF_TM_ELEMENT.CLASS_ID=PKF_TM_CLASSES.CLASS_ID and CLASS_NAME='com.lordevik.tt.genSrv.Services.TreeManager.parking.F5Device' ");
        req.append("order by ELEMENT_CODE");

        ResultSet res = stmt.executeQuery(req.toString());
        while (res.next())
        {
            int id = res.getInt("ELEMENT_ID");
            int code = res.getInt("ELEMENT_CODE");
            F5DeviceId id1 = new F5DeviceId(code);
            m_deviceIds.add(new Integer(id));
            m_deviceIdMap.put(new Integer(id), id1);
        }
        // This count is taken before the F6 ids are appended, so the later subtraction gives the
        // number of F6 devices.
        int f5devices = m_deviceIds.size();

        // frib6 devices
        Map tmpMap = new TreeMap();
        req = new StringBuffer();
        req.append("select ELEMENT_ID,ELEMENT_CODE ");
        req.append("from PKF_TM_ELEMENT,PKF_TM_CLASSES ");
        req.append("where PKF_TM_ELEMENT.CLASS_ID=PKF_TM_CLASSES.CLASS_ID and CLASS_NAME='com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device' ");
        req.append("order by ELEMENT_CODE");

        res = stmt.executeQuery(req.toString());
        while (res.next())
        {
            int id = res.getInt("ELEMENT_ID");
            int code = res.getInt("ELEMENT_CODE");

            // search parks
            int parkCode = getParkCode(id);

            PkgDeviceId dev = new F6DeviceId(code, parkCode, 1);
            // tmpMap is a TreeMap, so the parks come out in ascending parkCode order. Devices stay
            // in ELEMENT_CODE order within each park. A device with no park found is grouped under
            // -1, which sorts first.
            List tmpList = (List) tmpMap.get(new Integer(parkCode));
            if (tmpList == null)
            {
                tmpList = new ArrayList();
                tmpMap.put(new Integer(parkCode), tmpList);
            }
            tmpList.add(new Integer(id));
            m_deviceIdMap.put(new Integer(id), dev);
        }
        Iterator iter = tmpMap.values().iterator();
        while (iter.hasNext())
        {
            List plist = (List) iter.next();
            m_deviceIds.addAll(plist);
        }

        System.out.println(f5devices + " frib5 devices.");
        System.out.println(m_deviceIds.size() - f5devices + " frib6 devices.");

        // clean up
        stmt.close();
    }

    /**
     * Make list of all the event types actually present into the history table.
     * 
     * @throws Exception
     *             on SQL errors
     */
    void initEventTypes() throws Exception
    {
        // init list
        m_eventTypes = new ArrayList();

        // create access to DB
        Statement stmt = m_cxt.createStatement();
        StringBuffer req = new StringBuffer();

        // distinct event types
        req.append("select distinct EVENT_TYPE_ID ");
        req.append("from " + m_tableName + " ");
        req.append("order by EVENT_TYPE_ID");

        stmt.execute(req.toString());
        ResultSet res = stmt.getResultSet();
        while (res.next())
        {
            int id = res.getInt("EVENT_TYPE_ID");
            m_eventTypes.add(new Integer(id));
        }

        System.out.println(m_eventTypes.size() + " event types.");

        // clean up
        stmt.close();
    }

    /**
     * Return the parkCode value for the item of given id.
     * 
     * @param deviceId
     *            id of the item for which to find out the parkCode
     * @return parkCode parkCode value or -1 if couldn't find parkCode
     * @throws Exception
     *             on SQL access errors
     */
    int getParkCode(final int deviceId) throws Exception
    {
        int id = deviceId;
        int code;
        String className;
        // access init DB
        Statement stmt = m_cxt.createStatement();
        // The walk climbs one parent per pass until an element of the Park class is reached, and
        // returns that element's code. Only the first row is read, so an element with several
        // parents follows whichever one the database returns first.
        do
        {
            // request to obtain the parent
            StringBuffer req = new StringBuffer();
            req.append("select PKF_TM_ELEMENT.ELEMENT_ID,ELEMENT_CODE,CLASS_NAME ");
            req.append("from PKF_TM_ELEMENT,PKF_TM_CLASSES,PKF_TM_ELEMENTS_RELATIONS ");
            req.append("where PKF_TM_ELEMENT.CLASS_ID=PKF_TM_CLASSES.CLASS_ID ");
            req.append("and PKF_TM_ELEMENT.ELEMENT_ID=PKF_TM_ELEMENTS_RELATIONS.PARENT_ELEMENT_ID ");
            req.append("and PKF_TM_ELEMENTS_RELATIONS.ELEMENT_ID=" + id);

            stmt.execute(req.toString());
            ResultSet res = stmt.getResultSet();
            boolean test = res.next();
            if (!test)
            {
                // alarm printout
                System.out.println("Pas de parent pour le membre de code " + id + "!!");
                // Returns -1 when the top of the tree is reached without finding a Park. The
                // statement is left open on this path.
                return -1;
            }

            // obtention des valeurs
            id = res.getInt("ELEMENT_ID");
            code = res.getInt("ELEMENT_CODE");
            className = res.getString("CLASS_NAME");
        }
        // look iterate until finding a Park
        while (!className.equals("com.lordevik.tt.genSrv.Services.TreeManager.parking.Park"));

        // found
        stmt.close();
        return code;
    }

    /**
     * Extract from database count of events for device and event type provided. Return the count of events for wanted device.
     * 
     * @param eventTypeId
     *            event type id.
     * @param deviceId
     *            device for which to obtain count.
     * @return events count
     * @throws Exception
     *             when access to database fails
     */
    public long extractCountForEventAndDevice(final long eventTypeId, final long deviceId) throws Exception
    {
        // The -1 starting value is always overwritten by the query result.
        long val = -1;
        m_prStat.setLong(1, eventTypeId);
        m_prStat.setLong(2, deviceId);
        ResultSet res = m_prStat.executeQuery();
        // count(*) always returns exactly one row, so next() is not checked.
        res.next();
        val = res.getLong("val");

        return val;
    }

    /**
     * Extract from database count of events for device provided.
     * 
     * @param deviceId
     *            device for which to obtain count.
     * @return events count
     * @throws Exception
     *             when access to database fails
     */
    public long extractCountForDevice(final long deviceId) throws Exception
    {
        long val = -1;
        Statement stmt = m_cxt.createStatement();
        StringBuffer req = new StringBuffer();
        req.append("select count(*) as val ");
        req.append("from " + m_tableName + " ");
        req.append("where DEVICE_ID=" + deviceId);

        ResultSet res = stmt.executeQuery(req.toString());
        res.next();
        val = res.getLong("val");

        stmt.close();

        return val;
    }

    /**
     * Extract from database count of events for event type provided.
     * 
     * @param eventTypeId
     *            event type for which to obtain count.
     * @return events count
     * @throws Exception
     *             when access to database fails
     */
    public long extractCountForEvent(final long eventTypeId) throws Exception
    {
        long val = -1;
        Statement stmt = m_cxt.createStatement();
        StringBuffer req = new StringBuffer();
        req.append("select count(*) as val ");
        req.append("from " + m_tableName + " ");
        req.append("where EVENT_TYPE_ID=" + eventTypeId);

        ResultSet res = stmt.executeQuery(req.toString());
        res.next();
        val = res.getLong("val");

        stmt.close();

        return val;
    }

    /**
     * Extract from database total count of events.
     * 
     * @return total count
     * @throws Exception
     *             when access to database fails
     */
    public long extractCount() throws Exception
    {
        long val = -1;
        Statement stmt = m_cxt.createStatement();
        StringBuffer req = new StringBuffer();
        req.append("select count(*) as val ");
        req.append("from " + m_tableName);

        ResultSet res = stmt.executeQuery(req.toString());
        res.next();
        val = res.getLong("val");

        stmt.close();

        return val;
    }
}
