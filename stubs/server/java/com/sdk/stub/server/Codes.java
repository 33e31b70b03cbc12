/*
 * QR codes for the stand-in platform server (see PlatformServer): a real QR code of a text, drawn
 * by zxing core, as PNG bytes; png gives them in hex (the form the SDK decodes for the share QR
 * and the QR login), PayRoutes hands them on in Base64.
 */
package com.sdk.stub.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

public class Codes {

    /**
     * The QR code of a text, size pixels square, as PNG bytes in hex.
     */
    public static String png(String text, int size) throws Exception {
        final StringBuilder hex = new StringBuilder();
        for (byte b : pngBytes(text, size)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    public static byte[] pngBytes(String text, int size) throws Exception {
        final BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        final BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
