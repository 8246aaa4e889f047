// Stand-in for smartlocation's OnLocationUpdatedListener, written for this project.
package io.nlopez.smartlocation;

import android.location.Location;

public interface OnLocationUpdatedListener {

    void onLocationUpdated(Location location);
}
