package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import java.awt.Color;

import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * ScrolllBarUI add-on to be fit with our style
 * 
 */
public class FlatScrollBarUI extends BasicScrollBarUI {

        /**
         * the main color of the fields
         */
        private static final Color m_fieldsColor = new Color(163, 199, 238);

        /**
         * create a scrollBarUI with the correct look
         */
        @Override
        protected void configureScrollBarColors() {
                super.configureScrollBarColors();
                // The track highlight takes the track colour and all thumb colours use one flat
                // tone, so the scroll bar shows no 3D shading.
                trackHighlightColor = trackColor;
                thumbDarkShadowColor = m_fieldsColor;
                thumbHighlightColor = m_fieldsColor;
                thumbLightShadowColor = m_fieldsColor;
                thumbColor = m_fieldsColor;

        }
}
