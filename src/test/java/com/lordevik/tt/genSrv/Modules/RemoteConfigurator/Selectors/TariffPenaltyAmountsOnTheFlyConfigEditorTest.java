/*
 * Builds the editor with init(null, 1), collects its spinners by walking its component tree, and
 * checks that raising the debit spinner from 1.00 to 5.0 carries the overpayment spinner up to
 * exactly 5.0.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JSpinner;

import org.junit.Test;

/**
 * The overpayment never stays below the debit.
 */
public class TariffPenaltyAmountsOnTheFlyConfigEditorTest
{
    @Test
    public void raisingTheDebitRaisesTheOverpayment()
    {
        TariffPenaltyAmountsOnTheFlyConfigEditor editor = new TariffPenaltyAmountsOnTheFlyConfigEditor();
        editor.init(null, 1);
        List<JSpinner> spinners = new ArrayList<JSpinner>();
        // The spinners come back depth-first in getComponents order, so the indexes used below
        // depend on the editor's layout order.
        findSpinners(editor, spinners);
        // added in this order: penalty amount, overpayment, debit; all start at 1.00
        JSpinner overpayment = spinners.get(1);
        JSpinner debit = spinners.get(2);

        debit.setValue(5.0);

        // A delta of 0.0 demands exact equality: the overpayment must become 5.0 itself, not
        // merely stay at or above the debit.
        assertEquals(5.0, (Double) overpayment.getValue(), 0.0);
    }

    /**
     * Recursion stops at a JSpinner, so the components inside a spinner are never searched and
     * nested spinners are not added twice.
     */
    private static void findSpinners(Container container, List<JSpinner> spinners)
    {
        for (Component c : container.getComponents())
        {
            if (c instanceof JSpinner)
            {
                spinners.add((JSpinner) c);
            }
            else if (c instanceof Container)
            {
                findSpinners((Container) c, spinners);
            }
        }
    }
}
