import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

// <editor-fold defaultstate="collapsed" desc="LanguageStore class.">
public final class LanguageStore
{
    /**
     * Single RecordStore that holds one record. Record id 1 is the language byte.
     */
    private static RecordStore recordStore;

    /**
     * Static initializers run in textual order. Because the language field below has no
     * initializer of its own, it keeps the value assigned here.
     */
    static
    {
        try
        {
            recordStore = RecordStore.openRecordStore("FakeCall", true);
            // On first run, record 1 is created so that the later setRecord(1, ...) has a record
            // to overwrite.
            if (recordStore.getNumRecords() < 1)
            {
                byte[] bytes = new byte[1];
                bytes[0] = 0; // English
                recordStore.addRecord(bytes, 0, 1);
                setLanguage(3); // Russian
            }
            // Taken from record 1, which the first run fills with Russian. If opening the store
            // throws, language stays at its default of 0.
            language = recordStore.getRecord(1)[0];
        } catch (Exception ex)
        {
        }
    }
    private static int language;

    /**
     * Stores the id as a single byte in record 1. The in-memory language changes only if the write
     * succeeds, and any exception leaves both unchanged.
     */
    public static void setLanguage(int languages)
    {
        // save the new language
        byte[] bytes = null;
        try
        {
            ByteArrayOutputStream record = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(record);

            output.writeByte(languages);
            bytes = record.toByteArray();
            recordStore.setRecord(1, bytes, 0, bytes.length);
            language = languages;
        } catch (Exception exception)
        {
        }
    }

    /**
     * Id of the current language
     *
     */
    public static byte getLanguage()
    {
        // The byte cast keeps the ids 0 to 6 unchanged.
        return (byte) language;
    }
}// </editor-fold>
