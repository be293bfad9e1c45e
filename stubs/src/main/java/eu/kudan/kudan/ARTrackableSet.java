// Stand-in for the Kudan AR SDK's ARTrackableSet: this device has no AR support, so a marker set file loads no trackables.
package eu.kudan.kudan;

import java.util.ArrayList;
import java.util.List;

public class ARTrackableSet {
    private final List<ARImageTrackable> trackables = new ArrayList<>();

    public void loadFromPath(String path) {
    }

    public List<ARImageTrackable> getTrackables() {
        return trackables;
    }
}
