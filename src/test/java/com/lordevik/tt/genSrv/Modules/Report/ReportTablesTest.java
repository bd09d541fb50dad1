package com.lordevik.tt.genSrv.Modules.Report;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.GroupSelector.GroupSelector;
import com.lordevik.tt.genSrv.Components.GroupSelector.Member;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlFile;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/**
 * A report group and a report inserted as CreateGroupDialog and CreateDialog insert them (RPT: id, group,
 * name, description) into the tables of HsqlDB/tables/RPT.sql show in the report tree of RPT_GROUPSEX.
 */
public class ReportTablesTest {

    @Test(timeout = 30000)
    public void createdReportShowsUnderItsGroup() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:report;sql.syntax_ora=true", "SA", "")) {
            Statement s = c.createStatement();
            new SqlFile("HsqlDB/tables/RPT.sql").execute(new ObservableConnection(c));
            new SqlFile("HsqlDB/tables/RPT_GROUPSEX.sql").execute(new ObservableConnection(c));
            QueryBuilder qb = new QueryBuilder(null);
            s.executeUpdate(qb.createInsert("RPT_GROUPLST", null, new Object[] {1, "Daily", "Daily reports"}));
            s.executeUpdate(qb.createInsert("RPT", null, new Object[] {1, 1, "Takings", "Takings per meter"}));

            DefaultMutableTreeNode root =
                (DefaultMutableTreeNode) new GroupSelector(c, "RPT_GROUPSEX").getJTree().getModel().getRoot();
            DefaultMutableTreeNode group = (DefaultMutableTreeNode) root.getChildAt(0);
            DefaultMutableTreeNode report = (DefaultMutableTreeNode) group.getChildAt(0);
            assertEquals("root", ((Member) root.getUserObject()).getUserObject());
            assertEquals("Daily", ((Member) group.getUserObject()).getName());
            assertEquals("G", ((Member) group.getUserObject()).getUserObject());
            assertEquals("Takings", ((Member) report.getUserObject()).getName());
            assertEquals("R", ((Member) report.getUserObject()).getUserObject());
        }
    }
}
