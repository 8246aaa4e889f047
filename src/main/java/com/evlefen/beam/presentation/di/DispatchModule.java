/*
 * An empty Dagger module listed by DispatchComponent; it contributes no bindings.
 */
package com.evlefen.beam.presentation.di;

import dagger.Module;

@Module
public class DispatchModule {
}
