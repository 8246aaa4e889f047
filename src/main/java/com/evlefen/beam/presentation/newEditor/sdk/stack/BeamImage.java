/*
 * StackObject subtype of type Img with no separate file field. setCurrentFile and getCurrentFile
 * read and write the inherited name.
 */
package com.evlefen.beam.presentation.newEditor.sdk.stack;

import java.io.Serializable;

public class BeamImage extends StackObject implements Serializable {

    public BeamImage(String name) {
        setName(name);
    }

    public void setCurrentFile(String currentFile) {
        setName(currentFile);
    }

    public String getCurrentFile() {
        return getName();
    }

    @Override
    public BeamStackType getType() {
        return BeamStackType.Img;
    }

}
