/*
 * An activity-scoped Dagger component that depends on ApplicationComponent, includes both
 * presentation-layer modules and declares no methods.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.ApplicationComponent;
import com.evlefen.beam.internal.di.scopes.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = ApplicationComponent.class, modules = {
    DispatchModule.class,
    PresentationModule.class
})
public interface DispatchComponent {

}
