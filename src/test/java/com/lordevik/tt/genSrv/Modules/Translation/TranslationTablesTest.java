package com.lordevik.tt.genSrv.Modules.Translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlFile;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

/**
 * The fonts of HsqlDB/tables/TRA.sql give the language that DialogLanguage creates its font: the first one
 * its font list reads, whose id the TRA_LANG insert takes.
 */
public class TranslationTablesTest {

    @Test(timeout = 30000)
    public void newLanguageGetsTheShippedFont() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:translation;sql.syntax_ora=true", "SA", "")) {
            Statement s = c.createStatement();
            new SqlFile("HsqlDB/tables/TRA.sql").execute(new ObservableConnection(c));
            QueryBuilder qb = new QueryBuilder(null);
            ResultSet fonts = s.executeQuery(qb.createEquals("*", "TRA_FONT", null, null, false,
                TranslationRepository.TRA_FONT.FONTNAME));
            assertTrue(fonts.next());
            Integer fontId = TranslationRepository.TRA_FONT.FONTID.getAsInteger(fonts);

            s.executeUpdate(qb.createInsert("TRA_LANG", new Object[] {TranslationRepository.TRA_LANG.LANGID,
                TranslationRepository.TRA_LANG.LANGNAME, TranslationRepository.TRA_LANG.FONTID},
                new Object[] {1, "French", fontId}));
            ResultSet lang = s.executeQuery("SELECT FONTID FROM TRA_LANG WHERE LANGNAME = 'French'");
            assertTrue(lang.next());
            assertEquals(fontId.intValue(), lang.getInt(1));
        }
    }
}
