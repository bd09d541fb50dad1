/*
 * F5 variant of the issuer code list codec that inherits all of IssuerCodeListCodec's behaviour
 * unchanged.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib5;

import com.lordevik.tt.genSrv.ccf.Parking.codec.IssuerCodeListCodec;

public class F5IssuerCodeListCodec extends IssuerCodeListCodec
{
}
