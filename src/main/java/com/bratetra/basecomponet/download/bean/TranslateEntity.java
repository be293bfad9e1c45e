package com.bratetra.basecomponet.download.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite-mapped table translate_db holding one source text, its translation and a type tag in
 * public fields. The id is generated on insert. The public no-argument constructor lets ORMLite
 * create instances when reading rows.
 */
@DatabaseTable(tableName = "translate_db")
public class TranslateEntity implements Serializable {

    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField(columnName = "originText")
    public String originText;

    @DatabaseField(columnName = "transText")
    public String transText;

    @DatabaseField(columnName = "type")
    public String type;

    public TranslateEntity() {
    }

    /**
     * Leaves type null and id 0 until the row is inserted.
     */
    public TranslateEntity(String originText, String transText) {
        this.originText = originText;
        this.transText = transText;
    }

    @Override
    public String toString() {
        return "TranslateEntity{" +
                "id=" + id +
                ", originText='" + originText + '\'' +
                ", transText='" + transText + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
