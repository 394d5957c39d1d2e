package edu.uk.reading.dm.common.param;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * One value of a param, with an optional title shown instead of the value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ParamValue {

    /**
     * The value, as the element's text
     */
    @XmlValue
    private String value;

    /**
     * The display title, null when absent
     */
    @XmlAttribute(name = "title", required = false)
    private String title;

    /**
     * Needed by JAXB to unmarshal.
     */
    public ParamValue() {
    }

    public ParamValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "ParamValue{" +
                "value='" + value + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
