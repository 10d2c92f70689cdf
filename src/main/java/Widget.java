/*
 * A drawable node of five kinds, chosen by the constructor and recorded in kind: 0 an image, 1 an
 * animated grid cell picked by a Wave, 2 a fixed-size container of children at offsets, 3 text in
 * a BitmapFont, and 4 a fixed cell of an ImageGrid. Sizing, advance, copy and render all switch on
 * kind. Time passed to advance flows down through containers into each wave's phase. Grid cells
 * read column 2 as width and column 3 as height.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Widget {

    Widget(final ImageAsset asset) {
        this.assets = asset;
        this.kind = 0;
    }

    /**
     * The new Wave shares the owner and values table but has its own phase, starting at 0, so
     * copies animate independently.
     */
    Widget(final Wave source) {
        this.wave = new Wave(source.owner, source.values, source.period);
        this.kind = 1;
    }

    /**
     * Only containers get the child lists, so addChild works only on this kind.
     */
    Widget(final int fixedWidth, final int fixedHeight) {
        this.children = new Vector();
        this.offsets = new Vector();
        this.fixedWidth = fixedWidth;
        this.fixedHeight = fixedHeight;
        this.kind = 2;
    }

    Widget(final String text, final BitmapFont font) {
        this.text = text;
        this.font = font;
        this.kind = 3;
    }

    Widget(final ImageGrid sheet, final int frame) {
        this.sheet = sheet;
        this.frame = frame;
        this.kind = 4;
    }

    /**
     * For a wave widget, the width is that of the cell currently selected, so it can change as
     * time advances.
     */
    public final int getWidth() {
        switch (this.kind) {
            case 0: {
                return this.assets.getImage().getWidth();
            }
            case 1: {
                return this.wave.owner.cells[this.wave.current()][2];
            }
            case 2: {
                return this.fixedWidth;
            }
            case 3: {
                return this.font.stringWidth(this.text);
            }
            case 4: {
                return this.sheet.cells[this.frame][2];
            }
            default: {
                return 0;
            }
        }
    }

    public final int getHeight() {
        switch (this.kind) {
            case 0: {
                return this.assets.getImage().getHeight();
            }
            case 1: {
                return this.wave.owner.cells[this.wave.current()][3];
            }
            case 2: {
                return this.fixedHeight;
            }
            case 3: {
                // Text height is the font's line spacing, not the glyph heights.
                return this.font.lineSpacing;
            }
            case 4: {
                return this.sheet.cells[this.frame][3];
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * children and offsets are parallel vectors; the entries at index i describe one child
     * together.
     */
    public final void addChild(final int x, final int y, final Widget child) {
        this.children.addElement(child);
        this.offsets.addElement(new Point(x, y));
    }

    /**
     * Image, text and fixed-cell widgets ignore time.
     */
    public final void advance(final int time) {
        switch (this.kind) {
            case 2: {
                for (int i = 0; i < this.children.size(); ++i) {
                    ((Widget)this.children.elementAt(i)).advance(time);
                }
                break;
            }
            case 1: {
                this.wave.phase += time;
                break;
            }
        }
    }

    public final Widget copy() {
        switch (this.kind) {
            case 0: {
                return new Widget(this.assets);
            }
            case 1: {
                return new Widget(this.wave);
            }
            case 3: {
                return new Widget(this.text, this.font);
            }
            case 4: {
                return new Widget(this.sheet, this.frame);
            }
            // The copy gets new lists but the same child objects, so advancing the copy also
            // advances the original's children.
            case 2: {
                final Widget widget = new Widget(this.fixedWidth, this.fixedHeight);
                for (int i = 0; i < this.children.size(); ++i) {
                    widget.addChild(((Point)this.offsets.elementAt(i)).coordX, ((Point)this.offsets.elementAt(i)).coordY, (Widget)this.children.elementAt(i));
                }
                return widget;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * An unknown kind draws nothing.
     */
    public final void render(final Graphics graphics, final int x, final int y, final int anchor) {
        switch (this.kind) {
            case 0: {
                graphics.drawImage(this.assets.getImage(), x, y, anchor);
                break;
            }
            case 1: {
                this.wave.owner.drawCell(graphics, x, y, this.wave.current(), anchor, false);
                break;
            }
            case 2: {
                // The container's anchor is resolved to its top-left once; children are then drawn
                // at their offsets by their bottom-left corner.
                final int alignX = ImageGrid.alignX(x, this.fixedWidth, anchor);
                final int alignY = ImageGrid.alignY(y, this.fixedHeight, anchor);
                for (int i = 0; i < this.children.size(); ++i) {
                    ((Widget)this.children.elementAt(i)).render(graphics, alignX + ((Point)this.offsets.elementAt(i)).coordX, alignY + ((Point)this.offsets.elementAt(i)).coordY, Graphics.BOTTOM | Graphics.LEFT);
                }
                break;
            }
            case 3: {
                this.font.drawString(graphics, this.text, x, y, anchor);
                break;
            }
            case 4: {
                this.sheet.drawCell(graphics, x, y, this.frame, anchor, false);
                break;
            }
        }
    }

    private ImageAsset assets;
    private Wave wave;
    private Vector children;
    private Vector offsets;
    private int fixedWidth;
    private int fixedHeight;
    private ImageGrid sheet;
    private int frame;
    private BitmapFont font;
    private String text;
    /**
     * 0 to 4 as set by the constructors; getWidth and getHeight return 0 for any other value.
     */
    private int kind;
}
