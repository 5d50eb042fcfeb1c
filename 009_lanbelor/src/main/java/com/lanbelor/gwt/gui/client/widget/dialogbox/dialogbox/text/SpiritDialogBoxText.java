package com.lanbelor.gwt.gui.client.widget.dialogbox.dialogbox.text;

/**
 * Message accessors for dialog boxes that show text, such as SpiritDialogBoxInfoText subclasses.
 */
public interface SpiritDialogBoxText {

    /**
     * Set text of the {@link SpiritDialogBoxText}.
     *
     * @param message {@link String} with new text.
     */
    void setMessage(String message);

    /**
     * Get text of the {@link SpiritDialogBoxText}.
     *
     * @return Text of the {@link SpiritDialogBoxText}.
     */
    String getMessage();
}
