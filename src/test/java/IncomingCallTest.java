/*
 * Swaps the emulator's device, held in a static field of DeviceFactory, for a proxy that records
 * each vibrate argument and forwards every call to the real device. It then shows the call screen
 * for a set caller and ringtone. The test checks that the tune plays, that the arrow moves, that
 * vibration happens every 800 ms of call time, and that the canvas's first command ends the
 * MIDlet.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

public class IncomingCallTest {
    @Test
    public void callRingsVibratesMovesItsArrowAndACommandEndsTheMidlet() throws Exception {
        Phone.start();
        List<Object> vibrations = new Vector<>();
        Field field = DeviceFactory.class.getDeclaredField("device");
        field.setAccessible(true);
        Device device = (Device) field.get(null);
        // The proxy only implements Device. Each method is passed to the saved device through
        // reflection with the same arguments.
        field.set(null, Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[] {Device.class}, (p, m, args) -> {
            if (m.getName().equals("vibrate")) {
                vibrations.add(args[0]);
            }
            return m.invoke(device, args);
        }));
        Main.instance.callerName = "Anna";
        Main.instance.callerNumber = "4930123";
        Main.instance.ringtone = "iphonering.mid";
        IncomingCallScreen call = new IncomingCallScreen();
        GameCanvas.setScreen(call);
        assertNotNull(GameCanvas.music);

        // elapsed is the call's own time, so the two paints are compared once at least 250 ms of
        // it has passed, which is three arrow steps.
        int start = call.elapsed;
        int[] before = Phone.paint(call);
        // the arrow steps every 500 / 6 ms of the call's own time, which stands still while the loop waits
        Phone.waitFor(() -> call.elapsed - start >= 250, 2000);
        assertFalse(java.util.Arrays.equals(before, Phone.paint(call)));
        Phone.waitFor(() -> vibrations.size() >= 2, 4000); // one each 800 ms
        // Two vibrations at one per 800 ms mean the call has run at least 1600 ms.
        assertTrue(call.elapsed >= 1600);
        // The first recorded vibrate call asks for 500 ms.
        assertEquals(500, vibrations.get(0));

        assertTrue(Phone.midletRunning());
        Phone.command(Phone.canvas());
        Phone.waitFor(() -> !Phone.midletRunning(), 2000);
    }
}
