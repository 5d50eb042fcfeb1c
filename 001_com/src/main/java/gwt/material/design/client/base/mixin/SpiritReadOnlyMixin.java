/*
 * Replaces the read-only toggling of ReadOnlyMixin with one that touches only a style name on the
 * widget and the readonly attribute of the target element.
 */
package gwt.material.design.client.base.mixin;

import com.google.gwt.user.client.ui.UIObject;

import gwt.material.design.client.base.HasReadOnly;
import gwt.material.design.client.constants.CssName;

/**
 * Read-only state that, unlike gwt-material's own mixin, leaves the enabled state alone: a
 * read-only field stays focusable and readable (and its text selectable); only the "readonly"
 * attribute of the input and the read-only style change.
 */
public class SpiritReadOnlyMixin<T extends UIObject & HasReadOnly, H extends UIObject> extends ReadOnlyMixin<T, H> {

    protected H target;

    public SpiritReadOnlyMixin(T uiObject, H target) {
        super(uiObject, target);
        this.target = target;
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        // Removing the style first means repeated calls never stack it; both branches start from
        // the plain state.
        uiObject.removeStyleName(CssName.READ_ONLY);
        if (readOnly) {
            uiObject.addStyleName(CssName.READ_ONLY);
            // readonly is a boolean HTML attribute, so its presence alone counts and an empty
            // value is enough.
            target.getElement().setAttribute("readonly", "");
        } else {
            target.getElement().removeAttribute("readonly");
        }
    }
}
