/*
 * Stand-in for the pay-by-space server's park entity (com.selriria pay-by-space product, outside
 * code): the members that this project calls.
 */
package com.selriria.paybyspace.core.entity;

import java.io.Serializable;

public class Park implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String name;
    private int code;
    private String parkfolioUrl;
    private String onlineUrl;
    private int timeReloadCodeDigitsCount;
    private int maxTimeTransactionStorage;

    public Park()
    {
    }

    public Park(String name, int code, String parkfolioUrl, String onlineUrl)
    {
        this.name = name;
        this.code = code;
        this.parkfolioUrl = parkfolioUrl;
        this.onlineUrl = onlineUrl;
    }

    public String getName()
    {
        return name;
    }

    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public int getTimeReloadCodeDigitsCount()
    {
        return timeReloadCodeDigitsCount;
    }

    public void setTimeReloadCodeDigitsCount(int timeReloadCodeDigitsCount)
    {
        this.timeReloadCodeDigitsCount = timeReloadCodeDigitsCount;
    }

    public int getMaxTimeTransactionStorage()
    {
        return maxTimeTransactionStorage;
    }

    public void setMaxTimeTransactionStorage(int maxTimeTransactionStorage)
    {
        this.maxTimeTransactionStorage = maxTimeTransactionStorage;
    }
}
