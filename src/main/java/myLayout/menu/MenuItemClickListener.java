/*
 * Reacts to taps on the menu list by recording the tapped index in MenuView and redrawing the list
 * for the highlight, then acting by position. Entries 0 and 1 swap the content page through
 * ViewRegistry.viewHiddenListener and close the menu, 4 and 5 open dialogs, and 6 ends the
 * process. previousIndex stops a page from being rebuilt when its entry is tapped while that page
 * is already shown.
 */
package myLayout.menu;

import android.app.AlertDialog;
import android.os.Process;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.normerex.gzuTeach.R;

import app.registry.ViewRegistry;
import model.AppConfig;
import myLayout.LayoutHolder;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MenuView menuView;

    MenuItemClickListener(MenuView view) {
        this.menuView = view;
    }

    @Override public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // Set before notifyDataSetChanged so MenuAdapter.getView sees the new index when it
        // redraws.
        menuView.selectedIndex = i;
        ((BaseAdapter) adapterView.getAdapter()).notifyDataSetChanged();
        switch (i) {
            case 0:
                // Home is refreshed and swapped in only when another page was last shown. Taps on
                // 2 to 5 leave previousIndex unchanged, so the sequence 1, then 4, then 0 still
                // swaps back to home.
                if (menuView.previousIndex != 0) {
                    LayoutHolder.getMainLayoutHolder().refresh();
                    ViewRegistry.viewHiddenListener.onViewHidden(LayoutHolder.getMainLayoutHolder());
                }
                menuView.previousIndex = 0;
                ViewRegistry.menuSlider.onMenuClose();
                break;
            case 1:
                if (menuView.previousIndex != 1) {
                    LayoutHolder.getTimeTableView().setupActionButtons();
                    ViewRegistry.viewHiddenListener.onViewHidden(LayoutHolder.getTimeTableView());
                    // Notice and timetable loading only on the first visit
                    if (menuView.loadCount == 0) {
                        if (!AppConfig.loggedIn) {
                            Toast.makeText(menuView.getContext(), "您当前处于离线状态,课表可能不是最新!\n若想更新课表,请先登录!", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(menuView.getContext(), "课表未更新,可能不准确!\n若确定课表无变动,请无视我~", Toast.LENGTH_LONG).show();
                        }
                        ViewRegistry.adapterRefresher.refreshAdapters();
                        ViewRegistry.listenerInitializer.initListeners();
                        menuView.loadCount++;
                    }
                }
                menuView.previousIndex = 1;
                ViewRegistry.menuSlider.onMenuClose();
                break;
            // Entries 2 and 3 are informational labels and do nothing when tapped.
            case 2:
                break;
            case 3:
                break;
            case 4:
                AlertDialog.Builder builder = new AlertDialog.Builder(menuView.getContext());
                builder.setTitle("版本介绍");
                builder.setMessage(R.string.Introduction);
                builder.setPositiveButton(R.string.OK, new IntroDialogListener(this));
                builder.show();
                break;
            case 5:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(menuView.getContext());
                builder1.setTitle("免责申明");
                builder1.setMessage(R.string.ITellYou);
                builder1.setPositiveButton(R.string.OK, new DisclaimerDialogListener(this));
                builder1.show();
                break;
            case 6:
                Process.killProcess(Process.myPid());
                break;
        }
    }

}
