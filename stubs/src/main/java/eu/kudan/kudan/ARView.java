// Stand-in for the Kudan AR SDK's ARView: an empty view, as this device has no AR camera rendering.
package eu.kudan.kudan;

import android.content.Context;
import android.view.View;

public class ARView extends View {
    public ARView(Context context) {
        super(context);
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
