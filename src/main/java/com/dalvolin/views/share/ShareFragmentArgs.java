/*
 * Converts four optional string arguments to and from a Bundle under the keys english, bangla,
 * arabic and title. fromBundle and toBundle use the same keys, so a round trip returns each value
 * unchanged, null included.
 */
package com.dalvolin.views.share;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

/**
 * Navigation arguments for ShareFragment: the text to share in English, Bangla and Arabic, and an
 * optional title. Each is null when not passed.
 */
public class ShareFragmentArgs implements NavArgs {
  @Nullable private String english;
  @Nullable private String bangla;
  @Nullable private String arabic;
  @Nullable private String title;

  @NonNull
  public static ShareFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ShareFragmentArgs __result = new ShareFragmentArgs();
    bundle.setClassLoader(ShareFragmentArgs.class.getClassLoader());
    // getString gives null when a key is absent, so an argument that was not passed reads as null.
    __result.english = bundle.getString("english");
    __result.bangla = bundle.getString("bangla");
    __result.arabic = bundle.getString("arabic");
    __result.title = bundle.getString("title");
    return __result;
  }

  @Nullable public String getEnglish() { return english; }
  @Nullable public String getBangla() { return bangla; }
  @Nullable public String getArabic() { return arabic; }
  @Nullable public String getTitle() { return title; }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // putString stores null values too, and fromBundle reads them back as null.
    __result.putString("english", english);
    __result.putString("bangla", bangla);
    __result.putString("arabic", arabic);
    __result.putString("title", title);
    return __result;
  }
}
