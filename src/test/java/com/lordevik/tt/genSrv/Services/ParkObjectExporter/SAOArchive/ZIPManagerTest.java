/*
 * Checks that merging a folder's daily zip files into the monthly archive can run twice in one
 * month: the second run must add the new day to the archive made by the first instead of replacing
 * it. Each daily file holds only its own name, and the archive's entry names are read back in
 * order.
 */
package com.lordevik.tt.genSrv.Services.ParkObjectExporter.SAOArchive;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZIPManagerTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writing the file's own name as its content gives each daily file a distinct, non-empty body.
     */
    private void write(File file) throws Exception
    {
        try (FileOutputStream out = new FileOutputStream(file))
        {
            out.write(file.getName().getBytes("US-ASCII"));
        }
    }

    @Test
    public void secondMonthlyMergeKeepsTheDailyZipsMergedBefore() throws Exception
    {
        File dir = folder.getRoot();
        // Calendar.FEBRUARY is 1, so the archive for this month is named 2022-2.zip, with no
        // leading zero on the month.
        Calendar february = new GregorianCalendar(2022, Calendar.FEBRUARY, 28);
        ZIPManager zipManager = new ZIPManager(null);

        write(new File(dir, "2022-2-15.zip"));
        // The first merge puts 2022-2-15.zip into the monthly archive; the second, run after
        // 2022-2-20.zip appears, must keep it there.
        zipManager.deflateZipDirectory(dir, february);
        write(new File(dir, "2022-2-20.zip"));
        zipManager.deflateZipDirectory(dir, february);

        List<String> entries = new ArrayList<String>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(new File(dir, "2022-2.zip"))))
        {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry())
            {
                entries.add(entry.getName());
            }
        }
        List<String> expected = new ArrayList<String>();
        expected.add("2022-2-15.zip");
        expected.add("2022-2-20.zip");
        assertEquals(expected, entries);
    }
}
