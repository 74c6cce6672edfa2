package com.normevex.jiochatapp.ui.viewsupport;

import android.widget.SectionIndexer;

import java.util.Arrays;

/**
 * The index of a contact list whose rows come in sections: each section's title and how many rows
 * it has, in list order. A position maps to the section that holds it; a section to its first row.
 */
public class StringArraySectionIndexer implements SectionIndexer {
    private final String[] sections;
    private final int[] positions;
    private final int count;

    public StringArraySectionIndexer(String[] sections, int[] counts) {
        if (sections == null || counts == null || sections.length != counts.length) {
            throw new IllegalArgumentException("The sections and counts arrays must have the same length");
        }
        this.sections = sections;
        positions = new int[counts.length];
        int position = 0;
        for (int i = 0; i < counts.length; i++) {
            positions[i] = position;
            position += counts[i];
        }
        count = position;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= sections.length) {
            return -1;
        }
        return positions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= count) {
            return -1;
        }
        int index = Arrays.binarySearch(positions, position);
        if (index < 0) {
            // between two section starts: the section that starts before it
            return -index - 2;
        }
        // several empty sections may start here: the last of them holds the row
        while (index < positions.length - 1 && positions[index + 1] == position) {
            index++;
        }
        return index;
    }
}
