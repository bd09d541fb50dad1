/*
 * Draws a one-line console progress bar: the constructor prints the label and works out how many
 * items each dash stands for, then countItem adds items and prints the dashes now owed.
 */
package com.lordevik.tt.genSrv.tools.Common;

public class TextProgressBar {
    private long m_itemsToCount;

    private long m_countedItems;

    private long m_dotInterval;

    private long m_dotNb;

    public TextProgressBar(String msg, long itemsToCount, long dotToPrint) {
        super();
        m_itemsToCount = itemsToCount;
        m_dotInterval = itemsToCount / dotToPrint;
        m_countedItems = 0;
        m_dotNb = 0;
        System.out.print(">>" + msg + ">>");
        // With fewer items than dashes, each item gets one dash and the surplus prints at once,
        // e.g. 3 items and 10 dashes print 7 here.
        if (m_dotInterval < 1) {
            m_dotInterval = 1;
            for (int i = 0; i < (dotToPrint - itemsToCount); i++) {
                System.out.print("-");
            }
        }
        countItem(0);
    }

    public void countItem(long itemNb) {
        m_countedItems += itemNb;
        long dotToPrint = (m_countedItems / m_dotInterval) - m_dotNb;
        if (dotToPrint > 0) {
            for (int i = 0; i < dotToPrint; i++) {
                System.out.print("-");
            }
            m_dotNb += dotToPrint;
        }
        if (m_countedItems == m_itemsToCount) {
            System.out.println("|");
        }
    }
}
