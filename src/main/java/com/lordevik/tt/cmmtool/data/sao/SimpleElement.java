package com.lordevik.tt.cmmtool.data.sao;

/** Generic class for elements like <TAG>data</TAG> */
public class SimpleElement
    {
    private String _data = "0";
    private String _name = "";

    public SimpleElement()
        {
        super();
        }

    public SimpleElement(String name)
        {
        super();
        _name = name;
        }
    /**
     * @return the data
     */
    public String getData()
        {
        return _data;
        }    
    /**
     * @return the name
     */
    public String getName()
        {
        return _name;
        }
    /**
     * @param data the data to set
     */
    public void setData(String data)
        {
        this._data = data;
        }
    /**
     * @param name the name to set
     */
    public void setName(String name)
        {
        this._name = name;
        }
    public String toString()
        {
        StringBuffer sbf = new StringBuffer(50);
        return sbf.append(" --> ").append(_name).append(" : ")
                  .append(_data)
                  .toString();
        }
    }
