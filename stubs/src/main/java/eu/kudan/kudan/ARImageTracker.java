// Stand-in for the Kudan AR SDK's ARImageTracker: keeps the trackable sets added to it; this device has no AR support, so nothing is tracked.
package eu.kudan.kudan;

import java.util.ArrayList;
import java.util.List;

public class ARImageTracker {
    private static ARImageTracker instance;
    private final List<ARTrackableSet> trackableSets = new ArrayList<>();

    public static synchronized ARImageTracker getInstance() {
        if (instance == null) {
            instance = new ARImageTracker();
        }
        return instance;
    }

    public void initialise() {
    }

    public void addTrackableSet(ARTrackableSet trackableSet) {
        trackableSets.add(trackableSet);
    }
}
