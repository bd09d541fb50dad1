package com.lordevik.tt.genSrv.ccf.Parking.codec;

/** Marker interface for date and time codecs */
public interface IDateTime 
{
}
