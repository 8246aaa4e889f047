/*
 * Orders tutorials by ascending position by returning the difference of the two positions;
 * positions 3 and 5 give -2, so the tutorial at 3 sorts first.
 */
package com.evlefen.beam.presentation.tutorials.data;

import com.evlefen.beam.presentation.tutorials.model.Tutorial;

import java.util.Comparator;

public class CustomComparator implements Comparator<Tutorial> {

    @Override
    public int compare(Tutorial tutorialItem1, Tutorial tutorialItem2) {
        return tutorialItem1.getPosition() - tutorialItem2.getPosition();
    }

}
