/*
 * Checks the SQL that Root builds for its PARK collection. The test creates the tree tables from
 * two scripts on its own in-memory connection and inserts a chain of four elements with their
 * parent links. It then runs the collection's query on that same connection and expects exactly
 * one row, element 5.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlFile;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

/**
 * The root's collection of the park tree (HsqlDB/tables/PKF_TM.sql, PKF_TM_PARK.sql) selects every device of the
 * tree: here one F6 device under park, zone and circuit.
 */
public class RootTest {

    @Test(timeout = 30000)
    public void rootCollectionSelectsTheDevicesOfTheTree() throws Exception {
        // Its own in-memory data base name keeps these rows apart from the data of the other
        // tests.
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:roottest;sql.syntax_ora=true", "SA", "")) {
            ObservableConnection db = new ObservableConnection(c);
            new SqlFile("HsqlDB/tables/PKF_TM.sql").execute(db);
            new SqlFile("HsqlDB/tables/PKF_TM_PARK.sql").execute(db);
            // The columns are filled by position, so the placeholders follow the column order of
            // the table created by PKF_TM.sql.
            PreparedStatement element = c.prepareStatement("INSERT INTO PKF_TM_ELEMENT VALUES (?, ?, ?, ?, 0)");
            PreparedStatement relation = c.prepareStatement("INSERT INTO PKF_TM_ELEMENTS_RELATIONS VALUES (1, ?, ?, 0)");
            // park 2 under the root 1, zone 3, circuit 4, F6 device 5 (classes of PKF_TM_PARK.sql)
            int[][] elements = { { 2, 1, 1 }, { 3, 2, 2 }, { 4, 3, 3 }, { 5, 5, 4 } };
            // Each triple is an id, a class and a parent; for example {5, 5, 4} inserts element 5
            // of class 5 and links it under element 4.
            for (int[] e : elements) {
                element.setInt(1, e[0]);
                // The id in text form and "e" plus the id fill the two text columns, for example
                // "5" and "e5".
                element.setString(2, String.valueOf(e[0]));
                element.setString(3, "e" + e[0]);
                element.setInt(4, e[1]);
                element.executeUpdate();
                relation.setInt(1, e[0]);
                relation.setInt(2, e[2]);
                relation.executeUpdate();
            }
            // Only the id is set; "1" is the root at the top of the inserted chain.
            Root root = new Root();
            root.setId("1");

            // The collection only hands back SQL text, so the test runs it itself on the same
            // connection.
            ResultSet rs = c.createStatement().executeQuery(root.getDbCollection("PARK").getQuery());
            assertTrue(rs.next());
            // Only element 5 comes back: the park, zone and circuit above it are not in the
            // result, and no second row follows.
            assertEquals(5, rs.getInt(1));
            assertFalse(rs.next());
        }
    }
}
