/*
 * Migrates one calendar month of transactions for every device of a park: it reads rows from
 * PKF_FS_TRANSACTION device by device, groups them into sales by their first-transaction id and
 * stores each sale through DBSale. migrate4Park drives the run, calling getParkMembers, then
 * loadTransaction and insertTransactions for each device, and reports counts and elapsed time
 * through debug. Every database call goes through m_host, so the constructor must receive a
 * non-null PropertyReader or setHost must be called before migrating. main either migrates the
 * park given on the command line or, in test mode, seeds a park with generated transactions,
 * migrates them and deletes them again.
 */
package com.lordevik.tt.genSrv.tools.tbasedDBMigration;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkRepository;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBSale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionMigration {

  /**
   * Database host used by every query and insert; it stays null when the constructor gets no
   * properties.
   */
  private MigrationFinancialServer m_host;
  /**
   * Optional log target; when null, debug writes only to standard output.
   */
  private FileWriter m_fileWriter = null;

  /**
   * With properties, builds its own host whose connection is opened from those properties; with
   * null properties, nothing is connected and setHost must supply the host.
   */
  public TransactionMigration(FileWriter fileWriter, PropertyReader prop) throws Exception {
    m_fileWriter = fileWriter;
    if (prop != null) {
      m_host = new MigrationFinancialServer();
      m_host.setObservableConnection(new ObservableConnection(prop));
      m_host.setPropertyReader(prop);
    }
  }

  public void setHost(MigrationFinancialServer host) throws Exception {
    m_host = host;
  }

  /**
   * Totals are summed over all devices, so the final line compares inserted transactions with
   * loaded ones across the park.
   */
  public void migrate4Park(Integer parkId, Integer year, Integer month) throws Exception {
    Date startDate = new Date();
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH.mm.ss");
    Collection<Object> colDeviceId = getParkMembers(parkId);
    int allInserted = 0;
    int allLoaded = 0;
    debug(String.format("Migration for park ID: %d, %d devices, year: %d, month: %d",
                        parkId, colDeviceId.size(), year, month));

    for (Object obj : colDeviceId) {
      Integer devId = (Integer) obj;
      Collection<Object> colStdTrans = loadTransaction(devId, year, month);
      int insertedCounter = insertTransactions(colStdTrans);
      allInserted += insertedCounter;
      allLoaded += colStdTrans.size();
      debug(String.format("Device ID %d : %d of %d transactions migrated.",
                          devId, insertedCounter, colStdTrans.size()));
    }
    debug(String.format("All : %d of %d transactions migrated.",
                        allInserted, allLoaded));

    Date endDate = new Date();
    debug("start : " + timeFormat.format(startDate));
    debug("stop  : " + timeFormat.format(endDate));
    // Elapsed milliseconds are cast to int and then divided by 1000 to whole seconds, so 125400 ms
    // gives a Duration of 125.
    Duration d = new Duration((int) (endDate.getTime() - startDate.getTime()) / 1000);
    debug("spend : " + d.toString());
  }

  /**
   * Returns the element ids of the rows found by the park's "PARK" query, as Integer objects, in
   * the order the database returns them.
   */
  public Collection<Object> getParkMembers(Integer parkId) throws Exception {
    Park park = new Park();
    park.setId(parkId.toString());
    // The query text comes from the Park object, which only has its id set, so the id alone
    // selects the members.
    String request = park.getDbCollection("PARK").getQuery();
    Collection<Object> result = new ArrayList<Object>();
    m_host.getDb().executeQuery(request, result, new ResultIterator<Collection<Object>>() {
      public boolean process(int iIndex, ResultSet r, Collection<Object> obj) throws SQLException {
        obj.add(ParkRepository.PkfTMElementsRelations.ELEMENT_ID.getAsInteger(r));
        return true;
      }
    });
    return result;
  }

  public Collection<Object> loadTransaction(Integer deviceId, Integer year, Integer month) throws Exception {
    Calendar cal = Calendar.getInstance();
    //ARREST 0000 DEBUT
    cal.set(year, month - 1, 1, 0, 0, 0);
    // Start bound is the first day of the month at 00:00:00.000; month is 1-based, hence month - 1
    // for Calendar.
    cal.set(Calendar.MILLISECOND, 0);
    Date date = new java.util.Date(cal.getTimeInMillis());
    String start = new java.sql.Timestamp(date.getTime()).toString();
    //ARREST 2359 FIN
    cal.set(year, month - 1, 1, 23, 59, 59);
    cal.set(Calendar.MILLISECOND, 999);
    //DERNIER JOUR DU MOIS
    cal.roll(Calendar.DATE, false);
    // Rolling the day of month back from 1 wraps to the month's last day without changing the
    // month, so for year 2020 and month 2 the bounds are 2020-02-01 00:00:00.0 and 2020-02-29
    // 23:59:59.999.
    date = new java.util.Date(cal.getTimeInMillis());
    String end = new java.sql.Timestamp(date.getTime()).toString();
    // Selects one device's rows whose date lies between the two bounds, written as JDBC timestamp
    // escapes, newest transaction id first; insertTransactions relies on this descending order.
    String request = "select "
                     + PKF_FS_TRANSACTION.TRANSACTION_ID + ", "
                     + PKF_FS_TRANSACTION.FIRST_TRANSACTION_ID + ", "
                     + PKF_FS_TRANSACTION.DEVICE_ID + ", "
                     + PKF_FS_TRANSACTION.TRANSACTION_DATE + ", "
                     + PKF_FS_TRANSACTION.AMOUNT + ", "
                     + PKF_FS_TRANSACTION.TYPE + ", "
                     + PKF_FS_TRANSACTION.USER_TYPE + ", "
                     + PKF_FS_TRANSACTION.PAYMENT_MEAN + ", "
                     + PKF_FS_TRANSACTION.TOTAL_DURATION + ", "
                     + PKF_FS_TRANSACTION.PAID_DURATION + ", "
                     + PKF_FS_TRANSACTION.CURRENCY + ", "
                     + PKF_FS_TRANSACTION.CAPCODE + ", "
                     + PKF_FS_TRANSACTION.CARD_WORDING + ", "
                     + PKF_FS_TRANSACTION.ALPHANUM_IDENTIFIER + " from "
                     + "PKF_FS_TRANSACTION" + " where "
                     + PKF_FS_TRANSACTION.DEVICE_ID + " = " + deviceId.toString() + " AND "
                     + PKF_FS_TRANSACTION.TRANSACTION_DATE + " BETWEEN {ts '" + start + "'} AND {ts '" + end + "'}"
                     + "order by " + PKF_FS_TRANSACTION.TRANSACTION_ID + " DESC";

    Collection<Object> result = new ArrayList<Object>();
    m_host.getDb().executeQuery(request, result, new ResultIterator<Collection<Object>>() {

      // Maps each row to a Transaction, keeping database ids and converting durations from seconds
      // and the currency from its stored code.
      public boolean process(int iIndex, ResultSet r, Collection<Object> obj) throws SQLException {
        Transaction trans = new Transaction();
        trans.setIdentifier(PKF_FS_TRANSACTION.TRANSACTION_ID.getAsInteger(r));
        trans.setGroupIdentifier(PKF_FS_TRANSACTION.FIRST_TRANSACTION_ID.getAsInteger(r));
        trans.setDeviceId(PKF_FS_TRANSACTION.DEVICE_ID.getAsInteger(r));
        trans.setDate(new Date(PKF_FS_TRANSACTION.TRANSACTION_DATE.getAsTimestamp(r).getTime()));
        trans.setAmount(PKF_FS_TRANSACTION.AMOUNT.getAsInteger(r));
        trans.setType(PKF_FS_TRANSACTION.TYPE.getAsInteger(r));
        trans.setUserType(PKF_FS_TRANSACTION.USER_TYPE.getAsInteger(r));
        // Payment mean and capcode are read as integers and narrowed to short to match the
        // Transaction setters.
        trans.setPaymentMean(PKF_FS_TRANSACTION.PAYMENT_MEAN.getAsInteger(r).shortValue());
        trans.setTotalDuration(new Duration(PKF_FS_TRANSACTION.TOTAL_DURATION.getAsInteger(r)));
        trans.setPaidDuration(new Duration(PKF_FS_TRANSACTION.PAID_DURATION.getAsInteger(r)));
        trans.setCurrency(PKFCurrency.getInstance(PKF_FS_TRANSACTION.CURRENCY.getAsString(r)));
        trans.setCapCode(PKF_FS_TRANSACTION.CAPCODE.getAsInteger(r).shortValue());
        trans.setCard_Wording(PKF_FS_TRANSACTION.CARD_WORDING.getAsString(r));
        trans.setAlphanumIdentifier(PKF_FS_TRANSACTION.ALPHANUM_IDENTIFIER.getAsString(r));
        // Batch identifier is always 0 for migrated rows.
        trans.setBatchIdentifier(0);
        obj.add(trans);
        return true;
      }
    });
    return result;
  }

  /**
   * Expects the transactions of a single device in descending id order, as loadTransaction returns
   * them; returns how many transactions ended up in sales that DBSale did not report as already
   * inserted.
   */
  public int insertTransactions(Collection<Object> colObj) throws Exception {
    Map<Integer, List<Transaction>> mapTrans = new HashMap<Integer, List<Transaction>>();
    int insertedCounter = 0;
    Device device = new F6Device();
    if (colObj.isEmpty()) return 0;
    // The device is taken from the first transaction only, so every sale built below is attached
    // to that device.
    Integer devId = ((Transaction) colObj.toArray()[0]).getUniqueDeviceId();
    device.setId(devId.toString());

    // A transaction whose group id equals its own id opens a new list keyed by its id. These are
    // collected first, since in descending order the other transactions come before them.
    for (Object obj : colObj) {
      Transaction trans = (Transaction) obj;
      if (trans.getGroupIdentifier().intValue() == trans.getIdentifier().intValue()) {
        List<Transaction> li = new ArrayList<Transaction>(1);
        li.add(trans);
        mapTrans.put(trans.getIdentifier(), li);
      }
    }
    // Any other transaction is appended to the list keyed by its group id.
    for (Object obj : colObj) {
      Transaction trans = (Transaction) obj;
      if (trans.getGroupIdentifier().intValue() != trans.getIdentifier().intValue()) {
        try {
          // If no list exists under that key, the lookup returns null. The exception is logged
          // to stderr and the transaction is dropped, so it is neither inserted nor counted.
          mapTrans.get(trans.getGroupIdentifier()).add(trans);
        } catch (Exception e) {
          System.err.println("EXCEPTION : Transaction id: " + trans.getIdentifier() + "   Device id: " + trans.getUniqueDeviceId());
        }
      }
    }

    Integer i = null;
    // i is null at this point, so sale numbering always starts at 1 for each call.
    int pndSaleId = (i == null || i == 0) ? 1 : i + 1;
    // HashMap iteration order is unspecified, so the pending sale numbers 1, 2, 3 are not tied to
    // group id order.
    for (List<Transaction> li : mapTrans.values()) {
      Sale sale = new Sale(device, li);
      sale.setPndSaleId(pndSaleId++);
      DBSale.getInstance().insert(sale, m_host);
      // A sale flagged as already inserted adds nothing, so rerunning the same month reports 0 of
      // n migrated for those groups.
      if (!sale.getAlreadyInserted()) insertedCounter += li.size();
    }
    return insertedCounter;
  }

  /**
   * Writes the message to the log file when one is set, then always prints it to standard output;
   * a write failure is printed and does not stop the run.
   */
  private void debug(String message) {
    if (m_fileWriter != null) {
      try {
        m_fileWriter.write(message + "\n");
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    System.out.println(message);
  }

  /**
   * Arguments are park id, year, month and the properties file, with an optional fifth "test";
   * fewer than four prints usage and exits with status 0.
   */
  public static void main(String[] argv) throws IOException {
    if (argv.length < 4) {
      System.out.println("use parameters: 1 = park_ID, 2 = year, 3 = month, 4 = sm.ini file");
      System.exit(0);
    }
    // These parses run outside the try block, so a non-numeric argument ends main with a
    // NumberFormatException before any log file is opened.
    Integer parkId = Integer.valueOf(argv[0]);
    Integer year = Integer.valueOf(argv[1]);
    Integer month = Integer.valueOf(argv[2]);
    FileWriter fileWriter = null;
    try {
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd-HH.mm");
      // The log file is named from the current minute, such as TB-Migration-2000.01.31-14.05.log,
      // and is opened in append mode, so runs within the same minute share a file.
      String fileName = "TB-Migration-" + dateFormat.format(new Date()) + ".log";
      fileWriter = new FileWriter(new File(fileName), true);
      PropertyReader prop = new PropertyReader(new File(argv[3]));
      TransactionMigration tm = new TransactionMigration(fileWriter, prop);

      // Test mode ignores the park, year and month arguments and works only on ids above 1000.
      if (argv.length == 5 && argv[4].equals("test")) {
        System.out.println("You are using the TEST parameter.");
        System.out.println("This will modify your database.");
        System.out.println("Use only on test database.");
        System.out.print("Continue? [yes/no] : ");
        // At most four bytes are read, and any answer not starting with "yes" exits without
        // touching the database.
        byte[] b = new byte[4];
        System.in.read(b);
        if (!(new String(b).startsWith("yes"))) System.exit(0);

        int nbElements = 10;
        int nbTrans4device = 1000;
        tm.insertPark(nbElements);
        tm.insertTransactions(nbElements, nbTrans4device);
        // insertPark gives the park the id nbElements + 1001, here 1011; test transaction dates
        // start at the epoch and span about 28 hours, which is why January 1970 is migrated.
        tm.migrate4Park(nbElements + 1001, 1970, 1);
        // Cleanup runs only when the migration returns normally; an exception skips it and leaves
        // the test rows in place.
        tm.delete();
      } else tm.migrate4Park(parkId, year, month);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // The log file is closed on both success and failure.
      if (fileWriter != null) fileWriter.close();
    }
  }

  /**
   * Counts down from nbElements + 1, so the park row is written first: with 10 elements, i = 11
   * becomes park 1011 with class 1 and parent 0, and i = 10 down to 1 become devices 1010 to 1001
   * with class 5 and parent 1011.
   */
  private void insertPark(int nbElements) throws Exception {
    QueryBuilder qbuilder = new QueryBuilder(m_host);
    for (int i = nbElements + 1; i > 0; i--) {
      // Only the highest index is the park; every other index is a device.
      boolean device = (i > nbElements) ? false : true;
      int id = i + 1000;
      String insertRequest = qbuilder.createInsert("PKF_TM_ELEMENT",
                                                   new Object[]{ParkRepository.PkfTMElement.ELEMENT_ID,
                                                                ParkRepository.PkfTMElement.ELEMENT_CODE,
                                                                ParkRepository.PkfTMElement.ELEMENT_DESC,
                                                                ParkRepository.PkfTMElement.CLASS_ID,
                                                                ParkRepository.PkfTMElement.DELETED},
                                                   new Object[]{id, "" + id, (device ? "Frib6_" : "Park_") + id, device ? 5 : 1, 0});

      m_host.getDb().doUpdate(insertRequest);
      // Links each element into tree 1, which is what getParkMembers later reads to list the
      // park's devices.
      insertRequest = qbuilder.createInsert("PKF_TM_ELEMENTS_RELATIONS",
                                            new Object[]{ParkRepository.PkfTMElementsRelations.TREE_ID,
                                                         ParkRepository.PkfTMElementsRelations.ELEMENT_ID,
                                                         ParkRepository.PkfTMElementsRelations.PARENT_ELEMENT_ID,
                                                         ParkRepository.PkfTMElementsRelations.DELETED},
                                            new Object[]{1, id, device ? (nbElements + 1001) : 0, 0});
      m_host.getDb().doUpdate(insertRequest);
    }
  }

  /**
   * Deletes every row with an id above 1000, the range used by the test data, clearing
   * transactions before the element relations and then the elements themselves; pkf_fs_trans is
   * cleared for the same devices.
   */
  private void delete() throws Exception {
    String query = "delete from pkf_fs_transaction where device_id > 1000";
    m_host.getDb().doUpdate(query);
    query = "delete from pkf_fs_trans where device_id > 1000";
    m_host.getDb().doUpdate(query);
    query = "delete from pkf_tm_elements_relations where element_id > 1000";
    m_host.getDb().doUpdate(query);
    query = "delete from pkf_tm_element where element_id > 1000";
    m_host.getDb().doUpdate(query);
  }

  /**
   * Writes each generated transaction as a raw PKF_FS_TRANSACTION row, storing durations in
   * seconds, the currency as its ISO code and empty strings in place of null card wording or
   * alphanumeric identifier.
   */
  private void insertTransactions(int nbElements, int nbTrans4device) throws Exception {
    QueryBuilder qbuilder = new QueryBuilder(m_host);
    // The group index equals the per-device count, so each device gets exactly one transaction
    // attached to another group.
    Collection<Object> colTrans = getTestTransactions(nbElements, nbTrans4device, nbTrans4device);
    for (Object obj : colTrans) {
      Transaction trans = (Transaction) obj;
      String insertRequest = qbuilder.createInsert("PKF_FS_TRANSACTION",
                                                   new Object[]{PKF_FS_TRANSACTION.TRANSACTION_ID,
                                                                PKF_FS_TRANSACTION.FIRST_TRANSACTION_ID,
                                                                PKF_FS_TRANSACTION.DEVICE_ID,
                                                                PKF_FS_TRANSACTION.TRANSACTION_DATE,
                                                                PKF_FS_TRANSACTION.AMOUNT,
                                                                PKF_FS_TRANSACTION.TYPE,
                                                                PKF_FS_TRANSACTION.USER_TYPE,
                                                                PKF_FS_TRANSACTION.PAYMENT_MEAN,
                                                                PKF_FS_TRANSACTION.TOTAL_DURATION,
                                                                PKF_FS_TRANSACTION.PAID_DURATION,
                                                                PKF_FS_TRANSACTION.CURRENCY,
                                                                PKF_FS_TRANSACTION.CAPCODE,
                                                                PKF_FS_TRANSACTION.CARD_WORDING,
                                                                PKF_FS_TRANSACTION.ALPHANUM_IDENTIFIER},
                                                   new Object[]{trans.getIdentifier(),
                                                                trans.getGroupIdentifier(),
                                                                trans.getUniqueDeviceId(),
                                                                new Timestamp(trans.getDate().getTime()),
                                                                trans.getAmount(),
                                                                trans.getType(),
                                                                trans.getUserType(),
                                                                trans.getPaymentMean(),
                                                                trans.getTotalDuration().getSeconds(),
                                                                trans.getPaidDuration().getSeconds(),
                                                                trans.getCurrency().getIsoCode(),
                                                                trans.getCapCode(),
                                                                (trans.getCard_Wording() == null) ? "" : trans.getCard_Wording(),
                                                                (trans.getAlphanumIdentifier() == null) ? "" : trans.getAlphanumIdentifier()});
      m_host.getDb().doUpdate(insertRequest);
    }
  }

  /**
   * Ids run consecutively across devices: with 1000 transactions each, device 1001 gets ids 1 to
   * 1000 and device 1002 gets ids 1001 to 2000, each dated id × 10 seconds after the epoch.
   */
  private Collection<Object> getTestTransactions(int nbDevices, int nbTransactions, int groupIndex) {
    //TRANS_TYPE -------------------------
    int[] types = {0, 60, 10, 70, 40, 50, 80};
    int id = 0;
    Collection<Object> colTrans = new ArrayList<Object>(nbDevices * nbTransactions);
    for (int de = 1; de <= nbDevices; de++)
      for (int tr = 1; tr <= nbTransactions; tr++) {
        Transaction trans = new Transaction();
        id++;
        trans.setIdentifier(id);
        // An id divisible by groupIndex joins the group of the id just before it: with groupIndex
        // 1000, id 1000 joins group 999 and id 2000 joins group 1999, so every other id heads its
        // own group and each device yields 999 sales.
        trans.setGroupIdentifier((id % groupIndex == 0) ? id - 1 : id);
        trans.setDeviceId(de + 1000);
        trans.setDate(new Date(id * 10 * 1000));
        // The amount cycles by position within the device: tr = 1 gives 100, 2 gives 200, 3 gives
        // 300 and 4 gives 0.
        trans.setAmount(100 * (tr % 4));
        trans.setType(types[id % types.length]);
        trans.setUserType(id % 5);
        trans.setPaymentMean((short) (id % 4));
        trans.setTotalDuration(new Duration(100));
        trans.setPaidDuration(new Duration(100));
        trans.setCurrency(PKFCurrency.getInstance("EUR"));
        trans.setCapCode((short) 0);
        colTrans.add(trans);
      }
    // Reversing gives descending ids, the same order loadTransaction produces.
    Collections.reverse((List<?>) colTrans);
    return colTrans;
  }
}
