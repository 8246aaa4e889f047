/*
 * Callback that reports a filter task's Boolean result.
 */
package com.evlefen.beam.presentation.newEditor.sdk;

interface OnFilterTaskCompleted {
    void onFilterTaskCompleted(Boolean res);
}
