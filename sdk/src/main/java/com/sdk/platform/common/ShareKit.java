package com.sdk.platform.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.sdk.library.hex.Hex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Share helpers over the SDK's FileProvider (authority "&lt;package&gt;.provider.PlatformProvider").
 */
public class ShareKit {

    public static String authority(Context context) {
        return context.getPackageName() + ".provider.PlatformProvider";
    }

    /**
     * A content Uri for the file, readable by the given package (none when it is null).
     */
    public static Uri authorityUri(Context context, String packageName, String path) {
        Uri uri = FileProvider.getUriForFile(context, authority(context), new File(path));
        if (packageName != null) {
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return uri;
    }

    /**
     * Draws the QR image (hex of its bytes) into the lower right quarter of the share image and
     * saves the result in the cache. Returns its path, or "" when that fails.
     */
    public static String qrAppend(Activity activity, Bitmap bitmap, String imagePath, String qr) {
        try {
            byte[] bytes = Hex.decodeHex(qr);
            Bitmap qrBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            int width = out.getWidth();
            int height = out.getHeight();
            int size = Math.min(width, height) / 4;
            int margin = size / 8;
            new Canvas(out).drawBitmap(qrBitmap, null,
                    new Rect(width - size - margin, height - size - margin, width - margin, height - margin), null);
            File dir = new File(activity.getCacheDir(), "platform");
            dir.mkdirs();
            File file = new File(dir, "share_" + new File(imagePath).getName() + ".png");
            try (OutputStream os = new FileOutputStream(file)) {
                out.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            PlatformLog.e(e);
            return "";
        }
    }

    /**
     * The system share sheet with the title and the image.
     */
    public static void share(Activity activity, String title, String imagePath) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, title);
            intent.putExtra(Intent.EXTRA_STREAM, authorityUri(activity, null, imagePath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, title));
        } catch (Exception e) {
            PlatformLog.e(e);
        }
    }
}
