/*
 * Turns AppBarLayout offset callbacks into three states and reports only changes: offset 0 (fully
 * expanded) gives 1, an offset reaching the total scroll range (fully collapsed) gives 0, and
 * anything in between gives 2.
 */
package app.timer;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts at 2, so a first callback in the middle range reports nothing.
     */
    public int state = 2;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        int nextState;
        if (offset == 0) {
            nextState = 1;
            if (state != 1) {
                onStateChanged(appBarLayout, 1);
            }
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            nextState = 0;
            if (state != 0) {
                onStateChanged(appBarLayout, 0);
            }
        } else {
            nextState = 2;
            if (state != 2) {
                onStateChanged(appBarLayout, 2);
            }
        }

        state = nextState;
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, int state);

}
