package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

/**
 * this class hold help on specific part of decoded APDU<br>
 * It inherits from abstract class Fragment.<br>
 * It just adds a String containing the help to the Fragment class
 * 
 */
public class ContextHelpFrag extends Fragment
{
    /**
     * Null when built with the no-argument constructor, empty otherwise unless given.
     */
    private String text; // text holding the help
    
    public ContextHelpFrag(int len)
    {
        super(len);
        this.text = new String();
    }

    public ContextHelpFrag(int offset_, int len)
    {
        super(offset_, len);
        this.text = new String();
    }
    
    public ContextHelpFrag(String s, int offset_, int len)
    {
        super(offset_, len);
        this.text = s;
    }

    public ContextHelpFrag()
    {
        super();
    }

    public ContextHelpFrag(String s, int len)
    {
        super(len);
        this.text = s;
    }
    
    public String getText()
    {
        return text;
    }
}
