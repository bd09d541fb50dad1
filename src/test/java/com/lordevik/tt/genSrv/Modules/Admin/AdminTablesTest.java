/*
 * Two checks on the Admin module. The first loads the ADM and ADM_USERGROUPSEX scripts into an
 * in-memory HSQLDB database, inserts one group, one user and the row that links them, then walks
 * the tree GroupSelector builds. The second translates a language combo with TabGeneral's bundle
 * and checks that the selection survives.
 */
package com.lordevik.tt.genSrv.Modules.Admin;

import static com.lordevik.tt.genSrv.ServiceManager.TestServers.insert;
import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.GroupSelector.GroupSelector;
import com.lordevik.tt.genSrv.Components.GroupSelector.Member;
import com.lordevik.tt.genSrv.Components.Login.TabGeneral;
import com.lordevik.tt.genSrv.Components.Utilities.JPackage;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlFile;

import java.sql.Connection;
import java.sql.DriverManager;

import javax.swing.JComboBox;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/**
 * Admin's user group tree (HsqlDB/tables/ADM_USERGROUPSEX.sql) lists the users and the groups with their
 * members; the language list of a new user (TabGeneral) keeps its only language selected once translated.
 */
public class AdminTablesTest {

    /**
     * The timeout fails the test after 30 seconds instead of letting a stuck script or query hang.
     * The script paths are relative, so the test runs from the repository root.
     */
    @Test(timeout = 30000)
    public void groupTreeShowsUsersAndGroupMembers() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:admin;sql.syntax_ora=true", "SA", "")) {
            new SqlFile("HsqlDB/tables/ADM.sql").execute(new ObservableConnection(c));
            new SqlFile("HsqlDB/tables/ADM_USERGROUPSEX.sql").execute(new ObservableConnection(c));
            // Group 1, user alice with id 1, then the ADM_USERGROUP row (1, 1) that puts the user
            // in the group; without that row the group node would have no member child.
            insert(c, "INSERT INTO ADM_USERGROUPLST VALUES (?, ?, ?)", 1, "Operators", "Meter operators");
            insert(c, "INSERT INTO ADM_USERTABLE (USERID, USERNAME, INTERNATIONALID) VALUES (?, ?, ?)", 1, "alice", 1);
            insert(c, "INSERT INTO ADM_USERGROUP VALUES (?, ?)", 1, 1);

            DefaultMutableTreeNode root =
                (DefaultMutableTreeNode) new GroupSelector(c, "ADM_USERGROUPSEX").getJTree().getModel().getRoot();
            // The root's first child holds the users and its second holds the groups. A user node
            // carries the user object "U", and the group's member node must carry it too.
            DefaultMutableTreeNode users = (DefaultMutableTreeNode) root.getChildAt(0);
            DefaultMutableTreeNode groups = (DefaultMutableTreeNode) root.getChildAt(1);
            DefaultMutableTreeNode group = (DefaultMutableTreeNode) groups.getChildAt(0);
            assertEquals("U", ((Member) users.getUserObject()).getUserObject());
            assertEquals("alice", ((Member) ((DefaultMutableTreeNode) users.getChildAt(0)).getUserObject()).getName());
            assertEquals("Operators", ((Member) group.getUserObject()).getName());
            Member member = (Member) ((DefaultMutableTreeNode) group.getChildAt(0)).getUserObject();
            assertEquals("alice", member.getName());
            assertEquals("U", member.getUserObject());
        }
    }

    @Test
    public void onlyLanguageStaysSelectedWhenTranslated() {
        // The only item is a message key; translate replaces it with its text from TabGeneral's
        // bundle, and index 0 must still be selected afterwards.
        JComboBox cmb = new JComboBox();
        cmb.addItem("lblen_GB");
        new TranslatableBundle(new JPackage(TabGeneral.class)).translate(cmb);
        assertEquals(0, cmb.getSelectedIndex());
        assertEquals("English (United Kingdom)", cmb.getSelectedItem());
    }
}
