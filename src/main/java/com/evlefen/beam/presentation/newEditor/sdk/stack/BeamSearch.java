/*
 * StackObject subtype that keeps the given name as its name and reports its type as Search.
 */
package com.evlefen.beam.presentation.newEditor.sdk.stack;

import java.io.Serializable;

public class BeamSearch extends StackObject implements Serializable {

    public BeamSearch(String name) {
        setName(name);
    }

    @Override
    public BeamStackType getType() {
        return BeamStackType.Search;
    }

}
