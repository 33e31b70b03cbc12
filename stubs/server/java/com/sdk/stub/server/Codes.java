/*
 * Code pictures for the stand-in platform server (see PlatformServer): a square black-and-white
 * pattern drawn from a text's MD5, with the three corner marks of a QR code, as PNG bytes in hex
 * (the form the SDK decodes). It stands in for a real QR code; no reader decodes it.
 */
package com.sdk.stub.server;

import com.sdk.platform.common.Md5Kit;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Codes {

    private static final int CELLS = 21;

    public static String png(String text, int size) throws IOException {
        final String md5 = Md5Kit.md5Hex(text) + Md5Kit.md5Hex(text + "#");
        final int cell = Math.max(1, size / CELLS);
        final BufferedImage image = new BufferedImage(cell * CELLS, cell * CELLS, BufferedImage.TYPE_INT_RGB);
        for (int row = 0; row < CELLS; row++) {
            for (int col = 0; col < CELLS; col++) {
                final int bit = row * CELLS + col;
                boolean black = ((Character.digit(md5.charAt(bit / 4 % md5.length()), 16) >> (bit % 4)) & 1) == 1;
                if (corner(row, col)) {
                    int r = Math.min(row % 14, 6);
                    int c = Math.min(col % 14, 6);
                    black = r == 0 || c == 0 || r == 6 || c == 6 || (r >= 2 && r <= 4 && c >= 2 && c <= 4);
                }
                for (int y = 0; y < cell; y++) {
                    for (int x = 0; x < cell; x++) {
                        image.setRGB(col * cell + x, row * cell + y, black ? 0x000000 : 0xffffff);
                    }
                }
            }
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        final StringBuilder hex = new StringBuilder();
        for (byte b : out.toByteArray()) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * The 7x7 marks at the top left, top right and bottom left.
     */
    private static boolean corner(int row, int col) {
        return (row < 7 && col < 7) || (row < 7 && col >= CELLS - 7) || (row >= CELLS - 7 && col < 7);
    }
}
