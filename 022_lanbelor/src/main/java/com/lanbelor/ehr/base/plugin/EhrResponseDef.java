/*
 * Response object that carries one payload of type A. toString prints only the base response
 * fields plus a newline, not the payload.
 */
package com.lanbelor.ehr.base.plugin;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

public class EhrResponseDef<A> extends EhrResponseBase {

	private static final long serialVersionUID = 1811569562553414527L;

	private A data = null;

	public EhrResponseDef( A data ) {
		this.data = data;
	}

	/**
	 * @see Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder sb = toStringBaseRsp(getClass());
		sb.append("\n");
		return sb.toString();
	}

	public A getData() {
		return data;
	}

	public void setData( A data ) {
		this.data = data;
	}
}
