/*
 * Reads the low and high TS bounds of an IVL_TS out of its generic element list once, in the
 * constructor; each stays null when the interval is null or lacks that bound.
 */
package com.lanbelor.hl7v3.ws.holders;

import com.lanbelor.hl7v3.ws.common.IVLTS;
import com.lanbelor.hl7v3.ws.common.QTY;
import com.lanbelor.hl7v3.ws.common.TS;
import com.lanbelor.hl7v3.ws.interfaces.TimeInterval;

import javax.xml.bind.JAXBElement;

/**
 * The bounds (low, high) of an IVL_TS as TimeInterval.
 */
public class TimeIntervalHolder implements TimeInterval {

	private String low;

	private String high;

	public TimeIntervalHolder(IVLTS interval) {
		if (interval != null) {
			for (JAXBElement<? extends QTY> bound : interval.getRest()) {
				// Bounds are recognised by the element's local name, and only when their value is
				// a TS. Other elements are skipped, and a repeated name keeps the last value.
				if (bound.getValue() instanceof TS && "low".equals(bound.getName().getLocalPart())) {
					low = ((TS) bound.getValue()).getValue();
				} else if (bound.getValue() instanceof TS && "high".equals(bound.getName().getLocalPart())) {
					high = ((TS) bound.getValue()).getValue();
				}
			}
		}
	}

	@Override
	public String getHigh() {
		return high;
	}

	@Override
	public String getLow() {
		return low;
	}
}
