package com.lordevik.tt.genSrv.Skeleton.container;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * Button of a universe or scenario: its text under its image. The image is a resource path
 * relative to this package (e.g. "IMAGES/ico_cash.png"); a missing image leaves the text alone.
 */
public class BasicScenarioButton extends JButton {

    private static final long serialVersionUID = -3925081306721937530L;

    public BasicScenarioButton(String text, String image) {
        super(text);
        // A relative name resolves against this package. A null image or a resource that is not
        // found both leave url null.
        final URL url = (image == null) ? null : BasicScenarioButton.class.getResource(image);
        if (url != null) {
            setIcon(new ImageIcon(url));
        }
        // Text goes under the icon, centred across it.
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.CENTER);
    }
}
