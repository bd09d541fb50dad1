package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Agents;

/**
 * Define all framing layer keys
 * 
 */
public interface Key
{
    /**
     * Bit Error Rate in configuration table
     */
    static final String  BER = "bitErrorRate";
}
