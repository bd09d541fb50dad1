package com.lordevik.tt.genSrv.Components.Utilities.Time;

/**
 * Marks the components whose time format is built from a style bit mask, as read by
 * {@link ShortTimeFormat}: 1 second, 2 hour, 4 minute, 8 day, 16 time in day.
 */
public interface ITimeStyle
{
}
