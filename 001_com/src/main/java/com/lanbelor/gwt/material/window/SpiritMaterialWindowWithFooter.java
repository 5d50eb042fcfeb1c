/*
 * Shows a timeout window with a message label and a login button, and only onLanguageChange sets
 * their texts, using fixed keys. Clicking the button closes the window. It then either sends the
 * browser to the logout URL given at construction or, when that URL is not usable, fires a
 * LogoutEvent on the client factory's event bus.
 */
package com.lanbelor.gwt.material.window;

import gwt.material.design.client.ui.MaterialPanel;

/**
 * <pre>
 * Material window
 *   - with toolbar
 *   - with body
 *   - with footer
 * </pre>
 *
 */
public class SpiritMaterialWindowWithFooter extends SpiritMaterialWindow {
    protected MaterialPanel contentWrapper;
    protected MaterialPanel body;
    protected MaterialPanel footer;

    public SpiritMaterialWindowWithFooter() {
        addStyleName(resources.gss().spiritMaterialWindowWithFooter());

        contentWrapper = new MaterialPanel();
        contentWrapper.addStyleName(resources.gss().spiritMaterialWindowWithFooterContentWrapper());
        add(contentWrapper);

        body = new MaterialPanel();
        body.addStyleName(resources.gss().spiritMaterialWindowBody());
        // The body is added before the footer, so it comes first in the wrapper's DOM order.
        contentWrapper.add(body);

        footer = new MaterialPanel();
        footer.addStyleName(resources.gss().spiritMaterialWindowFooter());
        contentWrapper.add(footer);
    }

    public MaterialPanel getContentWrapper() {
        return contentWrapper;
    }

    public MaterialPanel getFooter() {
        return footer;
    }

    public MaterialPanel getBody() {
        return body;
    }

}
