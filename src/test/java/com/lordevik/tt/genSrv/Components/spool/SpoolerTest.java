package com.lordevik.tt.genSrv.Components.spool;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.Utilities.JunitHostContext;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Spools two keyed entries, damages the first one's file, unspools (the damaged one is moved aside),
 * renumbers and unspools the key.
 */
public class SpoolerTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void anUnreadableKeyedEntryDroppedByUnspoolLeavesTheKeyUsable() throws Exception {
        SpoolerConfig config = new SpoolerConfig();
        config.setDirectory(dir.getRoot());
        Spooler spooler = new Spooler(new JunitHostContext(), config);
        spooler.spool("a", "k");
        spooler.spool("b", "k");
        // Overwrites the file of the first entry spooled under key k with bytes that cannot be
        // read back as an entry.
        try (FileOutputStream out = new FileOutputStream(new File(dir.getRoot(), "1.kyd"))) {
            out.write("damaged".getBytes("US-ASCII"));
        }
        final List<Object> items = new ArrayList<Object>();
        SpoolProcessor collect = new SpoolProcessor() {
            public boolean process(SpoolEntry entry) {
                // List.add returns true, so every entry reports success to the spooler.
                return items.add(entry.getItem());
            }
        };
        spooler.unspool(collect);               // moves the damaged "a" aside and stops there
        spooler.renumber();
        spooler.unspool("k", collect);
        // Only b comes back: the damaged a is never delivered, and the key still gives its later
        // entry.
        assertEquals(Collections.singletonList("b"), items);
        spooler.end();
    }
}
