/*
 * Places an events definition file with a signature file beside it, then runs the updater's import
 * through a display that returns that file and records each message it is asked to show. The test
 * checks that only the success text was shown and that both files were copied into the data folder
 * under new names.
 */
package com.lordevik.tt.genSrv.tools.unknownEventsUpdater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Imports an events definition file with its signature through a display that picks the file and
 * records what it is told, the texts coming from the updater's message file.
 */
public class EventsUpdaterImportTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test(timeout = 30000)
    public void copiesTheChosenEventsListAndItsSignatureToTheDataFolder() throws Exception {
        final File data = dir.newFolder("data");
        final File events = new File(dir.newFolder("in"), "alarmDef.ini");
        // Two lines of an events definition, which the copy is compared against.
        List<String> lines = Arrays.asList("alarm.1=12234", "alarm.1.category=40");
        Files.write(events.toPath(), lines, Charset.defaultCharset());
        // The signature sits beside the events file, with the same base name and a .sig extension.
        Files.write(new File(events.getParentFile(), "alarmDef.sig").toPath(), Arrays.asList("SIG"), Charset.defaultCharset());
        // Declared final so the anonymous display can add to it.
        final List<String> shown = new ArrayList<String>();

        new EventsUpdater(new EventsUpdater.IDisplayManager() {
            private TranslatableBundle m_bundle;
            // The success message is read from the bundle this setter stores.
            public void setBundle(TranslatableBundle bundle) { m_bundle = bundle; }
            public void displayWriteError(File outputFile) { shown.add("write"); }
            public void displayReadError(File sourceFile) { shown.add("read"); }
            public void displayIOError() { shown.add("io"); }
            public void displayEventsFileCorrupted() { shown.add("corrupted"); }
            public void displaySuccessFullMessage() { shown.add(m_bundle.getMessage("eventsUpdater.messageUpdateSuccesful")); }
            public void displayDefinitionFileAlreadyExists() { shown.add("exists"); }
            // The chooser is answered with the prepared events file.
            public File getDefinitionsFile() { return events; }
        }, data).startImportChooser();

        // Each error callback would add its own tag, so a list holding only the success text shows
        // that no error was reported.
        assertEquals(Arrays.asList("The events list has been updated."), shown);
        // The events file is copied line for line to newEventsList.ini.
        assertEquals(lines, Files.readAllLines(new File(data, "newEventsList.ini").toPath()));
        // The signature is copied as newEventsList.sig.
        assertTrue(new File(data, "newEventsList.sig").isFile());
    }
}
