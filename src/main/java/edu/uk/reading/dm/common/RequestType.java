/*
 * Lists the six kinds of message a data request can be, each bound to an XML value that spells the
 * same lowercase word as its constant name.
 */
package edu.uk.reading.dm.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Type of request for a data.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "requestType")
public enum RequestType {
    @XmlEnumValue("inform")inform,
    @XmlEnumValue("request")request,
    @XmlEnumValue("reply")reply,
    @XmlEnumValue("query")query,
    @XmlEnumValue("error")error,
    @XmlEnumValue("cancel")cancel;
}
