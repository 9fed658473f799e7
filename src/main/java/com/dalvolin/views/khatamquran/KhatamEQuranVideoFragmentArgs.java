/*
 * Carries the two navigation arguments of the video screen: a CommonCardData array and an int
 * position. fromBundle checks the Bundle and fills the arguments map, and the getters read it back
 * by key. Both keys are required, and a missing one throws IllegalArgumentException. equals,
 * hashCode and toString read the values through the same getters. Builder takes both values and
 * rejects a null list.
 */
package com.dalvolin.views.khatamquran;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.dalvolin.service.network.response.common.CommonCardData;

import java.util.Arrays;
import java.util.HashMap;

public class KhatamEQuranVideoFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name; it holds a CommonCardData[] and a boxed Integer, which the getters
   * cast back.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static KhatamEQuranVideoFragmentArgs fromBundle(@NonNull Bundle bundle) {
    KhatamEQuranVideoFragmentArgs __result = new KhatamEQuranVideoFragmentArgs();
    // The bundle's class loader must be able to load CommonCardData before the parcelables are
    // read.
    bundle.setClassLoader(KhatamEQuranVideoFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("khatamQuranvideoList")) {
      CommonCardData[] khatamQuranvideoList;
      // getParcelableArray gives a Parcelable[], so the elements are copied into a new
      // CommonCardData[] of the same length; arraycopy throws ArrayStoreException if any element
      // is not a CommonCardData.
      Parcelable[] __array = bundle.getParcelableArray("khatamQuranvideoList");
      if (__array != null) {
        khatamQuranvideoList = new CommonCardData[__array.length];
        System.arraycopy(__array, 0, khatamQuranvideoList, 0, __array.length);
      } else {
        khatamQuranvideoList = null;
      }
      // A key that is present with a null value is rejected like a missing one, so after
      // fromBundle the stored list is never null.
      if (khatamQuranvideoList == null) {
        throw new IllegalArgumentException("Argument \"khatamQuranvideoList\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("khatamQuranvideoList", khatamQuranvideoList);
    } else {
      throw new IllegalArgumentException("Required argument \"khatamQuranvideoList\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("khatamQuranvideoPosition")) {
      int khatamQuranvideoPosition;
      // getInt returns 0 when the stored value is not an int, so a wrongly typed value passes the
      // key check as position 0.
      khatamQuranvideoPosition = bundle.getInt("khatamQuranvideoPosition");
      __result.arguments.put("khatamQuranvideoPosition", khatamQuranvideoPosition);
    } else {
      throw new IllegalArgumentException("Required argument \"khatamQuranvideoPosition\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public final CommonCardData[] getKhatamQuranVideoList() {
    return (CommonCardData[]) arguments.get("khatamQuranvideoList");
  }

  @SuppressWarnings("unchecked")
  public final int getKhatamQuranVideoPosition() {
    // Unboxing throws NullPointerException if the map lacks this key, as in an instance made by
    // the no-arg constructor.
    return (int) arguments.get("khatamQuranvideoPosition");
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    KhatamEQuranVideoFragmentArgs that = (KhatamEQuranVideoFragmentArgs) object;
    if (arguments.containsKey("khatamQuranvideoList") != that.arguments.containsKey("khatamQuranvideoList")) {
      return false;
    }
    // For arrays, equals is Object.equals, which tests identity rather than contents.
    if (getKhatamQuranVideoList() != null ? !getKhatamQuranVideoList().equals(that.getKhatamQuranVideoList()) : that.getKhatamQuranVideoList() != null) {
      return false;
    }
    if (arguments.containsKey("khatamQuranvideoPosition") != that.arguments.containsKey("khatamQuranvideoPosition")) {
      return false;
    }
    if (getKhatamQuranVideoPosition() != that.getKhatamQuranVideoPosition()) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = 1;
    // Arrays.hashCode hashes the elements and gives 0 for a null array; with a null list and
    // position 2: 31*1+0 = 31, then 31*31+2 = 963.
    result = 31 * result + (Arrays.hashCode(getKhatamQuranVideoList()));
    result = 31 * result + getKhatamQuranVideoPosition();
    return result;
  }

  @Override
  public final String toString() {
    // Concatenating the array prints its Object.toString form, not its elements.
    return "KhatamEQuranVideoFragmentArgs{"
        + "khatamQuranvideoList=" + getKhatamQuranVideoList()
        + ", khatamQuranvideoPosition=" + getKhatamQuranVideoPosition()
        + "}";
  }

  public static final class Builder {
    public Builder(@NonNull KhatamEQuranVideoFragmentArgs original) {
      new HashMap().putAll(original.arguments);
    }

    public Builder(@NonNull CommonCardData[] khatamQuranvideoList,
        int khatamQuranvideoPosition) {
      HashMap arguments = new HashMap();
      if (khatamQuranvideoList == null) {
        // Checks the list before storing anything; the position gets no range check.
        throw new IllegalArgumentException("Argument \"khatamQuranvideoList\" is marked as non-null but was passed a null value.");
      }
      arguments.put("khatamQuranvideoList", khatamQuranvideoList);
      arguments.put("khatamQuranvideoPosition", khatamQuranvideoPosition);
    }
  }
}
