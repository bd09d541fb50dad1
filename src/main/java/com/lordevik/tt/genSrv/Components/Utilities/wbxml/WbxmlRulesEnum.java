package com.lordevik.tt.genSrv.Components.Utilities.wbxml;

/**
 * The XML languages converted to and from WBXML.
 */
public enum WbxmlRulesEnum
{
    /** Tickets of the ticket editor */
    Ticket,
    /** PPML tariffs */
    Ppml
}
