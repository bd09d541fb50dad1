package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.omg.CORBA.TypeCode;

/**
 * The numbers matrix is marshalled as 10 rows of 9 octets, and its typecode says the same.
 */
public class Bank_tHelperTest
{
    @Test
    public void matrixTypeCodeMatchesMarshalling() throws Exception
    {
        TypeCode numbers = Bank_tHelper.type().member_type(1);

        assertEquals(10, numbers.length());
        assertEquals(9, numbers.content_type().length());
    }
}
