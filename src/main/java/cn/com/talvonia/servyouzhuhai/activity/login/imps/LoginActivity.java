/*
 * Login screen that reads the username and password fields and sends them through LoginCommon with
 * login type "0". On success it opens MainActivity and closes itself. The title bar gets a left
 * image button whose "MENU_CLOSE" tag lets TaxBaseActivity finish the screen. Failures need no
 * handling here because LoginCommon already shows the error dialog.
 */
package cn.com.talvonia.servyouzhuhai.activity.login.imps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.talvonia.servyouzhuhai.activity.login.LoginCommon;
import cn.com.talvonia.servyouzhuhai.activity.login.bean.LoginRequestBean;
import cn.com.talvonia.servyouzhuhai.activity.main.imps.MainActivity;
import cn.com.talvonia.servyouzhuhai.comon.base.TaxBaseActivity;
import cn.com.talvonia.servyouzhuhai.comon.base.title.TitleDirect;
import cn.com.talvonia.servyouzhuhai.comon.base.title.TitleType;

import com.app.baseframework.base.plugin.ActivityFinder;
import com.example.servyouappzhuhai.R;

@ActivityFinder(R.layout.activity_login)
public class LoginActivity extends TaxBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onShowCenterTitle(R.string.appbase_login);
        // The tag must equal TaxBaseActivity's MENU_CLOSE constant, because its onClick finishes
        // the screen only for that tag.
        onShowTitleButton(R.drawable.ic_bar_return, TitleDirect.LEFT, TitleType.IMG, "MENU_CLOSE");
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, so the title close button still works on this screen.
        super.onClick(v);
        if (v.getId() == R.id.btn_login) {
            LoginRequestBean request = new LoginRequestBean();
            // This screen sets only loginType, username and password; the other request fields
            // stay null.
            request.setLoginType("0");
            // The username is trimmed, but the password is sent exactly as typed, so leading or
            // trailing spaces count.
            request.setUsername(((EditText) findViewById(R.id.et_login_username)).getText().toString().trim());
            request.setPassword(((EditText) findViewById(R.id.et_login_password)).getText().toString());
            new LoginCommon().login(this, request, new LoginCommon.ILoginListener() {
                @Override
                public void iLoginSuccess() {
                    // CLEAR_TOP clears any activities above an existing MainActivity in the task.
                    // finish also closes this screen, so MainActivity's onResume then shows the
                    // new login.
                    startActivity(new Intent(LoginActivity.this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }

                @Override
                public void iLoginFailure(Object error) {
                }
            });
        }
    }
}
