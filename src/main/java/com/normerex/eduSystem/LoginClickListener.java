/*
 * Login button handler. It reads the number, password and captcha, and shows a toast for the first
 * one that is empty, in that order. Otherwise it shows the loading dialog and starts LoginRunnable
 * with the three values on a new thread; the handler dismisses the dialog when the result arrives.
 */
package com.normerex.eduSystem;

import android.view.View;
import android.widget.Toast;

class LoginClickListener implements View.OnClickListener {
    final Login login;

    LoginClickListener(Login l){
        this.login=l;
    }

    @Override
    public void onClick(View v) {
        //获取文本框中内容
        String stuNo = login.etStuNo.getText().toString();
        String stuPwd = login.etPwd.getText().toString();
        String iCode = login.etICode.getText().toString();

        //校验合法性
        if (stuNo.isEmpty()) {
            Toast.makeText(login.getApplicationContext(), "请输入学号!", Toast.LENGTH_SHORT).show();
        } else if(stuPwd.isEmpty()) {
            Toast.makeText(login.getApplicationContext(), "请输入密码!",Toast.LENGTH_SHORT).show();
        } else if(iCode.isEmpty()) {
            Toast.makeText(login.getApplicationContext(), "请输入验证码!",Toast.LENGTH_SHORT).show();
        } else {
            //显示加载框
            login.loadingDialog.show();
            //登陆API
            LoginRunnable loginRunnable = new LoginRunnable(LoginClickListener.this,stuNo,stuPwd,iCode);
            new Thread(loginRunnable).start();
        }
    }


}
