/*
 * Builds its own BitmapFont with a null first argument instead of Main.whiteFont, so the widths
 * are the fixed values of the placeholder font.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** The rules text rests on: font.fnt read by BitmapFont and LocalizedStrings.wrapText. */
public class TextRulesTest {
    // The placeholder font: glyphs advance 6 pixels, the space 4, lines are 10 pixels apart.
    final BitmapFont font = new BitmapFont(null, "font");

    @Test
    public void fontReadsWidthsAndGivesUnknownCharactersTheSpaceWidth() {
        assertEquals(10, font.lineSpacing);
        assertEquals(6, font.charWidth('A'));
        assertEquals(6, font.charWidth('ж'));
        assertEquals(4, font.charWidth(' '));
        assertEquals(4, font.charWidth('\u4e00'));
        assertEquals(6 + 4 + 6 + 4, font.stringWidth("a b\u4e00"));
    }

    @Test
    public void wrapKeepsNewlinesBreaksAtTheLastSpaceAndHyphenatesLongWords() {
        assertArrayEquals(new String[] {"ab", "", "cd"}, LocalizedStrings.wrapText("ab\n\ncd", font, 100));
        assertArrayEquals(new String[] {"hello", "world"}, LocalizedStrings.wrapText("hello world", font, 40));
        assertArrayEquals(new String[] {"abc-", "def-", "ghij"}, LocalizedStrings.wrapText("abcdefghij", font, 30));
        assertEquals(0, LocalizedStrings.wrapText(null, font, 30).length);
    }

    @Test
    public void everyWrappedLineFitsTheWidth() {
        for (String line : LocalizedStrings.wrapText(LocalizedStrings.getString(8), font, 120)) {
            assertTrue(line, font.stringWidth(line) <= 120);
        }
    }
}
