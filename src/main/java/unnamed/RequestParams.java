/*
 * Collects form fields in insertion order for HttpRequestClient.doPost, and records whether any of
 * them is a file so the body is sent as multipart.
 */
package unnamed;

import java.util.ArrayList;

public class RequestParams {
    private ArrayList items = null;
    /**
     * Becomes true once any file part is added and is never reset.
     */
    public Boolean hasFile;

    public RequestParams() {
        this.items = new ArrayList();
        this.hasFile = false;
    }

    public int size() {
        return this.items == null ? 0 : this.items.size();
    }

    public void addParam(String name, Object value) {
        addParam(name, value, false);
    }

    public void addParam(String name, Object value, Boolean isFile) {
        FormPart part = new FormPart();
        part.set(name, value, isFile);
        if (isFile)
            this.hasFile = true;
        this.items.add(part);
    }

    public void addPart(FormPart part) {
        this.items.add(part);
        if (part.isFile)
            this.hasFile = true;
    }

    /**
     * Returns the live list; writeBody iterates it in order and skips null entries.
     */
    public ArrayList getItems() {
        return this.items;
    }
}
