import javax.microedition.lcdui.Graphics;

public final class SplashScreen extends SpriteScreen {

    public SplashScreen(final ImageAsset asset) {
        this.assets = asset;
    }

    @Override
    public final void paint(final Graphics g) {
        // A white background with the image centred on it.
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, GameCanvas.getInstance().getWidth(), GameCanvas.getInstance().getHeight());
        g.drawImage(this.assets.getImage(), GameCanvas.getInstance().getWidth() >> 1, GameCanvas.getInstance().getHeight() >> 1, Graphics.VCENTER | Graphics.HCENTER);
    }

    @Override
    public final void update(final int delta) {
        super.update(delta);
        // After 2000 ms of screen time the splash moves on as if a key were pressed.
        if (this.elapsed >= 2000) {
            this.onKey(0);
        }
    }

    @Override
    public final void onKey(final int keyCode) {
        /* Start menu when user presses any key */
        GameCanvas.setScreen(new MenuScreen(2));
    }

    @Override
    public final void onPointer(final int x, final int y) {
        /* Start menu when user taps the screen */
        this.onKey(0);
    }

    private ImageAsset assets;
}
