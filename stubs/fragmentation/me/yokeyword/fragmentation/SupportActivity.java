// Stand-in for Fragmentation's me.yokeyword.fragmentation.SupportActivity: an AppCompatActivity whose
// back key goes to onBackPressedSupport, which pops the fragment back stack and finishes the
// activity (after its transition) when only the first entry is left; it keeps the default fragment
// background the activity sets.
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    private int mDefaultFragmentBackground;

    /** The background resource for fragments whose root view has none (0 = leave them as they are). */
    public void setDefaultFragmentBackground(int backgroundRes) {
        mDefaultFragmentBackground = backgroundRes;
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }
}
