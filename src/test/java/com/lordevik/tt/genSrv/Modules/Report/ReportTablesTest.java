package com.lordevik.tt.genSrv.Modules.Report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlFile;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

import javax.swing.JTextField;

import org.junit.Test;

import sun.reflect.ReflectionFactory;

/**
 * A report created by CreateDialog (its group list read from RPT_GROUPLST, its Create button's insert) is written
 * into the tables of HsqlDB/tables/RPT.sql under the next id, with the group, name and description given.
 * Without a display no dialog window can be made, so the dialog is made without its window and given what its
 * constructor gives it.
 */
public class ReportTablesTest {

    @Test(timeout = 30000)
    public void createdReportIsWrittenUnderItsGroup() throws Exception {
        // Each test uses its own in-memory HSQLDB name, so tests do not share tables;
        // sql.syntax_ora=true turns on HSQLDB's Oracle syntax mode.
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:report;sql.syntax_ora=true", "SA", "")) {
            ObservableConnection db = new ObservableConnection(c);
            new SqlFile("HsqlDB/tables/RPT.sql").execute(db);
            // Group 7 is the only row of RPT_GROUPLST, so it is the only group the dialog can
            // list, and the new report must land under it.
            PreparedStatement group = c.prepareStatement("INSERT INTO RPT_GROUPLST VALUES (?, ?, ?)");
            group.setInt(1, 7);
            group.setString(2, "Daily");
            group.setString(3, "Daily reports");
            group.executeUpdate();
            Report report = new Report();
            report.setDb(db);

            // The serialization constructor runs only Object's constructor, so CreateDialog's own
            // constructor and its window never run, and every field it would set is set by hand
            // below.
            CreateDialog dlg = (CreateDialog) ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(CreateDialog.class, Object.class.getDeclaredConstructor()).newInstance();
            dlg.m_parent = report;
            dlg.m_htGrpIdVsIndex = new Hashtable();
            dlg.m_htIndexVsGrpId = new Hashtable();
            dlg.m_tfName = new JTextField();
            dlg.m_tfdetail = new JTextField();
            // queryBuilder is private, so it is set through reflection.
            Field qb = CreateDialog.class.getDeclaredField("queryBuilder");
            qb.setAccessible(true);
            qb.set(dlg, new QueryBuilder(report));
            // initHeader reads RPT_GROUPLST into the two maps, which must already exist.
            dlg.initHeader();
            dlg.m_tfName.setText("Takings");
            dlg.m_tfdetail.setText("Takings per meter");
            // RPT starts empty, so the first report created takes REPORTID 1.
            assertEquals(1, dlg.insertNewReport(""));

            ResultSet rpt = c.createStatement().executeQuery("SELECT REPORTID, REPORTGROUPLSTID, REPORTNAME, DESCRIPTION FROM RPT");
            assertTrue(rpt.next());
            assertEquals(1, rpt.getInt(1));
            assertEquals(7, rpt.getInt(2));
            assertEquals("Takings", rpt.getString(3));
            assertEquals("Takings per meter", rpt.getString(4));
        }
    }
}
