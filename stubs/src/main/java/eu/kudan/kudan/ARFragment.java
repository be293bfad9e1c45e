// Stand-in for the Kudan AR SDK's ARFragment: holds an empty ARView, as this device has no AR support.
package eu.kudan.kudan;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ARFragment extends Fragment {
    private ARView arView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        arView = new ARView(inflater.getContext());
        return arView;
    }

    public ARView getARView() {
        return arView;
    }
}
