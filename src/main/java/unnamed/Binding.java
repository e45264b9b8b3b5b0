/*
 * Pairs a source PathNode and a label, both fixed at construction, with a target node and a
 * BindingCallback. The target and callback are null until they are set, and either can be replaced
 * later.
 */
package unnamed;

public class Binding {

    private final PathNode source;
    private PathNode target;
    private BindingCallback callback;
    private final String label;

    public Binding(PathNode source, String label) {
        this.source = source;
        this.label = label;
    }

    public PathNode getSource() {
        return source;
    }

    public void setTarget(PathNode target) {
        this.target = target;
    }

    public void setCallback(BindingCallback callback) {
        this.callback = callback;
    }

    public String getLabel() {
        return label;
    }

    public BindingCallback getCallback() {
        return callback;
    }

    public PathNode getTarget() {
        return target;
    }
}
