package com.lanbelor.gwt.gui.client.widget.dialogbox.dialogbox.text;

import com.lanbelor.gwt.gui.client.widget.dialogbox.dialogbox.info.SpiritDialogBoxInfo;

/**
 * Caption and text pass straight to SpiritDialogBoxInfo; this class adds no state of its own.
 */
public abstract class SpiritDialogBoxInfoText extends SpiritDialogBoxInfo implements SpiritDialogBoxText {

    /**
     * Constructor.
     *
     * @param caption Caption of the {@link DialogBox}.
     * @param text    Text of the {@link SpiritDialogBoxInfoText}.
     */
    public SpiritDialogBoxInfoText(String caption, String text) {

        // Mount object through parent
        super(caption, text);
    }
}
