package edu.uk.reading.dm.common.param;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * A named, typed parameter holding its values in the order given. Marshalled inside a message,
 * never alone.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Param {

    /**
     * The name of the parameter
     */
    @XmlAttribute(name = "name", required = true)
    private String name;

    /**
     * The type of the parameter; absent means String
     */
    @XmlAttribute(name = "type", required = false)
    private ParamType type;

    /**
     * The values of the parameter
     */
    @XmlElement(name = "value", required = false)
    private List<ParamValue> values = new ArrayList<ParamValue>();

    /**
     * Needed by JAXB to unmarshal.
     */
    public Param() {
    }

    /**
     * Builds a String param with the given values.
     */
    public Param(String name, String... values) {
        this.name = name;
        for (String value : values) {
            this.values.add(new ParamValue(value));
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Never null: a param whose type is not given is a String param.
     */
    public ParamType getType() {
        return type == null ? ParamType.string : type;
    }

    public List<ParamValue> getValue() {
        return values;
    }

    @Override
    public String toString() {
        return "Param{" +
                "name='" + name + '\'' +
                ", type=" + getType() +
                ", values=" + values +
                '}';
    }
}
