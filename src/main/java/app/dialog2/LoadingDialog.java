/*
 * Builds a centred, themed dialog whose layout holds a message text and an animated image, and
 * keeps the most recently built dialog in a static field. show creates that dialog, setMessage
 * writes into its text view and returns it for chaining, and a window focus change starts the
 * image's frame animation.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.normerex.gzuTeach.R;

/**
 *   自定义带有loading动画的Dialog。
 */
public class LoadingDialog extends Dialog 
{
	private static LoadingDialog instance = null;

	public LoadingDialog(Context context) 
	{
		super(context);
	}

	public LoadingDialog(Context context, int theme) 
	{
		super(context, theme);
	}

	//创建Dialog并设置布局，居中显示
	public static LoadingDialog show(Context context) 
	{
		// Each call replaces the shared instance, and the dialog is returned without being
		// displayed.
		instance = new LoadingDialog(context, R.style.MyProgressDialog);
		instance.setContentView(R.layout.myprogressdialoglayout);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		return instance;
	}

	//设置提示消息内容
	public LoadingDialog setMessage(String strMessage) 
	{
		// 提示信息
		TextView txt = (TextView) instance.findViewById(R.id.TV_loadingmsg);

		if (txt != null) 
		{
			txt.setText(strMessage);
		}

		return instance;
	}

	//窗口焦点变化时，开始动画
	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		if (instance == null) 
		{
			return;
		}
		// 帧动画显示
		ImageView imgView = (ImageView) instance.findViewById(R.id.IV_loadingImage);
		// The cast requires the image's background to be an AnimationDrawable.
		AnimationDrawable spinner = (AnimationDrawable) imgView.getBackground();
		spinner.start();
	}

}
