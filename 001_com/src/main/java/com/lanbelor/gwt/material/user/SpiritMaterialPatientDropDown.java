/*
 * Shows the current patient's name in a person dropdown, using a request and a reply over the
 * event bus. The constructor registers a PatientProvideEvent handler tied to this widget as its
 * source, and then calls getAndSetPersonName, which fires a PatientRequestEvent that carries this
 * widget. setPatientName turns a reply into "given family" and passes it to setPersonName. The
 * handler is registered before the request is fired, so a reply sent during the fire call still
 * has a handler to reach.
 */
package com.lanbelor.gwt.material.user;

import com.google.gwt.event.shared.GwtEvent;
import com.lanbelor.gwt.module.intercommunication.client.events.patient.PatientProvideEvent;
import com.lanbelor.gwt.module.intercommunication.client.events.patient.PatientProvideEventHandler;
import com.lanbelor.gwt.module.intercommunication.client.events.patient.PatientRequestEvent;
import com.melvitro.cldtoehr.pat.EhrPatientClientDto;

public class SpiritMaterialPatientDropDown extends SpiritMaterialPersonDropDown
{
	public SpiritMaterialPatientDropDown() 
	{
		clientFactory.getEventBus().addHandlerToSource(PatientProvideEvent.TYPE, this, new PatientProvideEventHandler()
		{
			@Override
			public void onPatientProvide(PatientProvideEvent event) 
			{
				clientFactory.getLogger().debug("SpiritMaterialPatientDropDown::onUserProvide");
				
				if (event != null)
				{			
					setPatientName(event.getPatient());
				}
			}
		});
		
		getAndSetPersonName();
	}
	
	@Override
	public void getAndSetPersonName() 
	{
		clientFactory.getLogger().debug("SpiritMaterialPatientDropDown::getAndSetPersonName");
		clientFactory.getEventBus().fireEvent((GwtEvent) new PatientRequestEvent(SpiritMaterialPatientDropDown.this));
	}
	
	/**
	 * This method receives the patient to be able to get its information. 
	 * @param patient The patient
	 */
	protected void setPatientName(EhrPatientClientDto patient)
	{
		if(patient != null)
		{
			// For example, given "Jo" and family "Lee" give "Jo Lee", which the parent shows on
			// two lines; a null part is written as the text "null".
			setPersonName(patient.getGivenName() + " " + patient.getFamilyName());
		}
	}
}
