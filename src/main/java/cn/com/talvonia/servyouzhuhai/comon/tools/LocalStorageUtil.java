/*
 * Reads and writes app-wide values in the private "local_storage" preferences, stored as Gson JSON
 * under fixed keys.
 */
package cn.com.talvonia.servyouzhuhai.comon.tools;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.talvonia.servyouzhuhai.comon.base.TaxBaseApplication;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.GrayLevelUserConfig;
import cn.com.talvonia.servyouzhuhai.comon.user.bean.CertRole;

import com.app.baseframework.util.JsonUtil;

public class LocalStorageUtil {

    private static SharedPreferences sp() {
        return TaxBaseApplication.app.getSharedPreferences("local_storage", Context.MODE_PRIVATE);
    }

    /**
     * Null when no cert role is stored.
     */
    public static CertRole getCertRole() {
        // Stored text that does not parse as a CertRole also gives null, through JsonUtil.
        return JsonUtil.getClazzByGson(sp().getString("cert_role", ""), CertRole.class);
    }

    public static void setGrayLevelUserConfig(GrayLevelUserConfig.Body body) {
        // Overwrites any earlier config; a null body is stored as the JSON text null.
        sp().edit().putString("gray_level_user_config", JsonUtil.getJsonStringByGson(body)).apply();
    }
}
