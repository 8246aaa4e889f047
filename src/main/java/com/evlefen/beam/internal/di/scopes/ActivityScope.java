/*
 * Declares a javax.inject scope annotation, kept at runtime, for marking scoped bindings.
 */
package com.evlefen.beam.internal.di.scopes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {}
