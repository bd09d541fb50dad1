/*
 * Loads TRA.sql into an in-memory HSQLDB and gives a Translation two stub modules through its
 * private m_vTranslation field. The test then calls the private deleteLanguage by reflection. The
 * first module deletes every TRA_FONT row on the shared connection and the second throws, so a
 * TRA_FONT row found afterwards means the first delete was undone. Module answers the other
 * ITranslation calls with neutral values, so each stub only overrides deleteLanguage.
 */
package com.lordevik.tt.genSrv.Modules.Translation;

import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlFile;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Vector;

import org.junit.Test;

/**
 * Deleting a language is all or nothing: when one translation module fails to delete its part, what the modules
 * before it deleted is rolled back (tables of HsqlDB/tables/TRA.sql).
 */
public class TranslationTest {

    @Test(timeout = 30000)
    public void languageDeleteFailingInOneModuleDeletesNothing() throws Exception {
        // The in-memory database is named on its own, so it is not shared with the in-memory
        // databases of other tests in the same JVM.
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:translationDelete;sql.syntax_ora=true", "SA", "")) {
            final ObservableConnection db = new ObservableConnection(c);
            new SqlFile("HsqlDB/tables/TRA.sql").execute(db);
            Translation translation = new Translation();
            translation.setDb(db);

            Vector<ITranslation> modules = new Vector<ITranslation>();
            modules.add(new Module() {
                public void deleteLanguage(Integer index) throws Exception {
                    // The delete runs through db, the connection translation was given, so undoing
                    // work on that connection also undoes this delete.
                    db.doUpdate("DELETE FROM TRA_FONT");
                }
            });
            modules.add(new Module() {
                public void deleteLanguage(Integer index) throws Exception {
                    // Vector order makes this failure come after the first module's delete has
                    // already run.
                    throw new Exception("module cannot delete");
                }
            });
            set(translation, "m_vTranslation", modules);
            set(translation, "m_langId", Integer.valueOf(1));

            Method delete = Translation.class.getDeclaredMethod("deleteLanguage");
            delete.setAccessible(true);
            // If deleteLanguage let the module's exception escape, invoke would rethrow it wrapped
            // and fail the test, so the method must handle the failure itself.
            delete.invoke(translation);

            assertTrue("the first module's delete was kept",
                c.createStatement().executeQuery("SELECT FONTID FROM TRA_FONT").next());
        }
    }

    private abstract static class Module implements ITranslation {
        public boolean applyChanges() { return true; }
        public void setLangId(Integer iLangId) { }
        public void cancelChanges() { }
        public boolean isModified() { return false; }
        public void endModif(boolean isModified) { }
        public void createAs(Integer iSelectedLanguage, Integer iLangID, String sLangName) { }
        public boolean canDeleteLanguage(Integer index) { return true; }
    }

    /**
     * Writes a private Translation field by reflection, since the test sets state that has no
     * public setter.
     */
    private static void set(Translation translation, String name, Object value) throws Exception {
        Field f = Translation.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(translation, value);
    }
}
