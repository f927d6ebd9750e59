/*
 * Pairs a display name with a drawable resource id for one entry in Data's sections.
 */
package com.ralvanix.dark.labs.ghostsguns;

public class Composer {
	public static final String TAG = Composer.class.getSimpleName();

    public String name;
    int image;

    public Composer(String name, String year, int image) {
        super();

        this.name = name;
        this.image = image;
    }
}
