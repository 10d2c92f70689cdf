/*
 * Checks that the language is read from record 1 of the store "FakeCall" and that choosing another
 * language rewrites it. Byte 2 gives German entries, and Italian is stored as 4.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class LanguageTest {
    @Test
    public void languageComesFromRecordOneAndTheMenuChangesAndKeepsIt() throws Exception {
        Phone.start();
        // A choice kept by an earlier run: German (2).
        RecordStore store = RecordStore.openRecordStore("FakeCall", true);
        store.addRecord(new byte[] {2}, 0, 1);
        // The record is added before FIRE leaves the splash, so the menu shown next reads it.
        Phone.key(Phone.FIRE);
        assertEquals("Mehr Spiele", Phone.items(Phone.screen())[0]);

        Phone.choose(Phone.screen(), "Sprache auswählen");
        assertEquals("English", Phone.items(Phone.screen())[0]);
        Phone.choose(Phone.screen(), "Italiano");
        assertEquals("Altri giochi", Phone.items(Phone.screen())[0]);
        assertEquals(4, store.getRecord(1)[0]);
    }
}
