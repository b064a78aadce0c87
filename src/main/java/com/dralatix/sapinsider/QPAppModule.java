package com.dralatix.sapinsider;

import dagger.Module;

/**
 * The app's Dagger module.
 */
@Module(library = true)
public class QPAppModule {
}
