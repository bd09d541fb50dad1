package com.lordevik.tt.genSrv.Modules.Translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlFile;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Test;

/**
 * A language is created in HsqlDB/tables/TRA.sql as DialogLanguage creates it: its font is the first one its font
 * list reads from TRA_FONT, and its TRA_LANG row goes in by the insert it builds on TranslationRepository's fields
 * and runs on the module's connection. A second language of the same name is refused by that insert, the SQL
 * error on which DialogLanguage says "A language of this name already exists." (its message box needs a display,
 * so the dialog itself is not opened here).
 */
public class TranslationTablesTest {

    @Test(timeout = 30000)
    public void languageGetsTheShippedFontAndItsNameOnlyOnce() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:translation;sql.syntax_ora=true", "SA", "")) {
            ObservableConnection db = new ObservableConnection(c);
            new SqlFile("HsqlDB/tables/TRA.sql").execute(db);
            QueryBuilder qb = new QueryBuilder(null);
            ResultSet fonts = c.createStatement().executeQuery(qb.createEquals("*", "TRA_FONT", null, null, false,
                TranslationRepository.TRA_FONT.FONTNAME));
            assertTrue(fonts.next());
            Integer fontId = TranslationRepository.TRA_FONT.FONTID.getAsInteger(fonts);
            Object[] fields = {TranslationRepository.TRA_LANG.LANGID, TranslationRepository.TRA_LANG.LANGNAME,
                TranslationRepository.TRA_LANG.FONTID};

            db.doUpdate(qb.createInsert("TRA_LANG", fields, new Object[] {1, "English", fontId}));
            try {
                db.doUpdate(qb.createInsert("TRA_LANG", fields, new Object[] {2, "English", fontId}));
                fail("a second language named English was accepted");
            } catch (SQLException expected) {
                // the name is taken
            }

            PreparedStatement ps = c.prepareStatement("SELECT LANGID, FONTID FROM TRA_LANG WHERE LANGNAME = ?");
            ps.setString(1, "English");
            ResultSet lang = ps.executeQuery();
            assertTrue(lang.next());
            assertEquals(1, lang.getInt(1));
            assertEquals(fontId.intValue(), lang.getInt(2));
            assertFalse(lang.next());
        }
    }
}
