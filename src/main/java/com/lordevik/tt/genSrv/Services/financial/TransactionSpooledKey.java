/*
 * Key used when spooling transaction groups. Every instance equals every other and hashes to 1, so
 * all such keys are interchangeable.
 */
package com.lordevik.tt.genSrv.Services.financial;

public class TransactionSpooledKey implements ITransaction
{
    private static final long serialVersionUID = -4864245640352482138L;

    @Override
    public String toString()
    {
        return "Transaction spooled key";
    }

    @Override
    public boolean equals(Object obj)
    {
        return (obj instanceof TransactionSpooledKey);
    }

    @Override
    public int hashCode()
    {
        return 1;
    }
}
