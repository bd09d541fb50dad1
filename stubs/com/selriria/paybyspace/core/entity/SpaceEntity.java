/*
 * Stand-in for the pay-by-space server's space entity (com.selriria pay-by-space product, outside
 * code): a single space or a range of spaces.
 */
package com.selriria.paybyspace.core.entity;

import java.io.Serializable;

public abstract class SpaceEntity implements Serializable
{
    private static final long serialVersionUID = 1L;
}
