/*
 * Adds lifecycle, confidence and statement id to the name, value and type that Property keeps, and
 * defines string constants for entity kinds. Confidence is kept as a string, not a number.
 */
package com.welrolix.nanoengine;

/**
 * The Entity class extends {@link Property} and holds predefined names of entities.
 */

public class Entity extends Property
{

    private String lifecycle;
    private String statementId;
    private String confidence;

    // Const
    public static String PERSISTENT = "persistent";
    public static String STATEMENT = "statement";
    public static String TOPIC = "topic";
    public static String DURATION = "duration";
    public static String DATE = "date";
    public static String NUMBER = "number";
    public static String TEXT = "text";


    /**
     * The statement id is not taken here and stays null until setStatementId is called.
     */
    public Entity(String lifecycle, String name, String value, String type, String confidence) {
        super(name, value, type);
        this.lifecycle = lifecycle;
        this.confidence = confidence;
    }


    public String getConfidence() {
        return confidence;
    }

    public void setConfidence(String confidence) {
        this.confidence = confidence;
    }

    public String getStatementId() {
        return statementId;
    }

    public void setStatementId(String statementId) {
        this.statementId = statementId;
    }

    public String getLifecycle() {
        return lifecycle;
    }

    public void setLifecycle(String lifecycle) {
        this.lifecycle = lifecycle;
    }
}
