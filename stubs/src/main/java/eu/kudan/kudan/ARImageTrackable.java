// Stand-in for the Kudan AR SDK's ARImageTrackable: an image marker with its world and listeners; no AR tracking runs here, so listeners are never called.
package eu.kudan.kudan;

import java.util.ArrayList;
import java.util.List;

public class ARImageTrackable {
    private final String name;
    private final ARWorld world = new ARWorld();
    private final List<ARImageTrackableListener> listeners = new ArrayList<>();

    public ARImageTrackable(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ARWorld getWorld() {
        return world;
    }

    public void addListener(ARImageTrackableListener listener) {
        listeners.add(listener);
    }
}
