/*
 * Animates the content view's left margin to open or close the side menu. doInBackground loops on
 * a worker thread, publishing the same step every 5 ms while activity.touchEnabled is true. Each
 * progress update runs slideMenu on the UI thread, which moves the margin by that step and clamps
 * it to the range 0 to maxLeftMargin. Reaching either end clears touchEnabled, and that ends the
 * loop.
 */
package com.normerex.eduSystem;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.FrameLayout;

class MenuSlideTask extends AsyncTask<Integer, Integer, Void> {
    
    final MainActivity activity;        
    
    MenuSlideTask(MainActivity activity) {
        
        super();
        
        this.activity=activity;
    }

    protected void onPostResult(Void result) {
        super.onPostExecute(result);
    }

    protected void slideMenu(Integer... values) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.contentView.getLayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The sign of the step picks the direction: a positive step opens toward maxLeftMargin and
        // a negative step closes toward 0.
        if (values[0] > 0) {
            // For example, with maxLeftMargin 880, a margin of 860 plus 30 gives 890, which is
            // pinned to 880, and the loop is told to stop.
            layoutParams.leftMargin = Math.max(layoutParams.leftMargin+values[0], 0);
            if (layoutParams.leftMargin >= activity.maxLeftMargin) {
                layoutParams.leftMargin = activity.maxLeftMargin;
                activity.touchEnabled = false;
            }
        }
        else {
            // For example, a margin of 20 minus 30 gives -10, which is pinned to 0 and stops the
            // loop.
            layoutParams.leftMargin = Math.min(layoutParams.leftMargin+values[0], activity.maxLeftMargin);
            if (layoutParams.leftMargin <= 0) {
                layoutParams.leftMargin = 0;
                activity.touchEnabled = false;
            }
        }
        if (layoutParams.leftMargin != activity.maxLeftMargin || layoutParams.leftMargin != 0) {
            activity.contentView.setLayoutParams(layoutParams);
        }
    }

    protected Void runSlideLoop(Integer... values) {
        // Set before the loop so that it runs at all; slideMenu clears this shared flag from the
        // UI thread to end the loop.
        activity.touchEnabled = true;
        while (activity.touchEnabled) {
            publishProgress(values[0]);
            try {
                Thread.sleep(5);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected Void doInBackground(Integer... values) {
        return runSlideLoop(values);
    }

    @Override
    protected void onPostExecute(Void result) {
        onPostResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        slideMenu(values);
    }
}
