/*
 * Tracks and sets a widget's enabled state through a "disabled" attribute and style name on its
 * element. If the widget is not attached yet, setEnabled stores the wanted state and registers one
 * attach handler that applies it on attach and removes itself on detach. Once attached, the state
 * is applied at once. applyEnabled also toggles the waves-effect class on material widgets, and
 * the two-argument setEnabled can pass the state on to the children.
 */
package gwt.material.design.client.base.mixin;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.HasEnabled;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import gwt.material.design.client.base.MaterialWidget;

/**
 * This mixin handles enable/disabled states
 *
 */
public class SpiritEnabledMixin<T extends Widget & HasEnabled> extends EnabledMixin<T> {

    /**
     * The same name is used both as the CSS class and as the element attribute.
     */
    protected static final String DISABLED = "disabled";

    /**
     * At most one attach handler is registered at a time. It is cleared on detach or when the ui
     * object is replaced.
     */
    protected HandlerRegistration handler;
    protected boolean propagateToChildren;
    protected boolean enabledToSet = false;

    public SpiritEnabledMixin(T uiObject) {
        super(uiObject);
    }

    @Override
    public void setUiObject(T uiObject) {
        // Removing the handler bound to the previous object stops it from later applying a pending
        // state to the wrong widget.
        super.setUiObject(uiObject);
        if (handler != null) {
            handler.removeHandler();
            handler = null;
        }
    }


    /**
     * Return the current enabled state
     *
     * @return enabled state
     */
    public boolean isEnabled() {
        // The state is read only from the attribute, so a value still pending before attach is not
        // reflected here.
        return !uiObject.getElement().hasAttribute(DISABLED);
    }

    /**
     * Change the enabled state
     *
     * @param enabled new enabled state, applied on attach if the widget is not attached yet
     */
    public void setEnabled(boolean enabled) {

        if (!uiObject.isAttached()) {

            // Repeated calls before attach overwrite this field, so the last value wins, because
            // the handler reads it when the event fires.
            enabledToSet = enabled;

            if (handler == null) {
                handler = uiObject.addAttachHandler(event -> {
                    if (event.isAttached()){
                        applyEnabled(enabledToSet, uiObject);
                    } else {
                        if (handler != null) {
                            handler.removeHandler();
                            handler = null;
                        }
                    }

                });
            }

        } else {
            applyEnabled(enabled, uiObject);
        }
    }


    public void setEnabled(MaterialWidget widget, boolean enabled) {

        // The mixin's own widget is updated first. Children are changed only if propagation is on,
        // and children that are neither MaterialWidget nor HasEnabled are skipped.
        setEnabled(enabled);

        if (isPropagateToChildren()) {
            for (Widget child : widget.getChildren()) {
                if (child instanceof MaterialWidget) {
                    ((MaterialWidget) child).setEnabled(enabled);
                } else if (child instanceof HasEnabled) {
                    ((HasEnabled)child).setEnabled(enabled);
                }
            }
        }
    }

    private void applyEnabled(boolean enabled, UIObject obj) {
        if (enabled) {
            obj.removeStyleName(DISABLED);
            obj.getElement().removeAttribute(DISABLED);
        } else {
            obj.addStyleName(DISABLED);
            // The attribute gets an empty value, because isEnabled tests only whether it is
            // present.
            obj.getElement().setAttribute(DISABLED, "");
        }

        updateWaves(enabled, obj);
    }

    @Override
    public void updateWaves(boolean enabled, UIObject obj) {
        if (obj instanceof MaterialWidget) {
            MaterialWidget widget = (MaterialWidget) obj;
            if (enabled) {
                // The ripple class comes back only when the widget has waves configured, but it is
                // removed on disable in every case.
                if (widget.getWaves() != null) {
                    widget.getElement().addClassName("waves-effect");
                }
            } else {
                widget.getElement().removeClassName("waves-effect");
            }
        }
    }




    /**
     * Specify if the change must be propagated to all children
     * @return propagation state
     */
    public boolean isPropagateToChildren() {
        return propagateToChildren;
    }

    /**
     * Specify if the change must be propagated to all children
     * @param propagateToChildren propagation state
     */
    public void setPropagateToChildren(boolean propagateToChildren) {
        this.propagateToChildren = propagateToChildren;
    }
}
