/*
 * Displays build metadata. The constructor instantiates the given ReleaseInfo subclass through its
 * no-argument constructor, and getText formats all of its getters into aligned lines. showText
 * sends that text to standard output and showInfo shows it in a Swing dialog.
 */
package com.lanbelor.releaseinfo;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the release information of a part, read from the getters of its {@link ReleaseInfo}
 * class: as text on standard output ({@link #showText()}) or in a window ({@link #showInfo()}).
 */
public class JReleaseInfoViewer {

    private final ReleaseInfo info;

    public JReleaseInfoViewer(Class<? extends ReleaseInfo> releaseInfoClass) throws Exception {
        // Needs a no-argument constructor that can be called; reflection failures and exceptions
        // from that constructor go to the caller.
        info = releaseInfoClass.getDeclaredConstructor().newInstance();
    }

    /** The release information, one "name: value" line each. */
    public String getText() {
        // Labels are padded to one width so the values line up in a monospaced view; a getter
        // returning null prints as "null".
        return "Project:         " + info.getProject() + "\n"
            + "Version:         " + info.getVersion() + "\n"
            + "Build number:    " + info.getBuildNumber() + "\n"
            + "Build date:      " + info.getBuildDate() + "\n"
            + "Build timestamp: " + info.getBuildTimeStamp() + "\n"
            + "Build host:      " + info.getBuildHost() + "\n"
            + "Company:         " + info.getCompany() + "\n"
            + "Copyright:       " + info.getCopyright() + "\n"
            + "Mail:            " + info.getMail() + "\n"
            + "Home:            " + info.getHome() + "\n";
    }

    /** Prints the release information. */
    public void showText() {
        System.out.print(getText());
    }

    /** Shows the release information in a window. */
    public void showInfo() {
        JTextArea text = new JTextArea(getText());
        // Read-only, so the dialog only displays the text.
        text.setEditable(false);
        // The dialog is modal, so the call returns only after it is closed; the scroll pane keeps
        // long text inside the window.
        JOptionPane.showMessageDialog(null, new JScrollPane(text), info.getProject() + " " + info.getVersion(),
            JOptionPane.INFORMATION_MESSAGE);
    }
}
