// Stand-in for the Kudan AR SDK's ARWorld: the named node attached to an image marker.
package eu.kudan.kudan;

public class ARWorld {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
