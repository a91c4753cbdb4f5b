package com.valtetor.ringtonemaker.SoundifyModule;

import java.util.ArrayList;

/**
 * The song search service's answer: resultCount and the results, read by Gson.
 */
public class Songapi {
    private int resultCount;
    private ArrayList<Result> results = new ArrayList<>();

    public int getResultCount() {
        return resultCount;
    }

    public ArrayList<Result> getResults() {
        return results;
    }
}
