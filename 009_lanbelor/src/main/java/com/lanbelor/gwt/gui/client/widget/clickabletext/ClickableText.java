/*
 * A Label used as clickable text that can also take keyboard focus. Its CSS classes come from one
 * shared resource bundle, and click handlers are wrapped so they fire only while the label is
 * enabled. setEnabled toggles a disabled class. Focus and tab index go through one shared
 * FocusImpl, and attaching gives the element tab index 0 when it has none.
 */
package com.lanbelor.gwt.gui.client.widget.clickabletext;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.impl.FocusImpl;
import com.lanbelor.gwt.resources.ResourcesFactoryGwtModuleBase;
import com.lanbelor.gwt.resources.ResourcesGwtModuleBase;

public class ClickableText extends Label implements Focusable {
  
  protected static ResourcesGwtModuleBase RESOURCES_GWT_MODULE_BASE = ((ResourcesFactoryGwtModuleBase) GWT.create(ResourcesFactoryGwtModuleBase.class)).getResourcesGwtModuleBase();
  
  protected ClickHandler clickHandler = null;
  protected boolean enabled = true;
  
  public ClickableText(String text) {
    // Chains to the no-argument constructor first, so styles are injected and class names are set
    // before the text.
    this();
    setText(text);
  }
  
  public ClickableText() {
    RESOURCES_GWT_MODULE_BASE.css().ensureInjected();
    // Replaces any existing class names with the layout and design classes, joined by one space.
    getElement().setClassName(RESOURCES_GWT_MODULE_BASE.css().clickableTextLayout() + " " + RESOURCES_GWT_MODULE_BASE.css().clickableTextDesign());
  }
  
  @Override
  public HandlerRegistration addClickHandler(ClickHandler handler) {
    return super.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        // enabled is read at click time, so calling setEnabled after registration still takes
        // effect; the returned registration removes the wrapper.
        if (enabled)
          handler.onClick(event);
      }
    });
  }
  
  public boolean isEnabled() {
    return enabled;
  }
  
  public void setEnabled(boolean enabled) {
    if (enabled)
      getElement().removeClassName(RESOURCES_GWT_MODULE_BASE.css().clickableTextDisabledDesign());
    else
      getElement().addClassName(RESOURCES_GWT_MODULE_BASE.css().clickableTextDisabledDesign());
    
    this.enabled = enabled;
  }

  private static final FocusImpl impl = FocusImpl.getFocusImplForWidget();

  
  @Override
  protected void onAttach() {
    super.onAttach();
    
    int tabIndex = getTabIndex();
    // A tab index of -1 leaves the label out of the tab order; 0 puts it in at its document
    // position.
    if (-1 == tabIndex)
      setTabIndex(0);

  }
  
  /**
   * Gets the tab index.
   * 
   * @return the element's tab index
   */
  public int getTabIndex() {
    return impl.getTabIndex(getElement());
  }

  /**
   * Sets the 'access key'. This key that can be used to give focus to this
   * widget.
   * 
   * @param key
   *            the access key
   */
  public void setAccessKey(char key) {
    getElement().setPropertyString("accessKey", "" + key);
  }

  @Override
  public void setFocus(boolean focused) {
    if (focused) {
      impl.focus(getElement());
    } else {
      impl.blur(getElement());
    }
  }

  /**
   * Sets the tab index.
   * 
   * @param index
   *            the element's new tab index
   */
  public void setTabIndex(int index) {
    impl.setTabIndex(getElement(), index);
  }

}
