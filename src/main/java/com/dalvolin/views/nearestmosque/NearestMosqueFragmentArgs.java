/*
 * Moves the optional location between a Bundle and a typed object: fromBundle reads it and
 * toBundle writes it back under the same "location" key, so a round trip keeps the value, null
 * included.
 */
package com.dalvolin.views.nearestmosque;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

/**
 * Navigation arguments for NearestMosqueFragment: an optional "location" ("latitude,longitude"),
 * null when the user's saved location is to be used.
 */
public class NearestMosqueFragmentArgs implements NavArgs {
  @Nullable
  private String location = null;

  @NonNull
  public static NearestMosqueFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NearestMosqueFragmentArgs __result = new NearestMosqueFragmentArgs();
    bundle.setClassLoader(NearestMosqueFragmentArgs.class.getClassLoader());
    // A missing key leaves location null, and a key stored with a null value also reads back as
    // null.
    if (bundle.containsKey("location")) {
      __result.location = bundle.getString("location");
    }
    return __result;
  }

  @Nullable
  public String getLocation() {
    return location;
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The key is written even when location is null, so fromBundle on this output always takes the
    // containsKey branch.
    __result.putString("location", location);
    return __result;
  }
}
