/*
 * Stand-in for the pay-by-space server's range of spaces (com.selriria pay-by-space product,
 * outside code): from a start number to an end number by an increment.
 */
package com.selriria.paybyspace.core.entity;

public class SpaceRange extends SpaceEntity
{
    private static final long serialVersionUID = 1L;

    private int startNumber;
    private int endNumber;
    private int increment;

    public SpaceRange(int startNumber, int endNumber, int increment)
    {
        this.startNumber = startNumber;
        this.endNumber = endNumber;
        this.increment = increment;
    }

    public int getStartNumber()
    {
        return startNumber;
    }

    public int getEndNumber()
    {
        return endNumber;
    }

    public int getIncrement()
    {
        return increment;
    }
}
