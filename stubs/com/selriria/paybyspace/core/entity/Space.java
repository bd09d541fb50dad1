/*
 * Stand-in for the pay-by-space server's single space (com.selriria pay-by-space product, outside
 * code).
 */
package com.selriria.paybyspace.core.entity;

public class Space extends SpaceEntity
{
    private static final long serialVersionUID = 1L;

    private int number;

    public Space(int number)
    {
        this.number = number;
    }

    public int getNumber()
    {
        return number;
    }
}
