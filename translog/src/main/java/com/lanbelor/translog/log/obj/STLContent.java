package com.lanbelor.translog.log.obj;

/**
 * A named piece of content attached to a transaction log (a request, a document, an object dump).
 * The value is rendered to text when the content is created.
 */
public abstract class STLContent {

    private final String name;

    protected STLContent(String name) {
        this.name = name;
    }

    /**
     * @return the name the content is shown under
     */
    public String getName() {
        return name;
    }

    /**
     * @return short type tag of the content, e.g. "string"
     */
    public abstract String getType();

    /**
     * @return the content as text
     */
    public abstract String getValue();

    @Override
    public String toString() {
        return name + ": " + getValue();
    }
}
