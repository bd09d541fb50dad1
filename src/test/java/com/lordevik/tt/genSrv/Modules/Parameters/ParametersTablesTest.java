package com.lordevik.tt.genSrv.Modules.Parameters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlFile;

import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collections;

import javax.swing.JTextField;

import org.junit.Test;

/**
 * The Parameters module's job on its shipped rows (HsqlDB/tables/PRM.sql): the coin module of PRM_CLASSES, loaded
 * as Parameters loads it, edits device 1 (Edit copies its current values to future ones), and OK saves the value
 * typed as the device's future value (ISFUTURE 1) and marks the parameter modified; the current value stays.
 */
public class ParametersTablesTest {

    /** the first text field of the module's panel: the coin vault's warning weight */
    private static JTextField firstTextField(Container c) {
        // The search is depth-first in component order and returns null when the container holds
        // no text field.
        for (Component child : c.getComponents()) {
            // JTextField is itself a Container, so it is tested first; the other order would
            // search inside the field.
            JTextField f = child instanceof JTextField ? (JTextField) child
                : child instanceof Container ? firstTextField((Container) child) : null;
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    @Test(timeout = 30000)
    public void editedValueIsSavedAsFuture() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:parameters;sql.syntax_ora=true", "SA", "")) {
            ObservableConnection db = new ObservableConnection(c);
            new SqlFile("HsqlDB/tables/PRK.sql").execute(db);
            new SqlFile("HsqlDB/tables/PRM.sql").execute(db);
            // the settings of the module started alone (README)
            Main.g_properties = new PropertyReader("data/module.ini");
            Parameters parameters = new Parameters();
            parameters.commonInit();
            ResultSet classes = c.createStatement().executeQuery("SELECT PARAMID, CLASSNAME FROM PRM_CLASSES ORDER BY PARAMID");
            assertTrue(classes.next());
            // The first row by PARAMID is the coin module, built from its stored class name.
            ParameterModule coins = (ParameterModule) Class.forName(classes.getString(2)).newInstance();
            coins.setName(classes.getString(1));
            coins.setDb(db);
            coins.init(parameters);

            coins.deviceSelected(Collections.singletonList(1), "1");
            assertTrue(coins.editEntered());
            firstTextField(coins).setText("42");
            assertTrue(coins.editValidated());
            // save runs inside an open transaction of db, committed before the values are read
            // back.
            db.initTransaction();
            coins.save();
            db.commit();

            PreparedStatement weight = c.prepareStatement("SELECT WARNINGWEIGHT FROM COINPARAMS WHERE DEVICEID = ? AND ISFUTURE = ?");
            weight.setInt(1, 1);
            for (int future = 0; future <= 1; future++) {
                weight.setInt(2, future);
                ResultSet values = weight.executeQuery();
                assertTrue(values.next());
                // ISFUTURE 0 keeps the shipped 80 and ISFUTURE 1 holds the 42 typed.
                assertEquals(future == 1 ? 42 : 80, values.getInt(1));
            }
            PreparedStatement assign = c.prepareStatement("SELECT ISMODIFIED FROM PRM_ASSIGN WHERE DEVICEID = ? AND PARAMID = ?");
            assign.setInt(1, 1);
            // PARAMID comes from the still-open row of classes, so that ResultSet must not be
            // advanced or closed before this.
            assign.setInt(2, classes.getInt(1));
            ResultSet modified = assign.executeQuery();
            assertTrue(modified.next());
            assertEquals(1, modified.getInt(1));
        } finally {
            // It is cleared even on failure, since g_properties is static and would leak into
            // later tests.
            Main.g_properties = null;
        }
    }
}
