package com.bratanor.widget.pickerwheel.picker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A single-wheel choice among fixed options, with a label shown after the value.
 */
public class OptionPicker {
    protected final Activity activity;
    protected final List<String> options;
    protected String label = "";

    public OptionPicker(Activity activity, String[] options) {
        this.activity = activity;
        this.options = new ArrayList<>(Arrays.asList(options));
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
