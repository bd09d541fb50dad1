package com.lordevik.tt.genSrv.Components.Utilities.TicketLayout;

/**
 * Marks the configuration editors of a ticket layout.
 */
public interface ITicketLayout
{
}
