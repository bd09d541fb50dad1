package com.lordevik.tt.genSrv.Components.Utilities.wbxml;

/**
 * WBXML encoding rules of an XML language: the tags coded by a single byte (code page 0, from
 * code 5 on). Other tags are written as literals.
 */
public abstract class Rules
{
    /**
     * @return the tag names, in the order of their codes
     */
    public abstract String[] getTagTable();
}
