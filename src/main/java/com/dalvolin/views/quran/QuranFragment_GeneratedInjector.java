package com.dalvolin.views.quran;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point exposing inject for this fragment's dependency component.
 */
@InstallIn
@OriginatingElement
@GeneratedEntryPoint
public interface QuranFragment_GeneratedInjector {
  void inject();
}
