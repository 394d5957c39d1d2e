/*
 * Enumerates the supported languages, each tied to a three-letter lowercase code that serves as
 * both its XML value and its toString text. getCode turns free text into a constant and falls back
 * to English when nothing matches.
 */
package edu.uk.reading.dm.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * ISO 639.2 values of language - some of them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "languageCode")
public enum LanguageCode {
    @XmlEnumValue("eng")EN("eng"),
    @XmlEnumValue("spa")ES("spa"),
    @XmlEnumValue("deu")DE("deu"),
    @XmlEnumValue("ita")IT("ita"),
    @XmlEnumValue("heb")HE("heb"),
    @XmlEnumValue("fra")FR("fra"),
    @XmlEnumValue("ron")RO("ron"),
    @XmlEnumValue("por")PT("por");

    public static final LanguageCode DEFAULT = EN;

    private String languageCode;

    /**
     * Constructor for one enum constant
     * @param languageCode the ISO
     */
    private LanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * Getter
     * @return the ISO code
     */
    public String getLanguageCode() {
        return languageCode;
    }

    public String toString() {
        return languageCode;
    }

    public static LanguageCode getCode(String languageCode) {
        // The input is lowercased and trimmed, then matched against the three-letter code, not the
        // constant name. So " ENG " gives EN, but "en" and "xyz" both fall through to DEFAULT. A
        // null argument throws NullPointerException here.
        languageCode = languageCode.toLowerCase().trim();

        for(LanguageCode item : LanguageCode.values()) {
            if (item.languageCode.equals(languageCode)) {
                return item;
            }
        }
        return DEFAULT;
    }
}
