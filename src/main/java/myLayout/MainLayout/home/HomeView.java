/*
 * Builds the home page: the constructor inflates the layout and fills its scroll view with one
 * HomeItemView per intro image, paired by index with a caption. The menu calls refresh before
 * showing the home page again, which resets the shared title text and clears any extra title-bar
 * view through ViewRegistry.
 */
package myLayout.MainLayout.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.normerex.gzuTeach.R;

import app.registry.ViewRegistry;

public class HomeView extends LinearLayout {

    /**
     * Parallel to introTexts: entry i of each makes row i, so both arrays must keep the same
     * length (twelve now).
     */
    private final int[] introImages = {R.drawable.intro_01, R.drawable.intro_02, R.drawable.intro_03, R.drawable.intro_04, R.drawable.intro_05, R.drawable.intro_06, R.drawable.intro_07, R.drawable.intro_08, R.drawable.intro_09, R.drawable.intro_10, R.drawable.intro_11, R.drawable.intro_12};
    private final String[] introTexts = {"本程序图标", "欢迎界面", "打开程序后进入主页面", "点击主页面左上角可打开菜单", "打开菜单后,若您未登录,请点击登录按钮进行登录", "输入完学号密码(贵大)之后,点击登录按钮进行登录!", "登录成功后,菜单页面将显示您的姓名以及学号", "点击菜单栏的课表项,打开课表页面", "若您从未使用过本软件,您可以点击上方图片按钮获取课表!\n另外,本软件支持离线浏览课表功能(必须使用过本软件)", "获取课表,请耐心等待数秒", "获取成功后,将显示出您这学期的课表!\n界面只显示一门课信息,若同一时间有多门课,点击即可查看详细信息!", "详细信息!~ 本软件功能尚未完善,若有任何Bug,请及时联系本人:\nEmail:dev@mail.example\n若童鞋觉得软件还不错,还请推荐给好友哦~"};
    private LinearLayout homeLayout;

    public HomeView(Context context) {
        super(context);
        ((Activity) getContext()).getLayoutInflater().inflate(R.layout.main_home_layout, this);
        homeLayout = ((LinearLayout) this.findViewById(R.id.main_Home));
        buildIntroList();
    }

    private void buildIntroList() {
        // The rows go into one vertical LinearLayout because a ScrollView accepts only a single
        // direct child.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The loop runs over introImages.length, so a shorter introTexts would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < introImages.length; i++) {
            Drawable drawable = getContext().getResources().getDrawable(introImages[i]);
            String text = introTexts[i];
            linearLayout.addView(new HomeItemView(getContext(), drawable, text));
        }
        ScrollView scrollView = (ScrollView) homeLayout.findViewById(R.id.Home_ScrollView);
        scrollView.addView(linearLayout);
    }

    public void refresh() {
        ((TextView) ViewRegistry.titleTextProvider.getTitleTextView()).setText(R.string.app_name);
        ViewRegistry.layoutHost.clearExtraView();
    }
}
