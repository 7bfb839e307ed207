/*
 * Holds the chosen URIs in insertion order, together with the choice limit and the LoadEngine
 * passed in by ImageSelectActivity.
 */
package cn.ixlelor.picker.control;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import cn.ixlelor.picker.engine.LoadEngine;

/**
 * The URIs chosen so far, at most maxCount of them. A maxCount of 1 means single choice.
 */
public class SelectedUriCollection {
    private List<Uri> uris = new ArrayList<>();
    private int maxCount;
    private LoadEngine engine;

    public SelectedUriCollection(int maxCount, LoadEngine engine) {
        this.maxCount = maxCount;
        this.engine = engine;
    }

    public boolean isCountOver() {
        // True once the count reaches the limit, such as 3 of 3; add never checks it, so callers
        // have to.
        return uris.size() >= maxCount;
    }

    public boolean isSelected(Uri uri) {
        return uris.contains(uri);
    }

    public boolean isSingleChoose() {
        return maxCount == 1;
    }

    public void add(Uri uri) {
        // No duplicate check: adding the same URI twice stores it twice.
        uris.add(uri);
    }

    public void remove(Uri uri) {
        uris.remove(uri);
    }

    public List<Uri> asList() {
        // Returns the field itself, so changes made through the returned list change the
        // selection.
        return uris;
    }

    public LoadEngine getEngine() {
        return engine;
    }
}
