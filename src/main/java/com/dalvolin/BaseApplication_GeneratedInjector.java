package com.dalvolin;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Type the application's component is cast to before its fields are injected in onCreate.
 */
@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = BaseApplication.class)
@GeneratedEntryPoint
public interface BaseApplication_GeneratedInjector {
    void injectBaseApplication(BaseApplication baseApplication);
}
