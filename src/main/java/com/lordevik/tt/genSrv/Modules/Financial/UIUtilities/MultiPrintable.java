/*
 * Chains several Printable documents into one page sequence, handing each page to the current
 * document until it reports no such page, then continuing the numbering in the next one.
 */
package com.lordevik.tt.genSrv.Modules.Financial.UIUtilities;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.List;

public class MultiPrintable implements Printable {

    private List<Printable> m_docs = new ArrayList<Printable>();

    private int m_currentDocIndex = 0;

    private int m_currentDocBasePage = 0;

    public MultiPrintable() {
    }

    public void add(Printable p) {
        m_docs.add(p);
    }

    @Override
    public int print(Graphics g, PageFormat pageFormat, int pageNumber) throws PrinterException {
        int res = -1;
        // The index and base persist between calls, so pages are expected in non-decreasing order.
        // For example, if the first document has pages 0 and 1, page 2 returns NO_SUCH_PAGE from
        // it, base becomes 2 and the second document receives local page 0.
        for (; m_currentDocIndex < m_docs.size(); m_currentDocIndex++) {
            Printable doc = m_docs.get(m_currentDocIndex);
            res = doc.print(g, pageFormat, pageNumber - m_currentDocBasePage);
            if (res == Printable.PAGE_EXISTS) {
                return Printable.PAGE_EXISTS;
            }
            m_currentDocBasePage = pageNumber;
        }
        return Printable.NO_SUCH_PAGE;
    }
}
