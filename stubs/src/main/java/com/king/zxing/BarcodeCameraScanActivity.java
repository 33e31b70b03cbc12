package com.king.zxing;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.google.zxing.Result;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.CameraScan;
import com.king.camera.scan.analyze.Analyzer;
import com.king.camera.scan.util.PermissionUtils;

/**
 * Stand-in for the scan library's scan screen (com.king.zxing.BarcodeCameraScanActivity). onCreate
 * shows getLayoutId(), makes the {@link CameraScan} with createAnalyzer(), hands it to
 * initCameraScan() and starts the camera, which asks for the CAMERA permission first when it is
 * not granted; the answer goes to requestCameraPermissionResult(). Frames reach the analyzer
 * through getCameraScan().analyzeFrame(); results come to onScanResultCallback().
 */
public abstract class BarcodeCameraScanActivity extends ComponentActivity
        implements CameraScan.OnScanResultCallback<Result> {
    private static final int REQUEST_CAMERA = 0x86;
    private CameraScan<Result> cameraScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        cameraScan = new CameraScan<>(createAnalyzer(), this);
        initCameraScan(cameraScan);
        startCamera();
    }

    public abstract int getLayoutId();

    public abstract Analyzer<Result> createAnalyzer();

    @Override
    public abstract void onScanResultCallback(AnalyzeResult<Result> result);

    public void initCameraScan(CameraScan<Result> cameraScan) {
    }

    public CameraScan<Result> getCameraScan() {
        return cameraScan;
    }

    public void startCamera() {
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraScan.startCamera();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            requestCameraPermissionResult(permissions, grantResults);
        }
    }

    public void requestCameraPermissionResult(String[] permissions, int[] grantResults) {
        if (PermissionUtils.requestPermissionsResult(Manifest.permission.CAMERA, permissions, grantResults)) {
            startCamera();
        } else {
            finish();
        }
    }
}
