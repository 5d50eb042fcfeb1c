package com.lanbelor.gwt.material.camera.photo;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.OpenEvent;
import com.google.gwt.event.logical.shared.OpenHandler;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.gui.client.ui.widget.camera.CameraCapture;
import com.lanbelor.gwt.gui.client.ui.widget.camera.constants.CameraCaptureStatus;
import com.lanbelor.gwt.gui.client.ui.widget.camera.constants.CameraFacingMode;
import com.lanbelor.gwt.gui.client.ui.widget.camera.events.CameraCaptureEvent;
import com.lanbelor.gwt.gui.client.ui.widget.camera.events.CameraCaptureHandler;
import com.lanbelor.gwt.handler.ActionHandler;
import com.lanbelor.gwt.material.camera.photo.resources.ResourcesSpiritMaterialPhotoUploader;
import com.lanbelor.gwt.material.window.SpiritMaterialWindowWithFooter;

import gwt.material.design.client.js.JsMaterialElement;
import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialImage;
import gwt.material.design.client.ui.MaterialPanel;

/**
 * Window that shows the live rear camera, takes a still, then offers Retake or Use Photo. The
 * chosen photo is passed to actionHandlerApplyImage as a data URL string. In capture mode the
 * footer shows Cancel and Take Photo; in review mode it shows Retake and Use Photo.
 */
public class WindowCamera extends SpiritMaterialWindowWithFooter implements LanguageListener {

    //--------------------------------------------
    // PROTECTED VARIABLES
    //--------------------------------------------

    protected ResourcesSpiritMaterialPhotoUploader resources = GWT.create(ResourcesSpiritMaterialPhotoUploader.class);

    /**
     * The main panel in the window
     */
    protected MaterialPanel panel;

    /**
     * The widget responsible for taking the image from the camera
     */
    protected CameraCapture cameraCapture;

    /**
     * The image that will display the captured photo
     */
    protected MaterialImage imageCapture;

    /**
     * The button to take the photo
     */
    protected MaterialButton buttonTakePhoto;

    /**
     * The button to use the photo
     */
    protected MaterialButton buttonUsePhoto;

    /**
     * The button to cancel out of the camera
     */
    protected MaterialButton buttonCancel;

    /**
     * The button to retake the photo
     */
    protected MaterialButton buttonRetake;

    /**
     * The mode for the component if taking photo or displaying the photo
     */
    protected boolean captureMode = true;

    /**
     * An action handler to apply the image that the user chose
     */
    protected ActionHandler<String> actionHandlerApplyImage;

    /**
     * Language key for the window title, looked up in onLanguageChange. Set it before the first
     * language event arrives.
     */
    protected String languageKeyWindowTitle;


    //-----------------------------------------------------
    // CONSTRUCTOR
    //-----------------------------------------------------


    public WindowCamera() {


        setMaximizeOnSmall(true);

        addStyleName(resources.gss().windowCameraCapture());

        // Create the main container for the camera
        panel = new MaterialPanel();
        panel.addStyleName(resources.gss().windowCameraCapturePanel());
        getBody().add(panel);

        // The wrapper around the camera
        cameraCapture = new CameraCapture();
        // Play on load is off, so the camera starts only from setCaptureMode(true). The open
        // handler calls that, so the camera does not run before the window opens.
        cameraCapture.setFacingMode(CameraFacingMode.REAR);
        cameraCapture.setPlayOnLoad(false);
        cameraCapture.addCameraCaptureHandler(new CameraCaptureHandler() {

            @Override
            public void onCameraCaptureChange(CameraCaptureEvent event) {


                GWT.log("onCameraCaptureChange: " + event.getCameraCaptureStatus().name());



                // If the camera reports STARTED while the widget is not attached, stop it so the
                // camera is not left running with nothing on screen.
                if(event.getCameraCaptureStatus() == CameraCaptureStatus.STARTED
                    && !cameraCapture.isAttached()){

                    GWT.log("Stop the camera");
                    cameraCapture.stop();


                }
            }
        });
        cameraCapture.setPlayOnLoad(false);
        panel.add(cameraCapture);

        // The widget that should have the photo displayed
        imageCapture = new MaterialImage();
        panel.add(imageCapture);

        // The button to cancel out of the photo
        buttonCancel = new MaterialButton();
        buttonCancel.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent clickEvent) {

                close();

            }
        });

        getFooter().add(buttonCancel);

        // The button to retake the photo
        buttonRetake = new MaterialButton();
        buttonRetake.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent clickEvent) {

                setCaptureMode(true);
                // Focus goes to Take Photo because setCaptureMode(true) has just made it visible
                // again.
                buttonTakePhoto.setFocus(true);

            }
        });
        getFooter().add(buttonRetake);

        // The button to take the photo
        buttonTakePhoto = new MaterialButton();
        getFooter().add(buttonTakePhoto);
        buttonTakePhoto.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent clickEvent) {

                // The frame is grabbed while the camera is still playing and visible. Only after
                // that does setCaptureMode(false) pause and hide it.
                imageCapture.setUrl(cameraCapture.captureToDataURL());
                setCaptureMode(false);
                buttonUsePhoto.setFocus(true);

            }
        });

        // The button to use the photo
        buttonUsePhoto = new MaterialButton();
        getFooter().add(buttonUsePhoto);
        buttonUsePhoto.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent clickEvent) {

                // The handler is optional. Without one, Use Photo only closes the window and the
                // capture is dropped.
                if(actionHandlerApplyImage != null){

                    actionHandlerApplyImage.onAction(imageCapture.getUrl());

                }

                close();

            }
        });

        // Every open resets to capture mode and clears the previous still, so a reopened window
        // never shows an old photo. This is also the call that starts the camera.
        addOpenHandler(new OpenHandler<Boolean>() {

            @Override
            public void onOpen(OpenEvent<Boolean> openEvent) {

                // We will always start in capture mode
                setCaptureMode(true);

                imageCapture.setUrl("");

            }
        });

    }

    //-------------------------------------------------------------------
    // PROTECTED METHODS
    //-------------------------------------------------------------------

    protected void setCaptureMode(boolean captureMode_){

        // Clear display and then handle below
        buttonCancel.getElement().getStyle().clearDisplay();
        buttonRetake.getElement().getStyle().clearDisplay();
        buttonTakePhoto.getElement().getStyle().clearDisplay();
        buttonUsePhoto.getElement().getStyle().clearDisplay();
        cameraCapture.getElement().getStyle().clearDisplay();


        // true shows the live camera with Cancel and Take Photo. false shows the still with Retake
        // and Use Photo, and the camera is paused and hidden.
        if(captureMode_){

            cameraCapture.play();
            buttonRetake.getElement().getStyle().setDisplay(Style.Display.NONE);
            buttonUsePhoto.getElement().getStyle().setDisplay(Style.Display.NONE);
            imageCapture.getElement().getStyle().setDisplay(Style.Display.NONE);

        }else{

            // The camera is paused rather than stopped, so Retake can resume it with play().
            cameraCapture.pause();
            buttonCancel.getElement().getStyle().setDisplay(Style.Display.NONE);
            buttonTakePhoto.getElement().getStyle().setDisplay(Style.Display.NONE);
            cameraCapture.getElement().getStyle().setDisplay(Style.Display.NONE);
            // imageCapture is not in the reset list above, so this fadeIn is the only place it is
            // shown again after capture mode hid it.
            JsMaterialElement.$(imageCapture.getElement()).fadeIn();



        }
    }

    @Override
    protected void focusWindow() {

        // Initial focus goes to Take Photo because every open starts in capture mode.
        buttonTakePhoto.setFocus(true);
    }

    //-------------------------------------------------------------------
    // PUBLIC METHODS
    //-------------------------------------------------------------------

    /**
     * Sets the handler that will handle applying the image to the component
     * @param actionHandlerApplyImage_ The handler to apply the image
     */
    public void setActionHandlerApplyImage(ActionHandler<String> actionHandlerApplyImage_){
        
        actionHandlerApplyImage = actionHandlerApplyImage_;
        
    }
    
    /**
     * A null event is ignored. Otherwise the title and all four buttons are relabelled, including
     * the buttons that are currently hidden.
     */
    @Override
    public void onLanguageChange(LanguageEvent languageEvent) {

        if(languageEvent != null){

            setTitle(languageEvent.getLanguageProperties().getString(languageKeyWindowTitle));
            buttonTakePhoto.setText(languageEvent.getLanguageProperties().getString("general.take.photo"));
            buttonUsePhoto.setText(languageEvent.getLanguageProperties().getString("general.use.photo"));
            buttonCancel.setText(languageEvent.getLanguageProperties().getString("general.cancel"));
            buttonRetake.setText(languageEvent.getLanguageProperties().getString("general.retake.photo"));

        }

    }

    /**
     * This does not retitle the window now; the key is used at the next language event.
     */
    public void setLanguageKeyWindowTitle(String languageKeyWindowTitle_){

        languageKeyWindowTitle = languageKeyWindowTitle_;

    }

}

//---------------------------------------------------------------------
//  E N D   O F   F I L E
//---------------------------------------------------------------------
