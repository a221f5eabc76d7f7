// Stands in for the camera QR scanner screen (a device): the decoded text is typed into a field and
// handed to ScanResultManager with the "完成" button.
package com.talvonia.qrscanner;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.com.talvonia.servyouzhuhai.comon.scanmanager.ScanResultManager;

import com.example.servyouappzhuhai.R;

public class QRScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText content = new EditText(this);
        content.setId(R.id.et_qrscan_content);
        Button done = new Button(this);
        done.setId(R.id.btn_qrscan_done);
        done.setText("完成");
        done.setOnClickListener(v -> {
            ScanResultManager.getInstance().onScanResult(content.getText().toString());
            finish();
        });
        root.addView(content);
        root.addView(done);
        setContentView(root);
    }
}
