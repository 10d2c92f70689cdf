/*
 * Loads a binary font description from a resource and uses it to draw text from an atlas image.
 * The constructor reads the header, keeps ascent, descent, a zero-terminated charset string and
 * the line height, then reads 20-byte glyph records into a table and builds a reverse index from
 * character code to glyph row. Every drawing and measuring method depends on that table and index.
 * To draw a glyph, the code clips the canvas to the glyph's rectangle and draws the whole atlas
 * shifted so that the glyph's cell lands under the clip. Any exception during loading is printed,
 * and construction then finishes with only the fields set so far.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {

    public BitmapFont(final Image atlas, final String s) {
        try {
            // The resource name gets a leading slash and a ".fnt" suffix, so "font" opens
            // "/font.fnt" from the root of the class path.
            final InputStream resourceAsStream = this.getClass().getResourceAsStream("/" + s + ".fnt");
            this.atlas = atlas;
            this.charset = "";
            final DataInputStream dataInputStream = new DataInputStream(resourceAsStream);
            // Header fields are read in a fixed order and most are discarded; only their byte
            // counts matter here, and removing any read shifts every later field.
            dataInputStream.readInt();
            dataInputStream.read();
            dataInputStream.readInt();
            dataInputStream.readShort();
            dataInputStream.read();
            dataInputStream.read();
            dataInputStream.read();
            dataInputStream.read();
            dataInputStream.read();
            dataInputStream.read();
            dataInputStream.read();
            dataInputStream.read();
            dataInputStream.read();
            // Ascent and descent are single unsigned bytes, 0 to 255.
            this.ascent = dataInputStream.read();
            this.descent = dataInputStream.read();
            dataInputStream.read();
            // Characters are read one byte each until a zero byte, so the charset can only hold
            // codes 1 to 255.
            while (true) {
                final char c = (char)dataInputStream.read();
                if (c == '\0') {
                    break;
                }
                this.charset = this.charset + c;
            }
            dataInputStream.read();
            dataInputStream.readInt();
            // The value is read as a little-endian 16-bit number, low byte first, so bytes 0x10,
            // 0x00 give 16; the readInt and readShort calls above are big-endian.
            this.lineHeight = (dataInputStream.read() | (dataInputStream.read() << 8));
            dataInputStream.read();
            dataInputStream.read();
            dataInputStream.read();
            dataInputStream.read();
            dataInputStream.read();
            dataInputStream.read();
            dataInputStream.read();
            dataInputStream.read();
            dataInputStream.read();
            dataInputStream.read();
            dataInputStream.read();
            dataInputStream.read();
            dataInputStream.read();
            dataInputStream.read();
            // This is a little-endian 32-bit length, and a block of that many bytes is then
            // skipped one byte at a time.
            final int skipLength = dataInputStream.read() | (dataInputStream.read() << 8) | (dataInputStream.read() << 16) | (dataInputStream.read() << 24);
            for (int i = 0; i < skipLength; ++i) {
                dataInputStream.read();
            }
            // The next four bytes are a little-endian block size in bytes; for example, 1900
            // divided by the record size gives 95 glyphs.
            dataInputStream.read();
            /* each glyph record is 20 bytes long */
            final int glyphCount = (dataInputStream.read() | (dataInputStream.read() << 8) | (dataInputStream.read() << 16) | (dataInputStream.read() << 24)) / 20;
            // This tracks the highest character code seen, so that charIndex can be sized to cover
            // every glyph.
            int max = 0;
            // Each row holds [0] character code, [1],[2] atlas x and y, [3],[4] width and height,
            // [5],[6] signed draw offsets, [7] horizontal advance, then two further bytes.
            this.glyphs = new int[glyphCount][10];
            for (int j = 0; j < glyphCount; ++j) {
                this.glyphs[j][0] = (dataInputStream.read() | (dataInputStream.read() << 8) | (dataInputStream.read() << 16) | (dataInputStream.read() << 24));
                max = Math.max(max, this.glyphs[j][0]);
                this.glyphs[j][1] = (dataInputStream.read() | dataInputStream.read() << 8);
                this.glyphs[j][2] = (dataInputStream.read() | dataInputStream.read() << 8);
                this.glyphs[j][3] = (dataInputStream.read() | dataInputStream.read() << 8);
                this.glyphs[j][4] = (dataInputStream.read() | dataInputStream.read() << 8);
                // The offsets are stored as unsigned 16-bit values and converted to signed values,
                // so a glyph can sit left of or above the pen position.
                this.glyphs[j][5] = toSigned(dataInputStream.read() | dataInputStream.read() << 8);
                this.glyphs[j][6] = toSigned(dataInputStream.read() | dataInputStream.read() << 8);
                this.glyphs[j][7] = (dataInputStream.read() | dataInputStream.read() << 8);
                this.glyphs[j][8] = dataInputStream.read();
                this.glyphs[j][9] = dataInputStream.read();
            }
            dataInputStream.close();
            // The index has one slot per code from 0 to max, filled with -1 for "no glyph"; a
            // highest code of 126 gives 127 slots.
            this.charIndex = new int[max + 1];
            for (int k = 0; k < max + 1; ++k) {
                this.charIndex[k] = -1;
            }
            for (int l = 0; l < glyphCount; ++l) {
                // If two records share a character code, the later record wins.
                this.charIndex[this.glyphs[l][0]] = l;
            }
            // lineSpacing starts equal to the line height; Widget.getHeight and the anchoring in
            // drawString and drawLines use it.
            this.lineSpacing = this.lineHeight;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Converts a 16-bit unsigned value to two's complement, so 65535 becomes -1, 32768 becomes
     * -32768 and 32767 is unchanged.
     */
    private static int toSigned(final int value) {
        if (value >= 32768) {
            return value - 65536;
        }
        return value;
    }

    /**
     * Returns the glyph's advance. Codes beyond the index, or without a glyph, fall back to the
     * glyph for code 32, so the font must contain a space glyph.
     */
    public final int charWidth(final char c) {
        int index = -1;
        if (c < this.charIndex.length) {
            index = this.charIndex[c];
        }
        if (index == -1) {
            index = this.charIndex[32];
        }
        return this.glyphs[index][7];
    }

    /**
     * Graphics.setClip replaces the clip instead of intersecting it, so the caller's clip is saved
     * here and restored once every glyph is drawn.
     */
    public final void drawString(final Graphics graphics, final String s, int x, int y, final int anchor) {
        final int clipX = graphics.getClipX();
        final int clipY = graphics.getClipY();
        final int clipWidth = graphics.getClipWidth();
        final int clipHeight = graphics.getClipHeight();
        // RIGHT moves x left by the full string width and HCENTER by half of it, so a 41-pixel
        // string centred on x=100 starts at 80.
        if ((Graphics.RIGHT & anchor) == Graphics.RIGHT) {
            x -= this.stringWidth(s);
        }
        if ((anchor & Graphics.HCENTER) == Graphics.HCENTER) {
            x -= this.stringWidth(s) / 2;
        }
        // BOTTOM moves y up by lineSpacing-1, so the last pixel row of the line lands on y.
        if ((Graphics.BOTTOM & anchor) == Graphics.BOTTOM) {
            y -= this.lineSpacing - 1;
        }
        if ((anchor & Graphics.VCENTER) == Graphics.VCENTER) {
            y -= this.lineSpacing / 2;
        }
        for (int i = 0; i < s.length(); ++i) {
            int glyph = -1;
            if (s.charAt(i) < this.charIndex.length) {
                glyph = this.charIndex[s.charAt(i)];
            }
            // A character with no glyph draws nothing but still advances by the space width
            // through charWidth.
            if (glyph != -1) {
                graphics.setClip(x + this.glyphs[glyph][5], y + this.glyphs[glyph][6], this.glyphs[glyph][3], this.glyphs[glyph][4]);
                // The atlas origin is placed so that atlas point (g1, g2) lands at (x+g5, y+g6),
                // the top-left of the clip set just above.
                graphics.drawImage(this.atlas, x - this.glyphs[glyph][1] + this.glyphs[glyph][5], y - this.glyphs[glyph][2] + this.glyphs[glyph][6], Graphics.TOP | Graphics.LEFT);
            }
            x += this.charWidth(s.charAt(i));
        }
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    /**
     * Draws array entries first to first+length-1, each lineSpacing below the previous one. For
     * BOTTOM and VCENTER, the start is moved up by the height of the whole array, so 4 lines at
     * spacing 12 with BOTTOM start 48 pixels higher.
     */
    public final void drawLines(final Graphics graphics, final String[] array, final int x, int y, final int anchor, final int first, int length) {
        if ((anchor & Graphics.BOTTOM) > 0) {
            y -= this.lineSpacing * array.length;
        }
        if ((anchor & Graphics.VCENTER) > 0) {
            y -= this.lineSpacing * array.length / 2;
        }
        // A length of zero means every line from first to the end of the array.
        if (length == 0) {
            length = array.length - first;
        }
        for (int i = first; i < first + length; ++i) {
            this.drawString(graphics, array[i], x, y + (i - first) * this.lineSpacing, anchor);
        }
    }

    /**
     * Sums the advances, counting unknown characters at the space width, so the result matches how
     * far drawString moves the pen.
     */
    public final int stringWidth(final String s) {
        int width = 0;
        for (int i = 0; i < s.length(); ++i) {
            width += this.charWidth(s.charAt(i));
        }
        return width;
    }

    BitmapFont() {
    }

    private int lineHeight;
    int lineSpacing;
    private int ascent;
    private int descent;
    private String charset;
    private Image atlas;
    private int[][] glyphs;
    private int[] charIndex;
}
