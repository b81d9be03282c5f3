// Part of the API server stand-in: small PNG pictures made in code (no image files, no AWT), for the
// image URLs of the seed (avatars, logos, covers, ads) and for the picture code of the register screen.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Png {

    /** Digits 0-9 in a 3x5 grid, one bit per cell, top row first (bit 14 = top left). */
    private static final int[] DIGITS = {
            0b111_101_101_101_111, 0b010_110_010_010_111, 0b111_001_111_100_111, 0b111_001_111_001_111,
            0b101_101_111_001_001, 0b111_100_111_001_111, 0b111_100_111_101_111, 0b111_001_001_001_001,
            0b111_101_111_101_111, 0b111_101_111_001_111};

    private Png() {
    }

    /**
     * A w x h picture for an image path: a vertical blend between two colours taken from the
     * path, so each path has its own look and the same path always gives the same bytes.
     */
    static byte[] forPath(String path, int w, int h) {
        int hash = path.hashCode();
        int top = 0x404040 | (hash & 0xBFBFBF);
        int bottom = 0x202020 | ((hash >>> 8) & 0x9F9F9F);
        int[] rgb = new int[w * h];
        for (int y = 0; y < h; y++) {
            int c = blend(top, bottom, h <= 1 ? 0 : (double) y / (h - 1));
            for (int x = 0; x < w; x++) rgb[y * w + x] = c;
        }
        return encode(w, h, rgb);
    }

    /** The digits of code drawn dark on a light ground, for the picture-code image. */
    static byte[] digits(String code) {
        int scale = 6;
        int pad = 8;
        int w = pad * 2 + code.length() * 4 * scale - scale;
        int h = pad * 2 + 5 * scale;
        int[] rgb = new int[w * h];
        java.util.Arrays.fill(rgb, 0xEEF2F7);
        for (int i = 0; i < code.length(); i++) {
            int d = code.charAt(i) - '0';
            if (d < 0 || d > 9) continue;
            int ox = pad + i * 4 * scale;
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 3; col++) {
                    if ((DIGITS[d] >> (14 - row * 3 - col) & 1) == 0) continue;
                    for (int y = 0; y < scale; y++) {
                        for (int x = 0; x < scale; x++) {
                            rgb[(pad + row * scale + y) * w + ox + col * scale + x] = 0x1F3A93;
                        }
                    }
                }
            }
        }
        return encode(w, h, rgb);
    }

    private static int blend(int a, int b, double t) {
        int r = (int) Math.round(((a >> 16) & 255) * (1 - t) + ((b >> 16) & 255) * t);
        int g = (int) Math.round(((a >> 8) & 255) * (1 - t) + ((b >> 8) & 255) * t);
        int bl = (int) Math.round((a & 255) * (1 - t) + (b & 255) * t);
        return (r << 16) | (g << 8) | bl;
    }

    /** An 8-bit RGB PNG of the given pixels (0xRRGGBB, row by row). */
    static byte[] encode(int w, int h, int[] rgb) {
        byte[] raw = new byte[h * (1 + w * 3)];
        int p = 0;
        for (int y = 0; y < h; y++) {
            raw[p++] = 0; // filter: none
            for (int x = 0; x < w; x++) {
                int c = rgb[y * w + x];
                raw[p++] = (byte) (c >> 16);
                raw[p++] = (byte) (c >> 8);
                raw[p++] = (byte) c;
            }
        }
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, w);
        putInt(ihdr, 4, h);
        ihdr[8] = 8;  // bit depth
        ihdr[9] = 2;  // colour type: RGB
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.writeBytes(len);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.writeBytes(c);
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }
}
