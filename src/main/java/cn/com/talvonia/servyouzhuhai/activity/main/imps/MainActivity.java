/*
 * Home screen that starts two operations and a device-ID dialog interceptor once on creation, and
 * refreshes the user line on every resume. onResume reads the login status from UserInfoManager,
 * so returning from LoginActivity shows the stored name and hides the login button. The scan
 * button hands a fixed dynamic-layout item to DynamicClickManager, whose interceptors
 * TaxBaseApplication registers at startup.
 */
package cn.com.talvonia.servyouzhuhai.activity.main.imps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;
import cn.com.talvonia.servyouzhuhai.activity.login.imps.LoginActivity;
import cn.com.talvonia.servyouzhuhai.comon.base.TaxBaseActivity;
import cn.com.talvonia.servyouzhuhai.comon.dialog.interceptor.DialogInterceptorQueryDeviceId;
import cn.com.talvonia.servyouzhuhai.comon.operations.imps.CheckUserInfoOperations;
import cn.com.talvonia.servyouzhuhai.comon.operations.imps.VATDeclareOperations;
import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager;

import com.app.baseframework.base.plugin.ActivityFinder;
import com.cn.talvonia.taxtemplatebase.dynamic.DynamicClickManager;
import com.example.servyouappzhuhai.R;

@ActivityFinder(R.layout.activity_main)
public class MainActivity extends TaxBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onShowCenterTitle(R.string.app_name);
        findViewById(R.id.btn_home_scan).setOnClickListener(this);
        findViewById(R.id.btn_home_login).setOnClickListener(this);
        // These run only in onCreate, not on resume, so a later login reruns them only if a new
        // MainActivity instance is created.
        new CheckUserInfoOperations().doOperations();
        new VATDeclareOperations().doOperations();
        new DialogInterceptorQueryDeviceId(this).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status is checked on each resume, so the label and the login button follow logins
        // and logouts made on other screens.
        boolean login = UserInfoManager.getInstance().onGetLoginStatus();
        ((TextView) findViewById(R.id.tv_home_user)).setText(
                login ? UserInfoManager.getInstance().getName() : getString(R.string.appbase_not_login));
        // The login button is hidden while the user is logged in, so LoginActivity is reachable
        // from here only after the status turns false.
        findViewById(R.id.btn_home_login).setVisibility(login ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_home_scan) {
            // The item's ID "scan", its path and its JSON extra info are fixed here.
            // DynamicClickManager receives the item with the click and mapping interceptors that
            // TaxBaseApplication added.
            DynamicClickManager.getInstance().onClick(this,
                    new DynamicLayoutContentBean("scan", "/smgdynamic/app/scan", "{\"gndm\":\"scan\"}"));
        } else if (v.getId() == R.id.btn_home_login) {
            // This branch runs only while the login button is visible, that is, while the user is
            // logged out.
            startActivity(new Intent(this, LoginActivity.class));
        }
    }
}
