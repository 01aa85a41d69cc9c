/*
 * Stand-in for ksoap2's org.ksoap2.SoapEnvelope, which no registry here serves. Written from
 * NetTool.absRequestWs alone: only the members it uses.
 */
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public Object bodyOut;
	public Object bodyIn;

	/** Only SOAP 1.1 (VER11) is written. */
	public SoapEnvelope(int version) {
	}
}
