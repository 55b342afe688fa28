/*
 * Mutable pair of strings; equals and hashCode are not overridden, so two instances compare by
 * identity.
 */
package yivi.technology.dailycarnews.model;

public class KeyValue {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
