package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

import org.junit.Test;

/**
 * The debit number stored in the model is the one the field holds.
 */
public class CardsJPanelTest {

    @Test
    public void debitNumberAboveTheIntRangeIsNotStoredWrapped() {
        // The creation screen's date editor opens the main frame.
        assumeFalse(GraphicsEnvironment.isHeadless());
        CreationScreen screen = new CreationScreen(null, false);
        JFormattedTextField field = new OperationPanel(new JPanel(), screen, false).getCardPanel().getDebitNumber();
        field.setText("3000000000");
        try {
            field.commitEdit();
        } catch (ParseException e) {
            // refused: the field keeps its last value
        }
        // as on focus loss: the committed value is shown again
        field.setValue(field.getValue());

        assertEquals(((Number) field.getValue()).longValue(), screen.getModele().getDebitNumber());
    }
}
