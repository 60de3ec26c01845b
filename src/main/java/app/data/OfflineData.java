/*
 * Public fields nest as entries, steps and images so that Gson can match the JSON by name. Any key
 * absent from the JSON leaves its field null, and that includes the lists.
 */
package app.data;

import java.util.ArrayList;

/**
 * A downloaded template as parsed from its JSON: entries, their steps and each step's SVG paths.
 * Stored with Gson in the preferences.
 */
public class OfflineData {
    public ArrayList<Entry> entries;

    public static class Entry {
        public String appId;
        public String id;
        public ArrayList<Step> steps;

        public static class Step {
            public String positionString;
            public ArrayList<Image> images;

            public static class Image {
                public String imagePath;
            }
        }
    }
}
