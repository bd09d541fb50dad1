package com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities;

import java.awt.Color;

/**
 * Used to identify an alarm category
 */
public interface Category {

    /**
     * @return the categories color in String format
     */
    public String getRGBColor();

    /**
     *
     * @return the categories color as a java color
     */
    public Color getColor();


    /**
     *
     * @return the categories id
     */
    public int getCategoryId();

    /**
     * Tells whether this category is a cancel category.
     */
    public boolean isCancelCategory();
 }
