/*
 * Callback wrapper that turns RPC failures into material message windows with localized text. On
 * construction it asks for language properties over the event bus and stores the first reply sent
 * back to this instance; the methods that show localized text read that stored reply. Error text
 * is chosen by matching configured keys against the failure's message and stack trace, falling
 * back to a generic unexpected-error window. A session-timeout window is held in one static field
 * and shared by all instances.
 */
package com.lanbelor.gwt.material.rpc;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.HandlerRegistration;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.clientfactory.ClientFactoryImpl;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageProvideEvent;
import com.lanbelor.gwt.events.language.LanguageProvideEventHandler;
import com.lanbelor.gwt.events.language.LanguageRequestEvent;
import com.lanbelor.gwt.logger.client.SpiritGwtLoggerBase;
import com.lanbelor.gwt.material.window.SpiritMaterialWindowErrorException;
import com.lanbelor.gwt.material.window.SpiritMaterialWindowSessionTimeout;
import com.lanbelor.gwt.rpc.client.EhrCallback;

import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.constants.TextAlign;

public class EhrPortalCallback<T> extends EhrCallback<T> {

    /**
     * Passed to every error window this callback opens; set by the three-argument constructor and
     * true for the other two.
     */
    private boolean isStacktracePrinted = true;
    /**
     * Language reply received for this instance; stays null until one arrives, and
     * showErrorMessageMapping returns false while it is null.
     */
    private LanguageProvideEvent language = null;
    private HandlerRegistration languageRegistration = null;
    /**
     * Shared by all instances and created on first use, so at most one session-timeout window
     * exists.
     */
    protected static SpiritMaterialWindowSessionTimeout windowSessionTimeout = null;

    /**
     * Equivalent to ignoreError false with stack traces printed.
     */
    public EhrPortalCallback(AsyncCallback callback) {
        this(callback, false);
    }

    public EhrPortalCallback(AsyncCallback callback, boolean ignoreError) {
        this(callback, ignoreError, true);
    }

    public EhrPortalCallback(AsyncCallback callback, boolean ignoreError, boolean isStacktracePrinted) {
        super(callback, ignoreError);
        this.isStacktracePrinted = isStacktracePrinted;

        final EventBus eventBus = GWT.<ClientFactory> create(ClientFactoryImpl.class).getEventBus();
        // The handler is bound to this instance as source, so only replies sent for it arrive. It
        // is added before the request is fired so that an immediate reply is not missed, and it is
        // removed once the first reply has arrived.
        languageRegistration = eventBus.addHandlerToSource(LanguageProvideEvent.TYPE, this, new LanguageProvideEventHandler() {

            @Override
            public void onLanguageProvide(LanguageProvideEvent event) {
                // Only the first reply is kept, since the handler removes itself right after
                // storing it.
                language = event;
                if (languageRegistration != null) {
                    languageRegistration.removeHandler();
                    languageRegistration = null;
                }
            }

        });
        eventBus.fireEvent((GwtEvent) new LanguageRequestEvent(this));
    }

    @Override
    public void redirectToLogin() {
        // Uses the stored language, which is still null if no reply has come, and passes no logout
        // URL.
        showWindowSessionTimeout(language);
    }

    @Override
    public void redirectToPatientConsent(String message) {
    }

    @Override
    public void showAccessDenied() {
        showMessage(language.getLanguageProperties().getString("general.info"),
                        IconType.ACCESS_ALARM,
                        language.getLanguageProperties().getString("general.access.denied"));
    }

    @Override
    public boolean showErrorMessageMapping(Throwable caught) {
        // Without language properties no mapping can be read, so the caller is told that nothing
        // was shown.
        if (language == null) {
            return false;
        }

        // Load the error, warning and info mappings from the client-side language properties
        String errorMappings = language.getLanguageProperties().getString("general.error.mapping");
        String warningMappings = language.getLanguageProperties().getString("general.warning.mapping");
        String infoMappings = language.getLanguageProperties().getString("general.info.mapping");
        String stacktraceString = SpiritGwtLoggerBase.stackTraceToString(caught);
        String causeMessage = caught.getMessage() == null ? "" : caught.getMessage();
        if (errorMappings != null) {
            // Each mapping is a run of keys in braces split on either brace, e.g. "{a.b}{c.d}"
            // gives "", "a.b", "", "c.d"; the empty pieces are skipped below.
            String[] tempString = errorMappings.split("[\\{\\}]");
            for (int slot = 0; slot < tempString.length; ++slot) {
                if (tempString[slot].length() == 0) {
                    continue;
                }

                // A key serves twice: as the text searched for in the message or stack trace, and
                // as the property key of the text shown; the first match wins.
                if (causeMessage.contains(tempString[slot]) ||
                                stacktraceString.contains(tempString[slot])) {
                    showMessage(language.getLanguageProperties().getString("general.error"),
                                    IconType.ERROR,
                                    language.getLanguageProperties().getString(tempString[slot]));
                    return true;
                }
            }

        }

        // Warnings are checked only when no error key matched, and info keys only after both, so a
        // key in more than one list shows as an error.
        if (warningMappings != null) {
            String[] tempString = warningMappings.split("[\\{\\}]");
            for (int slot = 0; slot < tempString.length; ++slot) {
                if (tempString[slot].length() == 0) {
                    continue;
                }

                if (causeMessage.contains(tempString[slot]) ||
                                stacktraceString.contains(tempString[slot])) {
                    showMessage(language.getLanguageProperties().getString("general.warning"),
                                    IconType.WARNING,
                                    language.getLanguageProperties().getString(tempString[slot]));
                    return true;
                }
            }

        }

        if (infoMappings != null) {
            String[] tempString = infoMappings.split("[\\{\\}]");
            for (int slot = 0; slot < tempString.length; ++slot) {
                if (tempString[slot].length() == 0) {
                    continue;
                }

                if (causeMessage.contains(tempString[slot]) ||
                                stacktraceString.contains(tempString[slot])) {
                    showMessage(language.getLanguageProperties().getString("general.info"),
                                    IconType.INFO,
                                    language.getLanguageProperties().getString(tempString[slot]));
                    return true;
                }
            }

        }

        // No key matched: show the generic error text with the full stack trace and no alignment
        // set.
        showMessage(language.getLanguageProperties().getString("general.error"),
                        IconType.ERROR,
                        language.getLanguageProperties().getString("general.unexpected.error"),
                        stacktraceString, null);
        return true;
    }

    @Override
    public void showErrorMessage(Throwable caught) {
        // Unlocalized variant: the exception class name is the title and its raw message the text.
        showMessage(caught.getClass().getName(), IconType.ERROR, caught.getMessage(), SpiritGwtLoggerBase.stackTraceToString(caught), null);
    }

    /**
     * Short form with no stack trace and centered text.
     */
    public void showMessage(String title, IconType icon, String message) {
        showMessage(title, icon, message, null, TextAlign.CENTER);
    }

    public void showMessage(String title, IconType icon, String message, String stackTrace, TextAlign align) {
        // The window is constructed and no reference to it is kept here.
        new SpiritMaterialWindowErrorException(title, icon, message, stackTrace, align, isStacktracePrinted);
    }

    public static void showWindowSessionTimeout(LanguageEvent language, String logoutUrl) {
        // The logout URL only takes effect on the call that creates the window; later calls reuse
        // it and ignore the URL they pass.
        if (windowSessionTimeout == null) {
            windowSessionTimeout = new SpiritMaterialWindowSessionTimeout(logoutUrl);
            windowSessionTimeout.setPreventClose(true);
        }

        // The language is reapplied on each call before opening, so the shared window shows the
        // caller's language.
        windowSessionTimeout.onLanguageChange(language);
        windowSessionTimeout.open();
    }

    /**
     * Passes no logout URL, which matters only if the window does not exist yet.
     */
    public static void showWindowSessionTimeout(LanguageEvent language) {
        showWindowSessionTimeout(language, null);
    }

}
