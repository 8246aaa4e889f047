/*
 * Binds the Application passed to its constructor both as the qualified application Context and as
 * the Application, so both requests yield the same object across the graph.
 */
package com.evlefen.beam;

import android.app.Application;
import android.content.Context;

import com.evlefen.beam.util.di.ApplicationContext;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Supplies the Application and its Context to the application graph.
 */
@Module
public class ApplicationModule {

    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    @ApplicationContext
    Context provideContext() {
        return application;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return application;
    }
}
