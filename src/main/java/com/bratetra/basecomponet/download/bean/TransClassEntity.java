/*
 * Holds a country flag value and a language name and code in public fields.
 */
package com.bratetra.basecomponet.download.bean;

public class TransClassEntity {

    public int countryFlag;
    public String langName;
    public String langCode;

    /**
     * Both methods named after the class return void, so they are ordinary methods; new instances
     * use the implicit no-argument constructor and are filled afterwards.
     */
    public void TransClassEntity() {

    }

    public void TransClassEntity(int countryFlag, String langName, String langCode ) {
        this.countryFlag = countryFlag;
        this.langName = langName;
        this.langCode = langCode;
    }
}
