/*
 * Writes a sub ini listing three PER_COLLECT partitions with their ceiling dates and one table
 * with its constraint and index. A main purge ini points at the sub ini and gives depth 1 to every
 * partition family. The DBAccessor is built and completed first, then handed to the
 * PartitionSelector obtained by a static getter, which reads the same reader.
 * PerCollectManager.doPurge runs last, and the test reads the SQL scripts it writes under
 * sql/storage-purge/collect.
 */
package com.lordevik.tt.genSrv.tools.databasePurge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The purge scripts of PER_COLLECT truncate, on the parent and sub tables, the expired partitions
 * beyond the purge depth.
 */
public class PerCollectPurgeTest {

    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    @Test
    public void purgeTruncatesExpiredPartitionsBeyondDepth() throws Exception {
        File root = m_tmp.getRoot();
        // Two partitions have ceilings long past, and the third lies far in the future.
        File sub = write("sub.ini",
            "partition.perCollect.1=PER_COLLECT_2010_01\n"
            + "partition.perCollect.1.ceil=2010-01-31 11:59:59\n"
            + "partition.perCollect.2=PER_COLLECT_2010_02\n"
            + "partition.perCollect.2.ceil=2010-02-28 12:00:00\n"
            + "partition.perCollect.3=PER_COLLECT_2999_01\n"
            + "partition.perCollect.3.ceil=2999-01-31 11:59:59\n"
            + "table.1=PKF_FS_PER_COLLECT\n"
            + "table.1.constraint.1=FK_PER_COLLECT\n"
            + "table.1.index.1=IDX_PER_COLLECT\n");
        StringBuilder ini = new StringBuilder();
        // Backslashes become slashes so that a reader treating the backslash as an escape, as
        // Properties does, keeps the path intact.
        ini.append("application.location=").append(root.getAbsolutePath().replace('\\', '/')).append('\n');
        ini.append("sub_ini_file=").append(sub.getAbsolutePath().replace('\\', '/')).append('\n');
        ini.append("storage.referencialFile=dumps.txt\nstorageZip.todo=false\npurge.todo=true\n");
        ini.append("zip.timeoutForStorage=1\n");
        for (String who : new String[] {"purge", "restoration"}) {
            ini.append(who).append(".userName=pkf\n").append(who).append(".userPassword=pwd\n");
            ini.append(who).append(".instance=mcs\n");
        }
        // With depth 1 the newest expired partition is kept and older expired ones are purged.
        // Partitions 1 and 2 have expired, so only partition 1 is truncated below.
        for (String table : new String[] {"trans", "asEvent", "ssEvent", "collect", "collect_c", "perCollect", "perCollect_c"}) {
            ini.append("partition.").append(table).append(".depth=1\n");
        }
        // The sub table's partitions are named from its label followed by the parent partition's
        // suffix, as the script checked below shows.
        ini.append("partition.perCollect.subTables.1=PKF_FS_PER_COL_COINS\n");
        ini.append("partition.perCollect.subTables.1.label=PER_COL_COINS\n");
        ini.append("partition.perCollect.subTables.1.initialPartition=PER_COL_COINS_INIT\n");
        PropertyReader reader = new PropertyReader(write("purge.ini", ini.toString()).getAbsolutePath());

        DBAccessor dbAccessor = new DBAccessor(reader);
        DebugManager.getManager().setDebugDir(dbAccessor.getCmdDirectory());
        dbAccessor.completeInit("storage");
        PartitionSelector selector = PartitionSelector.getSelector();
        selector.setDBAccessor(dbAccessor);
        selector.fillProperties(reader);
        // ceils and storage dates are on the 24-hour clock: 12:00:00 is noon, 21:32 stays 21:32
        assertEquals(new GregorianCalendar(2010, Calendar.FEBRUARY, 28, 12, 0).getTime(),
            selector.getPerCollectsPartitionMaxValues().get(1));
        assertEquals("2026-12-12 21:32:44",
            selector.getDateFormat().format(new GregorianCalendar(2026, Calendar.DECEMBER, 12, 21, 32, 44).getTime()));

        // The checks below read only the script files that doPurge writes.
        new PerCollectManager(reader, dbAccessor).doPurge();

        File scripts = new File(root, "sql/storage-purge/collect");
        // Script names shorten PER_COLLECT to PCOLLECT and PER_COL_COINS to PCOL_COINS.
        String parent = read(new File(scripts, "del_PCOLLECT_2010_01.sql"));
        assertTrue(parent, parent.contains("ALTER TABLE PKF_FS_PER_COLLECT TRUNCATE PARTITION PER_COLLECT_2010_01;"));
        String subTable = read(new File(scripts, "del_PCOL_COINS_2010_01.sql"));
        // The script text is passed as the assertion message, so a failure prints it.
        assertTrue(subTable, subTable.contains("ALTER TABLE PKF_FS_PER_COL_COINS TRUNCATE PARTITION PER_COL_COINS_2010_01;"));
        // within the depth, and not yet expired: kept
        assertFalse(new File(scripts, "del_PCOLLECT_2010_02.sql").exists());
        // The far-future partition has not expired, so no script is written for it.
        assertFalse(new File(scripts, "del_PCOLLECT_2999_01.sql").exists());
        // After the truncation, the scripts re-enable the table's constraint and rebuild its
        // index, both named in the sub ini.
        String rebuild = read(new File(scripts, "rebuild_perCol_indexes.sql"));
        assertTrue(rebuild, rebuild.contains("ALTER TABLE PKF_FS_PER_COLLECT ENABLE CONSTRAINT  FK_PER_COLLECT;"));
        assertTrue(rebuild, rebuild.contains("Alter index IDX_PER_COLLECT rebuild unrecoverable;"));
    }

    private File write(String name, String content) throws IOException {
        File f = new File(m_tmp.getRoot(), name);
        // FileWriter uses the platform charset, and the contents written here are plain ASCII.
        FileWriter w = new FileWriter(f);
        w.write(content);
        w.close();
        return f;
    }

    private static String read(File f) throws IOException {
        // ISO-8859-1 maps each byte to one char, so decoding never fails, whatever charset wrote
        // the file.
        return new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
    }
}
