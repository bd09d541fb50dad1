package com.lordevik.tt.genSrv.Modules.Parameters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.GroupSelector.GroupSelector;
import com.lordevik.tt.genSrv.Components.GroupSelector.Member;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlFile;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/**
 * The Parameters module's shipped rows (HsqlDB/tables/PRM.sql, DEVICEGROUPSEX.sql): its selector lists the
 * device, and each parameter module of PRM_CLASSES is a ParameterModule assigned to it, editable, with its
 * current values in the module's table.
 */
public class ParametersTablesTest {

    @Test(timeout = 30000)
    public void shippedDeviceHasEveryParameterModule() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:parameters;sql.syntax_ora=true", "SA", "")) {
            Statement s = c.createStatement();
            new SqlFile("HsqlDB/tables/PRK.sql").execute(new ObservableConnection(c));
            new SqlFile("HsqlDB/tables/PRM.sql").execute(new ObservableConnection(c));
            new SqlFile("HsqlDB/tables/DEVICEGROUPSEX.sql").execute(new ObservableConnection(c));

            DefaultMutableTreeNode root =
                (DefaultMutableTreeNode) new GroupSelector(c, "DEVICEGROUPSEX").getJTree().getModel().getRoot();
            Member device = (Member) ((DefaultMutableTreeNode) root.getChildAt(0)).getUserObject();
            assertEquals("1", device.getName());
            assertEquals("T", device.getUserObject());

            ResultSet classes = s.executeQuery("SELECT PARAMID, CLASSNAME FROM PRM_CLASSES");
            int n = 0;
            while (classes.next()) {
                n++;
                Class<?> cls = Class.forName(classes.getString(2));
                assertTrue(cls.getName(), ParameterModule.class.isAssignableFrom(cls));
                try (Statement s2 = c.createStatement()) {
                    ResultSet assign = s2.executeQuery("SELECT ISEDITABLE FROM PRM_ASSIGN WHERE DEVICEID = 1 AND PARAMID = "
                        + classes.getInt(1));
                    assertTrue(cls.getName(), assign.next());
                    assertEquals(1, assign.getInt(1));
                }
            }
            assertEquals(2, n);
            for (String table : new String[] {"COINPARAMS", "NOTEPARAMS"}) {
                ResultSet current = s.executeQuery("SELECT * FROM " + table + " WHERE DEVICEID = 1 AND ISFUTURE = 0");
                assertTrue(table, current.next());
            }
        }
    }
}
