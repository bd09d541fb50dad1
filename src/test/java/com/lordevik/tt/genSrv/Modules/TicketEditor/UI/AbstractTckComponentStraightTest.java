package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Moving a line keeps its length, also when the move is stopped at the left edge of the ticket.
 */
public class AbstractTckComponentStraightTest
{
    @Test
    public void aLineMovedPastTheLeftEdgeKeepsItsLength()
    {
        TckLine line = new TckLine(5, 10, 25, 10);

        // Moving x by -10 would put it at -5, so the horizontal move is dropped. The ends stay at
        // 5 and 25 (length 20), while y still goes from 10 to 13.
        line.move(-10, 3);

        assertEquals(5, line.x);
        assertEquals(25, line.x2);
        assertEquals(13, line.y);
        assertEquals(13, line.y2);
    }
}
