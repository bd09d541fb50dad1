package com.lordevik.tt.genSrv.Modules.Translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.Utilities.JTextFieldEx;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlFile;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import javax.swing.JCheckBox;

import org.junit.Test;

import sun.reflect.ReflectionFactory;

/**
 * A language created by DialogLanguage (its font list read from TRA_FONT, its Create button's createLanguage) is
 * written into TRA_LANG of HsqlDB/tables/TRA.sql under the next id with the font listed first; a second language of
 * the same name is refused by the insert failing, and only the first row stays. Without a display no dialog window
 * can be made, so the dialog is made without its window and given what its constructor gives it; the warning box
 * it opens on the refusal fails headless, which createLanguage catches and answers with false.
 */
public class TranslationTablesTest {

    @Test(timeout = 30000)
    public void languageGetsTheShippedFontAndItsNameOnlyOnce() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:translation;sql.syntax_ora=true", "SA", "")) {
            ObservableConnection db = new ObservableConnection(c);
            new SqlFile("HsqlDB/tables/TRA.sql").execute(db);
            Translation translation = new Translation();
            translation.setDb(db);

            // The serialization constructor runs only Object's constructor, so DialogLanguage
            // builds no window. The private fields its constructor would fill are set below
            // through set.
            DialogLanguage dlg = (DialogLanguage) ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(DialogLanguage.class, Object.class.getDeclaredConstructor()).newInstance();
            set(dlg, "m_parent", translation);
            set(dlg, "m_qb", new QueryBuilder(translation));
            // Kept in a local so the name can be typed after the dialog holds the field.
            JTextFieldEx name = new JTextFieldEx(20);
            set(dlg, "m_nameField", name);
            set(dlg, "m_chkBox", new JCheckBox());
            // initFontList is private. It must run before createLanguage so the fonts of TRA_FONT
            // are listed and the first one can be taken.
            Method fonts = DialogLanguage.class.getDeclaredMethod("initFontList");
            fonts.setAccessible(true);
            fonts.invoke(dlg);
            name.setText("English");
            assertTrue(dlg.createLanguage());
            // The same name again makes the insert fail. The warning box then fails headless,
            // createLanguage catches that, and it returns false.
            assertFalse(dlg.createLanguage());

            ResultSet lang = c.createStatement().executeQuery("SELECT LANGID, LANGNAME, FONTID FROM TRA_LANG");
            assertTrue(lang.next());
            assertEquals(1, lang.getInt(1));
            assertEquals("English", lang.getString(2));
            // FONTID 1 is the font listed first.
            assertEquals(1, lang.getInt(3));
            // The refused second language left no row behind.
            assertFalse(lang.next());
        }
    }

    /**
     * Sets a private field by name; renaming the field makes this throw NoSuchFieldException.
     */
    private static void set(DialogLanguage dlg, String name, Object value) throws Exception {
        Field f = DialogLanguage.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(dlg, value);
    }
}
