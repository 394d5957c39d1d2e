/*
 * Names the three types a parameter can have and pairs each with its XML and display name and a
 * Java class: String, the boxed Double for numbers, and the raw List. toString returns that name,
 * such as "Number".
 */
package edu.uk.reading.dm.common.param;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "param")
public enum ParamType {
    @XmlEnumValue("String")string("String", String.class),
    @XmlEnumValue("Number")number("Number", Double.class),
    @XmlEnumValue("List")list("List", List.class);

    private String name;
    private Class javaPrimitiveClass;

    private ParamType(String name, Class javaPrimitiveClass) {
        this.name = name;
        this.javaPrimitiveClass = javaPrimitiveClass;
    }

    public String getName() {
        return name;
    }

    public Class getJavaPrimitiveClass() {
        return javaPrimitiveClass;
    }

    public String toString() {
        return name;
    }
}
