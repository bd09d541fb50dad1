/*
 * Runs a numbered series of SQL queries taken from a property file and writes each result as
 * key=value lines to an output file. main takes the ini path and the output path from its
 * arguments (defaulting to data/data.ini and out.txt). init must run before doQueries, because
 * writeQueryResult uses the connection it opens. doQueries reads template.1, template.2 and so on,
 * and writeQueryResult prints each row's columns and then checks the row count against the
 * cardinality.
 */
package com.lordevik.tt.genSrv.tools.ReportGenerator;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class ReportGenerator {
  /**
   * The names follow CARD_<min>_<max> because doQueries looks them up by reflection from the
   * "card" property, so renaming one breaks the ini values that use it.
   */
  public static final int CARD_0_N = 0;
  public static final int CARD_1_N = 1;
  public static final int CARD_1 = 2;
  public static final int CARD_0_1 = 3;

  public static final String IDINI_TEMPLATE = "template";
  public static final String IDINI_CARDINALITY = "card";
  public static final String IDINI_NAME = "name";
  public static final String IDINI_QUERY = "query";

  
  private ObservableConnection m_db = null;

  public void writeQueryResult(final PrintWriter writer, String query, final String key, final int cardinality) throws Exception {
    int nb = m_db.executeQuery(query, null, new ResultIterator() {
      public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
        String line = key;
        // Single-row cardinalities write key.COLUMN=value; the others insert the row index, so key
        // "park", row 2, column NAME gives "park.2.NAME=...".
        if (cardinality == CARD_1 || cardinality == CARD_0_1) {
          if (iIndex > 1) throw new IllegalStateException("two many lines in query");
        } else line += "."+iIndex;
        ResultSetMetaData meta = result.getMetaData();
        for (int column = 1; column <= meta.getColumnCount(); column++) {
          writer.println(line+"."+meta.getColumnName(column)+"="+result.getObject(column));
        }
        return true;
      }
    });
    // nb is the row count from executeQuery. CARD_1_N passes -1 as max, which checkCard reads as
    // no upper bound; CARD_0_N is not checked.
    switch (cardinality) {
    case CARD_1_N:
      checkCard(nb,1,-1);
      break;
    case CARD_1:
      checkCard(nb,1,1);
      break;
    case CARD_0_1:
      checkCard(nb,0,1);
      break;
    case CARD_0_N: break;
    }
  }
  private void checkCard(int val,int min,int max) {
    if (val < min) throw new IllegalStateException("not enough lines in query");
    if (max >= 0 && val > max) throw new IllegalStateException("too many lines in query");
  }
  

  public void doQueries(final PropertyReader prroot,final PrintWriter writer) throws Exception {
    // There is no upper bound: the loop stops at the first index without a query, so if template.3
    // is missing, template.4 never runs.
    for (int i=1; ;i++) {
      PropertyReader pr = new PropertyReader(prroot,IDINI_TEMPLATE+"."+i);
      final String query = pr.getAsString(IDINI_QUERY,null);
      if (query == null) return;
      String card = pr.getAsString(IDINI_CARDINALITY,"0_N");
      // An unknown card value makes getField throw, which aborts the remaining queries.
      final int cardinality = getClass().getField("CARD_"+card).getInt(null);
      final String name = pr.getAsString(IDINI_NAME);
      System.out.println("do query:"+name+" = "+query);
      writeQueryResult(writer,query,name,cardinality);
      // A blank line separates each query's block in the output.
      writer.println();
    }
  }
  public void init(PropertyReader pr) throws Exception {
    m_db = new ObservableConnection(pr,false);
  }
  
  public static void main(String[] arg) {
    PrintWriter pw = null;
    String reader = "data/data.ini";
    String out = "out.txt";
    if (arg.length > 0) reader = arg[0];
    if (arg.length > 1) out = arg[1];

    try {
      ReportGenerator rg = new ReportGenerator();
      PropertyReader pr = new PropertyReader(reader);
      pw = new PrintWriter(new FileOutputStream(out));
      rg.init(pr);
      rg.doQueries(pr,pw);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Exceptions from close are ignored so that they do not hide the earlier outcome.
      if (pw != null) { try { pw.close(); } catch (Exception e) { } }
    }
  }
}
