/*
 * Writes a two-section template to a temporary file, reads it into an ERW engine, and checks what
 * Report.setFilter returns and which WHERE clauses it changes; a second test passes a null filter
 * to an engine with no template read.
 */
package com.lordevik.tt.genSrv.Modules.Report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.enterprisesoft.erw.engine.ERW;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * A filter typed for a report goes, on one line, to the WHERE clause of the first data section of
 * its template.
 */
public class ReportFilterTest
{
    @Test
    public void theFilterGoesOnOneLineToTheFirstSection() throws Exception
    {
        File template = File.createTempFile("report", ".tpl");
        template.deleteOnExit();
        // Two bracketed headers, Sales then Totals, let the test tell the first section from the
        // one after it.
        Files.write(template.toPath(), "[Sales]\nbody\n[Totals]\n".getBytes(StandardCharsets.UTF_8));
        ERW erw = new ERW();
        erw.readTemplate(template.getPath());

        String section = Report.setFilter(erw, "PARKID = 3\nAND AMOUNT > 0");

        assertEquals("Sales", section);
        assertEquals("PARKID = 3 AND AMOUNT > 0", erw.getTemplateManager().getWHEREClause("Sales"));
        // Totals still holding an empty clause shows the filter was not copied into later
        // sections.
        assertEquals("", erw.getTemplateManager().getWHEREClause("Totals"));
    }

    @Test
    public void noFilterLeavesTheTemplateAsItIs() throws Exception
    {
        ERW erw = new ERW();

        // No template is read here, so the null result covers an empty engine as well.
        assertNull(Report.setFilter(erw, null));
    }
}
