/*
 * Passes a loaded catalogue to the activity, but only while the generation captured at request
 * time still equals requestCounter, so results from a superseded request are dropped. Both modes
 * behave identically.
 */
package app.background;

import com.elvonex.xtream.ElvonexActivity;

import java.util.ArrayList;

public final class PlaylistApplier implements Runnable {

    public final int mode;
    public final ElvonexActivity activity;
    public final int generation;
    public final int index;
    public final String name;
    public final ArrayList items;

    public PlaylistApplier(ElvonexActivity activity, int generation, int index, String name, ArrayList items, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.generation = generation;
        this.index = index;
        this.name = name;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ElvonexActivity activity = this.activity;
                // A newer request has raised the counter; applying this result would overwrite the
                // newer content.
                if (generation == activity.requestCounter)
                    activity.onCatalogLoaded(index, name, items);
                break;
            }
            default: {
                ElvonexActivity activity = this.activity;
                if (generation == activity.requestCounter)
                    activity.onCatalogLoaded(index, name, items);
                break;
            }
        }
    }
}
