package com.lanbelor.ehr.base.session;

import com.lanbelor.ehr.base.interfaces.EhrBaseUser;
import com.lanbelor.xml.reader.XmlReader;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

// Holds one Single Sign On request
public class IdentityAssertionWait {
	private String session = null;
	private String base64_authentication_request = null;
	private String ID = null; // TODO: namespace!?
	private long timeout = 0;
	private Lock lock = null;
	private Condition condition = null;
	private EhrBaseUser listener = null;	// hole Listener von Identity Assertion
	private Throwable exception = null;		// bei einer Exception erwarten wir das diese gesetzt wird
	
	/**
	 * @param session  das komplette Token als base64 kodiert
	 * @param base64_authentication_request  AuthenticationRequest des Service Providers
	 * @param timeout timeout der Single Sign On Anfrage in ms. 0 oder kleiner bedeutet default von 60 Sekunden
	 * @throws IOException 
	 * @throws SAXException 
	 * @throws ParserConfigurationException 
	 */
	public IdentityAssertionWait (String session, String base64_authentication_request, long timeout) throws SAXException, IOException, ParserConfigurationException {
		this.session = session;
		this.base64_authentication_request = base64_authentication_request;
		setID();
		if ( timeout <= 0 ) this.timeout = 60 * 1000; // 60 Sekunden default 
		else this.timeout = timeout; // ms
		lock = new ReentrantLock();
		condition = lock.newCondition();
	}
	
	private void setID () throws SAXException, IOException, ParserConfigurationException {
		byte [] xml_data = java.util.Base64.getMimeDecoder().decode(base64_authentication_request);
		Document xml = new XmlReader().read(xml_data);
		Element root = xml.getDocumentElement();
		ID = root.getAttribute("ID");	
	}
	
	public String getSession() {
		return this.session;
	}
	
	public EhrBaseUser getSpiritUserListener () {
		return listener;
	}

	public Throwable getThrowable() {
		return exception;
	}

	/** blockiert den current Thread bis signalAll() auf demLock condition gerufen wird 
	 *  oder ein timeout eintritt
	 */
	public void waitForLogin () {
		boolean timedOut = false;
		this.lock.lock();
	    try {
	    	boolean signaled = this.condition.await(timeout, TimeUnit.MILLISECONDS);
	    	if(!signaled) {
	    		throw new InterruptedException ("condition timed out ! timeout :" + timeout);
	    	}
	    } catch (InterruptedException e) {
	      e.printStackTrace();
	      timedOut = true;
	    } finally {
	    	this.lock.unlock();
	    }
	    // removed after the lock is given back: the queue's unlock holds the queue while it takes this lock
	    if (timedOut) IdentityAssertionWaitQueue.getInstance().remove(this);
	}

	/*
	 * SSO aufheben
	 * @param InResponseTo
	 * @param listener
	 * @return
	 */
	public boolean unlock (String InResponseTo, EhrBaseUser listener) {
		try {
			if ( !ID.equals(InResponseTo) ) return false;
			this.listener = listener;
			this.loginDone();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean unexpectedException (String InResponseTo, Throwable exception) {
		try {
			if ( ! ID.equals(InResponseTo) ) return false;
			this.exception = exception;
			IdentityAssertionWaitQueue.getInstance().remove(this);
			this.loginDone();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	private void loginDone () {
		this.lock.lock();
		try {
			this.condition.signalAll();
	    } finally {
	    	this.lock.unlock();
	    }
	}
	
}
