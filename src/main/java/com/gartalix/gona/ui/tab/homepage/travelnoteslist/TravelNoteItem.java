/*
 * Holds one description and its image URL list; toString labels them travelDes and travelImg.
 */
package com.gartalix.gona.ui.tab.homepage.travelnoteslist;

import java.util.ArrayList;

public class TravelNoteItem
{
    public String description;
    public ArrayList<String> images;

    @Override
    public String toString()
    {
        return "TravelNoteItem{" +
                "travelDes='" + description + '\'' +
                ", travelImg=" + images +
                '}';
    }
}
