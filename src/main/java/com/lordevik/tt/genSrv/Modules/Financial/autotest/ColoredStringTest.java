package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Modules.Financial.ColoredString;

import java.awt.Color;

import junit.framework.TestCase;

/**
 * Test the {@link ColoredString} class.
 */
public class ColoredStringTest extends TestCase
{
    /** Instance of ColoredString. */
    private ColoredString m_coloredString = null;

    /**
     * Build a new instance of ColoredString.
     */
    @Override
    protected void setUp()
    {
        m_coloredString = new ColoredString( "Id", Color.BLUE );
    }

    /**
     * Remove all used instances.
     */
    @Override
    protected void tearDown()
    {
        m_coloredString = null;
    }

    /**
     * Test the constructor.
     */
    public void testColoredString()
    {
        assertEquals( "Id", m_coloredString.getString() );
        assertEquals( Color.BLUE, m_coloredString.getColor() );
    }

    /**
     * Test equals method.
     */
    public void testEquals()
    {
        assertFalse( m_coloredString.equals( null ) );
        assertFalse( m_coloredString.equals( Integer.valueOf( 1 ) ) );
        // Comparison of the string is case sensitive: "id" does not equal "Id".
        assertFalse( m_coloredString.equals( new ColoredString( "id", Color.BLUE ) ) );

        // With the same string but different color
        assertTrue( m_coloredString.equals( new ColoredString( "Id", Color.CYAN ) ) );

        // With the same instance
        assertTrue( m_coloredString.equals( m_coloredString ) );

        // With same string and color
        assertTrue( m_coloredString.equals( new ColoredString( "Id", Color.BLUE ) ) );
    }

    /**
     * Test toString method.
     */
    public void testToString()
    {
        assertEquals( m_coloredString.getString(), m_coloredString.toString() );
    }

    /**
     * Test compare method.
     */
    public void testCompare()
    {
        final ColoredString coloredString = new ColoredString( "Id", Color.BLUE );
        // Ordering follows String.compareTo on the text alone, so equal text gives 0.
        assertEquals( m_coloredString.getString().compareTo( coloredString.getString() ), m_coloredString
                .compareTo( coloredString ) );
    }

    /**
     * Test setInteger.
     */
    public void testId()
    {
        // Despite its name, setInteger replaces the string value.
        m_coloredString.setInteger( "id" );
        assertEquals( "id", m_coloredString.getString() );
    }

    /**
     * Test colour.
     */
    public void testColor()
    {
        m_coloredString.setColor( Color.CYAN );
        assertEquals( Color.CYAN, m_coloredString.getColor() );
    }
}
