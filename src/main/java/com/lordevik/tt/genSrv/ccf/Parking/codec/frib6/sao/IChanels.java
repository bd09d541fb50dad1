package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao;

/**
 * Upper bounds on coin and bill channel counts.
 */
public interface IChanels
{
    int   MAX_COIN_CHANELS = 14;//max n° of coin chanels
    int   MAX_BILL_CHANELS = 14;//max n° of bill chanels
}
