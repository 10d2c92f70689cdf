/**
 * Holds a widget's position in fixed-point units (pixel×1024) and the data for a move from a start
 * point to a target. start copies the current position as the start point, fixes the duration at
 * 500 and reads the start time from the screen field, so the tween must already belong to a
 * screen. getFixedHeight gives the content height in the same units, so 20 pixels is 20480.
 */
public final class Tween {

    public Tween(final int posX, final int posY, final int id, final Widget content) {
        this.posX = posX;
        this.posY = posY;
        this.id = id;
        this.content = content;
    }

    /* the time argument is ignored; tweens always last 500 */
    public final void start(final int targetX, final int targetY, final int time) {
        this.duration = 500;
        this.startX = this.posX;
        this.startY = this.posY;
        this.targetX = targetX;
        this.targetY = targetY;
        this.startTime = this.screen.elapsed;
    }

    public final int getFixedHeight() {
        return this.content.getHeight() << 10;
    }

    SpriteScreen screen;
    Widget content;
    int posX;
    int posY;
    int targetX;
    int targetY;
    int startX;
    int startY;
    int id;
    int startTime;
    int duration;
    int removeTime;
}
