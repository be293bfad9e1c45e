// Stand-in for the Kudan AR SDK's ARImageTrackableListener: detection events of an image marker.
package eu.kudan.kudan;

public interface ARImageTrackableListener {
    void didDetect(ARImageTrackable trackable);

    void didTrack(ARImageTrackable trackable);

    void didLose(ARImageTrackable trackable);
}
